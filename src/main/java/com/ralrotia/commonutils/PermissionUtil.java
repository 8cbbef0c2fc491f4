/*
 * Requests Android runtime permissions in two ways and reports both to an optional global
 * listener. requestPermissions uses RxPermissions from a given Activity and reports each
 * permission separately. requestPermissionsInActivity starts PermissionActivity with the
 * permissions and a fresh request code and parks the callback under that code.
 * onRequestPermissionsResult later looks the code up, invokes the callback once and forgets it.
 * The static listener, callback table and counter are shared by all callers.
 */
package com.ralrotia.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.ralrotia.commonutils.log.AppLogger;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtil {
    public interface PermissionListener {
        void onPermissionRequested(String permission);
        void onPermissionResult(String permission, boolean granted);
    }

    /**
     * Global observer told when each permission is asked and answered, on both request paths.
     */
    public static PermissionListener listener = null;
    public static void setListener(PermissionListener l) {
        listener = l;
    }

    /**
     * The activity passed to RxPermissions hosts the system dialog. Errors thrown while setting up
     * the request are only logged, so lisenter then gets nothing.
     */
    public static void requestPermissions(final Activity activity, final ResultListener lisenter, String... permissions) {
        try {
            AppLogger.logInfo("PermissionUtil", "start requestPermission 1:" + permissions);
            if (listener != null) {
                for(String p : permissions) {
                    listener.onPermissionRequested(p);
                }
            }
            new RxPermissions(activity)
                    .requestEach(permissions)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission value) throws Exception {
                            // Maps each result onto the ResultListener pair: granted gives (true,
                            // false), denied with rationale gives (false, false), and denied
                            // without rationale, the never-ask-again case, gives (false, true).
                            boolean granted = false;
                            boolean askLater = true;
                            if (value.granted) { // Granted
                                AppLogger.logInfo("PermissionUtil", value.name + " request granted...");
                                granted = true;
                                askLater = false;
                            } else if (value.shouldShowRequestPermissionRationale){ // Denied, ask later
                                AppLogger.logInfo("PermissionUtil", value.name + " request denied...");
                                askLater = false;
                            } else { // Denied, never ask again
                                AppLogger.logInfo("PermissionUtil", value.name + " is denied and never ask again...");
                            }

                            if (lisenter != null) {
                                lisenter.onResult(granted, askLater, value.name);
                            }

                            if (listener != null) {
                                listener.onPermissionResult(value.name, granted);
                            }
                        }
                    });
        } catch(Exception e) {
            AppLogger.logError("PermissionUtil", e.getMessage());
        }
    }

    /**
     * Expects a code issued by requestPermissionsInActivity with parallel arrays. The listener is
     * told only when both arrays exist with equal length, but a pending callback receives the raw
     * arrays regardless.
     */
    static void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (permissions != null && grantResults != null && (permissions.length == grantResults.length)) {
            for (int i=0;i<permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                AppLogger.logInfo("PermissionUtil", permission + ":" + grantResult);
                PermissionListener current = listener;
                if (current != null) {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED.
                    current.onPermissionResult(permission, grantResult == 0);
                }
            }
        }
        RequestCallback callback = pendingCallbacks.get(requestCode);
        if (callback != null) {
            callback.onRequestResult(permissions, grantResults);
            // Removing the entry means each code is answered once; a repeated or unknown code
            // finds nothing and is ignored.
            pendingCallbacks.remove(requestCode);
        }
    }

    public interface RequestCallback {
        void onRequestResult(String[] permissions, int[] grantResults);
    }

    public interface ResultListener {
        void onResult(boolean registered, boolean askLaterChecked, String permission);
    }

    private static final SparseArray<RequestCallback> pendingCallbacks = new SparseArray<>();
    private static int requestCode = 0;
    /**
     * Codes count up from 0: the first call uses 0 and leaves the counter at 1.
     */
    public static void requestPermissionsInActivity(Context context, String[] permissions, RequestCallback callback) {
        AppLogger.logInfo("PermissionUtil", "start requestPermission 2:" + permissions);
        if (listener != null) {
            for(String p : permissions) {
                listener.onPermissionRequested(p);
            }
        }

        // the current counter value is used as request code, then advanced
        int code = requestCode;
        requestCode = code + 1;
        Intent perm = new Intent(context, PermissionActivity.class);
        // The new-task flag is needed to start an activity from a non-activity context such as the
        // application context.
        perm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        perm.putExtra("KEY_PERMISSONS", permissions);
        perm.putExtra("KEY_REQUEST_CODE", code);
        context.startActivity(perm);
        pendingCallbacks.put(code, callback);
    }
}
