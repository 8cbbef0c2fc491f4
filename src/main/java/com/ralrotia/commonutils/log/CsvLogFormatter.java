/*
 * Wraps the logger's CSV format strategy and sends its lines to a HandlerLogger backed by its own
 * HandlerThread, so file writes happen off the calling thread. The Builder must be given a log
 * file before build, which creates the parent directory, starts the thread and wires up the
 * FileLogHandler. After that, the formatter only forwards each log call to the wrapped CSV
 * strategy.
 */
package com.ralrotia.commonutils.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.io.File;

/**
 * CSV formatter for the log file: the logger's CSV lines (time, date, level, tag, message),
 * written through {@link HandlerLogger} on its own thread.
 */
public class CsvLogFormatter implements FormatStrategy {

    /**
     * 500 * 1024 = 512000 bytes, the size limit handed to FileLogHandler for the log file.
     */
    private static final int MAX_BYTES = 500 * 1024;

    @NonNull
    private final FormatStrategy csv;

    private CsvLogFormatter(@NonNull Builder builder) {
        // Reads tag and logStrategy from the builder, so build must assign logStrategy before
        // calling this constructor.
        csv = CsvFormatStrategy.newBuilder().tag(builder.tag).logStrategy(builder.logStrategy).build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        csv.log(priority, onceOnlyTag, message);
    }

    public static final class Builder {
        LogStrategy logStrategy;
        String tag = "DMLog";
        File logFile;

        private Builder() {
        }

        @NonNull
        public Builder tag(@Nullable String tag) {
            this.tag = tag;
            return this;
        }

        @NonNull
        public Builder logFile(@NonNull File logFile) {
            this.logFile = logFile;
            return this;
        }

        @NonNull
        public CsvLogFormatter build() {
            File dir = HandlerLogger.requireNonNull(logFile).getParentFile();
            // The directory is created before the handler exists, so the first write finds it in
            // place.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Each build starts a separate thread named after the tag, e.g.
            // "AndroidFileLogger.DMLog" by default.
            HandlerThread thread = new HandlerThread("AndroidFileLogger." + tag);
            thread.start();
            Handler handler = new HandlerLogger.FileLogHandler(thread.getLooper(), logFile, MAX_BYTES);
            logStrategy = new HandlerLogger(handler);
            return new CsvLogFormatter(this);
        }
    }
}
