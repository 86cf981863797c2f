// Stand-in for the red-envelope service's remote config: the service is not here. A key's value is
// the JVM system property of that name, else the given default.
package com.yoloogames.gaming;

public class GalnovioConfig {
    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = System.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
