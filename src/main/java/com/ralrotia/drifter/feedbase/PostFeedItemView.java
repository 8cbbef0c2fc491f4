/*
 * Renders one post at the top of a post page: author avatar, name, relative date and follow button
 * around a shared feed item body set to post mode. bindFeed fills each part from the post and
 * configures a follow presenter that is reused across binds. When the author changes, it also asks
 * the profile presenter to load that user's profile, and the result comes back through onUserInfo
 * to refresh the follow state. Taps on the author area, and like, unlike and comment actions in
 * the body, are reported as analytics events; author taps also navigate to, or back to, a profile.
 */
package com.ralrotia.drifter.feedbase;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.comment.CommentBaseActivity;
import com.ralrotia.drifter.comment.CommentDataSourceProxy;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.follow.FollowButtonPresenter;
import com.ralrotia.drifter.mine.PeopleFeedPresenter;
import com.ralrotia.drifter.mine.PeopleProfileCallback;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.uibase.button.FollowButton;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.report.EventReporter;

import java.util.Arrays;

import bellenor.MvpUserComm;

public class PostFeedItemView extends LinearLayout implements PeopleProfileCallback{

    /**
     * The post currently bound; every bind helper and the author click handler read from it.
     */
    private FeedPost feed = null;
    /**
     * True when the bound post's author is the signed-in user; it suppresses follow-state updates.
     */
    private boolean isSelf = false;

    private FeedItemBaseView feedItemBase = null;
    private ImageView avatarView = null;
    private TextView nickView = null;
    private TextView dateView = null;
    private FollowButton followButton = null;
    private PeopleFeedPresenter profileHelper = null;
    private FollowButtonPresenter followHelper = null;

    public PostFeedItemView(Context context) {
        super(context);
        init(context);
    }

    public PostFeedItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters: inflateViews must run first because the listener and follow-button setup use
     * the views it finds, and followHelper must exist before any bindFeed call reaches bindFollow.
     */
    private void init(Context pContext){
        inflateViews(pContext);
        setClickListeners();
        initFollowButton();
        setupFeedItemListener();
        profileHelper = new PeopleFeedPresenter();
        profileHelper.setCallback(this);
    }

    public void inflateViews(Context pContext){
        LayoutInflater.from(pContext).inflate(R.layout.post_feeditem_view, this);
        feedItemBase = (FeedItemBaseView) findViewById(R.id.post_feeditem_base);
        nickView = (TextView) findViewById(R.id.post_feeditem_nick);
        avatarView = (ImageView) findViewById(R.id.post_feeditem_icon);
        dateView = (TextView)findViewById(R.id.post_feeditem_date);
        followButton = (FollowButton)findViewById(R.id.post_feeditem_follow);
    }

    /**
     * visible is reset to false on every bind, and selected is forced to false on the user's own
     * post. The mode is set before bindItem so the body is bound already in Post mode.
     */
    public void bindFeed(int pIndex, FeedPost feed,boolean selected){
        isSelf = (feed.getAuthorUserId() == UserInfo2.getInstance().userId);
        this.feed = feed;
        this.feed.visible=false;
        this.feed.selected=((!isSelf)&&selected);
        feedItemBase.mode = FeedItemBaseView.ViewMode.Post;
        feedItemBase.bindItem(pIndex, feed);
        bindNick();
        bindDate();
        // isAuthorVip is passed as the official flag and isAuthorSuperVip as the banned flag.
        bindAvatar(feed != null ? feed.isAuthorVip() : false, feed != null ? feed.isAuthorSuperVip() : false);
        bindFollow();
    }

    public void setCommentDataSourceProxy(CommentDataSourceProxy proxy){
        feedItemBase.setCommentDataSourceProxy(proxy);
    }

