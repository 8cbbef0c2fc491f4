// Stand-in for the TUIKit chat UI kit: ChatLayout, a title bar, a notice bar, the message list and
// the input layout one under the other; its chat manager talks to the IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayout extends LinearLayout {
    protected MessageListAdapter mAdapter;
    private final View titleBar;
    private final NoticeLayout noticeLayout;
    private final MessageLayout messageLayout;
    private final FrameLayout inputContainer;
    private InputLayoutUI inputLayout;
    private ChatInfo chatInfo;
    private ChatManagerKit chatManager;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // A bare, empty FrameLayout, whereas the real kit's title bar is a TitleBarLayout with its
        // own title and buttons.
        titleBar = new FrameLayout(context);
        noticeLayout = new NoticeLayout(context);
        noticeLayout.setVisibility(GONE);
        messageLayout = new MessageLayout(context);
        inputContainer = new FrameLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(noticeLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setInputLayout(InputLayoutUI input) {
        inputContainer.removeAllViews();
        inputLayout = input;
        inputContainer.addView(input);
    }

    /** Sets up the message list and the input layout's send path. */
    public void initDefault() {
        if (mAdapter == null) {
            mAdapter = new MessageListAdapter();
            messageLayout.setAdapter(mAdapter);
        }
        if (inputLayout != null) {
            inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        }
        init();
    }

    public void init() {
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatManager != null) {
            chatManager.destroyChat();
        }
        chatManager = new ChatManagerKit(chatInfo);
        loadChatMessages(null);
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public void loadChatMessages(MessageInfo lastMessage) {
        chatManager.loadChatMessages(lastMessage, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (lastMessage == null && data != null) {
                    setDataProvider((ChatProvider) data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (lastMessage == null) {
                    setDataProvider(null);
                }
            }
        });
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        chatManager.sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    public void setDataProvider(ChatProvider provider) {
        if (mAdapter != null) {
            mAdapter.setDataSource(provider);
        }
        scrollToEnd();
    }

    public void scrollToEnd() {
        messageLayout.scrollToEnd();
    }

    public void exitChat() {
        if (chatManager != null) {
            chatManager.destroyChat();
        }
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public View getTitleBar() {
        return titleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }
}
