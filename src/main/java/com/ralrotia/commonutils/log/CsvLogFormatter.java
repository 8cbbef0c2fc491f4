package com.ralrotia.commonutils.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * CSV formatter for the log file: one line per message (time, date, level, tag, message),
 * written through {@link HandlerLogger} on its own thread.
 */
public class CsvLogFormatter implements FormatStrategy {

    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String SEPARATOR = ",";
    private static final int MAX_BYTES = 500 * 1024;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
    @NonNull
    private final LogStrategy logStrategy;
    @Nullable
    private final String tag;

    private CsvLogFormatter(@NonNull Builder builder) {
        logStrategy = builder.logStrategy;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        HandlerLogger.requireNonNull(message);
        Date date = new Date();
        StringBuilder builder = new StringBuilder();
        builder.append(date.getTime());
        builder.append(SEPARATOR).append(dateFormat.format(date));
        builder.append(SEPARATOR).append(HandlerLogger.levelToString(priority));
        builder.append(SEPARATOR).append(formatTag(onceOnlyTag));
        // A line break inside the message would split the CSV row.
        builder.append(SEPARATOR).append(message.replace(NEW_LINE, " <br> "));
        builder.append(NEW_LINE);
        logStrategy.log(priority, formatTag(onceOnlyTag), builder.toString());
    }

    @Nullable
    private String formatTag(@Nullable String onceOnlyTag) {
        if (!HandlerLogger.isEmpty(onceOnlyTag) && !HandlerLogger.equal(tag, onceOnlyTag)) {
            return tag + "-" + onceOnlyTag;
        }
        return tag;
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
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            HandlerThread thread = new HandlerThread("AndroidFileLogger." + tag);
            thread.start();
            Handler handler = new HandlerLogger.FileLogHandler(thread.getLooper(), logFile, MAX_BYTES);
            logStrategy = new HandlerLogger(handler);
            return new CsvLogFormatter(this);
        }
    }
}
