/*
 * Implements a Logger LogStrategy that posts each message to a Handler, with the level as the
 * message's what and the text as its obj. FileLogHandler consumes those messages on its own looper
 * and appends each text to a file, so disk writes happen off the caller's thread in posting order.
 * The remaining static methods are small null-check, comparison and level-name helpers.
 */
package com.ralrotia.commonutils.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logger implementation based on {@link android.os.Handler}
 */
public class HandlerLogger implements LogStrategy
{
    @NonNull
    private final Handler handler;

    public HandlerLogger(@NonNull final Handler handler)
    {
        this.handler = requireNonNull(handler);
    }

    static class FileLogHandler extends Handler {

        @NonNull
        private final File logFile;
        /**
         * A byte limit, compared against File.length before each write.
         */
        private final int maxFileSize;

        FileLogHandler(@NonNull final Looper looper, @NonNull final File logFile, int maxFileSize)
        {
            super(requireNonNull(looper));
            this.logFile = requireNonNull(logFile);
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(@NonNull Message msg)
        {
            // Messages posted by log always carry the text String in obj.
            final String log = (String)msg.obj;

            FileWriter fileWriter = null;
            try {

                // Rotation is by deletion, and append mode then recreates the file. With a limit
                // of 1000 and a file of 1001 bytes, the file is removed and the next message
                // starts a fresh one, so the file holds at most about the limit plus one message.
                if (this.logFile.length() > this.maxFileSize)
                    this.logFile.delete();

                fileWriter = new FileWriter(this.logFile, true);

                writeLine(fileWriter, log);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // Only IOException is caught. After a failed write the writer is flushed and
                // closed again, and any second failure is ignored.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private void writeLine(@NonNull FileWriter fileWriter, @NonNull String log) throws IOException
        {
            requireNonNull(fileWriter);
            requireNonNull(log);

            // The text is appended as is, with no line break added, so the formatter must end each
            // message itself.
            fileWriter.append(log);
        }
    }

    @Override
    public void log(final int level, @Nullable final String tag, @NonNull final String message)
    {
        requireNonNull((Object)message);
        // obtainMessage(level, message) fills what and obj, which FileLogHandler reads back.
        handler.sendMessage(handler.obtainMessage(level, message));
    }

    @NonNull
    static <T> T requireNonNull(@Nullable T reference)
    {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    static boolean isEmpty(CharSequence cs)
    {
        return (cs == null) || (cs.length() == 0);
    }

    /**
     * Checks identity, then nulls, then length; Strings use equals, and other sequences compare
     * char by char. For example, a StringBuilder holding "ab" equals "ab".
     */
    static boolean equal(CharSequence a, CharSequence b)
    {
        if (a == b) return true;
        if ((a == null) || (b == null)) return false;
        int length;
        if ((length = a.length()) != b.length()) return false;

        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        }

        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps android.util.Log priorities to names. Any other value, such as 0, gives "UNKNOWN".
     */
    static String levelToString(final int level)
    {
        switch (level) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }

}
