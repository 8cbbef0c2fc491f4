/*
 * Shows a centered quiz dialog with up to four option buttons. show() inflates the layout, sizes
 * the window to 80% of the screen width, looks up the view fields and wires all four buttons to
 * one handler, recording the dialog in a static field. setQuestion relies on those fields, so it
 * must follow show(); it fills in the title and options and reopens answering. A click locks the
 * dialog, restyles the pressed button and calls the listener's onAnswered 200 ms later on the main
 * thread.
 */
package com.ralrotia.drifter.match;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.ui.button.UIButton;

public class AnswerDialog extends Dialog{

    public TextView titleView;

    public UIButton option1Button;
    public UIButton option2Button;
    public UIButton option3Button;
    public UIButton option4Button;

    public AnswerListener listener;
    /**
     * Gate for a single answer per question: the first click sets it false, and only setQuestion
     * sets it back to true.
     */
    public boolean answerable = true;
    /**
     * The most recently shown dialog. An option click first points this at the dialog whose
     * button was pressed, then locks and acts on it.
     */
    private static AnswerDialog current;

    /**
     * The dialog stays open on touches outside and is centered in its window.
     */
    public AnswerDialog(Context context, View view, int theme){
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams wAttrs = window.getAttributes();
        wAttrs.gravity= Gravity.CENTER;
        window.setAttributes(wAttrs);
    }

    /**
     * The window width is set after dialog.show(); the view fields are assigned here rather than
     * in the constructor, so they are null for a dialog built any other way.
     */
    public static AnswerDialog show(Context context, AnswerListener answerListener){
        View view = View.inflate(context, R.layout.answer_dialog, null);
        AnswerDialog dialog = new AnswerDialog(context, view, R.style.bkg_translucent_dialog);
        dialog.show();
        current = dialog;
        current.listener = answerListener;
        //dialog大小
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; //获取屏幕宽
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // E.g. a 1080px wide screen gives a dialog 864px wide.
        params.width = (int)(screenWidth * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.titleView = (TextView) view.findViewById(R.id.answer_title);
        dialog.option1Button = (UIButton) view.findViewById(R.id.answer1);
        dialog.option2Button = (UIButton) view.findViewById(R.id.answer2);
        dialog.option3Button = (UIButton) view.findViewById(R.id.answer3);
        dialog.option4Button = (UIButton) view.findViewById(R.id.answer4);
        // Re-points current at this dialog before handling, so a click acts on the dialog that
        // owns the button even after another dialog has been shown.
        View.OnClickListener listener = v -> {
            current = dialog;
            onOptionClicked(answerListener, v);
        };
        dialog.option1Button.setOnClickListener(listener);
        dialog.option2Button.setOnClickListener(listener);
        dialog.option3Button.setOnClickListener(listener);
        dialog.option4Button.setOnClickListener(listener);
        return dialog;
    }

    /**
     * Acts on the static current, not on a parameter. The lock is taken before any styling, so
     * repeat taps during the 200 ms delay are ignored; a clicked view that is not a UIButton still
     * locks the dialog but never calls onAnswered.
     */
    private static void onOptionClicked(AnswerListener answerListener, View v){
        AnswerDialog dialog = AnswerDialog.current;
        if(!dialog.answerable){
            return;
        }
        dialog.answerable = false;
        if(v instanceof UIButton){
            UIButton btn = (UIButton)v;
            btn.setBackgroundColor(ResourceUtils.getColor(R.color.C3_TAP));
            btn.setGradient_backgroundColor(ResourceUtils.getColor(R.color.C4_TAP));
            btn.setTextColor(ResourceUtils.getColor(R.color.A6_WHITE88));
            // Calls the answerListener captured when show() ran, not the dialog's listener field,
            // so reassigning that field later does not change which listener fires.
            MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if(answerListener != null){
                        answerListener.onAnswered();
                    }
                }
            }, 200);
        }
    }

    /**
     * Resets all four buttons to hidden with default colors, then shows one per option in list
     * order. Options past the fourth are ignored, and an empty list leaves every button hidden.
     */
    public void setQuestion(MatchAnswerManager.AnswerItem item){
        this.answerable = true;
        this.titleView.setText(item.text);

        this.option1Button.setVisibility(View.GONE);
        this.option1Button.setTextColor(ResourceUtils.getColor(R.color.A1_BLACK88));
        this.option1Button.setBackgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));
        this.option1Button.setGradient_backgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));

        this.option2Button.setVisibility(View.GONE);
        this.option2Button.setTextColor(ResourceUtils.getColor(R.color.A1_BLACK88));
        this.option2Button.setBackgroundColor(ResourceUtils.getColor(R.color.A1_BLACK88));
        this.option2Button.setBackgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));
        this.option2Button.setGradient_backgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));

        this.option3Button.setVisibility(View.GONE);
        this.option3Button.setTextColor(ResourceUtils.getColor(R.color.A1_BLACK88));
        this.option3Button.setBackgroundColor(ResourceUtils.getColor(R.color.A1_BLACK88));
        this.option3Button.setBackgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));
        this.option3Button.setGradient_backgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));

        this.option4Button.setVisibility(View.GONE);
        this.option4Button.setTextColor(ResourceUtils.getColor(R.color.A1_BLACK88));
        this.option4Button.setBackgroundColor(ResourceUtils.getColor(R.color.A1_BLACK88));
        this.option4Button.setBackgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));
        this.option4Button.setGradient_backgroundColor(ResourceUtils.getColor(R.color.general_item_bkg_color));

        if(item.options.size() > 0){
            String option = item.options.get(0);
            this.option1Button.setVisibility(View.VISIBLE);
            this.option1Button.setText(option);
        }
        if(item.options.size() > 1){
            String option = item.options.get(1);
            this.option2Button.setVisibility(View.VISIBLE);
            this.option2Button.setText(option);
        }
        if(item.options.size() > 2){
            String option = item.options.get(2);
            this.option3Button.setVisibility(View.VISIBLE);
            this.option3Button.setText(option);
        }
        if(item.options.size() > 3){
            String option = item.options.get(3);
            this.option4Button.setVisibility(View.VISIBLE);
            this.option4Button.setText(option);
        }
    }

    public interface AnswerListener{
        void onAnswered();
    }
}
