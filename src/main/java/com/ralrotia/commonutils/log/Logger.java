package com.ralrotia.commonutils.log;

/**
 * Short error-logging entry point; hands on to {@link AppLogger}.
 */
public class Logger {

    public static void error(String tag, String message) {
        AppLogger.logError(tag, message);
    }
}
