/*
 * Header bar for anonymous chats that shows each side's avatar by gender. Both constructors
 * inflate the layout and look up its child views. setChatInfo then picks the male or female
 * drawable for each participant from an AnonymousChatInfo.
 */
package com.ralrotia.drifter.im.anonymous;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;

public class ChatAnonymousTopBar extends LinearLayout {
    public ChatAnonymousTopBar(Context context) {
        super(context);
        initViews(context);
    }

    public ChatAnonymousTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Chat info of any other type, including null, is ignored and the icons stay as they were. Any
     * gender other than MALE gets the female drawable, for the own side and the peer alike.
     */
    public void setChatInfo(DMChatInfo chatInfo) {
        if (!(chatInfo instanceof AnonymousChatInfo)) {
            return;
        }
        this.chatInfo = (AnonymousChatInfo)chatInfo;
        if (this.chatInfo.selfGender == AnonymousChatInfo.Gender.MALE) {
            SafeImageLoader.loadResourceImage(getContext(), R.drawable.anonymous_male, selfIcon);
        } else {
            SafeImageLoader.loadResourceImage(getContext(), R.drawable.anonymous_female, selfIcon);
        }
        if (this.chatInfo.targetGender == AnonymousChatInfo.Gender.MALE) {
            SafeImageLoader.loadResourceImage(getContext(), R.drawable.anonymous_male, targetIcon);
        } else {
            SafeImageLoader.loadResourceImage(getContext(), R.drawable.anonymous_female, targetIcon);
        }
    }

    /**
     * Inflates with this bar as the parent, so the layout's views become its children. Each id
     * below must exist in that layout, or the casts or the setOnClickListener call will fail at
     * construction.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chat_anonymous, this);
        selfIcon = (RoundedImageView)findViewById(R.id.chat_anonymous_icon_self);
        targetIcon = (RoundedImageView)findViewById(R.id.chat_anonymous_icon_target);
        matchValue = (TextView) findViewById(R.id.chat_match_value);
        commonContainer = (ViewGroup)findViewById(R.id.chat_common_container);
        commonText = (TextView) findViewById(R.id.chat_common);
        publicButton = (UIButton) findViewById(R.id.chat_anonymous_public);
        publicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private RoundedImageView selfIcon;
    private RoundedImageView targetIcon;
    private TextView matchValue;
    private ViewGroup commonContainer;
    private TextView commonText;
    private UIButton publicButton;

    /**
     * Kept from the last accepted setChatInfo call; it stays null until one arrives.
     */
    private AnonymousChatInfo chatInfo;
}
