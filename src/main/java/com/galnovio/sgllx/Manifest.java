/*
 * Holds a custom permission name as a constant for code to reference.
 */
package com.galnovio.sgllx;

public final class Manifest {
    public static final class permission {
        public static final String KW_SDK_BROADCAST="com.galnovio.sgllx.permission.KW_SDK_BROADCAST";
    }

}
