/*
 * Runs a one-to-one chat screen. onCreateView reads a DMChatInfo from the arguments and inflates
 * the layout. It then wires the input bar, header and notice card into the DMChatLayout, and
 * starts a profile fetch whose callback later refreshes the title and avatars. For a time-limited
 * WISH chat, a one-second countdown, an IM message listener and a send guard on the chat layout
 * work together. Once both anonymous and allowed are true on the TalkInfo, the card switches from
 * the unveil button to the follow button. The static currentChatId and MainFragment.openChatPeerId
 * record the open peer, and onDestroy resets them and detaches the follow, blacklist and IM
 * message listeners added here.
 */
package com.ralrotia.drifter.im;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.commonutils.PermissionUtil;
import com.ralrotia.commonutils.RecyclerViewCapture;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.MainFragment;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.blacklist.BlackListManager;
import com.ralrotia.drifter.blacklist.BlockHelper;
import com.ralrotia.drifter.follow2.FollowApi;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.impeach.ImpeachSender;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageManager;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.security.peach.PeachActivity;
import com.ralrotia.drifter.security.peach.PeachParams;
import com.ralrotia.drifter.talk.TalkInfo;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.drifter.talk.TalkTip;
import com.ralrotia.drifter.uibase.button.FollowButton;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.userinfo.UserInfoCache;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.utils.DisplayUtils;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.PermissionDialog;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.ralrotia.ui.toast.TopToast;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.NewInputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import bellenor.FcgiSns;

public class ChatFragment extends BaseFragment {
    private static final String logTag = "";

    /**
     * Peer id of the chat on screen. It is set in onCreateView and reset to 0 in onDestroy, and
     * because it is static it is shared by every instance of this fragment.
     */
    public static long currentChatId = 0;


    private View rootView = null;

    /**
     * Taken from the "chatInfo" argument. onCreateView returns before any other setup when it is
     * missing, so the methods below can read it without a null check.
     */
    private DMChatInfo chatInfo = null;
    private DMChatLayout chatLayout = null;

    private FollowButton followButton;
    private View alphaView;
    private UIButton wishButton;
    private TextView wishTimeView = null;
    /**
     * Set by stopWishCountdown; the countdown runnable reads it before reposting itself.
     */
    private boolean wishTimerStopped = false;
    private Runnable wishTimerTask;
    /**
     * Only set for WISH chats. onCreateView takes the seconds elapsed since createdTime off
     * expireSeconds, and onDestroy stamps createdTime with the current second. Together these two
     * writes discount the time spent away if the same object is found again on the next open.
     */
    private TalkInfo wishInfo = null;

    public ChatFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A missing bundle, a missing entry, or an entry of another type all return a null view
        // before any listener is registered or any layout inflated.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        Serializable chatInfoObject = bundle.getSerializable("chatInfo");
        if (chatInfoObject == null) {
            return null;
        }
        if (chatInfoObject instanceof DMChatInfo) {
            chatInfo = (DMChatInfo)chatInfoObject;
        }
        if (chatInfo == null) {
            return null;
        }

        currentChatId = chatInfo.receiverId;

        // A WISH chat with no cached TalkInfo is downgraded to COMMON, so the rest of the fragment
        // never has to handle a WISH chat without wishInfo from the start.
        if (chatInfo.chatType == DMChatInfo.ChatType.WISH) {
            wishInfo = TalkInfoCache.getInstance().findInfo(chatInfo.receiverId);
            if (wishInfo == null) {
                chatInfo.chatType = DMChatInfo.ChatType.COMMON;
            } else {
                // Elapsed time is clamped at 0 so a createdTime in the future adds no time.
                // Example: createdTime 1000 seconds ago with expireSeconds 3600 leaves 2600.
                long seconds = new Date().getTime() / 1000 - wishInfo.createdTime;
                if (seconds <= 0) {
                    seconds = 0;
                }
                wishInfo.expireSeconds -= seconds;
            }
        }

        // Publishes the open peer to MainFragment and subscribes to blacklist additions, so
        // blacklisting this peer while the chat is open finishes the activity.
        MainFragment.openChatPeerId = chatInfo.receiverId;
        BlackListManager.getInstance().addListener(sendPermissionListener);

        rootView = inflater.inflate(R.layout.chat_fragment, container, false);

        // Must run after rootView is inflated, because every view lookup in the init methods goes
        // through rootView.
        initChatViews();

        // Runs after the views exist, because its callback writes into the title view and the
        // notice card.
        loadChatInfo();

