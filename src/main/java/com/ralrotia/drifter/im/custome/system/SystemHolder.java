/*
 * Renders a system notice as a header line. The notice layout is inflated into the emptied header
 * frame once, and each bind writes the message into its title text and hides the avatars, the
 * normal body and the content frame background.
 */
package com.ralrotia.drifter.im.custome.system;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageHolder;
import com.ralrotia.drifter.im.custome.CustomMessageRenderer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class SystemHolder extends CustomMessageRenderer {
    private View systemView = null;

    public SystemHolder(CustomMessageHolder holder, View rootView) {
        super(holder, rootView);
        holder.headerContentFrame.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(DMApplicationLike.getApplicationInstance());
        // Returns the header frame, since inflate attaches to a non-null root, so the later lookup
        // of system_title_bar searches the frame.
        systemView = layoutInflater.inflate(R.layout.chat_system_view, holder.headerContentFrame);
    }

    @Override
    public void bindMessage(CustomMessageBase msg, MessageInfo msgInfo) {
        if(!(msg instanceof SystemMessage))
            return;
        SystemMessage message = (SystemMessage) msg;
        TextView textView = (TextView) systemView.findViewById(R.id.system_title_bar);
        // An empty message leaves whatever text the title view already holds, including text from
        // an earlier bind.
        if(!TextUtils.isEmpty(message.message)) {
            textView.setText(message.message);
        }

        holder.leftUserIcon.setVisibility(View.GONE);
        holder.rightUserIcon.setVisibility(View.GONE);
        holder.msgContentLinear.setVisibility(View.GONE);
        holder.headerContentFrame.setVisibility(View.VISIBLE);
        holder.msgContentFrame.setBackground(null);
    }
}
