/*
 * Takes an on flag and a message but does nothing with either.
 */
package com.ralrotia.commonutils;

public class DebugLog {
    public static void log(boolean on,String log){
    }
}
