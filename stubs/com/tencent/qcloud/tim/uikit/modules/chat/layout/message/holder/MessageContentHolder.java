// Stand-in for the TUIKit chat UI kit: MessageContentHolder, one message row (layout
// message_adapter_item_content): time, the two avatars, the bubble with its body text or image, and
// the send state. Subclasses draw their own body in layoutVariableViews.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageContentHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public RecyclerView.Adapter mAdapter;
    public TextView chatTimeText;
    public UserIconView leftUserIcon;
    public UserIconView rightUserIcon;
    public LinearLayout msgContentLinear;
    public FrameLayout msgContentFrame;
    public ViewGroup headerContentFrame;
    public TextView msgBodyText;
    public ImageView msgImage;
    public ProgressBar sendingProgress;
    public TextView isReadText;
    public ImageView statusImage;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        headerContentFrame = itemView.findViewById(R.id.msg_header_fl);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        msgImage = itemView.findViewById(R.id.msg_image_iv);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        isReadText = itemView.findViewById(R.id.is_read_tv);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        initVariableViews();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public int getVariableLayout() {
        return 0;
    }

    public void initVariableViews() {
    }

    public void layoutViews(MessageInfo msg, int position) {
        chatTimeText.setVisibility(msg.isNoShowTime() ? View.GONE : View.VISIBLE);
        chatTimeText.setText(DateFormat.format("MM-dd HH:mm", msg.getMsgTime() * 1000));
        leftUserIcon.setVisibility(msg.isSelf() ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(msg.isSelf() ? View.VISIBLE : View.GONE);
        msgContentLinear.setVisibility(View.VISIBLE);
        headerContentFrame.setVisibility(View.GONE);
        sendingProgress.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SENDING ? View.VISIBLE : View.GONE);
        statusImage.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
        isReadText.setVisibility(View.GONE);
        MessageLayout.OnItemClickListener listener = mAdapter instanceof MessageListAdapter
                ? ((MessageListAdapter) mAdapter).getOnItemClickListener() : null;
        if (listener != null) {
            msgContentFrame.setOnClickListener(v -> listener.onMessageClick(v, position, msg));
            msgContentFrame.setOnLongClickListener(v -> {
                listener.onMessageLongClick(v, position, msg);
                return true;
            });
            leftUserIcon.setOnClickListener(v -> listener.onUserIconClick(v, position, msg));
            rightUserIcon.setOnClickListener(v -> listener.onUserIconClick(v, position, msg));
        }
        msgImage.setVisibility(View.GONE);
        msgBodyText.setVisibility(View.VISIBLE);
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
            msgBodyText.setVisibility(View.GONE);
            msgImage.setVisibility(View.VISIBLE);
            msgImage.setImageURI(Uri.parse(msg.getDataPath()));
        } else {
            FaceManager.handlerEmojiText(msgBodyText, String.valueOf(msg.getExtra()), -1);
        }
        layoutVariableViews(msg, position);
    }

    public void layoutVariableViews(MessageInfo msg, int position) {
    }
}
