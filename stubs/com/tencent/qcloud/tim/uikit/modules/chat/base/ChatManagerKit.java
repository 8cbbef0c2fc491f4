// Stand-in for the TUIKit chat UI kit: the chat manager behind ChatLayout.getChatManager(). It
// loads the conversation's messages from the IM SDK stand-in, sends through it, adds the peer's
// arriving messages to the list and marks the conversation read while the chat is open.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerKit implements TIMMessageListener {
    private static final int PAGE = 20;
    private final ChatInfo chatInfo;
    private ChatProvider provider;

    public ChatManagerKit(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        TIMManager.getInstance().addMessageListener(this);
    }

    private TIMConversation conversation() {
        return TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
    }

    public void loadChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack) {
        loadLocalChatMessages(lastMessage, callBack);
    }

    public void loadLocalChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack) {
        TIMConversation conversation = conversation();
        if (conversation == null) {
            callBack.onError("ChatManagerKit", 6014, "not logged in");
            return;
        }
        List<MessageInfo> infos = new ArrayList<>();
        for (TIMMessage msg : conversation.getLocalMessages(PAGE, lastMessage == null ? null : lastMessage.getTIMMessage())) {
            infos.addAll(MessageInfoUtil.TIMMessage2MessageInfo(msg, false));
        }
        conversation.setReadMessage(null, null);
        if (lastMessage == null || provider == null) {
            provider = new ChatProvider();
        }
        provider.addMessageList(infos, true);
        // The callback runs before this method returns, because this stub reads the messages
        // synchronously; in TUIKit the messages arrive later through the IM SDK's asynchronous
        // callback.
        callBack.onSuccess(provider);
    }

    @SuppressWarnings("unchecked")
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        TIMConversation conversation = conversation();
        if (conversation == null) {
            message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            callBack.onError("ChatManagerKit", 6014, "not logged in");
            return;
        }
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (provider != null && !provider.getDataSource().contains(message)) {
            provider.addMessageInfo(message);
        }
        conversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                refresh();
                callBack.onError("ChatManagerKit", code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                message.setMsgTime(msg.timestamp());
                refresh();
                callBack.onSuccess(provider);
            }
        });
    }

    /** Shows a message already kept in the conversation. */
    public void addMessage(TIMConversation conversation, TIMMessage msg) {
        if (provider != null && conversation != null && conversation.getPeer().equals(chatInfo.getId())) {
            provider.addMessageList(MessageInfoUtil.TIMMessage2MessageInfo(msg, false), false);
        }
    }

    public boolean deleteMessage(int position, MessageInfo messageInfo) {
        TIMConversation conversation = conversation();
        if (provider == null || conversation == null || !conversation.deleteLocalMessage(messageInfo.getTIMMessage())) {
            return false;
        }
        provider.deleteMessageInfo(position);
        return true;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() != null && msg.getConversation().getPeer().equals(chatInfo.getId())) {
                addMessage(msg.getConversation(), msg);
                msg.getConversation().setReadMessage(msg, null);
            }
        }
        return false;
    }

    private void refresh() {
        if (provider != null) {
            provider.refresh();
        }
    }

    public void destroyChat() {
        TIMManager.getInstance().removeMessageListener(this);
    }
}
