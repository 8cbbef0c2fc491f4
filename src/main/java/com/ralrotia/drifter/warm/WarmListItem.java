/*
 * Row view for one like notification. setWarmItemData fills the avatar, name, relative time,
 * content summary and cover from the row's message, and the message's user flags switch the row to
 * a suspended-user look or add an official badge. initView wires four click targets: the content
 * opens the post or reply, the talk button opens a chat, and the profile area and the avatar open
 * the sender's profile behind a shared one-second click guard. Clicks are reported with the sender
 * id, the position set by the adapter and the content type.
 */
package com.ralrotia.drifter.warm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.comment.CommentManager;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.notify2.NotifyMsg;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.tencent.imsdk.TIMConversationType;

import java.util.Arrays;

import bellenor.FcgiImsession;

public class WarmListItem extends LinearLayout {
    private WarmItem warmItem;
    private RoundedImageView iconView;
    private TextView nameView;
    private TextView messageView;
    private UIButton talkButton;
    private TextView contentView;
    private RoundedImageView coverView;
    private ImageView officialFlag;
    private Context context;
    /**
     * Row index set by the adapter on each bind; it is used only in click reports.
     */
    private int position = 0;

    public WarmListItem(Context context) {
        super(context);
        initView(context);
    }

    public WarmListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public void setWarmItemData(WarmItem fastDataItem) {
        // A null item or message returns early and leaves warmItem and the views from the previous
        // bind in place.
        if (fastDataItem == null || fastDataItem.feed == null) {
            return;
        }
        
        this.warmItem = fastDataItem;
        // Reset on every bind because rows are recycled; only the official branch shows it again.
        officialFlag.setVisibility(View.GONE);
        // Flag B takes priority over flag A: the row shows the suspend name and icon with talk
        // button state 3, and no official badge.
        if (fastDataItem.feed.isUserPropertyFlagB()) {
            nameView.setText(R.string.suspend_name);
            SafeImageLoader.loadResourceImage(context, R.drawable.suspend_icon, iconView);
            talkButton.setState(3);
        } else {
            nameView.setText(fastDataItem.feed.actionUserName);
            int avatar = R.drawable.avatar_defult;
            if (fastDataItem.feed.isUserPropertyFlagA()) {
                officialFlag.setVisibility(View.VISIBLE);
                avatar = R.drawable.official_icon;
            }

            String url = fastDataItem.feed.actionUserIcon;
            // A non-empty URL is loaded with the flag-dependent default as placeholder and error
            // image; an empty one shows that default directly.
            if (url.length() > 0) {
                RequestOptions options = new RequestOptions()
                        .placeholder(avatar)
                        .error(avatar);
                SafeImageLoader.loadImageWithOptions(context, url, iconView, options);
            } else {
                SafeImageLoader.loadResourceImage(context, avatar, iconView);
            }
            talkButton.setState(0);
        }

        iconView.requestLayout();
        nameView.requestLayout();

        String time = TextFormatter.formatRelativeTime(fastDataItem.feed.createTime, getContext());
        messageView.setText(time);
        messageView.requestLayout();

        String content = fastDataItem.feed.targetContentSummary;
        // An empty or null summary falls back to a fixed placeholder text.
        if (TextUtils.isEmpty(content)) {
            content = "你没有写文字哦";
        }
        contentView.setText(content);
        contentView.requestLayout();

        String coverUrl = fastDataItem.feed.targetContentPic;
        // Without a cover URL the default cover is loaded but the view is hidden, so the row shows
        // no cover at all.
        if (!TextUtils.isEmpty(coverUrl)) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.content_default_cover)
                    .placeholder(R.drawable.content_default_cover);
            SafeImageLoader.loadImageWithOptions(context, coverUrl, coverView, options);
            coverView.setVisibility(VISIBLE);
        } else {
            SafeImageLoader.loadResourceImage(context, R.drawable.content_default_cover, coverView);
            coverView.setVisibility(GONE);
        }
        coverView.requestLayout();
    }

    public WarmItem getWarmItemData() {
        return warmItem;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.warm_list_item, this);
        // The listener uses the context captured at inflation; onContentClick returns early when
        // no data has been bound yet.
        findViewById(R.id.dynamic_ref_container).setOnClickListener((View v) -> {
            onContentClick(context, v);
        });
        iconView = (RoundedImageView) findViewById(R.id.warm_item_icon);
        nameView = findViewById(R.id.warm_list_item_name);
        messageView = findViewById(R.id.warm_list_item_message);
        talkButton = findViewById(R.id.warm_item_talk);
        contentView = findViewById(R.id.warm_item_content);
        coverView = (RoundedImageView) findViewById(R.id.warm_item_cover);
        View goPeopleProfile = findViewById(R.id.go_people_profile);

        talkButton.setOnClickListener((View v) -> {
            onChatClick(v);
        });
        goPeopleProfile.setOnClickListener((View v) -> {
            onProfileClick(v);
        });

        iconView.setOnClickListener((View v) -> {
            onAvatarClick(v);
        });

        officialFlag = (ImageView) findViewById(R.id.official_flag);
    }

    private void onContentClick(Context context, View v) {
        if (context == null || warmItem == null || warmItem.feed == null) {
            return;
        }

        // WARM_POST opens the root post; every other type opens a reply under rootId, located by
        // cidPath parsed as a long.
        if (warmItem.feed.type == NotifyMsg.MsgType.WARM_POST) {
            CommentManager.getInstance().openCommentPost(context, warmItem.feed.rootId);
        } else {
            long cid = 0;
            try {
                // A cidPath such as "12345" becomes 12345; any value that fails to parse is
                // logged, and the reply is opened with cid 0.
                cid = Long.valueOf(warmItem.feed.cidPath);
            } catch (Exception e) {
                AppLogger.logInfo("ReplyListItem", e.toString());
            }
            CommentManager.getInstance().openReplyPost(context, warmItem.feed.rootId, cid);
        }
        reportClick("like_page_message_content_click");
    }

    private void onChatClick(View v) {
        // The click is reported before the check, so taps on rows without a sender id are still
        // counted.
        reportClick("like_page_message_chat_click");
        //如果 actionUserId 不存在，就不给ta talk了
        if (warmItem.feed.actionUserId == 0) {
            return;
        }
        openChat();
    }

    private void onProfileClick(View v) {
        // Unlike the avatar, a click on the profile area sends no report.
        if (isFastClick()) {
            return;
        }
        openProfile();
    }

    private void onAvatarClick(View v) {
        if (isFastClick()) {
            return;
        }
        reportClick("like_page_message_avatar_click");
        openProfile();
    }

    /**
     * Started from the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed; the sender's name, icon and id go along as extras.
     */
    private void openProfile() {
        Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), PeopleActivity.class);
        intent.putExtra("nickName", warmItem.feed.actionUserName);
        intent.putExtra("avatarIcon", warmItem.feed.actionUserIcon);
        intent.putExtra("userId", warmItem.feed.actionUserId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DMApplicationLike.getApplicationInstance().startActivity(intent);
    }

    private void openChat() {
        // Drops the cached talk info for the sender and switches the session with them to
        // IllegalNormalSession, tied to rootId, before the chat opens.
        TalkInfoCache.getInstance().removeInfo(warmItem.feed.actionUserId);
        ImSessionApi.changeSessionType(UserInfo2.getInstance().userId, warmItem.feed.actionUserId,
                warmItem.feed.rootId,
                FcgiImsession.IMSessionType.IllegalNormalSession, null);

        // The IM conversation id is the sender's numeric id as a string, in a one-to-one C2C
        // conversation; flag A makes it an official chat.
        String chatId = "" + warmItem.feed.actionUserId;
        DMChatInfo info = new DMChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setChatName(warmItem.feed.actionUserName);
        info.setId(chatId);
        info.selfAvatarUrl = UserInfo2.getInstance().avatarUrl;
        info.peerAvatarUrl = warmItem.feed.actionUserIcon;
        info.selfId = UserInfo2.getInstance().userId;
        info.receiverId = warmItem.feed.actionUserId;
        info.selfNickname = UserInfo2.getInstance().nickName;
        info.peerNickname = warmItem.feed.actionUserName;
        info.chatType = DMChatInfo.ChatType.COMMON;
        if (warmItem.feed.isUserPropertyFlagA()) {
            info.chatType = DMChatInfo.ChatType.OFFICIAL;
        }

        Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DMApplicationLike.getApplicationInstance().startActivity(intent);
    }

    private void reportClick(String key) {

        if (warmItem == null || warmItem.feed == null) {
            return;
        }
        // content_type is "comment" only for WARM_COMMENT; every other type, including WARM_POST,
        // is reported as "post".
        EventReporter.getInstance().reportEvent(key,
                Arrays.asList(
                        new EventReporter.EventParam("sender_id", "" + warmItem.feed.actionUserId),
                        new EventReporter.EventParam("position", "" + position),
                        new EventReporter.EventParam("content_type", warmItem.feed.type == NotifyMsg.MsgType.WARM_COMMENT ? "comment" : "post")
                )
        );
    }

    /**
     * Time of the last accepted profile or avatar click; both handlers share it.
     */
    private long lastClickTime;

    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime. Clicks at 10000, 10600 and 11100 ms are
        // accepted, rejected and accepted, since 11100 is 1100 ms after 10000. Because of abs, a
        // click is also rejected when the clock has moved back by less than a second.
        if (Math.abs(time - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
