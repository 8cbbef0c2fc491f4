/*
 * Shows a centred confirm-or-cancel dialog and keeps at most one of them in the static current
 * field. showQueryDialog wraps plain text and hands off to showQueryDialogSpannable, which
 * dismisses any previous dialog, builds a new one at 80% of screen width, fills title, message and
 * button labels, and wires both buttons to one touch handler. That handler always acts on current,
 * not on the dialog owning the touched button: it swaps pressed backgrounds on down and up and
 * fires the callback on up. current is cleared by dismissCurrent, by onStop of the current dialog
 * and after a button-driven dismiss.
 */
package com.ralrotia.drifter.uibase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;

public class QueryDialog extends Dialog
{
    /**
     * Read by every static method and the touch handler; a new showQueryDialogSpannable call
     * replaces it.
     */
    public static QueryDialog current;
    public interface Callback
    {
        public void onConfirm();
        public void onCancel();
    }

    /**
     * An exception from dismissing is logged and current is still cleared, so a later show won't
     * try to dismiss it again.
     */
    public static void dismissCurrent() {
        try {
            if (current != null) {
                current.dismiss();
                current = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("QueryDialog", e.toString());
            current = null;
        }
    }

    /**
     * Does nothing unless a current dialog has its confirm button wired; only the text colour
     * changes.
     */
    public static void stressConfirm() {
        if (current == null || current.confirmButton == null) {
            return;
        }
        current.confirmButton.setTextColor(ResourceUtils.getColor(R.color.TC_Stress));
    }

    public Button confirmButton;
    public Button cancelButton;
    public Callback callback;
    /**
     * When false, confirming keeps the dialog open and turns the confirm button into a loader, and
     * cancelling doesn't close it either.
     */
    public boolean dismissOnConfirm;
    /**
     * True when the cancel button is hidden; selects the full-width bottom backgrounds instead of
     * the right-corner ones.
     */
    public boolean singleButton = false;

    public QueryDialog(Context context, View layout, int theme)
    {
        super(context, theme);
        // With outside touches and the back key both ignored, the dialog closes only through its
        // buttons or code.
        this.setCanceledOnTouchOutside(false);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed()
    {
        // ignore back key
    }

    @Override
    protected void onStop()
    {
        // Clears current only if it still points at this dialog, so stopping a replaced dialog
        // doesn't drop the newer one.
        super.onStop();
        if (current == this)
        {
            current = null;
        }
    }

    /**
     * Each dialog has its own lambda, but it forwards to a static handler that reads only current.
     */
    private View.OnTouchListener touchListener = (view, motionEvent) -> QueryDialog.onTouch(view, motionEvent);

    private static boolean onTouch(View clickView, MotionEvent event)
    {
        if(current == null )
        {
            // With no current dialog the event is consumed and nothing happens.
            return true;
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(clickView == current.cancelButton)
            {
                current.cancelButton.setBackground(DMApplicationLike.getApplicationInstance().getDrawable(R.drawable.dialog_left_bottom_bkg_press));
            }
            else if(clickView == current.confirmButton)
            {
                if(current.singleButton)
                {
                    current.confirmButton.setBackground(DMApplicationLike.getApplicationInstance().getDrawable(R.drawable.dialog_bottom_bkg_press));
                }
                else
                {
                    current.confirmButton.setBackground(DMApplicationLike.getApplicationInstance().getDrawable(R.drawable.dialog_right_bottom_bkg_press));
                }
            }
            // Consuming the down event keeps the rest of the gesture, including the up event,
            // coming to this listener.
            return true;
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(clickView == current.cancelButton)
            {
                current.cancelButton.setBackground(DMApplicationLike.getApplicationInstance().getDrawable(R.drawable.dialog_left_bottom_bkg));
            }
            else if(clickView == current.confirmButton)
            {
                if(current.singleButton)
                {
                    current.confirmButton.setBackground(DMApplicationLike.getApplicationInstance().getDrawable(R.drawable.dialog_bottom_bkg));
                }
                else
                {
                    current.confirmButton.setBackground(DMApplicationLike.getApplicationInstance().getDrawable(R.drawable.dialog_right_bottom_bkg));
                }
            }

            // Backgrounds are restored before this check, so a dialog without a callback still
            // unpresses, but nothing else happens.
            if(current.callback == null)
            {
                return false;
            }

            if (clickView == current.cancelButton)
            {
                current.callback.onCancel();
                // The callback may have cleared current, for example through dismissCurrent, so
                // nothing more is done here in that case.
                if(current == null)
                {
                    return true;
                }

                if(current.dismissOnConfirm)
                {
                    current.dismiss();
                    current = null;
                }
            }
            else if(clickView == current.confirmButton)
            {
                current.callback.onConfirm();
                if(current == null)
                {
                    return true;
                }

                // A disabled view no longer calls its touch listener, so further taps on confirm
                // are ignored.
                current.confirmButton.setEnabled(false);
                if(current.dismissOnConfirm)
                {
                    current.dismiss();
                    current = null;
                }
                else
                {
                    // Replace the confirm text with a spinning loading icon
                    current.confirmButton.setText("");
                    Drawable drawable = DMApplicationLike.getApplicationInstance().getResources().getDrawable(R.drawable.dialog_loading);
                    // Loader is 24 dp square in pixels: at density 3 it is 72.5, cast to 72.
                    int width = (int) (24 * DMApplicationLike.getApplicationInstance().getResources().getDisplayMetrics().density + 0.5f);
                    int height = width;
                    drawable.setBounds(0, 0, width, height);
                    current.confirmButton.setCompoundDrawables(drawable, null, null, null);
                    Animatable animatable = (Animatable) drawable;
                    // Starts the loader when it is idle, otherwise stops it.
                    if(!animatable.isRunning())
                    {
                        animatable.start();
                    }
                    else
                    {
                        animatable.stop();
                    }
                }
            }
        }

        return false;
    }

    public static void showQueryDialog(boolean dismissOnConfirm, Context context, String title, String message, String positive, String negative, QueryDialog.Callback callback)
    {
        // A null message shows nothing; an empty one shows the dialog with the message view
        // hidden.
        if (message == null)
            return;

        SpannableString spannableString = new SpannableString(message);
        showQueryDialogSpannable(dismissOnConfirm, context, title, spannableString, positive, negative, callback);
    }

    public static void showQueryDialogSpannable(boolean dismissOnConfirm, Context context, String title, SpannableString message, String positive, String negative, QueryDialog.Callback callback)
    {
        // Only an Activity that isn't finishing can host the dialog; any other context shows
        // nothing.
        if (!(context instanceof Activity))
            return;
        if (((Activity)context).isFinishing())
            return;

        try {
            if(current != null)
        	{
        		if(current.getContext() instanceof Activity)
                {
                    // The previous dialog is dismissed only while its Activity isn't finishing,
                    // but current is cleared either way.
                    if(!((Activity) current.getContext()).isFinishing()) {
                        current.dismiss();
                    }
                }
        		current = null;
        	}
        }
        catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("QueryDialog", e.toString());
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.query_dialog, null);
        QueryDialog dialog = new QueryDialog(context, layout, R.style.dialog);
        dialog.show();
        // The handler reads buttons and flags only from current, so current must refer to this
        // dialog before the listeners are attached below.
        current = dialog;
        current.callback = callback;
        current.dismissOnConfirm = dismissOnConfirm;
        current.singleButton = false;
        WindowManager m = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80% of the screen width in pixels: 1080 px gives 864.
        params.width =(int)(width*0.8);

        dialog.getWindow().setAttributes(params);
        TextView title2 = layout.findViewById(R.id.query_dialog_title);
        if (TextUtils.isEmpty(title))
        {
            title2.setVisibility(View.GONE);
        }
        else
        {
            title2.setText(title);
        }

        TextView message2 = layout.findViewById(R.id.query_dialog_message);
        // An empty message hides its view; a non-empty one gets LinkMovementMethod so links in the
        // spannable text respond to taps.
        if(message.length() == 0){
            message2.setVisibility(View.GONE);
        }else {
            message2.setText(message);
            message2.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Button confirmButton = layout.findViewById(R.id.query_dialog_confirm);
        current.confirmButton = confirmButton;
        confirmButton.setText(positive);
        Button cancelButton = layout.findViewById(R.id.query_dialog_cancel);
        current.cancelButton = cancelButton;
        cancelButton.setText(negative);
        // An empty negative label switches to single-button mode: cancel and divider hidden,
        // confirm given the full-width bottom background.
        if (negative.length() <= 0)
        {
            cancelButton.setVisibility(View.GONE);
            View line = layout.findViewById(R.id.query_dialog_line);
            line.setVisibility(View.GONE);
            current.singleButton = true;
            confirmButton.setBackground(DMApplicationLike.getApplicationInstance().getDrawable(R.drawable.dialog_bottom_bkg));
        }
        cancelButton.setOnTouchListener(current.touchListener);
        confirmButton.setOnTouchListener(current.touchListener);
    }
}
