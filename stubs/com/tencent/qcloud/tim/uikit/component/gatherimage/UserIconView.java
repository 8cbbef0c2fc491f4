// Stand-in for the TUIKit chat UI kit: UserIconView, a message row's avatar.
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class UserIconView extends FrameLayout {
    public ImageView mIconView;
    private int defaultImageResId;

    public UserIconView(Context context) {
        this(context, null);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconView = new ImageView(context);
        addView(mIconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        mIconView.setImageResource(resId);
    }

    /**
     * Only the first URL is loaded, whereas the real view combines several avatars into one grid
     * image.
     */
    public void setIconUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            mIconView.setImageResource(defaultImageResId);
        } else {
            Glide.with(getContext()).load(urls.get(0)).into(mIconView);
        }
    }

    public void invokeInformation(MessageInfo messageInfo) {
        mIconView.setVisibility(VISIBLE);
    }
}
