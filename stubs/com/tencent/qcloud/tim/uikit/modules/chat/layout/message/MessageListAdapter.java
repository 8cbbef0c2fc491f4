// Stand-in for the TUIKit chat UI kit: MessageListAdapter. Position 0 is the list's header row,
// so message i sits at position i + 1; the view type is the message type (128 for custom ones).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MSG_TYPE_HEADER_VIEW = -99;
    private ChatProvider provider;
    private MessageLayout messageLayout;

    public void setDataSource(ChatProvider provider) {
        this.provider = provider;
        if (provider != null) {
            provider.setAdapter(this);
        }
        notifyDataSetChanged();
    }

    void setMessageLayout(MessageLayout layout) {
        messageLayout = layout;
    }

    public MessageLayout.OnItemClickListener getOnItemClickListener() {
        return messageLayout == null ? null : messageLayout.getOnItemClickListener();
    }

    public MessageInfo getItem(int position) {
        if (provider == null || position < 1 || position > provider.getDataSource().size()) {
            return null;
        }
        return provider.getDataSource().get(position - 1);
    }

    @Override
    public int getItemCount() {
        return provider == null ? 1 : provider.getDataSource().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        MessageInfo info = getItem(position);
        return info == null ? MSG_TYPE_HEADER_VIEW : info.getMsgType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MSG_TYPE_HEADER_VIEW) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        // This stub builds one shared holder class for every non-custom message type and draws
        // text and images inside it; TUIKit instead builds a separate holder class for each
        // message type.
        MessageContentHolder holder = viewType == MessageInfo.MSG_TYPE_CUSTOM ? new MessageCustomHolder(view) : new MessageContentHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageInfo info = getItem(position);
        if (holder instanceof MessageContentHolder && info != null) {
            ((MessageContentHolder) holder).layoutViews(info, position);
        }
    }
}
