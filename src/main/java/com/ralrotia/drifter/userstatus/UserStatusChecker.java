/*
 * Shows a status message as a dialog over whichever activity is current, through one shared
 * instance.
 */
package com.ralrotia.drifter.userstatus;

import android.app.Activity;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;

/**
 * Tells the user that their sign-in status changed (e.g. signed in elsewhere), in a dialog over the current screen.
 */
public class UserStatusChecker {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserStatusChecker instance = new UserStatusChecker();

    public static UserStatusChecker getInstance() {
        return instance;
    }

    public void showStatusMessage(String title, String message, boolean cancelable) {
        Activity activity = AppContextHolder.getCurrentActivity();
        // With no live activity the message is dropped, not queued.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // When cancelable is false the second label is empty. Both callbacks do nothing.
        QueryDialog.showQueryDialog(true, activity, title, message, ResourceUtils.getString(R.string.dialog_ok),
                cancelable ? "取消" : "", new QueryDialog.Callback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
