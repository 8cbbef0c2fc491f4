/*
 * Customizes the UI kit chat layout. It installs its own message adapter, blocks sends for
 * suspended chats and expired timed chats, reports send events, and loads history from the server
 * when online or from local storage otherwise. Chat info and timed-chat data are held weakly.
 * setChatInfo should run before initDefault so the adapter it creates gets the chat info, and the
 * adapter reads limitTimeChatData later to choose avatars. A send goes through sendMessage, then
 * sendInternal, then the chat manager. A successful send or a first-page load may schedule a local
 * open-mask notice, written once for each peer by pinning that peer's talk tip.
 */
package com.ralrotia.drifter.im;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageSender;
import com.ralrotia.drifter.im.custome.follow.FollowMessage;
import com.ralrotia.drifter.im.custome.openmask.OpenMaskMessage;
import com.ralrotia.drifter.im.custome.system.SystemMessage;
import com.ralrotia.drifter.talk.TalkInfo;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.drifter.talk.TalkTip;
import com.ralrotia.report.ImMessageReporter;
import com.ralrotia.report.ReportDispatcher;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class DMChatLayout extends ChatLayout {
    private static final String TAG = "DMChatLayout";

    private WeakReference<DMChatInfo> chatInfoRef;
    // 限时聊天信息
    public WeakReference<TalkInfo> limitTimeChatData = null;
    public MessageSendGuard guard;
    public boolean sending = false;

    public DMChatLayout(Context context) {
        super(context);
    }

    public DMChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DMChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChatInfo(DMChatInfo chatInfo) {
        chatInfoRef = new WeakReference<>(chatInfo);
    }

    /**
     * A null argument is ignored, so any earlier data is kept.
     */
    public void setLimitTimeChatData(TalkInfo limitTimeChatData) {
        if (limitTimeChatData == null)
            return;

        this.limitTimeChatData = new WeakReference<>(limitTimeChatData);
    }

    public DMChatInfo getChatInfo() {
        if (chatInfoRef != null && chatInfoRef.get() != null)
            return chatInfoRef.get();
        else
            return null;
    }

    @Override
    public void initDefault() {
        // The adapter is installed only once, and before the base initialization, so that step
        // runs with this adapter already in place.
        if (getMessageLayout().getAdapter() == null) {
            DMChatAdapter adapter = new DMChatAdapter();
            adapter.setChatInfo(getChatInfo());
            adapter.setChatLayout(this);
            mAdapter = adapter;
            getMessageLayout().setAdapter(mAdapter);
        }
        super.initDefault();
    }

    @Override
    public void init() {
        super.init();
    }

    public MessageListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Reports the event with a numeric message type: 2 for images, 3 for message type 48, and 0
     * for anything else or null. Conversation type and receiver are added only while chat info is
     * reachable.
     */
    private void trackMessage(String event, MessageInfo info) {
        HashMap<String, String> params = new HashMap<>();

        int type = 0;

        if (info != null) {
            if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE)
                type = 2;
            else if (info.getMsgType() == 48)
                type = 3;
        }

        params.put("message_type", "" + type);

        if (chatInfoRef != null && chatInfoRef.get() != null) {
            if (chatInfoRef.get().chatType == DMChatInfo.ChatType.WISH)
                params.put("conversation_type", "lantern");
            else
                params.put("conversation_type", "regular");
            params.put("receiver_id", "" + chatInfoRef.get().receiverId);
        }

        ReportDispatcher.dispatch(event, params);
    }

    /**
     * Calls sendInternal directly, so the timed-chat expiry check in sendMessage does not apply to
     * this notice; suspension still blocks it.
     */
    public void sendPublicTip(IUIKitCallBack callBack) {
        FollowMessage theMessage = new FollowMessage();
        theMessage.message = ResourceUtils.getString(R.string.chat_wish_public) ;

        MessageInfo info = MessageInfoUtil.buildCustomMessage(theMessage.toJsonString());

        if (info != null)
            sendInternal(info, false, callBack);
    }

    // 朦层撤销
    public void checkAndScheduleOpenMask(IUIKitCallBack callBack) {
        // Each guard returns silently: chat info is gone, fewer than 15 messages are listed (a
        // missing adapter does not stop it), the peer has no tip, the tip is already pinned, or no
        // talk info is cached. Example: with 14 items nothing is scheduled; at 15 the notice is
        // posted one second later.
        if (chatInfoRef == null || chatInfoRef.get() == null)
            return;

        // 不显示
        if (getAdapter() != null && getAdapter().getItemCount() < 15)
            return;

        // 已经没有提示信息了
        TalkTip tip = TalkTip.TalkTipManager.getInstance().findTip(chatInfoRef.get().receiverId);
        if (tip == null)
            return;

        // 之前已经发送了，不需要再提示
        if (tip.isPinned())
            return;

        // 需要存在限时聊天信息
        {
            TalkInfo talkInfo = TalkInfoCache.getInstance().findInfo(chatInfoRef.get().receiverId);

            if (talkInfo == null)
                return;
        }

        // 1秒钟之后才提示撤销
        MainThreadUtils.runOnMainThreadDelayed(()->sendOpenMaskMessage(), 1000);
    }

    /**
     * Checks the pin again because this delayed call can run after another scheduled one has
     * already pinned the tip, for instance when a send success and a first load both schedule it.
     */
    private void sendOpenMaskMessage() {
        DMChatInfo chatInfo = getChatInfo();
        if (chatInfo == null)
            return;

        TalkTip pinnedTip = TalkTip.TalkTipManager.getInstance().findTip(chatInfo.receiverId);
        if (pinnedTip != null && pinnedTip.isPinned())
            return;

        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();

        OpenMaskMessage theMessage = new OpenMaskMessage();
        theMessage.type = CustomMessageBase.MessageType.OPENMASK;
        theMessage.message = ResourceUtils.getString(R.string.chat_wish_open_mask_title);

        elem.setData(theMessage.toJsonString().getBytes());

        msg.addElement(elem);

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + chatInfo.receiverId);

        if (conversation == null)
            return;

        // The notice is saved only into local storage, under the user's own id, and is not sent to
        // the peer. A zero result counts as saved, and only then is the message added to the open
        // conversation.
        if (conversation.saveMessage(msg, "" + UserInfo2.getInstance().userId, true) == 0) {
            // 保存成功后加入当前会话
            if (getChatManager() != null)
                getChatManager().addMessage(conversation, msg);
        }

        // The tip is pinned even when saving failed, so the notice is not tried again for this
        // peer.
        TalkTip tip = TalkTip.TalkTipManager.getInstance().findTip(chatInfo.receiverId);
        if (tip == null)
            return;

        // 标记撤销提示已发送
        tip.setPinned();
    }

    /**
     * Wraps text in a system custom message that is used for local hint rows; nothing in this
     * method sends it.
     */
    private TIMMessage buildCustomMessage(String content) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();

        SystemMessage theMessage = new SystemMessage();
        theMessage.message = content;

        elem.setData(theMessage.toJsonString().getBytes());

        msg.addElement(elem);
        return msg;
    }

    @Override
    public void sendMessage(MessageInfo message, boolean sendImmediately) {
        if (chatInfoRef != null && chatInfoRef.get() != null) {
            long userId = chatInfoRef.get().receiverId;

            TalkInfo info = TalkInfoCache.getInstance().findInfo(userId);

            // Only WISH chats are checked, and only when cached talk info exists with no seconds
            // left. A missing cache entry lets the message through.
            if (chatInfoRef.get().chatType == DMChatInfo.ChatType.WISH) {
                // 限时聊天过期时，无法发送消息
                if (info != null && info.expireSeconds <= 0L) {
                    TopToast.showShortToast("限时聊天已结束，无法发送");
                    return;
                }
            }
        }

        sendInternal(message, sendImmediately, null);
    }

    private void sendInternal(MessageInfo message, boolean sendImmediately, IUIKitCallBack callBack) {
        // Suspension is checked before the null check, so a suspended chat shows the toast even
        // for a null message.
        if (getChatInfo() != null && getChatInfo().suspended) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_name));
            return;
        }

        if (message == null)
            return;

        sending = true;

        trackMessage("chat_thread_message_send", message);

        CustomMessageSender.getInstance().addOfflinePushSettings(message.getTIMMessage());

        getChatManager().sendMessage(message, sendImmediately, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The caller's callback runs first, then reporting, a scroll to the end on the UI
                // thread, and the open-mask check, which may post a notice one second later.
                if (callBack != null)
                    callBack.onSuccess(data);

                trackMessage("chat_thread_message_send_success", message);

                if (message != null)
                    ImMessageReporter.reportSendSuccess(message.getTIMMessage());

                BackgroundTasks.getInstance().runOnUiThread(() -> scrollMessagesToEnd());
                checkAndScheduleOpenMask(null);
            }

            private void scrollMessagesToEnd() {
                DMChatLayout.this.scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callBack != null)
                    callBack.onError(module, errCode, errMsg);

                // Uses the same type mapping as trackMessage and adds the error code.
                HashMap<String, String> params = new HashMap<>();

                int type = 0;

                if (message != null) {
                    if (message.getMsgType() == MessageInfo.MSG_TYPE_IMAGE)
                        type = 2;
                    else if (message.getMsgType() == 48)
                        type = 3;
                }

                params.put("message_type", "" + type);
                params.put("error_code", "" + errCode);

                if (chatInfoRef != null && chatInfoRef.get() != null) {
                    if (chatInfoRef.get().chatType == DMChatInfo.ChatType.WISH)
                        params.put("conversation_type", "lantern");
                    else
                        params.put("conversation_type", "regular");
                    params.put("receiver_id", "" + chatInfoRef.get().receiverId);
                }

                ReportDispatcher.dispatch("chat_thread_message_send_fail", params);

                // The send-error handler returns toast text for this error code; an empty result
                // shows nothing.
                String toast = CustomMessageSender.getInstance().handleSendError(message.getTIMMessage(), errCode, errMsg);

                if (!TextUtils.isEmpty(toast))
                    TopToast.showLongToast(toast);

                if (message != null)
                    ImMessageReporter.reportSendFail(message.getTIMMessage(), errCode, errMsg);
            }
        });
    }

    /**
     * Passes false for sendImmediately and goes through sendMessage, so the timed-chat expiry
     * check still applies.
     */
    public void sendImmediately(MessageInfo message) {
        sendMessage(message, false);
    }

    @Override
    public void loadChatMessages(MessageInfo msg) {
        // Loading from the server needs both an enabled network and a connected IM SDK; otherwise
        // only local history is read.
        if (NetWorkUtils.IsNetWorkEnable(AppContextHolder.getAppContext()) && NetWorkUtils.sIMSDKConnected) {
            getChatManager().loadChatMessages(msg, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // 首次加载时插入提示消息
                    if (msg == null && data != null) {
                        ChatProvider provider = (ChatProvider) data;
                        showHintMessage(provider);
                        setDataProvider(provider);
                        checkAndScheduleOpenMask(null);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    AppLogger.logError(TAG + " loadChatMessages", "errCode: " + errCode + " errMsg: " + errMsg);

                    // The toast is suppressed when the login status equals 2. A failed first page
                    // clears the provider.
                    if (TIMManager.getInstance().getLoginStatus() != 2) {
                        TopToast.showLongToast("拉取失败，请稍后重试");
                    }
                    if (msg == null) {
                        setDataProvider(null);
                    }
                }
            });
        } else {
            loadLocalHistory(msg);
        }
    }

    /**
     * An empty list, or a list whose first entry is the user's own, gets the not-noisy tip.
     * Otherwise WISH chats get the peach tip and other chats get the noisy-done tip.
     */
    private void showHintMessage(ChatProvider provider) {
        if (provider == null)
            return;

        if (getChatInfo() == null)
            return;

        if (provider.getDataSource().size() == 0 || provider.getDataSource().get(0).isSelf()) {
            insertTipMessage(provider, ResourceUtils.getString(R.string.chat_not_noisy_tip));
        } else {
            if (getChatInfo().chatType == DMChatInfo.ChatType.WISH)
                insertTipMessage(provider, ResourceUtils.getString(R.string.chat_wish_peach_tip));
            else
                insertTipMessage(provider, ResourceUtils.getString(R.string.chat_noisy_done));
        }
    }

    private void insertTipMessage(ChatProvider provider, String tip) {
        if (provider == null || TextUtils.isEmpty(tip))
            return;

        // Only the first converted message is adjusted. Time 0 together with the no-time flag
        // keeps the hint from showing a timestamp.
        List<MessageInfo> msg = MessageInfoUtil.TIMMessage2MessageInfo(buildCustomMessage(tip), false);

        if (msg != null && msg.size() > 0) {
            MessageInfo info = msg.get(0);

            // 消息时间置为0
            info.setMsgTime(0);

            // 标记一下无时间，后面不显示时间
            info.setNoShowTime(true);

            provider.addMessageList(msg, true);
        }
    }

    /**
     * Works like loadChatMessages but without the hint or the open-mask check, and every failure
     * here shows the toast.
     */
    private void loadLocalHistory(MessageInfo msg) {
        getChatManager().loadLocalChatMessages(msg, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (msg == null && data != null) {
                    setDataProvider((ChatProvider) data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                AppLogger.logError(TAG + " loadLocalMessage", "errCode: " + errCode + " errMsg: " + errMsg);
                TopToast.showLongToast("拉取失败，请稍后重试");
                if (msg == null) {
                    setDataProvider(null);
                }
            }
        });
    }


    public interface MessageSendGuard {
        boolean allow(IUIKitCallBack callBack);
    }
}
