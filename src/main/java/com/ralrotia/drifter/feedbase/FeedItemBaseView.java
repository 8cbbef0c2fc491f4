/*
 * Renders one feed post as a list item and turns taps on it into likes, comment panels, media
 * viewers, tag and profile pages, and analytics events. bindItem copies a FeedPost into the child
 * views and wires click handlers, so it must run before any interaction, and the public mode field
 * must be set first because several bind steps read it. Taps on media go through a 300 ms timer,
 * so a second tap inside that window likes the post instead. Liking updates the view at once,
 * plays Lottie animations, calls the post's FeedActionHandler, and re-reads the like state when
 * the request returns. Expand and collapse state and the inline comment label live on the
 * FeedPost, so they carry over when the item is bound again.
 */
package com.ralrotia.drifter.feedbase;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrotia.commonutils.ClipboardUtils;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.commonutils.location.LocationHelper;
import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.comment.CommentConverter;
import com.ralrotia.drifter.comment.CommentDataSourceProxy;
import com.ralrotia.drifter.comment.CommentManager;
import com.ralrotia.drifter.impeach.ImpeachSender;
import com.ralrotia.drifter.debug.DebugSettings;
import com.ralrotia.drifter.im.ChatMoreDialog;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.comment2.PublisherCommentDialog;
import com.ralrotia.drifter.security.peach.PeachActivity;
import com.ralrotia.drifter.security.peach.PeachParams;
import com.ralrotia.drifter.tags.TagsListActivity;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.drifter.video.DMVideoPalyActivity;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.imagepreview.ImagePreview;
import com.ralrotia.imagepreview.previewlibrary.GPreviewActivity;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.EventReporter.EventParam;
import com.ralrotia.report.PageTracker;
import com.ralrotia.ui.toast.TopToast;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.nb.videolib.play.video.DMPlayView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import bellenor.BcDataComm;
import bellenor.FcgiBcComment;

public class FeedItemBaseView extends LinearLayout {
    /**
     * Chooses the event names, the click behaviour and the layout choices; Post mode skips most
     * list analytics, opens video without the tap delay, and never measures text for the expand
     * toggle.
     */
    public enum ViewMode {
        Square,
        People,
        Post
    }

    /**
     * Callbacks the host receives after this view has already changed the bound post or opened a
     * screen for it; all are optional because each call site checks for a null listener.
     */
    public interface FeedItemListener {
        void onExpandChanged(FeedPost item);

        void onLikeChanged(FeedPost item);

        void onCommentClicked(FeedPost item);

        void onMediaViewed(FeedPost item, int mediaIndex);

        void onLikeCanceled(FeedPost item);

        void onItemDeleted(FeedPost item);
    }

    /**
     * Read both at bind time (media click wiring, text layout) and at click time (event names), so
     * changing it after bindItem gives mixed behaviour until the next bind.
     */
    public ViewMode mode = ViewMode.Square;
    private TextView nickView = null;
    private TextView contentView = null;
    private TextView expandView = null;
    private LinearLayout commentArea = null;
    private TextView commentCountView = null;
    private LinearLayout likeArea = null;
    private LinearLayout commentLayout = null;
    private TextView likeCountView = null;
    private TextView tagView = null;
    private ImageView likeIcon = null;
    private ImageView userIcon = null;
    private TextView commentEdit = null;
    private View userLayout = null;
    private View emptyTagLayout = null;
    private LottieAnimationView likeLottie = null;
    private LottieAnimationView centerLottie = null;
    private DMPlayView playView = null;
    private FeedImageViewPager imagePager = null;

    private ImageView squareIcon = null;
    private ImageView officialFlag = null;
    private LinearLayout moreButton = null;
    private TextView squareNick = null;
    private TextView squareDate = null;

    /**
     * Null until bindItem runs; every click handler dereferences it without a check.
     */
    private FeedPost feedItem = null;
    private FeedItemListener listener = null;
    /**
     * The like state the view currently shows: toggleLike flips it before the server answers, and
     * refreshLikeState overwrites it from the post.
     */
    private boolean liked = false;
    /**
     * True while the small like animation plays; refreshLikeState then updates only the liked flag
     * and leaves the icon and count to the animation's end listener.
     */
    private boolean likeAnimating = false;
    /**
     * Adapter position passed in by bindItem and sent as the "position" analytics parameter; stays
     * -1 until the first bind.
     */
    private int position = -1;

    /**
     * Image preview bookkeeping: the page being viewed and when viewing it began, used to compute
     * dwell time in the preview callbacks.
     */
    private int mediaIndex = 0;
    private long viewStartTime = 0;

    /**
     * One Timer per view, whose background thread runs the delayed single-tap actions; pendingTask
     * is non-null exactly while a first tap is waiting for a possible second one.
     */
    private Timer timer = new Timer();
    private TimerTask pendingTask = null;
    private String tabName;

    /**
     * When a proxy is set, a newly posted comment is handed to it; otherwise only the post's own
     * comment count is incremented.
     */
    private CommentDataSourceProxy commentDataSource;

    /**
     * The bind* helpers attach listeners to views found in initViews, so initViews has to run
     * first.
     */
    public FeedItemBaseView(Context context) {
        super(context);

        initViews();
        bindExpandClick();
        bindLikeClick();
        bindContentClick();
        bindCommentButton();
    }

