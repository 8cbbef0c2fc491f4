/*
 * Routes logging from the orhanobut Logger library to a CSV disk log, holding the chosen log file
 * for sharing. The private constructor runs once, when the class initializes INSTANCE. It adds a
 * logcat adapter and then a DiskLogAdapter whose file depends on DebugFlag at that moment. The
 * static log methods prefix each message with its tag. shareLog sends the current log file through
 * a chooser.
 */
package com.ralrotia.commonutils.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.FileUtils;

import java.io.File;

/**
 * 统一日志记录工具类.
 */
public class AppLogger {

    /**
     * Runs during class initialization, which the first call to any static method here also
     * triggers. DebugFlag must be set before then, or its value is never read by this branch.
     */
    private AppLogger() {
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public void log(int level, @Nullable String tag, @NonNull String message) {
                switch (level) {
                    case Log.VERBOSE: {
                        Log.v(tag, message);
                    }
                    break;
                    case Log.DEBUG: {
                        Log.d(tag, message);
                    }
                    break;
                    case Log.INFO: {
                        Log.i(tag, message);
                    }
                    break;
                    case Log.WARN: {
                        Log.w(tag, message);
                    }
                    break;
                    case Log.ERROR: {
                        Log.e(tag, message);
                    }
                    break;
                    case Log.ASSERT: {
                        Log.v(tag, message);
                        // Assert-level messages go to verbose logcat. The assert only fires when
                        // assertions are enabled.
                        assert false : tag + ": " + message;
                    }
                    break;
                    default:
                        assert false : "error level";
                }
            }

            @Override
            public boolean isLoggable(int i, String s) {
                return false;
            }
        });

        if (DebugFlag.isEnabled()) {
            // In debug mode the file sits under the files directory and the disk adapter is added
            // synchronously.
            logFile = new File(FileUtils.getFilesDirPath(), "DMLog/log.csv");
            CsvLogFormatter handler = CsvLogFormatter.newBuilder()
                    .tag("DMLog")
                    .logFile(logFile)
                    .build();
            Logger.addLogAdapter(new DiskLogAdapter(handler));
        } else {
            // Otherwise the file arrives through a callback, possibly later. Until then logFile is
            // null and shareLog does nothing, and a null file means no disk adapter is ever added.
            FileUtils.requestChildFile("DMLog/log.csv", new FileUtils.FileCallback() {
                @Override
                public void onFileReady(File file) {
                    if (file != null) {
                        File old = new File(FileUtils.getFilesDirPath(), "DMLog/log.csv");
                        if (old.exists()) {
                            try {
                                // Moves an existing log from the debug location into the new file.
                                // The old file is deleted only if the copy did not throw.
                                FileUtil.copyFile(old, file);
                                old.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        logFile = file;

                        CsvLogFormatter handler = CsvLogFormatter.newBuilder()
                                .tag("DMLog")
                                .logFile(file)
                                .build();
                        Logger.addLogAdapter(new DiskLogAdapter(handler));
                    }
                }
            }, false);
        }
    }

    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static void logDebug(String tag, String message) {
        // For example, logDebug("Net", "ok") logs "[Net]ok" under tag Net with no throwable.
        Logger.log(Log.DEBUG, tag, "[" + tag + "]" + message, null);
    }

    public static void logInfo(String tag, String message) {
        Logger.log(Log.INFO, tag, "[" + tag + "]" + message, null);
    }

    public static void logError(String tag, String message) {
        Logger.log(Log.ERROR, tag, "[" + tag + "]" + message, null);
    }

    public static void logWarn(String tag, String message) {
        Logger.log(Log.WARN, tag, "[" + tag + "]" + message, null);
    }

    private File logFile;

    public File getLogFile() {
        return logFile;
    }

    public void shareLog(Activity context) {

        // The policy is built and installed before detectFileUriExposure is called, so it carries
        // no detections and replaces any existing VM policy. The later builder call does not
        // change what is installed.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 24) {// Android 7.0+
            builder.detectFileUriExposure();
        }

        if (logFile != null) {
            final Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND);
            Uri uri = DebugFlag.isEnabled() ? toUri(context, logFile) : Uri.fromFile(logFile);

            context.grantUriPermission(context.getApplicationContext().getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("text/csv");
            context.startActivity(Intent.createChooser(intent, "Open File"));
        }
    }

    public static Uri toUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared for this package, and FileProvider
            // throws IllegalArgumentException for files outside its configured paths.
            String authority = context.getApplicationContext().getPackageName() + ".fileprovider";
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

}
