/*
 * Row view for one user in the follow list. setItemData fills the avatar, name, info line and
 * follow button from a FollowItem, and the click handlers act on that item. If FollowManager
 * already lists the user as a follower, the follow button opens a chat. Otherwise, after
 * UserInfo2.ensureLogin, it sends a follow request whose callbacks update the button and show a
 * toast. Chat and profile open new activities from the application context. The follow and profile
 * handlers read itemData without a null check, so setItemData must run before any tap.
 */
package com.ralrotia.drifter.follow;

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
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.follow2.FollowApi;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.report.EventReporter;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.imsdk.TIMConversationType;

import java.util.Arrays;
import java.util.List;

import bellenor.FcgiImsession;
import bellenor.FcgiSns;

public class FollowListItem
        extends LinearLayout {
    /**
     * Used only as the position parameter of click reports; 0 until setPosition is called.
     */
    private int position = 0;
    private Context context;
    private RoundedImageView avatarView;
    private TextView titleView;
    private TextView infoView;
    private UIButton followButton;
    private FollowItem itemData;
    private ImageView officialFlag;

    public FollowListItem(Context context) {
        super(context);
        initViews(context);
    }

    public FollowListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItemData(FollowItem followItem) {
        // A null item leaves the row showing whatever it was bound to before.
        if (followItem == null) {
            return;
        }
        this.itemData = followItem;
        this.officialFlag.setVisibility(View.GONE);
        // A suspended user gets the placeholder name and icon and button state 3 in place of their
        // own name and avatar. The info line and button text below are still set.
        if (itemData.isSuspended()) {
            titleView.setText(R.string.suspend_name);
            SafeImageLoader.loadResourceImage(context, R.drawable.suspend_icon, avatarView);
            followButton.setState(3);
        } else {
            String nickName = itemData.getNickname();
            // getNickname and getAvatarUrl must return non-null, since length() is called on them.
            if (nickName.length() > 0) {
                titleView.setText(nickName);
            } else {
                titleView.setText("");
            }
            String avatarUrl;
            int avatarId = R.drawable.avatar_defult;
            // An official account uses the official icon as the avatar fallback and shows the
            // official flag. Each bind hides the flag first, so a reused row does not keep it.
            if (itemData.isOfficial()) {
                avatarId = R.drawable.official_icon;
                officialFlag.setVisibility(VISIBLE);
            }
            avatarUrl = itemData.getAvatarUrl();
            // A remote avatar shows the fallback icon while loading and on error. With no URL, the
            // icon is loaded directly.
            if (avatarUrl.length() > 0) {
                RequestOptions options = new RequestOptions()
                        .placeholder(avatarId)
                        .error(avatarId);
                SafeImageLoader.loadImageWithOptions(context, avatarUrl, avatarView, options);
            } else {
                SafeImageLoader.loadResourceImage(context, avatarId, avatarView);
            }
            followButton.setState(0);
        }
        // An official account shows its signature, or the default intro if that is empty. Others
        // show a region line: region R with 5 posts gives the live label plus R, then a comma, the
        // post label, 5 and the count label. With no region, the line starts with the comma.
        if (itemData.isOfficial()) {
            String text = itemData.getSignature();
            if (TextUtils.isEmpty(text))
                text = ResourceUtils.getString(R.string.default_selfIntro);
            infoView.setText(text);
        } else {
            String region = itemData.getRegion();
            if (region.length() > 0) {
                region = ResourceUtils.getString(R.string.main_mine_live) + region;
            }
            int postCount = itemData.getPostCount();
            if (postCount > 0) {
                region += ("," + ResourceUtils.getString(R.string.main_mine_shun) + postCount + ResourceUtils.getString(R.string.main_mine_count));
            }
            infoView.setText(region);
        }
        // The label follows the same hasFollower check that onFollowClick uses, so it matches the
        // action a tap takes.
        if (FollowManager.getInstance().hasFollower(itemData.userId)) {
            followButton.setText(ResourceUtils.getString(R.string.warm_talk));
        } else {
            followButton.setText(ResourceUtils.getString(R.string.people_button_follow));
        }
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.follow_list_item, this);
        avatarView = (RoundedImageView) findViewById(R.id.follow_list_item_url);
        titleView = (TextView) findViewById(R.id.follow_list_item_name);
        infoView = (TextView) findViewById(R.id.follow_list_item_info);
        View v = findViewById(R.id.follow_list_item_chat);
        followButton = (UIButton) findViewById(R.id.follow_list_item_follow);
        // Clicks are wired once here. Each handler reads whatever itemData is bound at tap time.
        followButton.setOnClickListener(view -> onFollowClick(view));
        v.setOnClickListener(view -> onChatClick(view));
        findViewById(R.id.go_people_profile).setOnClickListener(view -> onProfileClick(view));
        officialFlag = (ImageView) findViewById(R.id.official_flag);
    }

    /**
     * For a follower, a tap opens the chat. Otherwise the request starts only once ensureLogin
     * calls back, and the button stays in state 2 until an answer resets it to 0.
     */
    private void onFollowClick(View v) {
        if (FollowManager.getInstance().hasFollower(itemData.userId)) {
            openChat();
        } else {
            UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
                @Override
                public void onUpdate() {
                    followButton.setState(2);
                    followUser();
                }
            });
        }
    }

    private void onChatClick(View v) {
        openChat();
    }

    private void onProfileClick(View v) {
        this.reportClick("following_user_avatar_click");
        openProfile();
    }

    private void followUser() {
        // The row may be reused for another user before the answer comes, so the answer works on
        // the user tapped and touches the button only while the row still shows that user.
        final FollowItem item = itemData;
        // Position is captured as well, so the report names the row that was tapped.
        final int itemPosition = position;
        long[] followee = new long[]{item.userId};
        FollowApi.followUsers(UserInfo2.getInstance().userId, followee, new FollowApi.FollowResultCallback() {
            @Override
            public void onFollowSuccess(List<FcgiSns.FailedUIDInfo> failedUIds, long[] followeeUids) {
                // The call can succeed while this uid still fails. Then its reason is shown and
                // none of the success steps run.
                if (handleFailedUids(item.userId, failedUIds)) {
                    if (itemData.userId == item.userId) {
                        followButton.setState(0);
                    }
                    return;
                }
                TopToast.showShortToast("");
                FollowMessageHelper.getInstance().sendFollowMessage(item.userId, item.getNickname(), true);
                if (itemData.userId == item.userId) {
                    followButton.setState(0);
                    followButton.setText(ResourceUtils.getString(R.string.warm_talk));
                }
                EventReporter.getInstance()
                        .reportEvent(
                                "follower_user_follow_click",
                                Arrays.asList(
                                        new EventReporter.EventParam("user_id", String.valueOf(item.userId)),
                                        new EventReporter.EventParam("is_followed", String.valueOf(FollowManager.getInstance().containsFollow(item.relation))),
                                        new EventReporter.EventParam("position", String.valueOf(itemPosition))));
            }

            @Override
            public void onFollowError(RpcError error) {
                // On error, the row goes back to its follow label if it still shows this user. The
                // toast shows the error's message when it has one.
                if (itemData.userId == item.userId) {
                    followButton.setState(0);
                    followButton.setText(ResourceUtils.getString(R.string.people_button_follow));
                }
                String msg = "";
                if (error != null) {
                    msg = error.getErrorMessage();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "";
                    }
                }
                TopToast.showShortToast(msg);
            }
        });
    }

    private boolean handleFailedUids(long uid, List<FcgiSns.FailedUIDInfo> failedUids) {
        // Returns true only when uid is in the failed list, after showing that entry's reason. A
        // null or empty list counts as success.
        if (failedUids != null && failedUids.size() > 0) {
            for (FcgiSns.FailedUIDInfo failedInfo : failedUids) {
                if (failedInfo.getUID() == uid) {
                    String reason = failedInfo.getFailMsg();
                    TopToast.showShortToast(TextUtils.isEmpty(reason) ? "" : reason);
                    return true;
                }
            }
        }
        return false;
    }

    private void reportClick(String eventName) {
        FollowManager.FollowRelation followRelation = FollowManager.getInstance().getRelation(itemData.userId);
        // is_followed is 1 for FOLLOW_ME or FRIEND, and 0 for any other relation, including null.
        int isFriend = followRelation == FollowManager.FollowRelation.FOLLOW_ME || followRelation == FollowManager.FollowRelation.FRIEND ? 1 : 0;
        EventReporter.getInstance()
                .reportEvent(
                        eventName,
                        Arrays.asList(
                                new EventReporter.EventParam("user_id", itemData.userId + ""),
                                new EventReporter.EventParam("is_followed", isFriend + ""),
                                new EventReporter.EventParam("position", position + "")));
    }

    private void openChat() {
        // Returns early when the row is unbound or the relation has no uid, since the chat is
        // keyed by relation.uid.
        if (itemData == null || this.itemData.relation.uid == 0) {
            return;
        }
        reportClick("following_user_chat_click");
        // Drops the cached talk info and sets the session type for this pair before the chat
        // opens.
        TalkInfoCache.getInstance().removeInfo(this.itemData.relation.uid);

        ImSessionApi.changeSessionType(UserInfo2.getInstance().userId, this.itemData.relation.uid, "", FcgiImsession.IMSessionType.IllegalNormalSession, null);
        String userId = this.itemData.relation.uid + "";
        String nickName = itemData.getNickname();

        DMChatInfo chatInfo = new DMChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setChatName(nickName);
        chatInfo.setId(userId);
        chatInfo.selfAvatarUrl = UserInfo2.getInstance().avatarUrl;
        chatInfo.peerAvatarUrl = itemData.getAvatarUrl();
        chatInfo.selfId = UserInfo2.getInstance().userId;
        chatInfo.receiverId = this.itemData.relation.uid;
        chatInfo.selfNickname = UserInfo2.getInstance().nickName;
        chatInfo.peerNickname = itemData.getNickname();
        chatInfo.chatType = DMChatInfo.ChatType.COMMON;
        // An official account opens an OFFICIAL chat; all others open COMMON.
        if (itemData.isOfficial()) {
            chatInfo.chatType = DMChatInfo.ChatType.OFFICIAL;
        }

        Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // The activity is started from the application context, which is not an activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DMApplicationLike.getApplicationInstance().startActivity(intent);
    }

    private void openProfile() {
        Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), PeopleActivity.class);
        intent.putExtra("nickName", itemData.getNickname());
        intent.putExtra("avatarIcon", itemData.getAvatarUrl());
        // The profile is keyed by relation.uid, while following and reports use itemData.userId.
        intent.putExtra("userId", this.itemData.relation.uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DMApplicationLike.getApplicationInstance().startActivity(intent);
    }
}