    /**
     * Avatar, nickname and date share one listener, so a tap on any of them is handled the same
     * way.
     */
    private void setClickListeners(){
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                placeholder();
                onAvatarClick();
            }
        };

        avatarView.setOnClickListener(listener);
        nickView.setOnClickListener(listener);
        dateView.setOnClickListener(listener);
    }

    private void bindNick(){
        // For a super VIP author, a fixed string resource replaces the nickname.
        if(feed.isAuthorSuperVip()){
            nickView.setText(R.string.suspend_name);
        }else {
            nickView.setText(feed.getAuthorNickName());
        }
    }

    private void bindDate(){
        String date = TextFormatter.formatRelativeTime(feed.getCreateTime(), getContext());
        dateView.setText(date);
    }

    private void bindAvatar(boolean isOfficial, boolean isBanned){
        ImageView vipFlagView = findViewById(R.id.official_flag);
        // The flag is hidden first because this view may be rebound for another post and must not
        // keep a previous author's flag.
        vipFlagView.setVisibility(GONE);
        if(isBanned){
            // A banned author always shows the suspend icon, ignoring the avatar URL.
            SafeImageLoader.loadResourceImage(getContext(), R.drawable.suspend_icon, avatarView);
        }else {
            int id = R.drawable.avatar_defult;
            if(isOfficial) {
                id = R.drawable.checked;
                vipFlagView.setVisibility(VISIBLE);
            }

            if(TextUtils.isEmpty(feed.getAuthorAvatarUrl()))
            {
                SafeImageLoader.loadResourceImage(getContext(), id, avatarView);
            }else {
                // The same default or official drawable is shown while the URL loads and if the
                // load fails.
                RequestOptions options = new RequestOptions().placeholder(id).error(id);
                SafeImageLoader.loadImageWithOptions(getContext(), feed.getAuthorAvatarUrl(), avatarView, options);
            }
        }
    }

    private void bindFollow(){
        // The previous author id is read before it is overwritten, so the relation and profile are
        // reloaded only when the author changes; rebinding the same author keeps the presenter's
        // current follow state.
        long originId = followHelper.getUserId();
        followHelper.setUserId(feed.getAuthorUserId());
        followHelper.setPostId(feed.getId());
        followHelper.setPostType(""+ feed.getPostType());
        followHelper.setNickname(feed.getAuthorNickName());

        // The button is hidden for super VIP authors and for the user's own posts.
        if(feed.isAuthorSuperVip() || feed.getAuthorUserId() == UserInfo2.getInstance().userId){
            followButton.setVisibility(GONE);
        }else{
            if(!isSelf && originId != feed.getAuthorUserId()){
                // The post's cached relation is shown at once, and the profile load may later
                // replace it through onUserInfo.
                FollowManager.FollowRelation currentRelation = feed.getActionState();
                followHelper.setFollowState(currentRelation);
                profileHelper.loadUserProfile(isSelf, feed.getAuthorUserId());
            }
            followButton.setVisibility(VISIBLE);
        }

    }

    private void onAvatarClick(){

        //帖子内容页-头像点击
        EventReporter.getInstance().reportEvent("post_page_avatar_click", Arrays.asList(
                new EventReporter.EventParam("post_id", feed.getId()),
                new EventReporter.EventParam("post_type", ""+feed.getPostType()),
                new EventReporter.EventParam("creator_id", ""+feed.getAuthorUserId())
        ));

        // Tapping your own avatar dispatches a reset through ListenerRegistry and finishes the
        // current activity instead of opening a profile.
        if(feed.getAuthorUserId() == UserInfo2.getInstance().userId){
            ListenerRegistry.getInstance().dispatchReset();
            AccountManager.getInstance().getCurrentActivity().finish();
            return ;
        }

        // When the hosting comment activity reports its origin as from_people, it is finished
        // instead of a new PeopleActivity being started.
        if ((getContext() instanceof CommentBaseActivity
            && ("from_people".equals(((CommentBaseActivity)getContext()).getFrom())))) {
            ((CommentBaseActivity)getContext()).finish();
            return;
        }

        // The profile screen receives the author's nickname, avatar URL and user id as extras
        // keyed nickName, avatarIcon and userId.
        Intent intent = new Intent(getContext(), PeopleActivity.class);
        intent.putExtra("nickName", feed.getAuthorNickName());
        intent.putExtra("avatarIcon", feed.getAuthorAvatarUrl());
        intent.putExtra("userId", feed.getAuthorUserId());
        getContext().startActivity(intent);
    }

    private void placeholder(){

    }

    private void initFollowButton(){
        // The presenter wraps the already configured button, so origin and size are set before it
        // is created.
        followButton.setFollowButtonOri(FollowButton.Origin.POST);
        followButton.setSize(64, 32);
        followHelper = new FollowButtonPresenter(followButton);
    }

    @Override
    public void onUserInfo(MvpUserComm.BcUserInfo profile, int relation) {
        if(profile == null || isSelf){
            return;
        }
        FollowManager.FollowRelation followRelation = FollowManager.relationFromIndex(relation);
        followHelper.setNickname(profile.getNickName());
        followHelper.setFollowState(followRelation);
    }

    private void setupFeedItemListener(){
        // Only like, unlike and comment actions report events here; the delete, media view and
        // expand callbacks do nothing in this view.
        feedItemBase.setListener(new FeedItemBaseView.FeedItemListener() {

            @Override
            public void onItemDeleted(FeedPost feedData) {

            }

            @Override
            public void onLikeChanged(FeedPost feedData) {
                //帖子内容页-点赞按钮点击
                EventReporter.getInstance().reportEvent("post_page_like_click", Arrays.asList(
                        new EventReporter.EventParam("post_id", feedData.getId()),
                        new EventReporter.EventParam("post_type", ""+feedData.getPostType()),
                        new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(feedData))
                ));
            }

            @Override
            public void onLikeCanceled(FeedPost feedData) {
                //帖子内容页-取消点赞按钮点击
                EventReporter.getInstance().reportEvent("post_page_unlike_click", Arrays.asList(
                        new EventReporter.EventParam("post_id", feedData.getId()),
                        new EventReporter.EventParam("post_type", ""+feedData.getPostType()),
                        new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(feedData))
                ));
            }

            @Override
            public void onCommentClicked(FeedPost feedData) {
                //帖子内容页-评论数点击
                EventReporter.getInstance().reportEvent("post_page_comment_click", Arrays.asList(
                        new EventReporter.EventParam("post_id", feedData.getId()),
                        new EventReporter.EventParam("post_type", ""+feedData.getPostType()),
                        new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(feedData))
                ));
            }

            @Override
            public void onMediaViewed(FeedPost feedData, int index) {
            }


            @Override
            public void onExpandChanged(FeedPost feedData) {

            }
        });
    }

}
