/*
 * Builds the rule dialog from the wish_rule layout for a stored context. create keeps the context,
 * and createRuleDialog returns a centered, screen-wide dialog with a transparent window whose
 * close view dismisses it.
 */
package com.ralrotia.drifter.wish;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class WishRuleDialogFactory {
    private Context context;

    public static WishRuleDialogFactory create(Context context){
        WishRuleDialogFactory instance = new WishRuleDialogFactory();
        instance.context = context;
        return instance;
    }

    public Dialog createRuleDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        // Back dismisses the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.wish_rule);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ScreenUtils.getScreenWidth();
        dialog.getWindow().setAttributes(wlp);
        // A transparent window background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        View closeButton = dialog.findViewById(R.id.wish_rule_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