    /**
     * Same setup as the one-argument constructor, for inflation from XML.
     */
    public FeedItemBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
        bindExpandClick();
        bindLikeClick();
        bindContentClick();
        bindCommentButton();
    }

    private void initViews() {
        // Inflating with this as the root adds the layout's children to this LinearLayout, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.feedbase_item_view, this);
        nickView = (TextView) findViewById(R.id.feedbase_item_nick);
        expandView = (TextView) findViewById(R.id.feedbase_item_expand);
        contentView = (TextView) findViewById(R.id.feedbase_item_content);
        commentArea = (LinearLayout) findViewById(R.id.feedbase_item_comment_area);
        commentCountView = (TextView) findViewById(R.id.feedbase_item_comment_txt);
        likeArea = (LinearLayout) findViewById(R.id.feedbase_item_like_area);
        commentLayout = (LinearLayout) findViewById(R.id.coment_layout);
        likeCountView = (TextView) findViewById(R.id.feedbase_item_like_txt);
        likeIcon = (ImageView) findViewById(R.id.feedbase_item_like_icon);
        userIcon = (ImageView) findViewById(R.id.feed_comment_user_icon);
        likeLottie = (LottieAnimationView) findViewById(R.id.feedbase_item_like_lottie);
        centerLottie = (LottieAnimationView) findViewById(R.id.feedbase_center_lottie);
        tagView = (TextView) findViewById(R.id.feedbase_item_tag);
        commentEdit = (TextView) findViewById(R.id.feed_comment_edit_text);
        // commentClickListener is a field initializer, and those run before the constructor body,
        // so it is already non-null when initViews runs.
        commentEdit.setOnClickListener(commentClickListener);
        imagePager = (FeedImageViewPager) findViewById(R.id.feed_image_vp);
        squareNick = (TextView) findViewById(R.id.square_feeditem_nick);
        moreButton = (LinearLayout) findViewById(R.id.square_feeditem_more);
        squareIcon = (ImageView) findViewById(R.id.square_feeditem_icon);
        squareDate = (TextView) findViewById(R.id.square_feeditem_date);
        officialFlag = (ImageView) findViewById(R.id.official_flag);
        userLayout = findViewById(R.id.feedbase_item_user_layout);
        emptyTagLayout = findViewById(R.id.empty_tag_layout);
        playView = (DMPlayView) findViewById(R.id.dm_playView);
    }

    private void bindContentClick() {
        contentView.setOnClickListener((view) -> onContentClick(view));
    }

    private void onContentClick(View view) {
        onTextClick();
    }

    /**
     * Post mode: a video tap opens the player at once, and image taps are delayed to tell a single
     * tap (image preview) from a double tap (like). Other modes: video taps and image taps are
     * both delayed, and a single image tap opens the comment list through onTextClick instead of a
     * preview.
     */
    private void bindMediaClick() {
        if (mode == ViewMode.Post) {
            if ((feedItem.getVideo() != null)) {
                // Marks the post's video for auto play before the player screen can be opened from
                // this item.
                feedItem.getVideo().setAutoPlay(true);
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DMVideoPalyActivity.start(getContext(), feedItem, mode);
                    }
                });
            } else {
                imagePager.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                    onPagerItemTapLogged(parent, view, position, id);
                });
            }
        } else {
            // Outside Post mode the player only opens if no second tap arrives within 300 ms; a
            // second tap likes the post instead.
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            DMVideoPalyActivity.start(getContext(), feedItem, mode);
                        }
                    };

                    debounceClick(runnable);
                }
            });
            imagePager.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                onPagerItemClick(parent, view, position, id);
            });
        }
    }

    /**
     * Single tap: report the media click, then open the full-screen preview at the tapped image; a
     * double tap becomes a like through debounceClick.
     */
    private void onPagerItemTapLogged(AdapterView<?> parent, View view, int index, long id) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportMediaClick();
                openImagePreview(index);
            }
        };

        debounceClick(runnable);
    }

    /**
     * Single tap on an image outside Post mode behaves like tapping the text and opens the comment
     * list.
     */
    private void onPagerItemClick(AdapterView<?> parent, View view, int position, long id) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onTextClick();
            }
        };

        debounceClick(runnable);
    }

    // A single tap runs the action after 300 ms; a second tap within that time counts as a double tap and likes the post
    private void debounceClick(Runnable runnable) {
        if (pendingTask == null) {
            pendingTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the action is posted to the
                    // main thread before it touches views.
                    MainThreadRunner.runOnMainThread(runnable);
                    cancel();
                    // Clearing the field here lets the next tap start a fresh wait instead of
                    // being read as a second tap.
                    pendingTask = null;
                }
            };

            timer.schedule(pendingTask, 300);
        } else {
            // The pending single-tap action is dropped, so a double tap never also opens the
            // preview or player.
            pendingTask.cancel();
            pendingTask = null;
            toggleLike(true);
        }
    }

    /**
     * Reports the text tap (Square and People only), then opens the comment list in its non-popup
     * form, which does nothing in Post mode.
     */
    public void onTextClick() {
        if (mode != ViewMode.Post) {
            String eventName = mode == ViewMode.Square ? "feed_post_text_click" : "profile_post_text_click";
            reportPostAction(eventName);
        }
        openCommentPanel(false);
    }

    private void onExpandClick(View view) {
        toggleExpand();
    }

    private void bindExpandClick() {
        expandView.setOnClickListener((view) -> onExpandClick(view));
    }

    /**
     * feedItem.hidden true marks the 30-line state with the "pack up" label; each call switches
     * between 30 and 2 lines, reports an event named after the action being taken, then flips the
     * flag and updates the label.
     */
    private void toggleExpand() {
        // The toggle is only visible for text measured as longer than two lines, so a call with
        // the toggle gone does nothing.
        if (expandView.getVisibility() == GONE) {
            return;
        }

        if (feedItem.hidden) {
            if (mode != ViewMode.Post) {
                String eventName = mode == ViewMode.Square ? "feed_post_collapse_click" : "profile_post_collapse_click";
                reportPostAction(eventName);
            }

            // Collapsing back to two lines; the toggle stays visible because muted was set when
            // the text was measured as overflowing.
            applyExpandState(2, feedItem.muted);
        } else {
            if (mode != ViewMode.Post) {
                String eventName = mode == ViewMode.Square ? "feed_post_expand_click" : "profile_post_expand_click";
                reportPostAction(eventName);
            }

            applyExpandState(30, feedItem.muted);
        }

        // Flipped after the line count is applied so that refreshExpandText picks the label for
        // the new state.
        feedItem.hidden = !feedItem.hidden;
        refreshExpandText();

        if (listener != null) {
            listener.onExpandChanged(feedItem);
        }
    }

    /**
     * Not hidden (2-line state) shows the expand label; hidden (30-line state) shows the pack-up
     * label.
     */
    private void refreshExpandText() {
        if (!feedItem.hidden) {
            expandView.setText(ResourceUtils.getString(R.string.feeditem_expand));
        } else {
            expandView.setText(ResourceUtils.getString(R.string.feeditem_packup));
        }
    }

    /**
     * Sets the line limit on the content text and shows or hides the expand toggle together, so
     * the two always change at the same time.
     */
    private void applyExpandState(int maxLines, boolean visiable) {
        if (visiable) {
            expandView.setVisibility(VISIBLE);
        } else {
            expandView.setVisibility(GONE);
        }

        contentView.setMaxLines(maxLines);
    }

    /**
     * True for Square and Post modes; bindDebugInfo uses it to choose the longer id format.
     */
    private boolean isFeedLike() {
        return (mode == ViewMode.Square || mode == ViewMode.Post);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Order matters: position and feedItem are stored first because every bind step reads them,
     * and bindMedia wires the click handlers that depend on mode.
     */
    public void bindItem(int position, FeedPost item) {
        this.position = position;
        this.feedItem = item;
        bindContentText();
        bindDebugInfo();
        bindMedia();
        refreshLikeState();
        refreshCommentCount();
        bindTagView();
        bindUserInfo();
    }

    private void bindCommentButton() {
        commentArea.setOnClickListener((view) -> onCommentButtonClick(view));
    }

    /**
     * Reports the tap with the current comment count (nothing in Post mode), opens the popup
     * comment path, then notifies the listener.
     */
    private void onCommentButtonClick(View view) {
        String eventName = mode == ViewMode.Square ? "feed_post_comment_click" : "profile_post_comment_click";
        reportPostActionWithComments(eventName);
        openCommentPanel(true);
        if (listener != null) {
            listener.onCommentClicked(feedItem);
        }
    }

    /**
     * Non-popup calls open the comment list outside Post mode and then stop. Popup calls open the
     * list only if the post already has comments and the mode isn't Post; otherwise they open the
     * composer dialog, unless the author is blocked from interaction.
     */
    private void openCommentPanel(boolean popup) {
        if (!popup) {
            if (mode != ViewMode.Post) {
                FeedPost post = feedItem.copy();
                CommentManager.getInstance().openPostComment(getContext(), post, false, null);
            }
            return;
        }

        if (feedItem.getCommentCount() != 0 && mode != ViewMode.Post) {
            FeedPost post = feedItem.copy();
            CommentManager.getInstance().openPostComment(getContext(), post, true, null);
        } else {
            // The same isAuthorSuperVip check used in toggleLike: such posts get a toast instead
            // of a composer.
            if (feedItem.isAuthorSuperVip()) {
                TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_name));
            } else {
                PublisherCommentDialog dialog = new PublisherCommentDialog(
                        getContext(),
                        feedItem.getId(),
                        0,
                        0,
                        feedItem.getAuthorNickName(),
                        getFirstTagId(feedItem),
                        true);
                // The dialog reports its on-screen height so the feed can scroll the item above
                // it.
                dialog.setPopupListener((displayHeight) -> {
                    postCommentScrollOffset(displayHeight);
                });
                dialog.show((postId, toCommentId, comment) -> {
                    onCommentSent(postId, toCommentId, comment);
                });
            }
        }
    }

    /**
     * Measures how far the like icon sits below the top edge of the dialog. Example: real height
     * 2340, navigation bar 120 and dialog 800 put that edge at 1420; an icon at y 1600 gives 180,
     * posted on the "feed_item_comment" bus as the scroll amount. A negative value means the icon
     * is already above the dialog.
     */
    private void postCommentScrollOffset(int displayHeight) {
        int[] location = new int[2];
        this.likeIcon.getLocationOnScreen(location);
        int offset = location[1] - (ScreenUtils.getRealHeight() - ScreenUtils.getNavigationBarHeight() - displayHeight);
        LiveEventBus.get("feed_item_comment").post(offset);
    }

    /**
     * Called by the composer after a comment is sent. If the inline comment row is showing, it
     * takes the new text (prefixed with the image label when the comment has images) in the plain
     * style, then updates the comment count.
     */
    private void onCommentSent(String postId, long toCommentId, FcgiBcComment.BcCommentInfo comment) {
        if (commentLayout.getVisibility() == View.VISIBLE) {
            feedItem.label = (comment.getImageInfoCount() > 0 ? ResourceUtils.getString(R.string.chat_message_image) : "")
                    + comment.getText();

            commentEdit.setBackground(null);
            commentEdit.setTextColor(ResourceUtils.getColor(R.color.text_color_black));
            commentEdit.setPadding(0, 0, 0, 0);
            FaceManager.handlerEmojiText(commentEdit, feedItem.label, -1);
        }

        // With a data source the comment is added there; without one only the local count is
        // bumped, and either way refreshCommentCount reads the count back from the post.
        if (commentDataSource != null) {
            commentDataSource.addComment(CommentConverter.fromCommentInfo(comment), null);
        } else {
            feedItem.addCommentCount(1);
        }

        refreshCommentCount();
    }

    private void bindLikeClick() {
        likeArea.setOnClickListener((view) -> onLikeClick(view));
    }

    private void onLikeClick(View view) {
        toggleLike(false);
    }

    /**
     * popup true means a double tap: it always plays the centre animation and reports the click,
     * but it only likes and never unlikes. A single tap on the like area toggles. The view is
     * updated before the request is sent, and the callbacks resync it from the post.
     */
    private void toggleLike(boolean popup) {
        //用户冻结后不能点赞
        if (feedItem.isAuthorSuperVip()) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_name));
            return;
        }

        if (popup) {
            playCenterAnimation();

            reportFeedClick();

            if (liked) {
                return;
            }
        }

        long userId = UserInfo2.getInstance().userId;
        // oldLiked comes from the post, while newLiked comes from the view's own flag; the two can
        // differ while an earlier request is still in flight, and updateLikeCount only adjusts the
        // count when they differ.
        boolean oldLiked = feedItem.isLikedBy(userId);
        boolean newLiked = !liked;

        liked = newLiked;

        if (newLiked) {
            vibrateLike();
            playLikeAnimation();
        } else {
            applyLikeIcon(false);
        }

        // Shows the expected count without writing it to the post; the real value is read back in
        // refreshLikeState.
        updateLikeCount(oldLiked, newLiked);

        FeedActionHandler handler = feedItem.getHandler();
        if (handler != null) {
            if (newLiked) {
                TencentLocation location = LocationHelper.getInstance().getLastLocation();

                // Without a last known location, 0,0 is sent as the coordinates.
                double latitude = location != null ? location.getLatitude() : 0;
                double longitude = location != null ? location.getLongitude() : 0;

                handler.likePost(feedItem, latitude, longitude, (packetInfo, error) -> {
                    onLikeRequestDone(packetInfo, error);
                });
            } else {
                handler.cancelLike(feedItem, (packetInfo, error) -> {
                    onCancelLikeRequestDone(packetInfo, error);
                });
            }
        }
    }

    /**
     * Any error is ignored here: the view re-reads the like state from the post, so it shows
     * whatever the post now records, and then the listener is told.
     */
    private void onLikeRequestDone(String packetInfo, RpcError error) {
        refreshLikeState();
        if (listener != null) {
            listener.onLikeChanged(feedItem);
        }
    }

    private void onCancelLikeRequestDone(String packetInfo, RpcError error) {
        refreshLikeState();
        if (listener != null) {
            listener.onLikeCanceled(feedItem);
        }
    }


    /**
     * A 30 ms vibration, tagged with alarm usage audio attributes.
     */
    private void vibrateLike() {
        Vibrator vibrator = (Vibrator) DMApplicationLike.getApplicationInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        AudioAttributes atr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build();

        vibrator.vibrate(30, atr);
    }

    /**
     * Swaps the static icon for the Lottie animation and sets likeAnimating so that a
     * refreshLikeState arriving mid-animation doesn't redraw the icon; the end listener restores
     * the icon and shows the post's current count.
     */
    private void playLikeAnimation() {
        likeLottie.cancelAnimation();
        likeCountView.setTextColor(ResourceUtils.getColor(R.color.C3_NORMAL));
        likeIcon.setVisibility(GONE);

        likeAnimating = true;

        likeLottie.setVisibility(VISIBLE);
        likeLottie.setAnimation("animations/warm" + "/data.json");

        likeLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                likeIcon.setVisibility(VISIBLE);
                likeLottie.setVisibility(GONE);
                likeAnimating = false;

                applyLikeIcon(liked);
                setLikeCountText(feedItem.getLikeCount());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        likeLottie.playAnimation();

        // The centre animation plays with every like, whether it came from a tap or a double tap.
        playCenterAnimation();
    }

    /**
     * Shows the centre overlay animation and hides it again when it ends.
     */
    private void playCenterAnimation() {
        centerLottie.setVisibility(VISIBLE);
        centerLottie.setAnimation("animations/warm" + "/data_center.json");

        centerLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                centerLottie.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        centerLottie.playAnimation();
    }

    /**
     * Only the first tag is shown. Tapping it opens the tag list page, except when the item is
     * already hosted in TagsListActivity.
     */
    private void bindTagView() {
        if (feedItem.getTags() != null && feedItem.getTags().size() > 0) {
            tagView.setVisibility(VISIBLE);
            BcDataComm.BcTagInfo tagInfo = feedItem.getTags().get(0);
            if (tagInfo != null) {
                tagView.setText(tagInfo.getTagName());
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() instanceof TagsListActivity) {
                            return;
                        }
                        BcDataComm.BcPostImageInfo bgData = tagInfo.getBgImage();
                        // An empty background URL is passed when the tag has no background image.
                        String bgUrl = bgData != null ? bgData.getUrl() : "";
                        TagsListActivity.starter(getContext(), tagInfo.getTagID(), tagInfo.getTagName(),
                                tagInfo.getTagDesc(), bgUrl, -1);

                        reportTagClick("" + tagInfo.getTagID());
                    }
                });
            }
        } else {
            tagView.setVisibility(GONE);
        }
    }

    /**
     * The event name depends on mode; the position parameter is added only in Square and People
     * modes, because Post mode shows a single post.
     */
    private void reportTagClick(String tagId) {
        List<EventParam> params = new ArrayList<>();
        params.add(new EventParam("post_id", feedItem.getId()));
        params.add(new EventParam("post_type", feedItem.getPostType() + ""));
        params.add(new EventParam("tag_id", tagId));
        params.add(new EventParam("page_type", PageTracker.getCurrentPageType() + ""));
        String event = null;
        switch (mode) {
            case Square:
                event = "feed_post_tag_click";
                params.add(new EventParam("position", "" + position));
                break;
            case People:
                event = "profile_post_tag_click";
                params.add(new EventParam("position", "" + position));
                break;
            case Post:
                event = "post_page_tag_click";
                break;
        }
        if (event != null) {
            EventReporter.getInstance().reportEvent(event, params);
        }
    }

    private void refreshCommentCount() {
        setCommentCountText(feedItem.getCommentCount());
    }

    /**
     * 0 shows nothing, counts below 10000 show as-is, and larger counts show whole ten-thousands
     * by integer division, e.g. 9999 gives "9999" and 25300 gives "2".
     */
    private void setCommentCountText(long count) {
        String text = "";

        String countText = "" + count;//总的评论数

        if (count != 0) {
            if (count < 10000) {
                text = countText;
            } else {
                long scale = count / 10000;
                text = scale + "";
            }
        }

        commentCountView.setText(text);
    }

    /**
     * Always syncs the liked flag from the post, but skips the icon and count while the like
     * animation runs, since the animation's end listener draws them.
     */
    private void refreshLikeState() {
        boolean newLiked = feedItem.isLikedBy(UserInfo2.getInstance().userId);
        liked = newLiked;
        if (likeAnimating) {
            return;
        }

        applyLikeIcon(newLiked);
        setLikeCountText(feedItem.getLikeCount());
    }

    /**
     * The parameter hides the liked field, so the icon follows the argument, not the view's
     * current state.
     */
    private void applyLikeIcon(boolean liked) {
        if (liked) {
            //已赞
            likeCountView.setTextColor(ResourceUtils.getColor(R.color.C3_NORMAL));
            SafeImageLoader.loadResourceImage(getContext(), R.drawable.warm, likeIcon);
        } else {
            //未 赞
            SafeImageLoader.loadResourceImage(getContext(), R.drawable.warm_inactived, likeIcon);
            likeCountView.setTextColor(ResourceUtils.getColor(R.color.A2_BLACK64));
        }
    }

    /**
     * Same formatting as the comment count: 123456 shows "12", 0 shows an empty label.
     */
    private void setLikeCountText(long count) {
        String text = "";

        String countText = "" + count;

        if (count != 0) {
            if (count < 10000) {
                text = countText;
            } else {
                long scale = count / 10000;
                text = scale + "";
            }
        }

        likeCountView.setText(text);
    }

    /**
     * Example: count 5 with oldLiked false and newLiked true shows 6; count 0 with oldLiked true
     * and newLiked false stays at 0 because of the clamp; equal states leave the count unchanged.
     */
    private void updateLikeCount(boolean oldLiked, boolean newLiked) {
        long likeCount = feedItem.getLikeCount();

        if (newLiked != oldLiked) {
            if (oldLiked) {
                likeCount--;
                if (likeCount < 0) {
                    likeCount = 0;
                }
            } else {
                likeCount++;
            }
        }

        setLikeCountText(likeCount);
    }

    /**
     * Text state is kept on the post: blocked means already measured, muted means longer than two
     * lines (toggle shown), and hidden marks the 30-line state. Unmeasured text is first laid out
     * with three lines and measured just before drawing, then collapsed to two.
     */
    private void bindContentText() {
        // Clears any click listener left by an earlier bind; Post mode keeps it cleared.
        emptyTagLayout.setOnClickListener(null);
        String newLabel = feedItem.getText();
        if (mode == ViewMode.Post) {
            // The post page always allows up to 30 lines and never shows the toggle.
            applyExpandState(30, false);
            FaceManager.handlerEmojiText(contentView, newLabel, -1);

            return;
        }

        emptyTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextClick();
            }
        });

        if (TextUtils.isEmpty(newLabel)) {
            contentView.setVisibility(GONE);
            expandView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);

            if (feedItem.muted) {
                // Overflowing text keeps whichever of the 30-line or 2-line states the user last
                // chose.
                if (feedItem.hidden) {
                    applyExpandState(30, feedItem.muted);
                } else {
                    applyExpandState(2, feedItem.muted);
                }
            } else {
                if (feedItem.blocked) {
                    // Measured and fitting within two lines: two lines and no toggle.
                    applyExpandState(2, feedItem.muted);
                } else {
                    // Three lines let the measurement tell text that fits in two lines from text
                    // that needs more.
                    applyExpandState(3, false);

                    //此处需要预处算什么时候才显示"展开/收起"
                    contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed on first call so the measurement runs once per bind.
                            contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                            feedItem.blocked = true;
                            // A line count above 2 under the 3-line limit means the text would be
                            // cut at two lines, so the toggle is needed; otherwise hidden is set
                            // and the toggle stays hidden.
                            if (contentView.getLineCount() > 2) {
                                feedItem.muted = true;
                            } else {
                                feedItem.hidden = true;
                            }

                            applyExpandState(2, feedItem.muted);
                            // Returning true lets this frame draw with the 2-line limit already
                            // applied.
                            return true;
                        }
                    });
                }
            }

            FaceManager.handlerEmojiText(contentView, newLabel, -1);

            refreshExpandText();
        }
    }

    /**
     * Only with the debug setting on: shows post and author ids in the nick view, and a long press
     * copies them.
     */
    private void bindDebugInfo() {
        boolean debug = DebugSettings.getInstance().showGmInfo;
        if (debug) {
            nickView.setVisibility(debug ? VISIBLE : GONE);

            nickView.getPaint().setFakeBoldText(true);

            String pid = "";
            if (isFeedLike()) {
                // Square and Post modes show "Uid:… Pid:…" on a new line; People mode shows only
                // the post id.
                pid += "\n";
                pid += "Uid:" + feedItem.getAuthorUserId() + " ";
                pid += "Pid:" + feedItem.getId();
            } else {
                pid += feedItem.getId();
            }

            nickView.setText(pid);

            nickView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Trimming removes the leading newline before copying.
                    String id = nickView.getText().toString().trim();
                    ClipboardUtils.copyToClipboard(id);
                    TopToast.showLongToast("");
                    return true;
                }
            });
        }
    }


    /**
     * A post with a video shows the player (sized to screen width, starting playback on bind) and
     * hides the image pager; other posts hide the player and hand the post to the pager.
     */
    private void bindMedia() {
        if (feedItem.getVideo() != null) {
            playView.setDebugShow(DebugSettings.getInstance().showGmInfo);
            setWH(playView);
            playView.bindData(feedItem.getVideo(), new DMPlayView.PlayListener() {
                @Override
                public void playStart(long duration) {
                    onVideoPlayStarted(feedItem, mode);
                }

                @Override
                public void playFail(String errorCode) {
                    reportVideoLoadFail(errorCode);
                }

                @Override
                public void playComplete() {

                }
            });
            playView.play();
            playView.setVisibility(VISIBLE);
            imagePager.setVisibility(GONE);
        } else {
            playView.setVisibility(GONE);
            imagePager.bindFeed(feedItem, this);
        }

        // The content text's top padding is set to 0; the other sides keep their values.
        this.contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), contentView.getPaddingBottom());

        // Wired after the media views are bound; the handlers chosen depend on mode and on whether
        // the post has a video.
        bindMediaClick();
    }

    /**
     * Opens the full-screen viewer with every image of the post. Each image gets the same start
     * rectangle, a centred box inset 30% on each side: on a 1080x2340 screen that is left 324, top
     * 702, right 756, bottom 1638.
     */
    private void openImagePreview(int index) {
        List<String> urls = feedItem.getImageUrls();

        int count = urls.size();

        Rect[] rectArray = new Rect[count];
        String[] urlArray = new String[count];

        int w = DeviceInfo.getScreenWidth(getContext());
        int h = DeviceInfo.getScreenHeight(getContext());

        Rect rect = new Rect();
        rect.left = w * 3 / 10;
        rect.top = h * 3 / 10;
        rect.right = w - rect.left;
        rect.bottom = h - rect.top;

        for (int i = 0; i < count; i++) {
            urlArray[i] = urls.get(i);
            // Every entry points to the same Rect instance.
            rectArray[i] = rect;
        }

        // Any failure while opening the preview is printed and dropped, so the tap doesn't crash
        // the app.
        try {
            Activity activity = AccountManager.getInstance().getCurrentActivity();

            // Starts the dwell timer for the image opened first.
            viewStartTime = System.currentTimeMillis();
            mediaIndex = index;

            ImagePreview.show(activity, urlArray, rectArray, index, new GPreviewActivity.PreviewListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reports the time since opening or since the last page change, tagged with
                    // the newly selected page's media id, then restarts the timer for that page.
                    long duration = System.currentTimeMillis() - viewStartTime;

                    EventReporter.getInstance().reportEvent("post_page_media_viewed", Arrays.asList(
                            new EventParam("post_id", feedItem.getId()),
                            new EventParam("media_id", FeedImageViewPager.getMediaId(feedItem, position)),
                            new EventParam("duration", "" + duration),
                            new EventParam("tag_id", getFirstTagId(feedItem))));

                    mediaIndex = position;
                    viewStartTime = System.currentTimeMillis();
                }

                @Override
                public void onPreviewClose() {
                    // On close, the elapsed time is reported under the media id of the index the
                    // preview was opened with.
                    long duration = System.currentTimeMillis() - viewStartTime;

                    EventReporter.getInstance().reportEvent("post_page_media_viewed", Arrays.asList(
                            new EventParam("post_id", feedItem.getId()),
                            new EventParam("media_id", FeedImageViewPager.getMediaId(feedItem, index)),
                            new EventParam("duration", "" + duration),
                            new EventParam("tag_id", getFirstTagId(feedItem))));

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The listener gets the opening index, not the page the user last viewed.
            if (listener != null) {
                listener.onMediaViewed(feedItem, index);
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    /**
     * Post mode reports only post and tag ids. Other modes add position, page type, tab name and
     * an identity value, with profile_id null in Square mode and set to the author id in People
     * mode.
     */
    private void reportMediaClick() {
        if (mode == ViewMode.Post) {
            EventReporter.getInstance().reportEvent("post_page_media_click", Arrays.asList(
                    new EventParam("post_id", feedItem.getId()),
                    new EventParam("tag_id", getFirstTagId(feedItem))
            ));

            return;
        }

        boolean isSquare = (mode == ViewMode.Square);
        String authorId = isSquare ? null : "" + feedItem.getAuthorUserId();
        String eventName = isSquare ? "feed_post_media_click" : "profile_post_photo_click";

        EventReporter.getInstance().reportEvent(eventName, Arrays.asList(
                new EventParam("post_id", feedItem.getId()),
                new EventParam("position", "" + position),
                new EventParam("profile_id", authorId),
                new EventParam("page_type", PageTracker.getCurrentPageType()),
                new EventParam("tag_id", getFirstTagId(feedItem)),
                new EventParam("identi", feedItem.isEditorHighQuality() ? "" :
                        (feedItem.isEditorTop() ? "" : "")),
                new EventParam("tab_name", tabName)));
    }

    /**
     * Same parameters as reportPostAction plus the current comment count; does nothing in Post
     * mode.
     */
    private void reportPostActionWithComments(String eventName) {
        if (mode == ViewMode.Post) {
            return;
        }

        boolean isSquare = (mode == ViewMode.Square);
        String authorId = isSquare ? null : "" + feedItem.getAuthorUserId();

        EventReporter.getInstance().reportEvent(eventName, Arrays.asList(
                new EventParam("post_id", feedItem.getId()),
                new EventParam("post_type", feedItem.getPostType() + ""),
                new EventParam("position", "" + position),
                new EventParam("comment_cnt", feedItem.getCommentCount() + ""),
                new EventParam("profile_id", authorId),
                new EventParam("page_type", PageTracker.getCurrentPageType()),
                new EventParam("tag_id", getFirstTagId(feedItem)),
                new EventParam("identi", feedItem.isEditorHighQuality() ? "hot" :
                        (feedItem.isEditorTop() ? "top" : "")),
                new EventParam("tab_name", tabName)));
    }

    /**
     * Shared by text, expand and collapse taps; does nothing in Post mode, and profile_id is only
     * filled in People mode.
     */
    private void reportPostAction(String eventName) {
        if (mode == ViewMode.Post) {
            return;
        }

        boolean isSquare = (mode == ViewMode.Square);
        String authorId = isSquare ? null : "" + feedItem.getAuthorUserId();

        EventReporter.getInstance().reportEvent(eventName, Arrays.asList(
                new EventParam("post_id", feedItem.getId()),
                new EventParam("post_type", feedItem.getPostType() + ""),
                new EventParam("position", "" + position),
                new EventParam("profile_id", authorId),
                new EventParam("page_type", PageTracker.getCurrentPageType()),
                new EventParam("tag_id", getFirstTagId(feedItem)),
                new EventParam("identi", feedItem.isEditorHighQuality() ? "hot" :
                        (feedItem.isEditorTop() ? "top" : "")),
                new EventParam("tab_name", tabName)));
    }

    /**
     * Static so the player screen can call it too; the playReported flag on the video ensures each
     * video is reported at most once, however often it is rebound or replayed.
     */
    public static void onVideoPlayStarted(FeedPost feedItem, ViewMode mode) {
        if (feedItem != null && feedItem.getVideo() != null && !feedItem.getVideo().isPlayReported()) {
            feedItem.getVideo().setPlayReported(true);
            String eventName = "";
            switch (mode) {
                case Square:
                    eventName = "";
                    break;
                case Post:
                    eventName = "";
                    break;
                case People:
                    eventName = "";
                    break;
            }

            EventReporter.getInstance().reportEvent(eventName, Arrays.asList(
                    new EventParam("post_id", feedItem.getId()),
                    new EventParam("tag_id", getFirstTagId(feedItem))
            ));
        }
    }

    /**
     * Picks a failure event by mode and attaches the player's error code.
     */
    private void reportVideoLoadFail(String errorCode) {
        String event;
        switch (mode) {
            case Square:
                event = "feed_video_post_loaded_fail";
                break;
            case Post:
                event = "post_page_video_loaded_fail";
                break;
            case People:
                event = "profile_post_loaded_fail";
                break;
            default:
                event = "feed_video_post_loaded_fail";
                break;
        }

        EventReporter.getInstance().reportEvent(event,
                Arrays.asList(
                        new EventParam("error_code", errorCode + "")
                )
        );
    }

    public void setListener(FeedItemListener l) {
        this.listener = l;
    }

    public FeedItemListener getListener() {
        return this.listener;
    }

    /**
     * Must be set before a comment is posted for the comment to go into the shared list instead of
     * only bumping the count.
     */
    public void setCommentDataSourceProxy(CommentDataSourceProxy ds) {
        commentDataSource = ds;
    }

    /**
     * Sent as tab_name in the Square and People analytics events.
     */
    public void setTabName(String name) {
        tabName = name;
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * Returns the first tag's id as text, or an empty string when the post is null or has no tags.
     */
    public static String getFirstTagId(FeedPost feedItem) {
        if (feedItem != null && feedItem.getTags() != null && feedItem.getTags().size() > 0) {
            return "" + feedItem.getTags().get(0).getTagID();
        }

        return "";
    }

    /**
     * Shows or hides the inline "write a comment" row below the post. The view's context must be
     * an Activity because of the cast.
     */
    public void setImpressionCommentLayoutVisible(boolean visible) {
        //如果Activity还存在且没有finish的情况下才进行该动作
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            if (visible) {
                // Only a change from gone to visible animates and reloads the row, so repeated
                // calls while it is shown do nothing.
                if (commentLayout.getVisibility() == View.GONE) {
                    commentLayout.setVisibility(View.VISIBLE);
                    //设置动画
                    ValueAnimator commentAnimator = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(30));
                    commentAnimator.setDuration(200);
                    commentAnimator.setRepeatCount(0);
                    commentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ViewGroup.LayoutParams params = commentLayout.getLayoutParams();
                            params.height = (int) animation.getAnimatedValue();
                            commentLayout.setLayoutParams(params);
                        }
                    });
                    commentAnimator.start();

                    //加载图片
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.avatar_defult) // resource or drawable
                            .error(R.drawable.avatar_defult); // resource or drawable
                    // The avatar shown is the current user's, not the post author's.
                    Glide.with(getContext()).load(UserInfo2.getInstance().avatarUrl).
                            apply(options).into(userIcon);

                    // With a stored label the row shows the last comment sent from here in plain
                    // black text; without one it shows the prompt style with background and left
                    // padding.
                    if (feedItem != null && !TextUtils.isEmpty(feedItem.label)) {
                        commentEdit.setBackground(null);//如果有label，则设置不需要ui
                        commentEdit.setTextColor(ResourceUtils.getColor(R.color.text_color_black));
                        FaceManager.handlerEmojiText(commentEdit, feedItem.label, -1);
                        commentEdit.setPadding(0, 0, 0, 0);
                    } else {
                        commentEdit.setBackground(ResourceUtils.getDrawable(R.drawable.feed_comment_bkg));
                        commentEdit.setTextColor(ResourceUtils.getColor(R.color.TC3));
                        commentEdit.setText(R.string.say_someting);
                        commentEdit.setPadding(ScreenUtils.dpToPx(10), 0, 0, 0);
                    }
                }

            } else {
                commentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping the inline comment row opens the composer when no label is stored, or the comment
     * list popup when one is. It then calls onItemDeleted on the listener for every tap, whichever
     * branch ran.
     */
    private OnClickListener commentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(feedItem.label)) {//如果label没有数据，则弹出评论框
                // The source identity is set statically before the dialog is built, so it applies
                // to the dialog created next.
                PublisherCommentDialog.setSourceIdentity(feedItem.isEditorHighQuality() ? ""
                        : (feedItem.isEditorTop() ? "" : ""));
                PublisherCommentDialog dialog = new PublisherCommentDialog(getContext(),
                        feedItem.getId(), 0, 0, feedItem.getAuthorNickName(), getFirstTagId(feedItem), true);
                dialog.setPopupListener((displayHeight) -> {
                    postCommentScrollOffset(displayHeight);
                });
                dialog.show((postId, toCommentId, comment) -> {
                    onCommentPublished(postId, toCommentId, comment);
                });
            } else {//如果有评论则进入评论列表页
                FeedPost post = feedItem.copy();
                CommentManager.getInstance().openPostComment(getContext(), post, true, null);
            }
            if (listener != null) listener.onItemDeleted(feedItem);
        }

        // Like onCommentSent, except the inline row is always updated, and a success event
        // carrying the post's index is reported in Square and People modes.
        private void onCommentPublished(String postId, long toCommentId, FcgiBcComment.BcCommentInfo comment) {
            feedItem.label = (comment.getImageInfoCount() > 0 ? ResourceUtils.getString(R.string.chat_message_image) : "")
                    + comment.getText();

            commentEdit.setBackground(null);
            commentEdit.setTextColor(ResourceUtils.getColor(R.color.text_color_black));
            commentEdit.setPadding(0, 0, 0, 0);
            FaceManager.handlerEmojiText(commentEdit, feedItem.label, -1);

            if (commentDataSource != null) {
                commentDataSource.addComment(CommentConverter.fromCommentInfo(comment), null);
            } else {
                feedItem.addCommentCount(1);
            }

            refreshCommentCount();

            if (mode == ViewMode.Square) {
                EventReporter.getInstance().reportEvent("feed_post_comment_frame_success",
                        Arrays.asList(new EventParam("frame_reason", "" + feedItem.index)));
            } else if (mode == ViewMode.People) {
                EventReporter.getInstance().reportEvent("profile_feed_post_comment_frame_success",
                        Arrays.asList(new EventParam("frame_reason", "" + feedItem.index)));
            }
        }
    };


    /**
     * The author header is shown only when the post's visible flag is set; otherwise the whole
     * header is hidden.
     */
    private void bindUserInfo() {
        if (feedItem.visible) {
            userLayout.setVisibility(VISIBLE);
            officialFlag.setVisibility(GONE);

            // A blocked author gets the suspend icon and suspend name instead of their avatar and
            // nickname.
            if(feedItem.isAuthorSuperVip()) {
                SafeImageLoader.loadResourceImage(getContext(), R.drawable.suspend_icon, squareIcon);
            } else {
                // Official authors use the official icon as the fallback image and show the
                // official flag; the flag was hidden above so rebinding a normal post clears it.
                int failDrawableId = R.drawable.avatar_defult;
                if (feedItem.isAuthorVip()) {
                    failDrawableId = R.drawable.official_icon;
                    officialFlag.setVisibility(VISIBLE);
                }

                if (TextUtils.isEmpty(feedItem.getAuthorAvatarUrl())) {
                    SafeImageLoader.loadResourceImage(getContext(), failDrawableId, squareIcon);
                } else {
                    RequestOptions options = new RequestOptions()
                            .placeholder(failDrawableId) // resource or drawable
                            .error(failDrawableId); // resource or drawable

                    Glide.with(getContext()).load(feedItem.getAuthorAvatarUrl()).
                            apply(options).into(squareIcon);
                }
            }

            if(feedItem.isAuthorSuperVip()) {
                squareNick.setText(R.string.suspend_name);
            } else {
                squareNick.setText(feedItem.getAuthorNickName());
            }

            // Official authors' posts get no "more" menu.
            if (feedItem.isAuthorVip()) {
                this.moreButton.setVisibility(View.GONE);
            } else {
                this.moreButton.setVisibility(View.VISIBLE);
            }


            // The relative creation time is shown only for highlighted posts.
            if (feedItem.highlighted) {
                String timeString = TextFormatter.formatRelativeTime(feedItem.getCreateTime(), getContext());
                squareDate.setText(timeString);
                squareDate.setVisibility(VISIBLE);
            } else {
                squareDate.setVisibility(GONE);
            }

            // One listener serves both avatar and nickname: report, then open the profile.
            OnClickListener l = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportAvatarClick();
                    openProfile();
                }
            };

            squareIcon.setOnClickListener(l);
            squareNick.setOnClickListener(l);

            this.moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    long focusedUserId = feedItem.getAuthorUserId();

                    long userId = UserInfo2.getInstance().userId;

                    // own posts offer deletion (16), others offer reporting (4)
                    int options = focusedUserId == userId ? 16 : 4;


                    ChatMoreDialog dialog = new ChatMoreDialog(getContext(), options);
                    dialog.setListener(new ChatMoreDialog.ChatMoreListener() {
                        @Override
                        public void onOptionSelected(int option) {
                            // 16 leads to delete confirmation; 4 opens the report screen filled
                            // with the post's author, text and image URLs.
                            if (option == 16) {
                                EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_report_click");
                                confirmDelete(feedItem.getId());
                            } else if (option == 4) {
                                EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_report_click");
                                if (feedItem != null) {
                                    PeachParams params = new PeachParams();
                                    params.scene = ImpeachSender.ImpeachScene.POST;
                                    params.reporterUid = UserInfo2.getInstance().userId;
                                    params.targetUid = feedItem.getAuthorUserId();
                                    params.targetAvatar = feedItem.getAuthorAvatarUrl();
                                    params.targetNickName = feedItem.getAuthorNickName();
                                    params.postId = feedItem.getId();
                                    params.content = feedItem.getText();
                                    // Image URLs are copied one by one into the report parameters;
                                    // a null list adds none.
                                    if (feedItem.getImageUrls() != null) {
                                        List<String> medias = feedItem.getImageUrls();
                                        int size = medias.size();
                                        for (int j = 0; j < size; j++) {
                                            String item = medias.get(j);
                                            params.imageUrls.add(item);
                                        }
                                    }
                                    PeachActivity.showPeachActivity(params);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            EventReporter.getInstance().reportSimpleEvent("chat_thread_more_options_cancel_click");
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            userLayout.setVisibility(GONE);
        }
    }

    private void reportAvatarClick() {
        EventReporter.getInstance().reportEvent("feed_post_avator_click", Arrays.asList(
                new EventParam("post_id", feedItem.getId()),
                new EventParam("post_type", feedItem.getPostType() + ""),
                new EventParam("position", "" + position)
        ));
    }

    /**
     * Tapping one's own post dispatches a reset through ListenerRegistry; another author's post
     * opens their profile, except in People mode.
     */
    private void openProfile() {
        long focusedUserId = feedItem.getAuthorUserId();

        long userId = UserInfo2.getInstance().userId;

        if (focusedUserId == userId) {
            ListenerRegistry.getInstance().dispatchReset();
        } else if (mode != ViewMode.People) {
            Intent it = new Intent(getContext(), PeopleActivity.class);
            it.putExtra("nickName", feedItem.getAuthorNickName());
            it.putExtra("avatarIcon", feedItem.getAuthorAvatarUrl());
            it.putExtra("userId", focusedUserId);
            getContext().startActivity(it);
        }
    }

    /**
     * Asks for confirmation, then asks the post's handler to remove it; the result closes the
     * dialog, shows a toast, and on success passes the server's packet info to ListenerRegistry.
     */
    private void confirmDelete(String postId) {
        QueryDialog.showQueryDialog(false, getContext(), "",
                ResourceUtils.getString(R.string.feed_delete), ResourceUtils.getString(R.string.delete_confirm),
                ResourceUtils.getString(R.string.delete_cancel), new QueryDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        feedItem.getHandler().removePost(postId, (packetInfo, error) -> {
                            onDeleteResult(packetInfo, error);
                        });
                    }

                    private void onDeleteResult(String packetInfo, RpcError error) {
                        QueryDialog.dismissCurrent();
                        if (error != null) {
                            TopToast.showLongToast("");
                        } else {
                            TopToast.showLongToast("动态删除成功");
                            ListenerRegistry.getInstance().dispatchEvent(packetInfo);
                        }
                    }

                    @Override
                    public void onCancel() {
                        QueryDialog.dismissCurrent();
                    }
                });

        // Called right after the dialog is shown, on that dialog.
        QueryDialog.stressConfirm();
    }

    /**
     * Static: clears the expanded flag and the inline comment label on every post in the source,
     * then refreshes it; a null or empty source is left untouched.
     */
    public static void resetFeedItems(FeedDataSource ds) {
        if (ds != null && ds.getPosts() != null && ds.getPosts().size() > 0) {
            List<FeedPost> list = ds.getPosts();
            for (FeedPost item : list) {
                item.expanded = false;
                item.label = null;
            }

            ds.refresh();
        }
    }

    /**
     * Reports a double tap with post, tag and type ids; People mode adds position, and Square mode
     * adds tab, page type, identity and position.
     */
    private void reportFeedClick() {
        List<EventParam> params = new ArrayList<>();
        params.add(new EventParam("post_id", feedItem.getId()));
        params.add(new EventParam("tag_id", getFirstTagId(feedItem)));
        params.add(new EventParam("post_type", feedItem.getPostType() + ""));
        String event;
        if (mode == ViewMode.Post) {
            event = "";
        } else if (mode == ViewMode.People) {
            params.add(new EventParam("position", "" + position));
            event = "";
        } else {
            params.add(new EventParam("tab_name", tabName));
            params.add(new EventParam("page_type", PageTracker.getCurrentPageType() + ""));
            params.add(new EventParam("identi", feedItem.isEditorHighQuality() ? "hot" :
                    (feedItem.isEditorTop() ? "top" : "")));
            params.add(new EventParam("position", "" + position));
            event = "";
        }
        EventReporter.getInstance().reportEvent(event, params);
    }


    /**
     * Makes the player as wide as the screen and sets its height from the video's aspect ratio;
     * for example, if calcAspectRatio returns 0.75 on a 1080 px screen the height is 810. The int
     * cast truncates, and nothing changes when the view has no layout params yet.
     */
    private void setWH(View playView) {
        if (feedItem.getVideo() != null) {
            ViewGroup.LayoutParams params = playView.getLayoutParams();
            int width = ScreenUtil.getScreenWidth(getContext());
            int height = (int) (width * FeedImageViewPager
                    .calcAspectRatio(feedItem.getVideo().getWidth(), feedItem.getVideo().getHeight()));
            if (params != null) {
                params.width = width;
                params.height = height;
                playView.setLayoutParams(params);
            }
        }
    }
}
