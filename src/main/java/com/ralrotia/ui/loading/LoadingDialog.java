/*
 * Shows one centred loading dialog at a time through static methods that share the currentDialog
 * field. showLoadingWithLayout dismisses any held dialog, inflates the given layout, shows it at
 * 80% of the screen width and then calls setMessage, which finds the loading_message view in that
 * dialog. dismissLoading closes and clears the held dialog.
 */
package com.ralrotia.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;

public class LoadingDialog extends Dialog {
    public static LoadingDialog currentDialog = null;

    /**
     * Touches outside the dialog do not close it; the given view becomes the content and the
     * window is centred on screen.
     */
    public LoadingDialog(Context context, View view, int style) {
        super(context, style);
        this.setCanceledOnTouchOutside(false);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public static void showLoading(Context context, String message) {
        showLoadingWithLayout(context, message, R.layout.loading_view);
    }

    /**
     * Returns without creating anything when the context is an Activity that is finishing.
     */
    public static void showLoadingWithLayout(Context context, String message, int layout) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        // A dialog already held in currentDialog is dismissed before the new one is shown.
        dismissLoading();
        View loadingDialogView = View.inflate(context, layout, null);
        currentDialog = new LoadingDialog(context, loadingDialogView, R.style.loadingview);
        currentDialog.show();

        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        WindowManager.LayoutParams params = currentDialog.getWindow().getAttributes();
        // The window width is set after show(), as 80% of the display width in pixels, e.g. 1080
        // px gives 864.
        params.width = (int) (width * 0.8);
        currentDialog.getWindow().setAttributes(params);

        setMessage(message);
    }

    /**
     * Returns at once when no dialog is held; if dismiss throws, the error is logged and
     * currentDialog keeps its reference.
     */
    public static void dismissLoading() {
        if (currentDialog == null) {
            return;
        }

        try {
            currentDialog.dismiss();
            currentDialog = null;
        } catch (Exception e) {
            AppLogger.logError("UILoadingView", e.getMessage());
        }
    }

    /**
     * Acts only on the dialog in currentDialog; a null or empty message hides the text view, and
     * any other text is set and shown.
     */
    public static void setMessage(String message) {
        if (currentDialog == null) {
            return;
        }

        TextView messageView =
                (TextView) currentDialog.findViewById(R.id.loading_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }
}
