/*
 * Builds paths and File objects for the app's storage locations, and can first ensure
 * external-storage read and write permission before handing over a directory. Results come through
 * FileCallback. requestDir asks PermissionUtil to show a permission request when either permission
 * is missing and answers later from its callback; otherwise it answers at once.
 * getExternalStorageDir and requestChildFile build on requestDir, adding the package-named folder
 * and a child name.
 */
package com.ralrotia.commonutils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static String getExternalStoragePath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getFilesDirPath() {
        return AppContextHolder.getAppContext().getFilesDir().getAbsolutePath();
    }

    public static String getCacheDirPath() {
        return AppContextHolder.getAppContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Targets the external storage root plus a folder named after the package; the File is only
     * built, nothing is created on disk.
     */
    public static void getExternalStorageDir(final FileCallback callback, boolean checkPermission) {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + AppContextHolder.getAppPackageName();
        requestDir(dirPath, callback, checkPermission);
    }

    /**
     * Delivers the File, or null when no context exists or a permission was refused. The callback
     * may be null, and the answer may arrive synchronously or after the permission request
     * completes.
     */
    public static void requestDir(String dirPath, final FileCallback callback, boolean checkPermission) {
        final File dir = new File(dirPath);
        // Skipping the check hands over the directory at once, whatever permissions are held.
        if(!checkPermission) {
            if(callback != null)
                callback.onFileReady(dir);
            return;
        }

        Context context = AppContextHolder.getAppContext();
        if(context == null) {
            if(callback != null)
                callback.onFileReady(null);
            return;
        }
        // Only permissions not yet granted are requested, so an app holding both never sees the
        // permission screen.
        List<String> permissions = new ArrayList<>();

        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if(ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if(permissions.size() != 0) {
            PermissionUtil.requestPermissionsInActivity(context, permissions.toArray(new String[0]),
                    new PermissionUtil.RequestCallback() {
                        @Override
                        public void onRequestResult(String[] permissions, int[] results) {
                            // check result
                            for(int r : results) {
                                // One refused permission is enough to answer null; an empty
                                // results array falls through and delivers the directory.
                                if(r != PackageManager.PERMISSION_GRANTED) {
                                    if(callback != null) {
                                        callback.onFileReady(null);
                                    }
                                    return;
                                }
                            }
                            if(callback != null) {
                                callback.onFileReady(dir);
                            }
                        }
                    });
        } else {
            if(callback != null)
                callback.onFileReady(dir);
        }
    }

    /**
     * Resolves the package folder via getExternalStorageDir and appends childName, passing a null
     * result through unchanged.
     */
    public static void requestChildFile(final String childName, final FileCallback callback, boolean checkPermission) {
        getExternalStorageDir(new FileCallback() {
            @Override
            public void onFileReady(File file) {
                if (file != null) {
                    if (callback != null) {
                        callback.onFileReady(new File(file, childName));
                    }
                } else {
                    if (callback != null) {
                        callback.onFileReady(null);
                    }
                }
            }
        }, checkPermission);
    }

    /**
     * Receives the requested File, or null on failure.
     */
    public interface FileCallback {
        void onFileReady(File file);
    }
}
