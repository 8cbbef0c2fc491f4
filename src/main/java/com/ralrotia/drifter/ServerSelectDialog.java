/*
 * Builds a title-less dialog with three server environment options. A tap reports the option's
 * number to the listener and dismisses the dialog, and the current choice is shown with a gray
 * background.
 */
package com.ralrotia.drifter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.config.AppConfig;

/**
 * 环境(服务器地址)选择对话框
 */
public class ServerSelectDialog {
    public interface OnServerSelectListener {
        public void onServerSelected(int serverType);
    }

    /**
     * The dialog comes back unshown, so the caller must call show. The listener may be null, in
     * which case taps only dismiss. Codes are 0 dev, 1 formal, 2 test, matching the highlight
     * switch below.
     */
    public Dialog createDialog(Activity activity, OnServerSelectListener listener) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.server_select_dialog, null);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        contentView.findViewById(R.id.dev_env).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onServerSelected(0);
                }
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.formal_env).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onServerSelected(1);
                }
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.test_env).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onServerSelected(2);
                }
                dialog.dismiss();
            }
        });

        //0:开发环境 1:正式环境 2:测试环境
        int serverType = ((AppConfig) AccountManager.getInstance().getAccountInfo()).getServerType();
        // The account info must be an AppConfig or the cast throws; a server type outside 0–2
        // leaves no option highlighted.
        switch (serverType) {
            case 0:
                contentView.findViewById(R.id.dev_env).setBackgroundColor(Color.GRAY);
                break;
            case 1:
                contentView.findViewById(R.id.formal_env).setBackgroundColor(Color.GRAY);
                break;
            case 2:
                contentView.findViewById(R.id.test_env).setBackgroundColor(Color.GRAY);
                break;
        }
        return dialog;
    }
}
