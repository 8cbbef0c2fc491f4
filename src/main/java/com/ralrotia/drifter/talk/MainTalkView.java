package com.ralrotia.drifter.talk;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.blacklist.BlackListManager;
import com.ralrotia.drifter.follow.FollowActivity;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.ChatFragment;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.im.IMPushManager;
import com.ralrotia.drifter.im.MessageUpdateNotifier;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.main.MainPageBase;
import com.ralrotia.drifter.notify.UserInfoLoader;
import com.ralrotia.drifter.reply.ReplyActivity;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.drifter.userinfo.UserInfoCache;
import com.ralrotia.drifter.userstatus.UserStatusChecker;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.warm.WarmActivity;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.ImMessageReporter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主UI-消息页
 */
public class MainTalkView extends MainPageBase {

    private static final String TAG = "MainTalkView";
    private ListView talkListView = null;
    private boolean loading = false;
    TalkListAdapter adapter = null;
    private PopupWindow popupWindow = null;
    private TalkItem checkItem = null;
    private LoadingCheckView loadingView = null;
    private TalkItem headerItem = null;
    private PublicCallback callback;

    MessageUpdateNotifier.MessageUpdateListener chatListener = new MessageUpdateNotifier.MessageUpdateListener() {
        @Override
        public void onMessageUpdate(boolean isOnline) {
        }
    };

    BlackListManager.OnBlackAddListener blockListener = new BlackListManager.OnBlackAddListener() {
        @Override
        public void onAddBlack(long userId) {
            deleteConversation(userId);
        }
    };

    TalkInfoCache.CompletionListener refreshListener = new TalkInfoCache.CompletionListener() {
        @Override
        public void onCompleted() {
            refreshAdapter();
        }
    };

    /**
     * Runs when a user is blacklisted. Only the first normal row with that peer is removed. If no
     * row matches, the SDK list is searched and that conversation is deleted with its local
     * messages.
     */
    private void deleteConversation(long peerId) {
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; ++i) {
            TalkItem item = (TalkItem)adapter.getItem(i);
            if (null != item && TalkItem.ItemType.ITEM_NORMAL == item.itemType && item.peerId == peerId) {
                deleteTalkItem(item);
                return;
            }
        }

