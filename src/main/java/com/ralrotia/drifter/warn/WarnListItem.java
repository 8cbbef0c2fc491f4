/*
 * A list row that shows one WarnItemData entry (sender avatar, name, time, post text and cover)
 * and turns taps into navigation. The content area opens a post or comment detail, the talk button
 * opens a one-to-one chat, and the avatar and profile button open the sender's PeopleActivity.
 * setWarnItemData stores the entry that the click handlers later read. Activities are started from
 * the application context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.ralrotia.drifter.warn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.g.g;
import com.ralrotia.commonutils.log.Logger;
import com.ralrotia.drifter.DMApplication;
import com.ralrotia.drifter.PeopleActivity;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserSession;
import com.ralrotia.drifter.util.ImageLoader;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.ChatInfo;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.tencent.imsdk.TIMConversationType;

import java.util.Arrays;

public class WarnListItem extends LinearLayout {

    private RoundedImageView icon;
    private ImageView officialFlag;
    private TextView nameText;
    private TextView messageText;
    private UIButton talkButton;
    private TextView contentText;
    private RoundedImageView coverImage;
    private WarnItemData itemData;
    private Context context;

    /**
     * Row position supplied by the list; it is only sent as the "position" param of reported
     * events.
     */
    private int position = 0;

    public WarnListItem(Context context) {
        super(context);
        this.initViews(context);
    }

    public WarnListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWarnItemData(WarnItemData data) {
        // Null data or info leaves the row and itemData as they were.
        if (data == null || data.info == null) {
            return;
        }

        this.itemData = data;

        // Reset first, so a reused row does not keep the flag of an earlier official entry.
        officialFlag.setVisibility(GONE);
        // Suspended senders show the fixed suspended name and icon instead of their own, and the
        // talk button gets state 3 rather than the 0 used otherwise.
        if (data.info.isSuspended()) {
            nameText.setText(R.string.suspend_name);

            ImageLoader.load(this.context,
                    R.drawable.suspend_icon, icon);
            talkButton.setState(3);
        } else {
            nameText.setText(data.info.nickName);

            int defaultIcon = R.drawable.avatar_defult;
            // Official senders show the flag and fall back to the official icon instead of the
            // default avatar.
            if (data.info.isOfficial()) {
                officialFlag.setVisibility(VISIBLE);
                defaultIcon = R.drawable.official_icon;
            }
            String iconUrl = data.info.avatarUrl;
            // A non-empty URL is loaded with options configured with defaultIcon; an empty one
            // shows defaultIcon directly.
            if (iconUrl.length() > 0) {
                g options = new g()
                        .b(defaultIcon)
                        .a(defaultIcon);
                ImageLoader.load(this.context,
                        iconUrl, icon, options);
            } else {
                ImageLoader.load(this.context,
                        defaultIcon, icon);
            }
            talkButton.setState(0);
        }
        this.icon.requestLayout();
        this.nameText.requestLayout();

        String comeFrom = com.ralrotia.drifter.util.TimeFormatter.format(data.info.time, this.getContext());
        messageText.setText(comeFrom);
        messageText.requestLayout();

        String ct = data.info.content;
        // TextUtils.isEmpty covers both null and empty text, which are replaced by a fixed
        // placeholder sentence.
        if (TextUtils.isEmpty(ct)) {
            ct = "你没有写文字哦";
        }
        contentText.setText(ct);
        contentText.requestLayout();

        String cover = data.info.coverUrl;
        // Without a cover URL, the default cover is still loaded, but the image is hidden.
        if (cover.length() > 0) {
            g options = new g()
                    .a(R.drawable.content_default_cover)
                    .b(R.drawable.content_default_cover);

            ImageLoader.load(this.context,
                    cover, coverImage, options);
            coverImage.setVisibility(VISIBLE);
        } else {
            ImageLoader.load(this.context,
                    R.drawable.content_default_cover, coverImage);
            coverImage.setVisibility(GONE);
        }
        coverImage.requestLayout();
    }

    public WarnItemData getWarnItemData() {
        return this.itemData;
    }

    private void initViews(final Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.warn_list_item, this);

        View contentView = findViewById(R.id.dynamic_ref_container);
        contentView.setOnClickListener(view -> openContent(context, view));

        icon = findViewById(R.id.warn_item_icon);
        nameText = findViewById(R.id.warn_list_item_name);
        messageText = findViewById(R.id.warn_list_item_message);
        talkButton = findViewById(R.id.warn_item_talk);
        contentText = findViewById(R.id.warn_item_content);
        coverImage = findViewById(R.id.warn_item_cover);
        // Only needs a click listener, so it is not kept in a field.
        View goProfileButton = findViewById(R.id.go_people_profile);

        this.talkButton.setOnClickListener(view -> onTalkClick(view));
        goProfileButton.setOnClickListener(view -> onProfileButtonClick(view));
        icon.setOnClickListener(view -> onAvatarClick(view));

        officialFlag = findViewById(R.id.official_flag);
    }

    private void openContent(final Context context, View view) {
        if (context == null) return;
        if (this.itemData == null
                || this.itemData.info == null) return;

        // WARM_POST entries open the post detail; any other type opens the detail at the comment.
        boolean isAnswer = this.itemData.info.postType == com.ralrotia.drifter.data.post.PostInfo.PostType.WARM_POST;
        if (isAnswer) {
            com.ralrotia.drifter.comment.CommentNavigator.getInstance().openDetail(context, this.itemData.info.dynamicId);
        } else {
            long commentId = 0;
            // A commentId that Long.valueOf cannot parse, such as null or "abc", is logged and
            // replaced by 0; "123" becomes 123.
            try {
                commentId = Long.valueOf(this.itemData.info.commentId);
            } catch (Exception e) {
                Logger.error("ReplyListItem", e.toString());
            }
            com.ralrotia.drifter.comment.CommentNavigator.getInstance().openDetail(context, this.itemData.info.dynamicId, commentId);
        }
    }

    private void onTalkClick(View view) {
        // Reported on every tap; the chat opens only for a non-zero sender id.
        this.trackEvent("like_page_message_chat_click");
        if (itemData.info.senderId != 0) {
            openChat();
        }
    }

    private void onProfileButtonClick(View view) {
        // Opens the profile without reporting an event, unlike an avatar tap.
        openProfile();
    }

    private void onAvatarClick(View view) {
        this.trackEvent("like_page_message_avatar_click");
        openProfile();
    }

    private void openProfile() {
        Intent intent = new Intent(DMApplication.getInstance(), PeopleActivity.class);
        intent.putExtra("nickName", itemData.info.nickName);
        intent.putExtra("avatarIcon", itemData.info.avatarUrl);
        // PeopleActivity reads userID as a long with default 0; its onCreate does not read the
        // other two extras.
        intent.putExtra("userID", itemData.info.senderId);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DMApplication.getInstance().startActivity(intent);
    }

    private void openChat() {
        // The chat peer id is the sender id in decimal, e.g. 1024 becomes "1024"; the self fields
        // come from UserSession.
        String peer = "" + itemData.info.senderId;
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setChatName(itemData.info.nickName);
        chatInfo.setId(peer);
        chatInfo.selfAvatar = UserSession.getInstance().avatarUrl;
        chatInfo.peerAvatar = itemData.info.avatarUrl;
        chatInfo.selfId = UserSession.getInstance().userId;
        chatInfo.peerId = itemData.info.senderId;
        chatInfo.selfName = UserSession.getInstance().nickName;
        chatInfo.peerName = itemData.info.nickName;
        // Official senders get PeerType.OFFICIAL, and everyone else gets COMMON.
        chatInfo.peerType = ChatInfo.PeerType.COMMON;
        if (itemData.info.isOfficial()) {
            chatInfo.peerType = ChatInfo.PeerType.OFFICIAL;
        }

        Intent intent = new Intent(DMApplication.getInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DMApplication.getInstance().startActivity(intent);
    }

    private void trackEvent(String eventName) {
        // Each event carries sender_id, position and post_id, read from itemData, so data must be
        // bound first.
        com.ralrotia.report.Reporter.getInstance().report(eventName, Arrays.asList(
                new com.ralrotia.report.Reporter.Param("sender_id", "" + itemData.info.senderId),
                new com.ralrotia.report.Reporter.Param("position", "" + position),
                new com.ralrotia.report.Reporter.Param("post_id", itemData.info.postId)
        ));
    }
}
