/*
 * Holds the debug switch, and setting it forces AppLogger to initialize, so the value set first
 * decides where logs are written.
 */
package com.ralrotia.commonutils.log;

public class DebugFlag {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        AppLogger.getInstance();
    }
}
