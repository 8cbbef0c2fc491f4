/*
 * Joins a tag and a message with two tabs and prints the line to standard output through printLog.
 */
package com.ralrotia.commonutils;

import java.io.FileWriter;

/**
 * @describe 日志工具类
 */

public class Logger {
    public static void logWithTag(String tag, String msg) {
        String logMsg = tag + "\t\t" + msg;
        printLog(logMsg);
    }

    public static FileWriter logWriter;

    public static void printLog(String logMsg) {
        System.out.println(logMsg);
    }
}
