// Stand-in for the red-envelope service's config: the service is not here. A key's value is the
// JVM system property of that name, else the given default.
package com.yoloogames.gaming.toolbox;

public class RedEnvelopeConfig {
    public int getInt(String key, int defaultValue) {
        return Integer.getInteger(key, defaultValue);
    }
}
