// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMConversation, kept in memory by the
// TIMManager stand-in with its messages (oldest first) and its unread count.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    public TIMMessageDraft getDraft() {
        return null;
    }

    /** Keeps a message locally only; 0 when it was kept. */
    public synchronized int saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        if (msg == null) {
            return 1;
        }
        msg.attach(this, sender, TIMMessage.STATUS_SUCCESS);
        messages.add(msg);
        if (!isReaded) {
            unread++;
        }
        return 0;
    }

    /** Sends through the IM relay; the callback runs on the main thread with the message. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sendMessage(TIMMessage msg, TIMValueCallBack callBack) {
        synchronized (this) {
            msg.attach(this, TIMManager.getInstance().getLoginUser(), TIMMessage.STATUS_SENDING);
            if (!messages.contains(msg)) {
                messages.add(msg);
            }
        }
        TIMManager.getInstance().send(this, msg, callBack);
    }

    /** Marks everything read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        synchronized (this) {
            unread = 0;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The last count messages before lastMsg (or the newest), oldest first. */
    public synchronized List<TIMMessage> getLocalMessages(int count, TIMMessage lastMsg) {
        int end = lastMsg == null ? messages.size() : Math.max(0, messages.indexOf(lastMsg));
        return new ArrayList<>(messages.subList(Math.max(0, end - count), end));
    }

    public synchronized boolean deleteLocalMessage(TIMMessage msg) {
        return messages.remove(msg);
    }
}
