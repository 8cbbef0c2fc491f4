/*
 * Abstract dialog pinned to the bottom of the screen. The constructor inflates a container layout
 * and stretches the window to full width with wrap-content height. It also clears the background
 * and decor padding, then appends whatever getInitView returns. Subclasses can append further rows
 * later through addChildView.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;

public abstract class BottomDialog extends Dialog {
    protected final LayoutInflater mLayoutInflater;
    private LinearLayout mLayout;

    public BottomDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);

        //设置window动画
        getWindow().setWindowAnimations(R.style.bottom_anim);

        mLayoutInflater = LayoutInflater.from(context);

        View dialogView = mLayoutInflater.inflate(R.layout.bottom_dialog, null);
        setContentView(dialogView);

        mLayout = dialogView.findViewById(R.id.ll_bottom_layout);

        Window win = getWindow();

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //去掉Dialog的padding
        win.getDecorView().setPadding(0, 0, 0, 0);

        // getInitView runs inside this constructor, before any subclass field initializers have
        // run, so an override must not rely on its own fields. A null result adds nothing.
        View view = getInitView();
        if (view != null) {
            mLayout.addView(view);
        }
    }

    abstract View getInitView();

    protected void addChildView(View v) {
        if (v == null) {
            return;
        }

        mLayout.addView(v);

    }
}
