/*
 * Builds and shows a confirm/cancel dialog and keeps the latest one in the static currentDialog
 * field. createAndShow replaces any held dialog, inflates standard_dialog, copies settings from
 * DialogParams, fills or hides the title, message, icon, extra content and cancel button, and
 * attaches one touch listener to both buttons. On release, that listener calls ButtonListener,
 * then dismisses the dialog or, when autoDismiss is off, re-enables confirm or turns it into a
 * spinner. onStop clears currentDialog when it still points at the stopping dialog.
 */
package com.ralrotia.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.R;

public class QueryDialog extends Dialog {

    /**
     * When true, releasing either button dismisses the dialog after the listener callback runs;
     * copied from DialogParams.autoDismiss.
     */
    public boolean autoDismiss;

    public ButtonListener listener;

    /**
     * True when the cancel text is empty and only confirm is shown; selects the full-bottom
     * backgrounds instead of the right-corner ones.
     */
    public boolean singleButton = false;

    /**
     * Only matters when autoDismiss is off: true turns confirm into a spinner after a tap, false
     * re-enables it.
     */
    public boolean showLoading = true; // 显示等待动画

    public TextView confirmButton;

    public TextView cancelButton;

    public static QueryDialog currentDialog = null;

    /**
     * Works on the buttons through currentDialog rather than the enclosing instance; returns true
     * and does nothing when no dialog is held.
     */
    private View.OnTouchListener touchListener = (view, event) -> {
        if (currentDialog == null) {
            return true;
        }
        // Returning true on ACTION_DOWN consumes the press so the matching ACTION_UP reaches this
        // listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view == currentDialog.cancelButton) {
                currentDialog.cancelButton.setBackground(AppContextHolder.getAppContext()
                        .getDrawable(R.drawable.dialog_left_bottom_bkg_press));
            } else if (view == currentDialog.confirmButton) {
                if (currentDialog.singleButton) {
                    currentDialog.confirmButton.setBackground(AppContextHolder.getAppContext()
                            .getDrawable(R.drawable.dialog_bottom_bkg_press));
                } else {
                    currentDialog.confirmButton.setBackground(AppContextHolder.getAppContext()
                            .getDrawable(R.drawable.dialog_right_bottom_bkg_press));
                }
            }
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            if (view == currentDialog.cancelButton) {
                currentDialog.cancelButton.setBackground(AppContextHolder.getAppContext()
                        .getDrawable(R.drawable.dialog_left_bottom_bkg));
            } else if (view == currentDialog.confirmButton) {
                if (currentDialog.singleButton) {
                    currentDialog.confirmButton.setBackground(AppContextHolder.getAppContext()
                            .getDrawable(R.drawable.dialog_bottom_bkg));
                } else {
                    currentDialog.confirmButton.setBackground(AppContextHolder.getAppContext()
                            .getDrawable(R.drawable.dialog_right_bottom_bkg));
                }
            }

