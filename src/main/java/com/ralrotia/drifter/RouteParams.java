/*
 * Serializable carrier pairing a navigation route with raw payload bytes for activity handoff.
 */
package com.ralrotia.drifter;

import java.io.Serializable;

/**
 * Activity路由传参用
 */
public class RouteParams implements Serializable {
    public enum Route {
        FROM_SPLASH_TO_MAIN,
        FROM_REGISTER_TO_MAIN
    }

    public Route route;
    public byte[] data;

}
