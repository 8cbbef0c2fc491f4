/*
 * Renders a follow notice as plain body text: the header frame is emptied once at construction and
 * hidden on each bind, and the message text is shown in the holder's body with emoji handling.
 */
package com.ralrotia.drifter.im.custome.follow;

import android.text.TextUtils;
import android.view.View;

import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageHolder;
import com.ralrotia.drifter.im.custome.CustomMessageRenderer;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 关注消息
 */
public class FollowHolder extends CustomMessageRenderer {

    public FollowHolder(CustomMessageHolder holder, View rootView) {
        super(holder, rootView);
        holder.headerContentFrame.removeAllViews();
    }

    @Override
    public void bindMessage(CustomMessageBase msg, MessageInfo msgInfo) {
        if(!(msg instanceof FollowMessage))
            return;
        holder.headerContentFrame.setVisibility(View.GONE);
        holder.msgContentLinear.setVisibility(View.VISIBLE);

        FollowMessage followMessage = (FollowMessage) msg;
        holder.msgBodyText.setText(followMessage.message);
        holder.msgBodyText.setVisibility(View.VISIBLE);
        // Emoji conversion runs only for non-empty text; the plain setText before it covers the
        // empty case.
        if(!TextUtils.isEmpty(followMessage.message)) {
            FaceManager.handlerEmojiText(holder.msgBodyText, followMessage.message, -1);
        }
    }


}
