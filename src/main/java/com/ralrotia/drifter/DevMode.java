package com.ralrotia.drifter;

/**
 * Developer mode: on for a user whom the remote config names as a developer.
 */
public class DevMode {
    public static boolean enabled;
}