        // Reloads the message list on every "im_login_success" broadcast. The observer is bound to
        // the activity's lifecycle rather than this fragment's, and the cast requires the host
        // activity to be a LifecycleOwner.
        LiveEventBus.get("im_login_success", String.class).observe((LifecycleOwner) getActivity(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                 onLoginSuccess(s);
            }

            public void onLoginSuccess(@Nullable String s) {
                chatLayout.loadChatMessages(null);
            }
        });

        return rootView;
    }

    /**
     * Receives follow changes for any user; only changes for this peer refresh the button, and the
     * refresh uses FollowManager's cached relation rather than the status flag passed in.
     */
    private FollowManager.FollowListener relationListener = (status, peerId) -> onPeerStatusChanged(status, peerId);
    /**
     * Last known relation to the peer. It is read from FollowManager, then replaced by the server
     * answer and by local follow or unfollow successes. onFollowClick uses it to choose between
     * the unfollow dialog and a follow request, while onPeerStatusChanged updates only the button
     * and leaves this field unchanged.
     */
    private FollowManager.FollowRelation relation;

    private void onPeerStatusChanged(boolean status, long peerId) {
        if (peerId != chatInfo.receiverId) {
            return;
        }
        updateFollowButton(FollowManager.getInstance().getRelation(chatInfo.receiverId));
    }

    /**
     * Closes the host activity when this peer is added to the blacklist; other user ids and a
     * detached fragment are ignored.
     */
    private BlackListManager.OnBlackAddListener sendPermissionListener = userId -> onPeerRemoved(userId);
    private void onPeerRemoved(long userId) {
        if (userId == chatInfo.receiverId
                && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds the input bar and binds it, the time-limit data and chatInfo into the chat layout,
     * then sets up the header, notice card, message clicks and follow listener. The two try blocks
     * are separate, so a failure while building the layout is logged and the header and listeners
     * are still attempted.
     */
    private void initChatViews() {
        try {
            chatLayout = rootView.findViewById(R.id.chat_layout);
            alphaView = rootView.findViewById(R.id.chat_alpha_view);

            // The input layout is created here with the dim overlay view, and receives its
            // callbacks before it is attached to chatLayout.
            final NewInputLayout inputLayout = new NewInputLayout(getActivity(), alphaView);
            inputLayout.bindCustomView(new InputLayoutUI.IOpenLisenter() {
                @Override
                public void bind(InputLayout layout) {
                }

                // Returns true to take over the photo action. After the login check, it opens the
                // picker for at most 9 items and, only for request code 1, sends one image message
                // per selection. The inverted isOrigin flag becomes the builder's second argument.
                @Override
                public boolean startSendPhoto() {
                    UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
                        @Override
                        public void onUpdate() {
                            MediaPickerOptions options = new MediaPickerOptions();
                            options.selectLimit = 9;

                            MediaPicker.from(getActivity())
                                    .setOptions(options)
                                    .setCallback(new MediaPicker.MediaPickerCallback() {
                                        @Override
                                        public void onResult(int requestCode, ArrayList<AlbumMedia> imagePaths, boolean isOrigin) {
                                            if (requestCode == 1) {
                                                for (AlbumMedia select : imagePaths) {
                                                    AppLogger.logDebug(logTag, "select image path = " + select.path);
                                                    MessageInfo info = MessageInfoUtil.buildImageMessage(DisplayUtils.toDisplayPath(ChatFragment.this.getActivity(), select.path), !isOrigin);
                                                    inputLayout.sendMessage(info);
                                                }
                                            }
                                        }
                                    }).start();
                        }
                    });

                    return true;
                }

                @Override
                public boolean startSendFile() {
                    return false;
                }

                @Override
                public boolean startVideoRecord() {
                    return false;
                }

                @Override
                public boolean startCapture() {
                    return false;
                }

                @Override
                public void onReportClick(int viewId) {
                    // Maps the image, sticker and voice buttons to event names; any other view id
                    // reaches reportSimpleEvent with a null name.
                    String eventType = null;
                    if (viewId == R.id.chat_img_iv) {
                        eventType = "chat_thread_add_media_icon_clicked";
                    } else if (viewId == R.id.face_btn) {
                        eventType = "chat_thread_add_sticker_icon_clicked";
                    } else if (viewId == R.id.voice_input_switch) {
                        eventType = "chat_thread_add_voice_icon_pressed";
                    }
                    EventReporter.getInstance().reportSimpleEvent(eventType);
                }

                @Override
                public void onBeforeAction(Runnable runnable) {
                    UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
                        @Override
                        public void onUpdate() {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    });
                }

                @Override
                public void permissionDialog(String permission) {
                    PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.ResultListener() {
                        @Override
                        public void onResult(boolean granted, boolean shouldGuide, String permission) {
                            if (!granted && shouldGuide) {
                                PermissionDialog.showPermissionDialog(getActivity(), null);
                            }
                        }
                    }, permission);
                }
            });

            // Input layout and time-limit data are set before initDefault. chatInfo is passed
            // twice, and the second call casts to the uikit ChatInfo type, so Java picks the
            // method for that static type.
            chatLayout.setInputLayout(inputLayout);
            chatLayout.setLimitTimeChatData(wishInfo);
            chatLayout.setChatInfo(chatInfo);

            chatLayout.initDefault();
            chatLayout.setChatInfo((com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo) chatInfo);

        } catch (Exception e) {
            AppLogger.logError("ChatFragment", e.toString());
        }

        try {
            initHeader();
            initNoticeLayout();
            initMessageClicks();
            FollowManager.getInstance().addListener(relationListener);
        } catch (Exception e) {
            AppLogger.logError("ChatFragment", e.toString());
        }
    }

    @Override
    public void onPause() {
        // Stops any playing voice message so audio does not continue after the screen loses focus.
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        // Teardown order matters. The guard is cleared before exitChat, then chatLayout.sending
        // goes to MessageUpdateNotifier. After that the listeners are unregistered, custom
        // messages are cleared, the open-peer ids are reset, and wishInfo.createdTime is stamped
        // so the next onCreateView can subtract the time spent away.
        super.onDestroy();

        if (chatLayout != null) {
            chatLayout.guard = null;
            chatLayout.exitChat();
        }

        if (chatLayout != null) {
            MessageUpdateNotifier.getInstance().notifyMessageUpdate(chatLayout.sending);
        }

        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
        }

        wishTimerTask = null;

        FollowManager.getInstance().removeListener(relationListener);
        BlackListManager.getInstance().removeListener(sendPermissionListener);
        CustomMessageManager.getInstance().clearMessages();

        MainFragment.openChatPeerId = 0;
        if (wishInfo != null) {
            wishInfo.createdTime = new Date().getTime() / 1000;
        }
        currentChatId = 0;
    }

    /**
     * Hides the library title bar in favour of the fragment's own title, which shows the suspend
     * label instead of the nickname for suspended peers. loadChatInfo repeats this choice once
     * fresh profile data arrives.
     */
    private void initHeader() {
        chatLayout.getTitleBar().setVisibility(View.GONE);
        TextView titleView = (TextView) rootView.findViewById(R.id.chat_title_view);
        if (chatInfo.suspended) {
            titleView.setText(R.string.suspend_name);
        } else {
            titleView.setText(chatInfo.peerNickname);
        }

        ImageView officialFlag = rootView.findViewById(R.id.official_flag);
        if (chatInfo.chatType == DMChatInfo.ChatType.OFFICIAL) {
            officialFlag.setVisibility(View.VISIBLE);
        } else {
            officialFlag.setVisibility(View.GONE);
        }

        // Only WISH chats show the countdown. The label is drawn once straight away, then
        // startWishCountdown ticks it every second.
        wishTimeView = rootView.findViewById(R.id.wish_time);
        if (chatInfo.chatType == DMChatInfo.ChatType.WISH) {
            wishTimeView.setVisibility(View.VISIBLE);
            updateWishCountdown();
            startWishCountdown();
        } else {
            wishTimeView.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.chat_left).setOnClickListener(v -> onBackClick(v));
        rootView.findViewById(R.id.chat_right).setOnClickListener(v -> onMoreClick(v));
    }

    /**
     * Clears openChatPeerId before finishing; onDestroy clears it again, so a back press that
     * never reaches onDestroy still releases it.
     */
    private void onBackClick(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            MainFragment.openChatPeerId = 0;
            activity.finish();
        }
    }

    /**
     * Picks the dialog variant code from the chat type and the official flag. COMMON gives 2 for
     * an official peer and 14 otherwise, OFFICIAL gives 2, WISH gives 1 or 12, and any other type
     * keeps the default of 2.
     */
    private void onMoreClick(View v) {
        EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_click");

        int chatType = 2;
        if (chatInfo.chatType == DMChatInfo.ChatType.COMMON) {
            if (chatInfo.peerOfficial) {
                chatType = 2;
            } else {
                chatType = 14;
            }
        } else if (chatInfo.chatType == DMChatInfo.ChatType.OFFICIAL) {
            chatType = 2;
        } else if (chatInfo.chatType == DMChatInfo.ChatType.WISH) {
            if (chatInfo.peerOfficial) {
                chatType = 1;
            } else {
                chatType = 12;
            }
        }
        ChatMoreDialog dialog = new ChatMoreDialog(getActivity(), chatType);
        dialog.setListener(new ChatMoreDialog.ChatMoreListener() {
            @Override
            public void onOptionSelected(int optionId) {
                // 2: open profile, 4: report, 8: block
                if (optionId == 2) {
                    // The profile opens only when the chat id is non-empty, because openProfile
                    // parses that id as a long.
                    if (chatInfo != null && !TextUtils.isEmpty(chatInfo.getId())) {
                        openProfile();
                    }
                } else if (optionId == 4) {
                    reportChat();
                } else if (optionId == 8) {
                    // Block reports its own event with the receiver and a fixed conversation type,
                    // then delegates confirmation and blocking to BlockHelper.
                    EventReporter.getInstance().reportEvent("chat_thread_more_options_block_click",
                            Arrays.asList(
                                    new EventReporter.EventParam("receiver_id", "" + chatInfo.receiverId),
                                    new EventReporter.EventParam("conversation_type", "lantern")));
                    BlockHelper.getInstance().showBlockDialog(getActivity(), chatInfo.receiverId);
                }
            }

            @Override
            public void onCancel() {
                EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_cancel_click");
            }
        });
        dialog.show();
    }

    /**
     * Redraws the remaining time. When it is 0 or less, reports chat_conversation_end with a
     * two-character end_type: the first character is 1 when anonymous is true, the second is 1
     * when allowed is true. Example: allowed true and anonymous false gives "01". The event fires
     * on every call made with no time left.
     */
    private void updateWishCountdown() {
        if (wishTimeView == null || wishInfo == null) {
            return;
        }
        String second = TextFormatter.formatDuration(wishInfo.expireSeconds);
        wishTimeView.setText(String.format(ResourceUtils.getString(R.string.chat_wish_time_title), second));

        if (wishInfo.expireSeconds <= 0) {
            String endType = "";
            if (!wishInfo.allowed && !wishInfo.anonymous) {
                endType = "00";
            }
            if (wishInfo.allowed && !wishInfo.anonymous) {
                endType = "01";
            }
            if (!wishInfo.allowed && wishInfo.anonymous) {
                endType = "10";
            }
            if (wishInfo.allowed && wishInfo.anonymous) {
                endType = "11";
            }
            EventReporter.getInstance().reportEvent("chat_conversation_end",
                    Arrays.asList(new EventReporter.EventParam("end_type", endType)));
        }

        // The chatInfo check comes after the report, because only the tip lookup below needs it.
        if (chatInfo == null) {
            return;
        }

        // Shows the countdown tip at most once per peer. It requires a TalkTip that is not yet
        // marked followed, a chat that is not anonymous, and between 10 and 10800 seconds (three
        // hours) left; setFollowed then keeps it from showing again.
        TalkTip tip = TalkTip.TalkTipManager.getInstance().findTip(chatInfo.receiverId);
        if (tip != null && !tip.isFollowed()) {
            if (wishInfo.expireSeconds <= 10800 && wishInfo.expireSeconds >= 10 && !wishInfo.anonymous) {
                TopToast.showLongToast(ResourceUtils.getString(R.string.chat_wish_countdown_tip));
                tip.setFollowed();
            }
        }
    }

    /**
     * Posts a self-reposting Runnable on wishTimeView. Each tick takes one second off, redraws,
     * and reposts after 1000 ms while time remains and wishTimerStopped is false; otherwise it
     * calls stopWishCountdown. The first post has no delay, so with 5 seconds left the label shows
     * 5 from initHeader and then 4 on the next loop pass.
     */
    private void startWishCountdown() {
        wishTimerTask = new Runnable() {
            @Override
            public void run() {
                if (wishTimeView == null || wishInfo == null) {
                    return;
                }
                wishInfo.expireSeconds -= 1;
                updateWishCountdown();

                if (wishInfo.expireSeconds > 0 && !wishTimerStopped) {
                    wishTimeView.postDelayed(this, 1000);
                } else {
                    stopWishCountdown();
                }
            }
        };
        if (wishTimerTask != null) {
            wishTimeView.postDelayed(wishTimerTask, 0);
        }
    }

    /**
     * Sets the flag the runnable checks before reposting and drops the field reference; a callback
     * already queued on the view still runs once.
     */
    private void stopWishCountdown() {
        wishTimerStopped = true;
        wishTimerTask = null;
    }

    /**
     * WISH chats open the profile only when wishInfo exists and both anonymous and allowed are
     * true; COMMON and OFFICIAL chats open it directly. Long.parseLong throws
     * NumberFormatException on a non-numeric id.
     */
    private void openProfile() {
        if (chatInfo == null) {
            return;
        }
        if (chatInfo.chatType == DMChatInfo.ChatType.WISH && (wishInfo == null || !wishInfo.anonymous || !wishInfo.allowed)) {
            return;
        }

        Intent intent = new Intent(getActivity(), PeopleActivity.class);
        long peerUserId = Long.parseLong(chatInfo.getId());
        intent.putExtra("nickName", chatInfo.getChatName());
        intent.putExtra("avatarIcon", chatInfo.peerAvatarUrl);
        intent.putExtra("userId", peerUserId);
        intent.putExtra("from", "chat");
        startActivity(intent);
   }

    /**
     * COMMON and WISH chats get a coloured notice card with the library's own text rows hidden and
     * the custom card inflated into it; OFFICIAL chats hide the card. The last check hides it for
     * any type when UserInfoData.hasFlag100 holds for the current user's property, overriding the
     * earlier visibility.
     */
    private void initNoticeLayout() {
        NoticeLayout noticeLayout = chatLayout.getNoticeLayout();
        noticeLayout.setVisibility(View.VISIBLE);

        if (chatInfo.chatType == DMChatInfo.ChatType.COMMON
                || chatInfo.chatType == DMChatInfo.ChatType.WISH) {
            TextView titleView = noticeLayout.getContent();
            TextView extraView = noticeLayout.getContentExtra();

            noticeLayout.setBackgroundColor(ResourceUtils.getColor(R.color.C7_NORMAL));
            titleView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);

            noticeLayout.setVisibility(View.VISIBLE);
            showCommonNotice();
        } else if (chatInfo.chatType == DMChatInfo.ChatType.OFFICIAL) {
            noticeLayout.setVisibility(View.GONE);
        }
        if (UserInfoData.hasFlag100(UserInfo2.getInstance().property)) {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflating with the notice layout as root attaches the card and returns the notice layout
     * itself, so lookups on commonLayout search the whole notice layout. loadChatInfo relies on
     * the same ids when it searches getNoticeLayout directly.
     */
    private void showCommonNotice() {
        View commonLayout = LayoutInflater.from(getActivity()).inflate(R.layout.chat_common, chatLayout.getNoticeLayout());

        loadAvatars(commonLayout);
        initFirstLine(commonLayout);

        // COMMON shows shared points and the follow button right away. WISH shows the unveil
        // button first, and checkWishUnveiled or unveilWish set up the same two once both sides
        // have unveiled.
        if (chatInfo.chatType == DMChatInfo.ChatType.COMMON) {
            loadCommonPoints(commonLayout);
            initFollowButton(commonLayout);

        } else {
            initWishMask(commonLayout);
        }
    }

    /**
     * Fetches the shared-interest text for this pair asynchronously; errors are only logged, so
     * the card keeps the default first line from initFirstLine.
     */
    private void loadCommonPoints(View commonLayout) {
        if (commonLayout == null) {
            return;
        }
        UserProfileManager.loadCommInterest(chatInfo.selfId, UserInfo2.getInstance().userKey, chatInfo.receiverId, new UserProfileManager.InterestCallback() {
            @Override
            public void onSuccess(String common) {
                showCommonPoints(commonLayout, common);
            }

            @Override
            public void onError(String error) {
                AppLogger.logError(logTag, error);
            }
        });
    }

    /**
     * Prepares the masked state. It registers the IM listener that watches for the peer's unveil,
     * hides the follow button, shows the unveil button, and installs a send guard so that sending
     * a message first runs unveilWish.
     */
    private void initWishMask(View commonLayout) {

        if (commonLayout == null) {
            return;
        }

        messageListener = msgList -> checkWishUnveiled(commonLayout, msgList);
        TIMManager.getInstance().addMessageListener(messageListener);

        commonLayout.findViewById(R.id.chat_common_follow).setVisibility(View.GONE);

        wishButton = commonLayout.findViewById(R.id.chat_wish_button);
        wishButton.setVisibility(View.VISIBLE);

        // If this user has already unveiled (anonymous is true), the button starts in state 3 with
        // the no-mask text instead of its default.
        if (wishInfo != null && wishInfo.anonymous) {
            wishButton.setState(3);
            wishButton.setText(ResourceUtils.getString(R.string.chat_wish_no_mask));
        }

        wishButton.setOnClickListener(v -> onUnveilClick(commonLayout, v));

        // The guard returns unveilWish's result: false when a view is missing or time is up, and
        // true as soon as the session update request has been started.
        chatLayout.guard = new DMChatLayout.MessageSendGuard() {
            @Override
            public boolean allow(IUIKitCallBack callback) {
                return unveilWish(commonLayout, callback);
            }
        };

    }

    /**
     * Only assigned for WISH chats; onDestroy removes it from TIMManager when it is non-null.
     */
    private TIMMessageListener messageListener = null;

    /**
     * Runs for each batch of new IM messages and always returns false. It does nothing once
     * allowed is true, and a null wishInfo counts as allowed. Otherwise it fetches the
     * conversation list, finds this peer's conversation and inspects only that conversation's last
     * message.
     */
    private boolean checkWishUnveiled(View commonLayout, List<TIMMessage> msgList) {
        if (wishInfo != null ? wishInfo.allowed : true) {
            return false;
        }

        ConversationManagerKit.getConversationList(list -> {
            for (TIMConversation conversation : list) {
                TIMMessage msg = conversation.getLastMsg();
                if (msg == null || msg.getConversation() == null) {
                    continue;
                }

                // A non-numeric peer leaves userId at 0, so that conversation is skipped unless
                // receiverId is also 0.
                long userId = 0;
                try {
                    userId = Long.valueOf(msg.getConversation().getPeer());
                } catch (Exception e) {
                    AppLogger.logInfo("MainFragment", e.toString());
                }
                if (userId != chatInfo.receiverId) {
                    continue;
                }

                // Called as soon as the peer's conversation is found, before the element check, so
                // it runs even when the last message is plain text.
                markMessagesRead();

                if (msg.getElementCount() <= 0
                        || !(msg.getElement(0) instanceof TIMCustomElem)) {
                    continue;
                }

                TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
                if (!isFollowOrWishMessage(customElem)) {
                    continue;
                }
                // A follow message or the public-wish text sets allowed. If this user has also
                // unveiled, the card switches to follow mode and reports an impression. Avatars
                // are redrawn in either case so the peer's real photo replaces the placeholder.
                if (wishInfo != null) {
                    wishInfo.allowed = true;
                    if (wishInfo.allowed && wishInfo.anonymous) {
                        clearWishState();

                        initFollowButton(commonLayout);
                        loadCommonPoints(commonLayout);

                        EventReporter.getInstance().reportEvent("chat_thread_mask_card_impression",
                                Arrays.asList(new EventReporter.EventParam("receiver_id", "" + chatInfo.receiverId),
                                        new EventReporter.EventParam("conversation_type", "lantern")));
                    }
                    loadAvatars(commonLayout);
                }
                // Stops after the first conversation for this peer, whether or not its last
                // message matched.
                break;
            }
        });

        return false;
    }

    /**
     * Reports the click, then unveils with no callback, since there is no pending message send to
     * resume.
     */
    private void onUnveilClick(View commonLayout, View v) {
        EventReporter.getInstance().reportEvent("chat_thread_mask_card_unveil_click",
                Arrays.asList(
                        new EventReporter.EventParam("receiver_id", "" + chatInfo.receiverId),
                        new EventReporter.EventParam("conversation_type", "lantern")));

        unveilWish(commonLayout, (IUIKitCallBack) null);
    }

    /**
     * Decodes the element bytes with the platform default charset and parses them with
     * CustomMessageBase.parseJson. The result is true when "type" equals the FOLLOW ordinal or
     * "message" equals the chat_wish_public string resource. A missing key throws JSONException
     * and yields false.
     */
    private boolean isFollowOrWishMessage(TIMCustomElem elem) {
        try {
            byte[] data = elem.getData();
            if (data == null) {
                return false;
            }
            String customString = new String(data);
            JSONObject customObj = CustomMessageBase.parseJson(customString);
            if (customObj == null) {
                return false;
            }

            int messageType = customObj.getInt("type");
            if (messageType == CustomMessageBase.MessageType.FOLLOW.ordinal()) {
                return true;
            } else if (ResourceUtils.getString(R.string.chat_wish_public).equals(customObj.getString("message"))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Removes the peer's pending countdown tip and hides the countdown label once the chat has
     * left the masked state.
     */
    private void clearWishState() {
        if (chatInfo != null) {
            TalkTip.TalkTipManager.getInstance().removeTip(chatInfo.receiverId);
        }
        if (wishTimeView != null) {
            wishTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the chat layout to run checkAndScheduleOpenMask; both outcomes are only logged.
     */
    private void markMessagesRead() {
        if (chatLayout == null) {
            return;
        }
        chatLayout.checkAndScheduleOpenMask(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                AppLogger.logInfo("", "");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                AppLogger.logInfo("", "");
            }
        });
    }

    /**
     * Returns false with no side effects when a view or chatInfo is missing. Otherwise it moves
     * the button to state 2, sends the session-type update with the current allowed flag and the
     * wish note, and returns true before the answer arrives. The optional callback receives the
     * later send result or the server error.
     */
    private boolean unveilWish(View commonLayout, IUIKitCallBack callback) {
        if (chatLayout == null || wishButton == null || commonLayout == null || chatInfo == null) {
            return false;
        }

        String note = "";
        if (wishInfo != null) {
            note = wishInfo.note;
            // Time has already run out, so unveiling is refused with a toast and the button is
            // left as it was.
            if (wishInfo.expireSeconds <= 0) {
                TopToast.showLongToast("\u9650\u65f6\u804a\u5929\u5df2\u7ed3\u675f");
                return false;
            }
        }
        wishButton.setState(2);

        // A null wishInfo sends allowed as false.
        boolean allow = wishInfo != null && wishInfo.allowed;
        ImSessionApi.updateSessionType(allow, chatInfo.selfId, chatInfo.receiverId, note, new ImSessionApi.SessionCallback() {
            @Override
            public void onResult(boolean result) {
                // A rejected update puts the button back to state 0 and stops; anonymous is left
                // unchanged and the callback is not called.
                if (!result) {
                    if (wishButton != null) {
                        wishButton.setState(0);
                    }
                    TopToast.showShortToast("");
                    return;
                }

                // anonymous is set before the public tip is sent, so the tip's success handler can
                // see both flags. The send's error path rolls it back to false and restores the
                // masked button.
                if (wishInfo != null) {
                    wishInfo.anonymous = true;
                }
                if (wishButton != null) {
                    wishButton.setState(3);
                    wishButton.setText(ResourceUtils.getString(R.string.chat_wish_no_mask));
                }

                chatLayout.sendPublicTip(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only when the peer has also allowed does the chat become COMMON with the
                        // follow button and shared points; otherwise only the avatars are
                        // refreshed, to show this user's real photo.
                        if (wishInfo != null) {
                            if (wishInfo.anonymous && wishInfo.allowed) {
                                if (chatInfo != null) {
                                    chatInfo.chatType = DMChatInfo.ChatType.COMMON;
                                    EventReporter.getInstance().reportEvent("chat_thread_mask_card_impression",
                                            Arrays.asList(new EventReporter.EventParam("receiver_id", "" + chatInfo.receiverId),
                                                    new EventReporter.EventParam("conversation_type", "lantern")));
                                }

                                clearWishState();

                                initFollowButton(commonLayout);
                                loadCommonPoints(commonLayout);
                            }
                            loadAvatars(commonLayout);
                        }

                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        if (callback != null) {
                            callback.onError(module, errCode, errMsg);
                        }

                        if (wishInfo != null) {
                            wishInfo.anonymous = false;
                        }
                        if (wishButton != null) {
                            wishButton.setState(0);
                            wishButton.setText(ResourceUtils.getString(R.string.chat_wish_mask));
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                TopToast.showShortToast("");

                if (wishButton != null) {
                    wishButton.setState(0);
                }

                if (callback != null) {
                    callback.onError("", code, desc);
                }
            }
        });

        return true;
    }

    /**
     * Replaces the unveil button with the follow button and shows the cached relation at once. It
     * then asks the server for the relation and overwrites both the field and the button when the
     * answer arrives; an error keeps the cached state.
     */
    private void initFollowButton(View commonLayout) {

        if (commonLayout == null) {
            return;
        }

        commonLayout.findViewById(R.id.chat_wish_button).setVisibility(View.GONE);

        followButton = commonLayout.findViewById(R.id.chat_common_follow);
        followButton.setVisibility(View.VISIBLE);
        followButton.setFollowButtonOri(FollowButton.Origin.IM);
        followButton.setCallback(new FollowButton.FollowClickListener() {
            @Override
            public void onFollow() {
                onFollowClick(commonLayout);
            }
        });

        relation = FollowManager.getInstance().getRelation(chatInfo.receiverId);
        updateFollowButton(relation);

        FollowApi.getRelation(chatInfo.selfId, chatInfo.receiverId, new FollowApi.RelationCallback() {
            @Override
            public void onRelation(FollowManager.FollowRelation status) {
                relation = status;
                updateFollowButton(status);
            }

            @Override
            public void onRelationError(String error) {

            }
        });
    }

    /**
     * Sets the default first-line text per chat type before loadCommonPoints may replace it. Other
     * chat types leave the text as inflated, and showCommonNotice only calls this for COMMON and
     * WISH.
     */
    private void initFirstLine(View commonLayout) {

        if (commonLayout == null) {
            return;
        }

        commonLayout.findViewById(R.id.chat_common_first_container).setVisibility(View.VISIBLE);
        TextView first = commonLayout.findViewById(R.id.chat_common_first);
        if (chatInfo.chatType == DMChatInfo.ChatType.COMMON) {
            first.setText(ResourceUtils.getString(R.string.chat_common_text));
        } else if (chatInfo.chatType == DMChatInfo.ChatType.WISH) {
            first.setText(ResourceUtils.getString(R.string.chat_wish_default_text));
        }
    }

    /**
     * Self avatar: the real URL for COMMON, or for a WISH chat where anonymous is true. Any other
     * WISH chat gets a placeholder, where user gender 1 selects the female drawable. Peer avatar:
     * the suspend icon wins first. Then the real URL is used for COMMON, or for WISH where allowed
     * is true; otherwise the placeholder is chosen by anonymousStyle. Empty URLs leave an image
     * unchanged, and OFFICIAL loads only the suspend icon.
     */
    private void loadAvatars(View commonLayout) {
        if (commonLayout == null) {
            return;
        }

        if (chatInfo.chatType == DMChatInfo.ChatType.COMMON) {
            if (chatInfo.selfAvatarUrl.length() > 0) {
                RoundedImageView selfHead = commonLayout.findViewById(R.id.chat_common_icon_self);
                SafeImageLoader.loadImage(getActivity(), chatInfo.selfAvatarUrl, selfHead);
            }
        } else if (chatInfo.chatType == DMChatInfo.ChatType.WISH
                && (wishInfo != null ? wishInfo.anonymous : false)) {
            if (chatInfo.selfAvatarUrl.length() > 0) {
                RoundedImageView selfHead = commonLayout.findViewById(R.id.chat_common_icon_self);
                SafeImageLoader.loadImage(getActivity(), chatInfo.selfAvatarUrl, selfHead);
            }
        } else if (chatInfo.chatType == DMChatInfo.ChatType.WISH) {
            int selfHeadRes = UserInfo2.getInstance().gender == 1 ? R.drawable.anonymous_female : R.drawable.anonymous_male;
            RoundedImageView selfHead = commonLayout.findViewById(R.id.chat_common_icon_self);
            SafeImageLoader.loadResourceImage(getActivity(), selfHeadRes, selfHead);
        }

        if (chatInfo.suspended) {
            RoundedImageView targetHead = commonLayout.findViewById(R.id.chat_common_icon_target);
            SafeImageLoader.loadResourceImage(getActivity(), R.drawable.suspend_icon, targetHead);
        } else if (chatInfo.chatType == DMChatInfo.ChatType.COMMON) {
            if (chatInfo.peerAvatarUrl.length() > 0) {
                RoundedImageView targetHead = commonLayout.findViewById(R.id.chat_common_icon_target);
                SafeImageLoader.loadImage(getActivity(), chatInfo.peerAvatarUrl, targetHead);
            }
        } else if (chatInfo.chatType == DMChatInfo.ChatType.WISH
                && (wishInfo != null ? wishInfo.allowed : false)) {
            if (chatInfo.peerAvatarUrl.length() > 0) {
                RoundedImageView targetHead = commonLayout.findViewById(R.id.chat_common_icon_target);
                SafeImageLoader.loadImage(getActivity(), chatInfo.peerAvatarUrl, targetHead);
            }
        } else if (chatInfo.chatType == DMChatInfo.ChatType.WISH) {
            int targetHeadRes = chatInfo.anonymousStyle == 1 ? R.drawable.anonymous_female : R.drawable.anonymous_male;
            RoundedImageView targetHead = commonLayout.findViewById(R.id.chat_common_icon_target);
            SafeImageLoader.loadResourceImage(getActivity(), targetHeadRes, targetHead);
        }
    }

    /**
     * FRIEND or ME_FOLLOW opens a query dialog, and the unfollow request and its report run from
     * the dialog's onCancel callback. Otherwise a follow request runs after ensureLogin, and the
     * follow click is reported straight away without waiting for login or the request.
     */
    private void onFollowClick(View commonLayout) {
        if (relation == FollowManager.FollowRelation.FRIEND
                || relation == FollowManager.FollowRelation.ME_FOLLOW) {
            QueryDialog.showQueryDialog(true, getActivity(), ResourceUtils.getString(R.string.dialog_title),
                    ResourceUtils.getString(R.string.unfollow_tip), ResourceUtils.getString(R.string.unfollow_tip_cancel),
                    ResourceUtils.getString(R.string.unfollow_tip_ok), new QueryDialog.Callback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            unfollowUser();
                            reportCommonCardClick(commonLayout, false);
                        }
                    });
            return;
        }

        UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
            @Override
            public void onUpdate() {
                followUser();
            }
        });

        reportCommonCardClick(commonLayout, true);
    }

    /**
     * Follows the single peer. A success response can still hold a per-uid failure for this peer;
     * that failure is toasted and stops here. Otherwise FOLLOW_ME becomes FRIEND with the mutual
     * display, and any other relation becomes ME_FOLLOW.
     */
    private void followUser() {
        long[] ids = new long[1];
        ids[0] = chatInfo.receiverId;
        FollowApi.followUsers(chatInfo.selfId, ids, new FollowApi.FollowResultCallback() {
            @Override
            public void onFollowSuccess(List<FcgiSns.FailedUIDInfo> infoList, long[] uids) {
                if (handleFailedUids(chatInfo.receiverId, infoList)) {
                    return;
                }
                if (followButton == null) {
                    return;
                }
                TopToast.showShortToast("");
                if (relation == FollowManager.FollowRelation.FOLLOW_ME) {
                    followButton.showMutualFollowed();
                    relation = FollowManager.FollowRelation.FRIEND;
                } else {
                    followButton.showFollowed();
                    relation = FollowManager.FollowRelation.ME_FOLLOW;
                }
            }

            @Override
            public void onFollowError(RpcError error) {
                // Falls back to an empty toast message when the error or its text is missing.
                String msg = "";
                if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    msg = error.getErrorMessage();
                }
                TopToast.showShortToast(msg);
            }
        });
    }

    /**
     * Unfollows the single peer. On success FRIEND becomes FOLLOW_ME, and any other relation
     * becomes NONE; the button always returns to the follow display.
     */
    private void unfollowUser() {
        long[] ids = new long[1];
        ids[0] = chatInfo.receiverId;
        FollowApi.unfollowUsers(chatInfo.selfId, ids, new FollowApi.FollowResultCallback() {
            @Override
            public void onFollowSuccess(List<FcgiSns.FailedUIDInfo> infoList, long[] uids) {
                if (handleFailedUids(chatInfo.receiverId, infoList)) {
                    return;
                }
                if (followButton == null) {
                    return;
                }
                followButton.showFollow();
                if (relation == FollowManager.FollowRelation.FRIEND) {
                    relation = FollowManager.FollowRelation.FOLLOW_ME;
                } else {
                    relation = FollowManager.FollowRelation.NONE;
                }
            }

            @Override
            public void onFollowError(RpcError error) {
                TopToast.showShortToast("");
            }
        });
    }

    /**
     * Returns true when the list has an entry for userId, after toasting that entry's message, or
     * an empty one if it has none. Entries for other ids are ignored, and a null or empty list
     * gives false.
     */
    private boolean handleFailedUids(long userId, List<FcgiSns.FailedUIDInfo> infoList) {
        if (infoList != null && infoList.size() > 0) {
            for (FcgiSns.FailedUIDInfo info : infoList) {
                if (info.getUID() == userId) {
                    String msg = info.getFailMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "";
                    }
                    TopToast.showShortToast(msg);
                    return true;
                }
            }
        }

        return false;
    }



    /**
     * Splits the text on newlines into at most three rows. The first row keeps its default text
     * when the first piece is empty, and the second and third rows are hidden first and shown only
     * for non-empty pieces. Example: "music\n\nhiking" sets the first row to music, keeps the
     * second hidden and shows hiking in the third; pieces after the third are dropped.
     */
    private void showCommonPoints(View commonLayout, String common) {
        if (commonLayout == null) {
            return;
        }

        commonLayout.findViewById(R.id.chat_common_first_container).setVisibility(View.VISIBLE);
        View secondContainer = commonLayout.findViewById(R.id.chat_common_second_container);
        secondContainer.setVisibility(View.GONE);
        View threeContainer = commonLayout.findViewById(R.id.chat_common_three_container);
        threeContainer.setVisibility(View.GONE);

        if (TextUtils.isEmpty(common)) {
            return;
        }

        try {
            String[] lines = common.split("\n");
            if (lines.length > 0) {
                String str = lines[0];
                if (!TextUtils.isEmpty(str)) {
                    TextView first = commonLayout.findViewById(R.id.chat_common_first);
                    first.setText(str);
                }
            }
            if (lines.length > 1) {
                String str = lines[1];
                if (!TextUtils.isEmpty(str)) {
                    secondContainer.setVisibility(View.VISIBLE);
                    TextView second = commonLayout.findViewById(R.id.chat_common_second);
                    second.setText(str);
                }
            }
            if (lines.length > 2) {
                String str = lines[2];
                if (!TextUtils.isEmpty(str)) {
                    threeContainer.setVisibility(View.VISIBLE);
                    TextView second = commonLayout.findViewById(R.id.chat_common_three);
                    second.setText(str);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(logTag, e.toString());
        }
    }

    /**
     * Builds the report from whatever rows are visible at click time; their texts are joined with
     * no separator and counted. Example: two visible rows "A" and "B" give common_points "AB" and
     * common_points_cnt 2.
     */
    private void reportCommonCardClick(View commonLayout, boolean follow) {
        if (commonLayout == null) {
            return;
        }

        int count = 0;
        StringBuffer buffer = new StringBuffer();
        if (commonLayout.findViewById(R.id.chat_common_first_container).getVisibility() == View.VISIBLE) {
            count++;
            TextView first = commonLayout.findViewById(R.id.chat_common_first);
            buffer.append(first.getText().toString());
        }
        if (commonLayout.findViewById(R.id.chat_common_second_container).getVisibility() == View.VISIBLE) {
            count++;
            TextView first = commonLayout.findViewById(R.id.chat_common_second);
            buffer.append(first.getText().toString());
        }
        if (commonLayout.findViewById(R.id.chat_common_three_container).getVisibility() == View.VISIBLE) {
            count++;
            TextView first = commonLayout.findViewById(R.id.chat_common_three);
            buffer.append(first.getText().toString());
        }

        String eventType = follow ? "chat_thread_common_card_follow_click" : "chat_thread_common_card_unfollow_click";
        EventReporter.getInstance().reportEvent(eventType,
                Arrays.asList(new EventReporter.EventParam("receiver_id", "" + chatInfo.receiverId),
                        new EventReporter.EventParam("common_points", "" + buffer.toString()),
                        new EventReporter.EventParam("common_points_cnt", "" + count)));
    }

    /**
     * ME_FOLLOW shows followed and FRIEND shows mutual; every other value, including null and
     * FOLLOW_ME, shows follow. This does nothing until initFollowButton has assigned followButton.
     */
    private void updateFollowButton(FollowManager.FollowRelation status) {
        if (followButton == null) {
            return;
        }

        if (status == FollowManager.FollowRelation.ME_FOLLOW) {
            followButton.showFollowed();
        } else if (status == FollowManager.FollowRelation.FRIEND) {
            followButton.showMutualFollowed();
        } else {
            followButton.showFollow();
        }
    }

    private void initMessageClicks() {
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }

                // Tapping your own failed message offers a resend through sendImmediately; taps on
                // any other message do nothing.
                if (messageInfo.isSelf()
                        && messageInfo.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                    QueryDialog.showQueryDialog(true, getActivity(),
                            ResourceUtils.getString(R.string.chat_message_title),
                            ResourceUtils.getString(R.string.chat_message_message),
                            ResourceUtils.getString(R.string.chat_message_retry),
                            ResourceUtils.getString(R.string.chat_message_cancel),
                            new QueryDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            chatLayout.sendImmediately(messageInfo);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // The adapter position is reduced by one before it reaches showMessageMenu, which
                // passes it on to deleteMessage.
                showMessageMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // Opens the profile only for messages sent by the peer, comparing the sender
                // string with receiverId written as a decimal string.
                if (("" + chatInfo.receiverId).equals(messageInfo.getFromUser())) {
                    openProfile();
                }
            }
        });
    }

    /**
     * Fills the report parameters from chatInfo and attaches a PNG of the message list, captured
     * at 1.5 times its height. For example, a 1200-pixel list requests an 1800-pixel capture. The
     * bitmap is recycled once its bytes are copied out, and a null capture sends the report
     * without an image.
     */
    private void reportChat() {
        EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_report_click");

        PeachParams params = new PeachParams();
        params.scene = ImpeachSender.ImpeachScene.IMCHAT;
        params.reporterUid = chatInfo.selfId;
        params.targetUid = chatInfo.receiverId;
        params.targetAvatar = chatInfo.peerAvatarUrl;
        params.targetNickName = chatInfo.peerNickname;
        Bitmap bitmap = RecyclerViewCapture.captureRecyclerView(chatLayout.getMessageLayout(), (int)(chatLayout.getMessageLayout().getHeight() * 1.5));
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            params.imagesToUpload = byteArray;
            bitmap.recycle();
        }
        PeachActivity.showPeachActivity(params);
    }

    /**
     * The menus and actions lists are built side by side, so a menu index maps to an action code.
     * Delete is always at index 0, and copy is added only for text messages. The popup is anchored
     * at the horizontal centre and top edge of the pressed view.
     */
    private void showMessageMenu(final int position, final MessageInfo info, View view) {
        // 1: delete, 2: copy
        final List<Integer> actions = new ArrayList<>();
        PopupList popupList = new PopupList(getActivity());
        List<String> menus = new ArrayList<>();
        menus.add(ResourceUtils.getString(R.string.chat_menu_delete));
        actions.add(1);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menus.add(ResourceUtils.getString(R.string.chat_menu_copy));
            actions.add(2);
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popupList.showPopupListWindow(view, 0, location[0] + view.getWidth() / 2, location[1], menus, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View view, int position) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int menuPosition) {
                // Ignores indexes outside the actions list, so a stray menu position never reaches
                // the switch.
                if (menuPosition < 0 || menuPosition >= actions.size()) {
                    return;
                }
                switch (actions.get(menuPosition)) {
                    case 1:
                        // Stops playback before deleting, so a voice message being removed is not
                        // left playing.
                        if (AudioPlayer.getInstance().isPlaying()) {
                            AudioPlayer.getInstance().stopPlay();
                        }

                        if (chatLayout.getChatManager().deleteMessage(position, info)) {
                            TopToast.showShortToast("");
                        }
                        break;

                    case 2:
                        ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb == null) {
                            return;
                        }

                        // A text element copies its text and a custom element copies its
                        // description; any other element leaves message null and copies nothing.
                        String message = null;
                        if (info.getElement() instanceof TIMTextElem) {
                            message = ((TIMTextElem) info.getElement()).getText();
                        }
                        if (info.getElement() instanceof TIMCustomElem) {
                            message = ((TIMCustomElem) info.getElement()).getDesc();
                        }
                        if (message != null) {
                            cmb.setPrimaryClip(ClipData.newPlainText("message", message));
                            TopToast.showShortToast("");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches the peer's profile into UserInfoCache and reads it back. hasFlag1 and hasFlag100
     * applied to lastActiveTime set suspended and peerOfficial, and an official peer turns the
     * chat into OFFICIAL. The name, title and peer avatar are then refreshed and the message list
     * is redrawn; fetch errors are ignored.
     */
    private void loadChatInfo() {
        long[] ids = new long[1];
        ids[0] = chatInfo.receiverId;
        UserProfileManager.loadUserInfoList(UserInfo2.getInstance().userId, UserInfo2.getInstance().userKey, ids, new UserProfileManager.ListCallback() {
            @Override
            public void onSuccess() {
                if (chatInfo == null) {
                    return;
                }
                UserInfoData data = UserInfoCache.getInstance().findById(chatInfo.receiverId);
                // The cache entry is used directly after the fetch reports success; nothing here
                // checks it for null.
                chatInfo.suspended = UserInfoData.hasFlag1(data.lastActiveTime);
                chatInfo.peerOfficial = UserInfoData.hasFlag100(data.lastActiveTime);
                // This type change happens after the notice card was built, so the card keeps the
                // layout chosen for the earlier type.
                if (chatInfo.peerOfficial) {
                    chatInfo.chatType = DMChatInfo.ChatType.OFFICIAL;
                }
                chatInfo.setChatName(data.name);
                chatInfo.peerNickname = data.name;
                chatInfo.peerAvatarUrl = data.avatarUrl;

                if (rootView != null) {
                    TextView titleView = rootView.findViewById(R.id.chat_title_view);
                    if (chatInfo.suspended) {
                        titleView.setText(R.string.suspend_name);
                    } else {
                        titleView.setText(chatInfo.peerNickname);
                    }
                }

                if (chatLayout != null) {
                    if (chatLayout.getNoticeLayout() != null) {
                        if (chatInfo.suspended) {
                            RoundedImageView targetHead = chatLayout.getNoticeLayout().findViewById(R.id.chat_common_icon_target);
                            SafeImageLoader.loadResourceImage(getActivity(), R.drawable.suspend_icon, targetHead);
                        } else if (chatInfo.peerAvatarUrl.length() > 0
                                && (chatInfo.chatType != DMChatInfo.ChatType.WISH || wishInfo == null || wishInfo.allowed)) {
                            RoundedImageView targetHead = chatLayout.getNoticeLayout().findViewById(R.id.chat_common_icon_target);
                            SafeImageLoader.loadImage(getActivity(), chatInfo.peerAvatarUrl, targetHead);
                        }
                    }

                    if (chatLayout.getAdapter() != null) {
                        chatLayout.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
