/*
 * Renders a mask-friend notice as a full-width header view. The constructor inflates the notice
 * layout into the emptied header frame, and each bind hides both avatars and the normal message
 * body, shows the header and clears the content frame background. The message itself supplies no
 * data to the view.
 */
package com.ralrotia.drifter.im.custome.maskfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageHolder;
import com.ralrotia.drifter.im.custome.CustomMessageRenderer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MaskFriendHolder extends CustomMessageRenderer {
    public ViewGroup container = null;

    public MaskFriendHolder(CustomMessageHolder holder, View rootView) {
        super(holder, rootView);
        holder.headerContentFrame.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(DMApplicationLike.getApplicationInstance());
        // Inflating with a non-null root attaches the layout and returns that root, so container
        // is the header frame itself, and bringToFront raises the frame within its parent.
        container = (ViewGroup) layoutInflater.inflate(R.layout.chat_mask_friend_view, holder.headerContentFrame);
    }

    @Override
    public void bindMessage(CustomMessageBase msg, MessageInfo msgInfo) {
        if(!(msg instanceof MaskFriendMessage))
            return;
        holder.leftUserIcon.setVisibility(View.GONE);
        holder.rightUserIcon.setVisibility(View.GONE);
        holder.msgContentLinear.setVisibility(View.GONE);
        holder.headerContentFrame.setVisibility(View.VISIBLE);
        holder.msgContentFrame.setBackground(null);
        //置于最上层
        if(container != null)
            container.bringToFront();
    }
}
