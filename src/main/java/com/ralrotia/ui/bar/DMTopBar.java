/*
 * Builds a title bar from the dm_top_bar layout with a left button, a right button and a centred
 * title, set up either from XML attributes or from the public setters. One shared touch listener
 * is attached to the left container, the right container and the title. While a finger is down it
 * shows the pressed image, and on release it restores the normal image and forwards the tap to the
 * registered TopBarCallback. A side with no image and an empty title do not consume touches at
 * all.
 */
package com.ralrotia.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

/**
 * 标题栏组件
 */
public class DMTopBar extends LinearLayout {

    /**
     * Containers that receive touches for the two buttons; the icons inside them only display the
     * images.
     */
    private ViewGroup left;
    private ViewGroup right;
    private TextView title;
    private ImageView leftIcon;
    private ImageView rightIcon;

    /**
     * Normal image resources; 0 means the side has no image, and the listener then leaves that
     * side's touches unconsumed.
     */
    private int leftResId;
    private int rightResId;
    /**
     * Images shown while a button is held; the XML constructor defaults them to the normal image,
     * so an unset press image leaves the button looking unchanged when pressed.
     */
    private int leftPressResId;
    private int rightPressResId;

    private TopBarCallback callback;

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            // Returning false leaves the event unconsumed, so an empty side or a blank title
            // passes the touch on instead of acting as a button.
            if (v == left || v == leftIcon) {
                if (leftResId == 0) {
                    return false;
                }
            } else if (v == right || v == rightIcon) {
                if (rightResId == 0) {
                    return false;
                }
            } else if(v == title) {
                if (TextUtils.isEmpty(title.getText())) {
                    return false;
                }
            }
            // Returning true for ACTION_DOWN is what makes the view receive the matching
            // ACTION_UP; other actions fall through and return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // set press img
                if (v == left) {
                    leftIcon.setImageResource(leftPressResId);
                } else {
                    rightIcon.setImageResource(rightPressResId);
                }
                result = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // set normal img
                if (v == left) {
                    leftIcon.setImageResource(leftResId);
                } else {
                    rightIcon.setImageResource(rightResId);
                }

                // The images are restored before this check, so the pressed look is undone even
                // when no callback is set.
                if (callback == null) {
                    return false;
                }
                if (v == left) {
                    // 左按钮回调处理
                    callback.onLeftClick();
                } else if (v == right) {
                    // 右按钮回调处理
                    callback.onRightClick();
                } else if (v == title) {
                    // 标题回调处理
                    callback.onTitleClick();
                }
                result = true;
            }
            return result;
        }
    };

    /**
     * 设置标题栏的回调类
     */
    public void setCallback(TopBarCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleSize(float size) {
        title.setTextSize(size);
    }

    /**
     * Colours the inflated container rather than this layout itself, so the colour sits on the
     * view that holds the buttons and title.
     */
    @Override
    public void setBackgroundColor(int color) {
        View container = findViewById(R.id.top_bar_container);
        container.setBackgroundColor(color);
    }

    /**
     * Stores both ids for the touch listener and shows the normal image at once; a non-zero res is
     * what enables touches on the left side.
     */
    public void setLeftImages(int res, int pressRes) {
        this.leftResId = res;
        this.leftPressResId = pressRes;
        this.leftIcon.setImageResource(res);
    }

    /**
     * Same as setLeftImages for the right side.
     */
    public void setRightImages(int res, int pressRes) {
        this.rightResId = res;
        this.rightPressResId = pressRes;
        this.rightIcon.setImageResource(res);
    }

    /**
     * Changes only the displayed right icon; rightResId is untouched, so touch handling and the
     * image restored on release still follow setRightImages or the XML attribute.
     */
    public void setRightDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        this.rightIcon.setImageDrawable(drawable);
    }

    public DMTopBar(Context context) {
        super(context);
        initView(context);
    }

    public DMTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs first because the attribute handling below writes into the inflated views.
        initView(context);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DMTopBar,
                0, 0);
        int bgColor = a.getColor(R.styleable.DMTopBar_backgroundColor, 0xFFFFFF);
        setBackgroundColor(bgColor);
        int titleColor = a.getColor(R.styleable.DMTopBar_titleColor, 0);
        title.setTextColor(titleColor);
        // The size attribute is read in pixels, 30 px when absent, and applied with
        // COMPLEX_UNIT_PX so it is not scaled again; setTitleSize instead passes its value in the
        // platform default unit, scaled pixels.
        float size = a.getDimensionPixelSize(R.styleable.DMTopBar_titleSize, 30);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        String titleString = a.getString(R.styleable.DMTopBar_title);
        // A missing or empty attribute keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(titleString)) {
            title.setText(titleString);
        }
        leftResId = a.getResourceId(R.styleable.DMTopBar_leftImage, 0);
        leftIcon.setImageResource(leftResId);
        rightResId = a.getResourceId(R.styleable.DMTopBar_rightImage, 0);
        rightIcon.setImageResource(rightResId);
        leftPressResId = a.getResourceId(R.styleable.DMTopBar_leftImagePress, leftResId);
        rightPressResId = a.getResourceId(R.styleable.DMTopBar_rightImagePress, rightResId);
        // Returns the TypedArray to the framework; no attribute may be read after this.
        a.recycle();

    }

    /**
     * Inflates the layout into this view and caches its children; every setter depends on these
     * fields, so both constructors call this before anything else.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dm_top_bar, this);
        leftIcon = (ImageView) findViewById(R.id.top_bar_left_icon);
        rightIcon = (ImageView) findViewById(R.id.top_bar_right_icon);
        left = (ViewGroup) findViewById(R.id.left);
        left.setOnTouchListener(touchListener);
        right = (ViewGroup) findViewById(R.id.right);
        right.setOnTouchListener(touchListener);
        title = (TextView) findViewById(R.id.top_bar_title);
        title.setOnTouchListener(touchListener);
    }

    /**
     * Only onLeftClick must be implemented; right and title taps do nothing unless their defaults
     * are overridden.
     */
    public interface TopBarCallback {
        void onLeftClick();

        default void onRightClick() {

        }

        default void onTitleClick() {

        }
    }

}