        // 可能本身不存在缓存里
        ConversationManagerKit.getConversationList(new ConversationManagerKit.GetListLisenter() {
            @Override
            public void OnListBack(List<TIMConversation> normalList) {
                for (TIMConversation conversation : normalList) {
                    try {
                        // Peers that do not parse as a long are logged and skipped, so they can
                        // never match.
                        long id = Long.valueOf(conversation.getPeer());
                        if (id == peerId) {
                            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, "" + id);
                            break;
                        }
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface PublicCallback {
        void onStartPublic();
    }

    public void setCallback(PublicCallback callback) {
        this.callback = callback;
    }

    public MainTalkView(Context context) {
        super(context);
        initView(context);
    }

    public MainTalkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        final View rootView = LayoutInflater.from(context).inflate(R.layout.main_talk_view, this);
        BlackListManager.getInstance().addListener(blockListener);
        TalkInfoCache.getInstance().addListener(refreshListener);
        adapter = new TalkListAdapter(context);

        headerItem = new TalkItem();
        headerItem.itemType = TalkItem.ItemType.ITEM_HEADER_BAR;
        adapter.addHeaderBar(headerItem);

        checkItem = new TalkItem();
        checkItem.itemType = TalkItem.ItemType.ITEM_CHECK;
        adapter.addCheckItem(checkItem);

        loadingView = new LoadingCheckView(getContext());
        adapter.loadingView = loadingView;
        loadingView.setLoadingImageResource(R.drawable.loading_square);
        loadingView.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), "",true);
        loadingView.setEmptyConfig(R.drawable.follow_empty, ResourceUtils.getString(R.string.main_talk_empty_title), ResourceUtils.getString(R.string.main_talk_empty_desc),false);
        loadingView.showLoading();
        loadingView.setCallback(new LoadingCheckView.RetryListener() {
            @Override
            public void onRetry(LoadingCheckView.LoadingState state) {
                // In the empty state the button starts publishing instead of reloading. Any other
                // state retries the load through onShow.
                if (state == LoadingCheckView.LoadingState.EMPTY) {
                    EventReporter.getInstance().reportSimpleEvent("chatroom_empty_to_feed_click");
                    if (callback != null) {
                        callback.onStartPublic();
                    }
                    return;
                }
                onShow();
            }
        });

        talkListView = (ListView)rootView.findViewById(R.id.main_talk_list);
        // This blocks focus on row children so that taps reach the list's item click listener.
        talkListView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        talkListView.setOnItemClickListener((parent, view, position, id) ->
                onTalkItemClick(parent, view, position, id));

        talkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Only conversation rows with a non-zero peer get the delete popup. Returning
                // false leaves the long press unconsumed.
                if (view instanceof TalkListItem) {
                    TalkItem item = ((TalkListItem) view).getItemData();
                    if (item == null || item.peerId == 0) {
                        return false;
                    }
                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    // The popup is anchored at the row's horizontal centre and top edge. The width
                    // is halved with integer division, so a width of 301 gives 150.
                    final float x = xy[0] + view.getWidth() / 2;
                    final float y = xy[1];
                    PopupList popup = new PopupList(getContext());
                    final TalkItem finalItem = item;
                    popup.showPopupListWindow(view, 0, x, y, Arrays.asList(ResourceUtils.getString(R.string.chat_menu_delete)),
                            new PopupList.PopupListListener() {
                                @Override
                                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                                    return true;
                                }

                                @Override
                                public void onPopupListClick(View contextView, int contextPosition, int position) {
                                    deleteTalkItem(finalItem);
                                }
                            });
                } else {
                    return false;
                }
                return true;
            }
        });

        adapter.listView = talkListView;
        talkListView.setAdapter(adapter);
        initImListeners();
    }

    private void onTalkItemClick(AdapterView parent, View view, int position, long id) {
        if (view instanceof TalkHeaderBar) {
            return;
        }
        if (view instanceof TalkListItem) {
            TalkListItem itemView = (TalkListItem)view;
            itemView.markRead();

            TalkItem itemData = itemView.getItemData();
            if (itemData == null || itemData.peerId == 0) {
                return;
            }
            String conversationId = "" + itemData.peerId;
            DMChatInfo chatInfo = new DMChatInfo();
            chatInfo.setType(TIMConversationType.C2C);
            chatInfo.setChatName(itemData.getNickName());
            chatInfo.setId(conversationId);
            chatInfo.selfAvatarUrl = UserInfo2.getInstance().avatarUrl;
            chatInfo.peerAvatarUrl = itemData.getAvatarUrl();
            chatInfo.selfId = UserInfo2.getInstance().userId;
            chatInfo.receiverId = itemData.peerId;
            chatInfo.selfNickname = UserInfo2.getInstance().nickName;
            chatInfo.peerNickname = itemData.getNickName();
            chatInfo.chatType = DMChatInfo.ChatType.COMMON;
            chatInfo.suspended = itemData.isSuspended();
            chatInfo.anonymousStyle = itemData.getGender();
            chatInfo.peerOfficial = itemData.isOfficial();
            if (itemData.isOfficial()) {
                chatInfo.chatType = DMChatInfo.ChatType.OFFICIAL;
            }
            TalkInfo info = TalkInfoCache.getInstance().findInfo(itemData.peerId);
            // The WISH type overrides COMMON and OFFICIAL unless the cached info is both anonymous
            // and allowed. With no cached info, the earlier type is kept.
            if (null != info && !(info.anonymous && info.allowed)) {
                chatInfo.chatType = DMChatInfo.ChatType.WISH;
            }

            if (chatInfo.chatType == DMChatInfo.ChatType.WISH) {
                // A tip with flags 0 is created only the first time a WISH chat with this peer is
                // opened, and it is kept until the row is deleted.
                TalkTip need = TalkTip.TalkTipManager.getInstance().findTip(itemData.peerId);
                if (null == need) {
                    need = new TalkTip();
                    need.conversationId = itemData.peerId;
                    need.flags = 0;
                    TalkTip.TalkTipManager.getInstance().addTip(need);
                }
            }

            Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            // The activity is started from the application context, which has no task of its own,
            // so NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DMApplicationLike.getApplicationInstance().startActivity(intent);
            reportThreadClick(itemData, position, "chatroom_thread_click", chatInfo.chatType);
            // This listener is added again on every row click.
            MessageUpdateNotifier.getInstance().addListener(chatListener);
        }

    }

    private void showForceOfflineDialog() {
        String title = ResourceUtils.getString(R.string.im_force_offline_title);
        String message = ResourceUtils.getString(R.string.im_force_offline_message);
        UserStatusChecker.getInstance().showStatusMessage(title, message, false);
    }

    private void initImListeners() {
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                AppLogger.logError(TAG, "被其他终端踢下线");
                showForceOfflineDialog();
            }

            @Override
            public void onUserSigExpired() {
                AppLogger.logError(TAG, "登录过期，重新登录");
                showForceOfflineDialog();
            }
        });

        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                AppLogger.logError(TAG, "onConnected");
                IMPushManager.getInstance().flushPendingToken();
            }

            @Override
            public void onDisconnected(int code, String desc) {
                AppLogger.logError(TAG, "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                AppLogger.logError(TAG, "wifi环境下，需要权限");
            }
        });

        userConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                AppLogger.logError(TAG, "onRefresh");
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversation) {
                AppLogger.logError(TAG, "onRefreshConversation, conversation size: " + conversation.size());
                loadConversations();
            }
        });

        userConfig.enableReadReceipt(true);
        TIMManager.getInstance().setUserConfig(userConfig);

        // The hosting context must be a LifecycleOwner, or this cast throws ClassCastException.
        LiveEventBus.get("update_im_unread").observe((LifecycleOwner) getContext(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object s) {
                getConverstationList();
            }
        });
    }

    /**
     * This guards only refreshes pushed by the IM SDK. A burst of refreshes starts one fetch, and
     * later ones are dropped until showTalkList runs.
     */
    public void loadConversations() {
        if (loading) {
            return;
        }
        loading = true;
        getConverstationList();
    }

    @Override
    public void onShow() {
        super.onShow();
        int unreadCount = TalkRedPoints.talkNode.getCount();
        EventReporter.getInstance().reportEvent("chatroom_enter",
                Arrays.asList(new EventReporter.EventParam("badge_cnt", "" + unreadCount)));
        getConverstationList();
    }

    @Override
    public void onHide() {
        super.onHide();
        reportChatExit();
        Log.i(TAG, "onHide");
    }

    private void getConverstationList() {
        // The loading indicator is shown only while no conversation rows exist, so a refresh does
        // not hide rows already shown.
        if (!adapter.hasNormalItem()) {
            loadingView.showLoading();
        }

        ConversationManagerKit.getConversationList(new ConversationManagerKit.GetListLisenter() {
            @Override
            public void OnListBack(List<TIMConversation> conversationList) {
                final List<TalkItem> talkItemDataList = new ArrayList<>(conversationList.size());
                ImMessageReporter.reportConversations(conversationList);
                long[] listTemp = new long[conversationList.size()];
                List<Long> userIdList = new ArrayList<>();
                int unreadCount = 0;
                for (int i = 0; i < conversationList.size(); i++) {
                    TIMConversation conversation = conversationList.get(i);
                    TIMMessage lastMsg = conversation.getLastMsg();
                    if (lastMsg != null) {
                        TalkItem talkItemData = new TalkItem();
                        try {
                            talkItemData.peerId = Long.valueOf(conversation.getPeer());
                            // listTemp is indexed by position in the full conversation list. Slots
                            // for conversations skipped for having no last message or a
                            // non-numeric peer stay 0, and the array length always equals
                            // conversationList.size().
                            listTemp[i] = talkItemData.peerId;
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                            continue;
                        }
                        talkItemData.conversationType = conversation.getType();
                        talkItemData.itemType = TalkItem.ItemType.ITEM_NORMAL;
                        // The conversation currently open in ChatFragment counts as having no
                        // unread messages, so it adds nothing to the badge total below.
                        if (ChatFragment.currentChatId == talkItemData.peerId) {
                            talkItemData.unreadCount = 0;
                        } else {
                            talkItemData.unreadCount = conversation.getUnreadMessageNum();
                        }

                        // The message timestamp is in seconds and is scaled to milliseconds, so
                        // 1,000 s becomes 1,000,000 ms. A draft then overrides it with its own
                        // timestamp, taken as is.
                        talkItemData.sortTime = lastMsg.timestamp() * 1000;
                        List<TIMElem> elems = null;
                        TIMMessageDraft draft = conversation.getDraft();
                        // A draft replaces the last message as the preview source and carries a
                        // draft prefix.
                        String prefix = "";
                        if (draft != null) {
                            talkItemData.sortTime = draft.getTimestamp();
                            elems = draft.getElems();
                            prefix += ("" + "[草稿] ");
                        } else {
                            elems = new ArrayList<>(lastMsg.getElementCount());
                            for (int index = 0; index < lastMsg.getElementCount(); ++index) {
                                elems.add(lastMsg.getElement(index));
                            }
                        }

                        talkItemData.lastMessage = prefix + summarizeElems(elems);

                        userIdList.add(talkItemData.peerId);
                        talkItemDataList.add(talkItemData);
                        unreadCount += talkItemData.unreadCount;
                    }
                }

                // The badge equals the sum of unread counts over the listed conversations.
                TalkRedPoints.imNode.setCount(unreadCount);
                // This runs before showTalkList, so it counts the rows from the previous load, not
                // the ones just fetched.
                reportChatLoaded();
                ImSessionApi.fetchSessions(UserInfo2.getInstance().userId, listTemp, null);
                AppLogger.logDebug(TAG, "userIdList : " + userIdList.toString());
                // The list is shown once right away with the items built so far, then again after
                // user info loads. On error it is shown again with the same items, so loading is
                // always cleared.
                showTalkList(talkItemDataList, false);
                UserInfoLoader.getInstance().loadUserInfos(userIdList, new UserInfoLoader.UserInfoCallback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.logDebug(TAG, "success talkItemDataList size:" + talkItemDataList.size());
                        showTalkList(talkItemDataList, true);
                    }

                    @Override
                    public void onError(String errMsg) {
                        AppLogger.logError(TAG, "requestUserInfo error:" + errMsg + " talkItemDataList size:" + talkItemDataList.size());
                        showTalkList(talkItemDataList, false);
                    }
                });
            }
        });
    }

    private void showTalkList(List<TalkItem> talkItemList, boolean success) {
        // This clears the flag set by loadConversations. Calls from onShow, the event bus and
        // deletions never set it, so they are never blocked by it.
        loading = false;
        AppLogger.logError(TAG, "showIMData() success:" + success);
        // Rows are shown only when the user info cache holds at least one user. With conversations
        // present but an empty cache, the empty or error state is shown instead.
        if ((talkItemList != null && talkItemList.size() > 0 && UserInfoCache.getInstance().hasUsers())) {
            setTalkData(talkItemList);
        } else {
            // With no rows and no network, the check item is re-added and the error state offers a
            // retry. With a network, the empty state is shown instead.
            if (!NetWorkUtils.IsNetWorkEnable(getContext())) {
                adapter.addCheckItem(checkItem);
                loadingView.showError();
                loadingView.setRetryText(ResourceUtils.getString(R.string.net_error_retry));
            } else {
                loadingView.showEmpty();
                loadingView.setRetryText(ResourceUtils.getString(R.string.main_talk_empty_btn_text));
            }

        }
    }

    private void setTalkData(final List<TalkItem> talkItemDataList) {
        // The check item is removed before the rows are set, so it never shows next to real
        // conversations.
        adapter.removeItem(checkItem);
        adapter.setItems(talkItemDataList);
    }

    private void reportChatExit() {
        // The header row is excluded here too, and the value is clamped to zero below.
        int talkCount = talkListView.getAdapter() != null ? talkListView.getAdapter().getCount() - 1 : 0;
        talkCount = talkCount > 0 ? talkCount : 0;
        int unreadCount = TalkRedPoints.talkNode.getCount();
        EventReporter.getInstance().reportEvent("chatroom_exit",
                Arrays.asList(new EventReporter.EventParam("unread_cnt", "" + unreadCount),
                              new EventReporter.EventParam("chat_thread_cnt", "" + talkCount)));
    }

    public void clearFollowBadge() {
        if (null != adapter) {
            adapter.clearFollowBadge();
        }
    }

    public void postOpenWarm() {
        // The start is posted to the main thread with a 50 ms delay rather than run inline.
        MainThreadRunner.runOnMainThreadDelayed(()->startWarmActivity(), 50);
    }

    private void startWarmActivity() {
        getContext().startActivity(new Intent(getContext(), WarmActivity.class));
    }

    public void postOpenReply() {
        MainThreadRunner.runOnMainThreadDelayed(()->startReplyActivity(), 50);
    }

    private void startReplyActivity() {
        getContext().startActivity(new Intent(getContext(), ReplyActivity.class));
    }

    public void postOpenFollow() {
        MainThreadRunner.runOnMainThreadDelayed(()->startFollowActivity(), 50);
    }

    /**
     * The follow badge is cleared before the follow page opens.
     */
    private void startFollowActivity() {
        clearFollowBadge();

        Intent intent = new Intent(getContext(), FollowActivity.class);
        intent.putExtra("RedPointCount", 1L);
        getContext().startActivity(intent);
    }

    private void reportThreadClick(TalkItem item, int postion, String eventId, DMChatInfo.ChatType chatType) {
        List<EventReporter.EventParam> params = new ArrayList<>();
        params.add(new EventReporter.EventParam("receiver_id", "" + item.peerId));
        // Position 0 is the header row, so the first conversation is reported as position 0.
        params.add(new EventReporter.EventParam("position", "" + (postion - 1)));
        params.add(new EventReporter.EventParam("distance_from", "" + 0));
        params.add(new EventReporter.EventParam("badge_cnt", "" + TalkRedPoints.talkNode.getCount()));
        if (chatType == DMChatInfo.ChatType.WISH) {
            params.add(new EventReporter.EventParam("conversation_type", "lantern"));
        } else {
            params.add(new EventReporter.EventParam("conversation_type", "regular"));
        }

        EventReporter.getInstance().reportEvent(eventId, params);
    }

    /**
     * The row is removed locally and redrawn first so it disappears at once. Then the SDK
     * conversation and the tip for that peer are deleted, and the list is reloaded.
     */
    private void deleteTalkItem(TalkItem item) {
        if (null != item && null != adapter) {
            adapter.getItems().remove(item);
            // Once at most one item remains, the list counts as having no conversations. The check
            // item and the empty state with its publish button are restored.
            if (adapter.getItems().size() <= 1) {
                adapter.addCheckItem(checkItem);
                loadingView.showEmpty();
                loadingView.setRetryText(ResourceUtils.getString(R.string.main_talk_empty_btn_text));
            }

            adapter.notifyDataSetChanged();
            // Only the conversation is deleted here. The blacklist path in deleteConversation also
            // deletes local messages.
            TIMManager.getInstance().deleteConversation(item.conversationType, "" + item.peerId);
            TalkTip.TalkTipManager.getInstance().removeTip(item.peerId);
            getConverstationList();
        }
    }

    /**
     * Builds a one-line preview by joining element summaries with no separator, so text "hi"
     * followed by an image gives "hi" plus the image label. Unrecognised element types add
     * nothing, and null input gives "".
     */
    private String summarizeElems(List<TIMElem> elems) {
        if (null == elems) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < elems.size(); ++index) {
            TIMElem elem = elems.get(index);
            TIMElemType elemType = elem.getType();
            if (elemType == TIMElemType.Image) {
                buffer.append(ResourceUtils.getString(R.string.chat_message_image));
            } else if (elemType == TIMElemType.Sound) {
                buffer.append(ResourceUtils.getString(R.string.chat_message_audio));
            } else if (elemType == TIMElemType.Face) {
                buffer.append("[表情]");
            } else if (elemType == TIMElemType.Text) {
                buffer.append(((TIMTextElem) elem).getText());
            } else if (elemType == TIMElemType.Custom) {
                String text = extractCustomMessage((TIMCustomElem) elem);
                // A null or empty custom message falls back to a generic placeholder.
                if (TextUtils.isEmpty(text)) {
                    text = "[动态消息]";
                }

                buffer.append(text);
            }
        }

        return buffer.toString();
    }

    private String extractCustomMessage(TIMCustomElem customElem) {
        // 自定义类型
        byte[] data = customElem.getData();
        // Returns null when there is no data. Returns "" when the JSON fails to parse or has no
        // "message" key. The caller treats both as empty.
        if (data == null) {
            return null;
        }
        // The bytes are decoded with the platform default charset.
        String dataString = new String(data);
        JSONObject json = CustomMessageBase.parseJson(dataString);
        if (json == null) {
            return "";
        }

        try {
            String message = json.getString("message");
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void reportChatLoaded() {
        // One is subtracted for the header row: an adapter count of 4 reports 3 threads. A count
        // of 1 or less reports the empty event.
        int threadCount = talkListView.getAdapter() != null ? talkListView.getAdapter().getCount() - 1 : 0;
        if (threadCount <= 0) {
            EventReporter.getInstance().reportSimpleEvent("chatroom_empty");
        } else {
            int unreadCount = TalkRedPoints.talkNode.getCount();
            EventReporter.getInstance().reportEvent("chatroom_loaded",
                    Arrays.asList(new EventReporter.EventParam("unread_cnt", "" + unreadCount),
                            new EventReporter.EventParam("chat_thread_cnt", "" + threadCount)));
        }
    }

    public void refreshWarmBadge() {
        if (null != adapter) {
            adapter.refreshWarmBadge();
        }
    }

    public void refreshReplyBadge() {
        if (null != adapter) {
            adapter.refreshReplyBadge();
        }
    }

    public void refreshFollowBadge() {
        if (null != adapter) {
            adapter.refreshFollowBadge();
        }
    }
}
