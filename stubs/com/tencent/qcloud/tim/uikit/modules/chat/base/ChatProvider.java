// Stand-in for the TUIKit chat UI kit: ChatProvider, the chat list's rows.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows in one list; each change calls refresh, which notifies the adapter only once
 * setAdapter has given one.
 */
public class ChatProvider {
    private final List<MessageInfo> dataSource = new ArrayList<>();
    private MessageListAdapter adapter;

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public boolean addMessageList(List<MessageInfo> msgs, boolean front) {
        if (front) {
            dataSource.addAll(0, msgs);
        } else {
            dataSource.addAll(msgs);
        }
        refresh();
        return true;
    }

    public boolean addMessageInfo(MessageInfo msg) {
        dataSource.add(msg);
        refresh();
        return true;
    }

    public void deleteMessageInfo(int position) {
        if (position >= 0 && position < dataSource.size()) {
            dataSource.remove(position);
            refresh();
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