            // The pressed background is restored first, then the matching callback runs before any
            // dismiss.
            if (view == currentDialog.cancelButton) {
                if (null != currentDialog.listener) {
                    currentDialog.listener.onCancel();
                }
                // The callback may dismiss the dialog itself, and onStop then sets currentDialog
                // to null, so the field is checked again before use.
                if (currentDialog == null) {
                    return true;
                }
                if (currentDialog.autoDismiss) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }
            } else if (view == currentDialog.confirmButton) {
                if (null != currentDialog.listener) {
                    currentDialog.listener.onConfirm();
                }
                if (currentDialog == null) {
                    return true;
                }

                // A disabled view no longer receives touch events, so further taps cannot run
                // onConfirm again while the dialog stays open.
                currentDialog.confirmButton.setEnabled(false);
                if (currentDialog.autoDismiss) {
                    currentDialog.dismiss();
                    currentDialog = null;
                } else {
                    // Reads this instance's showLoading flag; when false, confirm is enabled again
                    // with the normal background for the current button mode.
                    if (!showLoading) {
                        currentDialog.confirmButton.setEnabled(true);
                        currentDialog.confirmButton.setBackground(AppContextHolder.getAppContext()
                                .getDrawable(currentDialog.singleButton ? R.drawable.dialog_bottom_bkg
                                        : R.drawable.dialog_right_bottom_bkg));
                        return true;
                    } else {
                        currentDialog.confirmButton.setText("");
                        Drawable loadingDrawable = AppContextHolder.getAppContext().getResources()
                                .getDrawable(R.drawable.dialog_loading);
                        // 24 dp converted to pixels and rounded, e.g. density 3.0 gives 72.5,
                        // which truncates to 72.
                        int loadingSize = (int) (AppContextHolder.getAppContext().getResources().getDisplayMetrics().density * 24f + 0.5f);
                        loadingDrawable.setBounds(0, 0, loadingSize, loadingSize);
                        currentDialog.confirmButton
                                .setCompoundDrawables(loadingDrawable, null, null, null);
                        // The drawable is cast to Animatable, so dialog_loading must be an
                        // animatable drawable or a ClassCastException is thrown; a stopped
                        // animation is started and a running one is stopped.
                        if (!(
                                (Animatable) loadingDrawable).isRunning()) {
                            ((Animatable) loadingDrawable).start();
                        } else {
                            ((Animatable) loadingDrawable).stop();
                        }
                    }
                }
            }

        }
        return false;
    };

    public QueryDialog(Context context, View view, int style) {
       super(context, style);
        this.setCanceledOnTouchOutside(false);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Dialog.dismiss leads to onStop; the field is cleared only when it still refers to this
     * dialog, so stopping a replaced dialog cannot drop a newer one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (currentDialog == this) {
            currentDialog = null;
        }
    }

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Settings read by createAndShow; the defaults give an auto-dismissing dialog with no title,
     * message, icon or extra content and a single confirm button with empty text.
     */
    public static class DialogParams {
        public boolean autoDismiss = true;

        // 标题
        public String title = "";

        // 消息
        public String message = "";

        // 确定文本
        public String confirmText = "";

        // 取消文本
        public String cancelText = "";

        // 图标
        public Drawable icon;

        /**
         * Optional view added to frame_layout at full width and wrapped height; null hides the
         * frame.
         */
        public View contentView = null;

        public boolean showLoading = false;
    }


    /**
     * A null params shows nothing; otherwise this is the same as createAndShow.
     */
    public static void showQueryDialog(Context context, DialogParams params,
                                       final ButtonListener buttonListener) {
        if (params == null) {
            return;
        }
        createAndShow(context, params, buttonListener);
    }


    /**
     * No dialog is created for a finishing Activity. A held dialog is dismissed if it is showing,
     * and the field is cleared before the new one is built.
     */
    public static void createAndShow(Context context, DialogParams params, final ButtonListener buttonListener) {
        // 这里需要检查页面结构，设置单按钮或者无图标样式

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
        View queryDialogView = View.inflate(context, R.layout.standard_dialog, null);
        currentDialog = new QueryDialog(context, queryDialogView, R.style.dialog);
        // The dialog is shown before its fields and views are set, so each setting below is
        // applied to a dialog that is already visible.
        currentDialog.show();
        currentDialog.listener = buttonListener;
        currentDialog.autoDismiss = params.autoDismiss;
        currentDialog.singleButton = false;
        currentDialog.showLoading = params.showLoading;

        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        WindowManager.LayoutParams wparams = currentDialog.getWindow().getAttributes();
        wparams.width = (int) (width * 0.8);
        currentDialog.getWindow().setAttributes(wparams);

        TextView titleView = queryDialogView.findViewById(R.id.query_dialog_title);
        if (TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(params.title);
        }

        TextView messageTextView = queryDialogView.findViewById(R.id.query_dialog_message);
        // params.message must not be null because length() is called on it; LinkMovementMethod
        // lets links in the text respond to taps.
        if (params.message.length() != 0) {
            messageTextView.setText(params.message);
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageTextView.setVisibility(View.GONE);
        }

        currentDialog.confirmButton = queryDialogView.findViewById(R.id.query_dialog_confirm);
        currentDialog.confirmButton.setText(params.confirmText);
        currentDialog.cancelButton = queryDialogView.findViewById(R.id.query_dialog_cancel);
        currentDialog.cancelButton.setText(params.cancelText);
        // Empty cancel text hides the cancel button and the divider line and switches to
        // single-button mode with a full-bottom confirm background.
        if (params.cancelText.length() <= 0) {
            currentDialog.cancelButton.setVisibility(View.GONE);
            queryDialogView.findViewById(R.id.query_dialog_line).setVisibility(View.GONE);
            currentDialog.singleButton = true;
            currentDialog.confirmButton.setBackground(AppContextHolder.getAppContext()
                    .getDrawable(R.drawable.dialog_bottom_bkg));
        }

        ImageView icon = (ImageView) queryDialogView.findViewById(R.id.dialog_icon);
        if (params.icon != null) {
            // Glide loads the drawable into the icon view; when there is no icon, the view is
            // hidden.
            com.bumptech.glide.Glide.with(context).load(params.icon).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }

        FrameLayout frameLayout = (FrameLayout) queryDialogView.findViewById(R.id.frame_layout);
        if (params.contentView == null) {
            frameLayout.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.addView(params.contentView, layoutParams);
            frameLayout.setVisibility(View.VISIBLE);
        }

        // Both buttons share one listener, which tells them apart by comparing the touched view
        // with currentDialog's two buttons.
        currentDialog.cancelButton.setOnTouchListener(currentDialog.touchListener);
        currentDialog.confirmButton.setOnTouchListener(currentDialog.touchListener);
    }

}
