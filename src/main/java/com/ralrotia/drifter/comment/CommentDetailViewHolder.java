/*
 * Renders one comment as a RecyclerView row and turns taps on it into reply dialogs, image
 * previews, profile screens, a detail view and like toggles. The row shows the comment's author,
 * reply target, emoji text, first image, like state, up to two reply previews and a reply count.
 * bind must run before any click, because every handler reads the bound commentInfo and post. A
 * like changes the bound CommentInfo at once and is sent through an optional
 * CommentDataSourceProxy, which reports back through onLikeStateChanged and onLikeFailed so the
 * row is redrawn on the main thread. Reply previews are spannable strings whose clickable names
 * and text rely on the touch listener and highlight spans declared at the end of the class.
 */
package com.ralrotia.drifter.comment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrotia.commonutils.ClipboardUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.debug.DebugSettings;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.comment2.PublisherCommentDialog;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.imagepreview.ImagePreview;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bellenor.FcgiBcComment;

/**
 * Listens to its own views for clicks, to CommentManager for data changes, and to the data source
 * proxy for like results, so one instance holds all the row's behaviour.
 */
public class CommentDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CommentManager.DataChangedCallback,
        CommentDataSourceProxy.CommentOperationCallback {
     /**
      * Optional; every use is null-checked, so without it likes and replies only change the local
      * state and the UI.
      */
     CommentDataSourceProxy actionHandler;
     /**
      * The post the comment belongs to; it supplies the tag id for reply dialogs and the
      * post-level suspension check.
      */
     CommentModel post;
     /**
      * The comment currently bound; click handlers, like callbacks and debug text all read it, so
      * it is replaced on each bind.
      */
     CommentInfo commentInfo;
    /**
     * When true, the reply-preview area stays hidden even if replies exist; it must be set before
     * bind to take effect.
     */
    private boolean hideReplies;
    /**
     * Selects between the "post_" and plain analytics event names in every report.
     */
    private boolean inPost;

     /**
      * Depth reported as the "level" event parameter; names tapped inside reply previews report
      * level + 1.
      */
     int level;

    /**
     * Builds the row from comment_detail_item without attaching it, since RecyclerView attaches
     * rows itself.
     */
    public CommentDetailViewHolder(ViewGroup parent) {
        super(inflateView(parent));
    }

    private static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_detail_item, parent, false);
    }

    /**
     * Binds the comment carried by the model itself.
     */
    public void bind(CommentModel post) {
        bind(post, post.getComment());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(CommentModel post, CommentInfo comment) {
        this.post = post;
        commentInfo = comment;
        Context ctx = itemView.getContext();
        itemView.setOnClickListener(this);

        ImageView ownerIconView = (ImageView) itemView.findViewById(R.id.comment_owner_icon);
        TextView ownerNameView = (TextView) itemView.findViewById(R.id.comment_owner_name);
        TextView commentTipView = (TextView) itemView.findViewById(R.id.comment_tip);
        TextView receiverName = (TextView) itemView.findViewById(R.id.comment_receiver_name);
        // Cleared first so that suspended authors, who skip the official check below, never keep
        // the badge from an earlier bind.
        itemView.findViewById(R.id.official_flag).setVisibility(View.GONE);
        if (comment.author != null) {
            // A suspended author gets a fixed icon and name instead of the real avatar and name.
            if (comment.author.isSuspended()) {
                SafeImageLoader.loadResourceImage(ctx, R.drawable.suspend_icon, ownerIconView);
                ownerNameView.setText(R.string.suspend_name);
            } else {
                if (TextUtils.isEmpty(comment.author.avatar))
                    SafeImageLoader.loadResourceImage(ctx, R.drawable.avatar_defult, ownerIconView);
                else {
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                            .placeholder(R.drawable.avatar_defult)
                            .error(R.drawable.avatar_defult);
                    // Errors from Glide while starting the load are logged, so one bad avatar does
                    // not abort the rest of the bind.
                    try {
                        com.bumptech.glide.Glide.with(ctx).load(comment.author.avatar).apply(options).into(ownerIconView);
                    } catch (Throwable e) {
                        AppLogger.logError("CommentDetailViewHolder", e.getMessage());
                    }
                }
                if (comment.author.isOfficial()) {
                    itemView.findViewById(R.id.official_flag).setVisibility(View.VISIBLE);
                } else
                    itemView.findViewById(R.id.official_flag).setVisibility(View.GONE);
                ownerNameView.setText(comment.author.name);
            }
        } else {
            SafeImageLoader.loadResourceImage(ctx, R.drawable.avatar_defult, ownerIconView);
            ownerNameView.setText("");
        }
        // The "reply to" tip and the receiver name appear together, only when the comment answers
        // someone.
        if (comment.replyTarget != null) {
            commentTipView.setVisibility(View.VISIBLE);
            receiverName.setVisibility(View.VISIBLE);
            receiverName.setText(comment.replyTarget.name);
        } else {
            commentTipView.setVisibility(View.GONE);
            receiverName.setVisibility(View.GONE);
        }
        ((TextView) itemView.findViewById(R.id.comment_publish_time)).setText(
                TextFormatter.formatRelativeTime(comment.createTime, ctx));
        TextView contentView = ((TextView) itemView.findViewById(R.id.comment_content));
        if (TextUtils.isEmpty(comment.text)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // Emoji tokens in the text are drawn as images by FaceManager instead of plain
            // setText.
            FaceManager.handlerEmojiText(contentView, comment.text, -1);
        }

        ImageView imageView = ((ImageView) itemView.findViewById(R.id.comment_image));
        // Only the first URL is shown in the row; a null, empty list or empty first entry hides
        // the image view.
        if (comment.imageUrls != null && comment.imageUrls.size() > 0 && !TextUtils.isEmpty(comment.imageUrls.get(0))) {
            imageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.drawable.image_default)
                    .error(R.drawable.image_default);
            try {
                com.bumptech.glide.Glide.with(ctx).load(comment.imageUrls.get(0)).apply(options).into(imageView);
            } catch (Throwable e) {
                AppLogger.logError("CommentDetailViewHolder", e.getMessage());
            }
        } else {
            imageView.setVisibility(View.GONE);
        }


        TextView comment1 = (TextView) itemView.findViewById(R.id.comment_comment_1);
        TextView comment2 = (TextView) itemView.findViewById(R.id.comment_comment_2);
        View moreArea = itemView.findViewById(R.id.comment_more_area);
        // At most two replies are previewed; for example, three replies show the first two, and
        // the rest are reached through the "more" area.
        if (comment.subComments != null && comment.subComments.size() > 0) {
            comment1.setVisibility(View.VISIBLE);
            // A fresh touch listener per bind drives the clickable spans inside the preview;
            // without it the spans would neither highlight nor click.
            comment1.setOnTouchListener(new CommentSpanTouchListener());
            comment1.setText(buildContent(comment.subComments.get(0)));
            if (comment.subComments.size() > 1) {
                comment2.setVisibility(View.VISIBLE);
                comment2.setOnTouchListener(new CommentSpanTouchListener());
                comment2.setText(buildContent(comment.subComments.get(1)));
            } else {
                comment2.setVisibility(View.GONE);
            }
        } else {
            comment1.setVisibility(View.GONE);
            comment2.setVisibility(View.GONE);
        }
        // The "more" line depends on subCount, not on the list size, so it can appear even when no
        // previews were loaded.
        if (comment.subCount > 0) {
            moreArea.setVisibility(View.VISIBLE);
            String tip = String.format(ResourceUtils.getString(R.string.comment_total_count), comment.subCount);
            ((TextView) itemView.findViewById(R.id.comment_more_text)).setText(tip);
        } else {
            moreArea.setVisibility(View.GONE);
        }
        View commentArea = itemView.findViewById(R.id.comment_comment_area);
        // Must run after the preview and "more" visibilities are set, since it reads them;
        // comment2 is not checked because it is never visible without comment1.
        if (!hideReplies && (comment1.getVisibility() == View.VISIBLE || moreArea.getVisibility() == View.VISIBLE))
            commentArea.setVisibility(View.VISIBLE);
        else commentArea.setVisibility(View.GONE);

        // Draws the like count, colour and icon from the freshly bound comment.
        updateLikeState();

        ownerIconView.setOnClickListener(this);
        ownerNameView.setOnClickListener(this);
        receiverName.setOnClickListener(this);
        itemView.findViewById(R.id.comment_like_button).setOnClickListener(this);
        contentView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        commentArea.setOnClickListener(this);
        moreArea.setOnClickListener(this);
        // Runs last because it reads the commentInfo assigned above.
        setupDebugInfo();
    }

    /**
     * Registers this holder with the proxy so like results for its comment come back through the
     * callbacks below.
     */
    public void setActionHandler(CommentDataSourceProxy actionHandler) {
        this.actionHandler = actionHandler;
        this.actionHandler.addOperationCallback(this);
    }

    public void setHideReplies(boolean hideReplies) {
        this.hideReplies = hideReplies;
    }

    /**
     * inPost chooses the event name family and level is reported with every event from this row.
     */
    public void setPostMode(boolean inPost,int level) {
        this.inPost = inPost;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // Assigned only in the branches that report an event; owner and receiver clicks report
        // inside openAuthorProfile instead.
        String eventName;
        switch (v.getId()) {
            // The row itself has no id, so View.getId returns View.NO_ID (-1); a tap on the row
            // therefore acts like a tap on the text and opens a reply dialog.
            case -1://itemView
            case R.id.comment_content: {
                if (isSuspended(commentInfo))
                    return;
                // The reply targets this comment; a missing author becomes an empty name rather
                // than failing.
                PublisherCommentDialog d = new PublisherCommentDialog(itemView.getContext(), commentInfo.postId, commentInfo.commentId, commentInfo.rootCommentId, commentInfo.author != null ? commentInfo.author.name : "", post.getTagId());
                d.show((postId, toCommentId, commentInfo) -> {
                    onCommentSent(postId, toCommentId, commentInfo);
                });
                eventName = inPost ? "post_comment_text_click" : "comment_text_click";
                EventReporter.getInstance().reportEvent(eventName, Arrays.asList(new EventReporter.EventParam("post_id", commentInfo.postId),
                        new EventReporter.EventParam("comment_id", "" + commentInfo.commentId),
                        new EventReporter.EventParam("level", "" + level)));
            }
            break;
            case R.id.comment_image: {
                // Passes all of the comment's image URLs, starting at the first, although the row
                // shows only one.
                String[] sourceArray = new String[commentInfo.imageUrls.size()];
                commentInfo.imageUrls.toArray(sourceArray);
                // Assumes the row's context is an Activity, as the cast requires.
                ImagePreview.show((Activity) itemView.getContext(), sourceArray,0);
                eventName = inPost ? "post_comment_media_click" : "comment_media_click";
                EventReporter.getInstance().reportEvent(eventName, Arrays.asList(new EventReporter.EventParam("post_id", commentInfo.postId),
                        new EventReporter.EventParam("comment_id", "" + commentInfo.commentId),
                        new EventReporter.EventParam("level", "" + level)));
            }
            break;
            case R.id.comment_like_button: {
                if (isSuspended(commentInfo))
                    return;
                // Toggles optimistically: the local state and UI change first, then the server
                // call follows; a failure is repaired later by onLikeFailed.
                if (commentInfo.isLikedByMe()) {
                    // Stops a running like animation so the static icon is visible again after an
                    // unlike.
                    hideLikeAnimation();
                    commentInfo.setLiked(false);
                    updateLikeState();
                    if (actionHandler != null)
                        actionHandler.cancelLikeComment(commentInfo);
                } else {
                    commentInfo.setLiked(true);
                    updateLikeState();
                    playLikeAnimation();
                    if (actionHandler != null)
                        actionHandler.likeComment(commentInfo);
                }
                // Read after the toggle, so the name reflects the new state: liking reports a like
                // click, unliking an unlike click.
                if (inPost) eventName = commentInfo.isLikedByMe() ? "post_comment_like_click" : "post_comment_unlike_click";
                else eventName = commentInfo.isLikedByMe() ? "comment_like_click" : "comment_unlike_click";
                EventReporter.getInstance().reportEvent(eventName, Arrays.asList(new EventReporter.EventParam("post_id", commentInfo.postId),
                        new EventReporter.EventParam("comment_id", "" + commentInfo.commentId),
                        new EventReporter.EventParam("level", "" + level)));
            }
            break;
            case R.id.comment_owner_name:
            case R.id.comment_owner_icon:
                openAuthorProfile(commentInfo.author, commentInfo.commentId, level);
                break;
            case R.id.comment_receiver_name:
                openAuthorProfile(commentInfo.replyTarget, commentInfo.commentId, level);
                break;
            case R.id.comment_comment_area:
            case R.id.comment_more_area:
                if (isSuspended(commentInfo))
                    return;
                // Opens the full thread on a copy made by duplicate(), passing this holder as the
                // data-changed callback so edits in the detail view return through onDataChanged.
                CommentManager.getInstance()
                        .openCommentDetail(itemView.getContext(), commentInfo.duplicate(), false, post, this);
                eventName = inPost ? "post_comment_view_all_click" : "comment_view_all_click";
                EventReporter.getInstance().reportEvent(eventName, Arrays.asList(new EventReporter.EventParam("post_id", commentInfo.postId),
                        new EventReporter.EventParam("comment_id", "" + commentInfo.commentId)));
                break;
        }
    }

    /**
     * Converts the protocol comment returned by the dialog and adds it under the bound comment.
     */
    private void onCommentSent(String postId, long toCommentId, FcgiBcComment.BcCommentInfo commentInfo) {
        if (actionHandler != null)
            actionHandler.addComment(
                    CommentConverter.fromCommentInfo(commentInfo),
                    this.commentInfo);
    }

    @Override
    public void onLikeStateChanged(CommentInfo comment) {
        // Only events for the bound comment matter, since the proxy may serve many rows; the
        // redraw is posted to the main thread because views may only be touched there.
        if (commentInfo != null && commentInfo.equals(comment))
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    updateLikeState();
                }
            });
    }

    @Override
    public void onLikeFailed(String msg, CommentInfo comment) {
        // The failure message is shown only when present; the redraw restores whatever like state
        // the proxy left on the comment.
        if (commentInfo != null && commentInfo.equals(comment))
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(msg))
                        TopToast.showShortToast(msg);
                    updateLikeState();
                }
            });
    }

    @Override
    public void onDataChanged(Object info) {
        if (actionHandler != null && info instanceof CommentInfo)
            actionHandler.updateComment((CommentInfo) info);
    }

    private void setupDebugInfo() {
        TextView debugInfoView = (TextView) itemView.findViewById(R.id.comment_debug_text);
        // Visible only when the debug setting is on; it lists the root comment's ids and those of
        // at most the first two replies, matching the previews.
        if (DebugSettings.getInstance().showGmInfo) {
            debugInfoView.setVisibility(View.VISIBLE);
            String debugText = "root commentId:" + commentInfo.commentId + " toCommentId:" + commentInfo.toCommentId;
            if (commentInfo.subComments != null) {
                for (int index = 0; index < commentInfo.subComments.size() && index < 2; index++) {
                    CommentInfo comment = commentInfo.subComments.get(index);
                    debugText += "\n";
                    debugText += "child" + index + " commentId:" + comment.commentId + " toCommentId:" + comment.toCommentId;
                }
            }
            debugInfoView.setText(debugText);

            debugInfoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-press copies the trimmed debug text and confirms with a toast.
                    ClipboardUtils.copyToClipboard(((TextView) v).getText().toString().trim());
                    TopToast.showLongToast("复制成功");
                    return true;
                }
            });
        } else debugInfoView.setVisibility(View.GONE);
    }

    /**
     * Builds one preview line as author, optional " tip target", a coloured separator, an optional
     * image label, then the text, with a clickable span over each name and one over the label and
     * text together.
     */
    private SpannableStringBuilder buildContent(CommentInfo comment) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A missing author or name leaves the line to start at the separator.
        if (comment.author != null && comment.author.name != null) {
            int start = builder.length();
            builder.append(comment.author.name);
            HighlightClickableSpan span = new HighlightClickableSpan(
                    ResourceUtils.getColor(R.color.TCC),
                    ResourceUtils.getColor(R.color.COMMENT_TEXT_BKG_TAP)) {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the reply's author profile and reports one level deeper than this row.
                    openAuthorProfile(comment.author, comment.commentId, level + 1);
                }

            };
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (comment.replyTarget != null && comment.replyTarget.name != null) {
            int start = builder.length();
            // Spaces around the tip keep it apart from both names; it gets a plain colour and no
            // click.
            builder.append(" " + ResourceUtils.getString(R.string.comment_tip) + " ");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.TC2));
            builder.setSpan(foregroundColorSpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            start = builder.length();
            builder.append(comment.replyTarget.name);
            HighlightClickableSpan span = new HighlightClickableSpan(
                    ResourceUtils.getColor(R.color.TCC),
                    ResourceUtils.getColor(R.color.COMMENT_TEXT_BKG_TAP)) {
                @Override
                public void onClick(@NonNull View widget) {
                    openAuthorProfile(comment.replyTarget, comment.commentId, level + 1);
                }
            };
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The separator is always added, even with no author, so the content always follows it.
        int start = builder.length();
        builder.append("：");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.TC2));
        builder.setSpan(foregroundColorSpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // This start is used by the content span below, so tapping the image label acts like
        // tapping the text.
        start = builder.length();
        builder.append((comment.imageUrls == null || comment.imageUrls.size() <= 0 || TextUtils.isEmpty(comment.imageUrls.get(0))) ? "" :
                ResourceUtils.getString(R.string.chat_message_image));

        // Emoji offsets found in comment.text are relative to this position in the builder.
        int contentStartPos = builder.length();
        builder.append(comment.text);
        // Tapping the text opens a reply dialog aimed at this reply, not at the bound comment.
        HighlightClickableSpan contentClickSpan = new HighlightClickableSpan(
                ResourceUtils.getColor(R.color.TC2),
                ResourceUtils.getColor(R.color.COMMENT_TEXT_BKG_TAP)) {
            @Override
            public void onClick(@NonNull View widget) {
                if (isSuspended(comment))
                    return;
                PublisherCommentDialog d = new PublisherCommentDialog(
                        itemView.getContext(), comment.postId, comment.commentId, comment.rootCommentId,
                        comment.author != null ? comment.author.name : "", post.getTagId());
                d.show((postId, toCommentId, commentInfo) -> {
                    onCommentSent(postId, toCommentId, commentInfo);
                });
            }

            // The new reply is still added under the bound comment of the row, the same parent
            // that onClick uses.
            private void onCommentSent(String postId, long toCommentId, FcgiBcComment.BcCommentInfo commentInfo) {
                if (actionHandler != null)
                    actionHandler.addComment(
                            CommentConverter.fromCommentInfo(commentInfo),
                            CommentDetailViewHolder.this.commentInfo);
            }
        };
        builder.setSpan(contentClickSpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Matches bracketed tokens without spaces, lazily, so two adjacent tokens match separately
        // instead of as one long match.
        Pattern p = Pattern.compile("\\[(\\S+?)\\]");
        Matcher m = p.matcher(comment.text);
        while (m.find()) {
            Bitmap icon = FaceManager.getEmoji(m.group());
            // Tokens that are not known emoji stay as plain text.
            if (icon == null)
                continue;
            HighlightImageSpan imgSpan = new HighlightImageSpan(
                    itemView.getContext(), icon, ResourceUtils.getColor(R.color.COMMENT_TEXT_BKG_TAP));
            // The matcher ran on comment.text alone, so its offsets are shifted. For example, author
            // "Ann" with no reply target and no image gives contentStartPos 4, so a match at 2..9
            // covers 6..13 in the builder.
            builder.setSpan(imgSpan, m.start() + contentStartPos, m.end() + contentStartPos,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Registering the emoji with the content span lets it highlight together with the text
            // it sits in.
            contentClickSpan.addEmojiSpan(imgSpan);
        }
        return builder;
    }

    /**
     * Does nothing for a null author. The "post_id" event parameter is filled from
     * commentInfo.postId throughout this class.
     */
    private void openAuthorProfile(CommentInfo.CommentAuthor author, long commentId, int level) {
        if (author != null) {
            Intent intent = new Intent(itemView.getContext(), PeopleActivity.class);
            intent.putExtra("nickName", author.name);
            intent.putExtra("avatarIcon", author.avatar);
            intent.putExtra("userId", author.uid);
            itemView.getContext().startActivity(intent);

            String eventName = inPost ? "post_comment_avatar_click" : "comment_avatar_click";
            EventReporter.getInstance().reportEvent(eventName, Arrays.asList(new EventReporter.EventParam("post_id", commentInfo.postId),
                    new EventReporter.EventParam("comment_id", "" + commentId),
                    new EventReporter.EventParam("commenter_id", "" + author.uid),
                    new EventReporter.EventParam("level", "" + level)));
        }
    }

    /**
     * Counts above 10000 are shown in whole ten-thousands with "w+": 25000 gives 25000 / 10000 =
     * 2, shown as "2w+", while exactly 10000 is shown as "10000"; zero or less shows nothing.
     */
    private void updateLikeState() {
        final ImageView likeIcon = ((ImageView) itemView.findViewById(R.id.comment_like_icon));
        TextView likeText = (TextView) itemView.findViewById(R.id.comment_like_txt);
        likeText.setText(
                commentInfo.getLikeCount() > 0
                        ? (commentInfo.getLikeCount() > 10000
                        ? ((commentInfo.getLikeCount() / 10000) + "w+")
                        : String.valueOf(commentInfo.getLikeCount()))
                        : ("")
        );
        // The liked state picks both the text colour and the icon, so each always matches the
        // other.
        if (commentInfo.isLikedByMe()) {
            likeText.setTextColor(ResourceUtils.getColor(R.color.C3_NORMAL));
            SafeImageLoader.loadResourceImage(itemView.getContext(), R.drawable.warm, likeIcon);
        } else {
            likeText.setTextColor(ResourceUtils.getColor(R.color.A2_BLACK64));
            SafeImageLoader.loadResourceImage(itemView.getContext(), R.drawable.warm_inactived, likeIcon);
        }
    }

    /**
     * Gives a 30 ms vibration, then swaps the static icon for the Lottie view until the animation
     * ends.
     */
    private void playLikeAnimation() {
        Vibrator v = (Vibrator) DMApplicationLike.getApplicationInstance()
                .getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM).build();
        v.vibrate(30, audioAttributes);

        final LottieAnimationView likeLottie = ((LottieAnimationView) itemView.findViewById(R.id.comment_like_lottie));
        // Cancels any run already in progress so a quick second like restarts the animation
        // cleanly.
        likeLottie.cancelAnimation();
        final ImageView likeIcon = ((ImageView) itemView.findViewById(R.id.comment_like_icon));
        likeIcon.setVisibility(View.GONE);
        likeLottie.setVisibility(View.VISIBLE);
        likeLottie.setAnimation("animations/warm" + "/data.json");
        // Clears listeners from earlier plays so only one end listener restores the icon.
        likeLottie.removeAllAnimatorListeners();
        likeLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the static icon, which updateLikeState has already set to the liked
                // image.
                likeIcon.setVisibility(View.VISIBLE);
                likeLottie.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        likeLottie.playAnimation();
    }

    /**
     * Used on unlike so a running like animation does not keep covering the inactive icon.
     */
    private void hideLikeAnimation() {
        final LottieAnimationView likeLottie = ((LottieAnimationView) itemView.findViewById(R.id.comment_like_lottie));
        likeLottie.cancelAnimation();
        likeLottie.setVisibility(View.GONE);
        final ImageView likeIcon = ((ImageView) itemView.findViewById(R.id.comment_like_icon));
        likeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the post's author first, then the comment's author, and shows a toast as a side
     * effect; callers simply return when it is true.
     */
    final boolean isSuspended(CommentInfo commentInfo) {
        if (post != null && post.isAuthorSuspended()) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_post_tips));
            return true;
        }
        if (commentInfo.author != null && commentInfo.author.isSuspended()) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_name));
            return true;
        }
        return false;
    }

    /**
     * Maps a touch point to a character offset and drives press highlighting and clicks for
     * HighlightClickableSpan; the event is consumed only when a span lies under the finger.
     */
    public class CommentSpanTouchListener implements View.OnTouchListener {
        private HighlightClickableSpan pressedSpan;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!(v instanceof TextView))
                return false;
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (!(text instanceof Spanned))
                return false;
            Spanned spannedText = (Spanned) text;
            int action = event.getAction();

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removes padding and adds scroll so x and y are in the layout's own coordinates
            // before the line and offset lookups.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans from the start of the text to the offset are returned, so with several matches
            // only the first is used.
            HighlightClickableSpan[] links = spannedText.getSpans(off, off, HighlightClickableSpan.class);
            HighlightImageSpan[] imgLinks = spannedText.getSpans(off, off, HighlightImageSpan.class);
            if (links.length != 0) {
                HighlightClickableSpan link = links[0];
                // Down presses and highlights the span; moving onto a different span drops the
                // press, so releasing there clicks nothing.
                if (action == MotionEvent.ACTION_DOWN) {
                    pressedSpan = link;
                    pressedSpan.setPressed(true);
                    widget.invalidate();
                } else if(action == MotionEvent.ACTION_MOVE) {
                    if (pressedSpan != null && pressedSpan != link) {
                        pressedSpan.setPressed(false);
                        widget.invalidate();
                        pressedSpan = null;
                    }
                } else {
                    // Any other action, such as up or cancel, clears the press, and only an up
                    // clicks.
                    if (pressedSpan != null) {
                        pressedSpan.setPressed(false);
                        // only a finished tap triggers the click, other actions just clear the highlight
                        if (action == MotionEvent.ACTION_UP) {
                            pressedSpan.onClick(widget);
                        }
                        widget.invalidate();
                        pressedSpan = null;
                    }
                }

                return true;
            }
            // Returning false lets touches outside any span fall through to the TextView's normal
            // handling.
            return false;
        }
    }

    /**
     * Abstract because the click action is left to each use; it adds a pressed background and
     * keeps the emoji images inside its range in step with that state.
     */
    public abstract class HighlightClickableSpan extends ClickableSpan {
        private int textColor;
        private int bgColor;
        private boolean pressed;
        private LinkedList<HighlightImageSpan> emojiSpans;

        public HighlightClickableSpan(int textColor, int bgColor) {
            this.textColor = textColor;
            this.bgColor = bgColor;
        }

        /**
         * Image spans do not draw the text paint's background, so the press state is copied to
         * each registered emoji span.
         */
        public void setPressed(boolean pressed) {
            this.pressed = pressed;
            if (emojiSpans != null) {
                for (HighlightImageSpan span : emojiSpans) {
                    span.setHighlighted(pressed);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // A background of 0 draws none, so the highlight shows only while pressed; the fixed
            // colour and no underline replace ClickableSpan's link style.
            ds.bgColor = pressed ? bgColor : 0;
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }

        public void addEmojiSpan(HighlightImageSpan span) {
            // Created lazily since most spans hold no emoji.
            if (emojiSpans == null)
                emojiSpans = new LinkedList<>();
            emojiSpans.add(span);
        }
    }

    /**
     * An emoji image that can draw a highlight over itself while its enclosing span is pressed.
     */
    public class HighlightImageSpan extends ImageSpan {
        private int highlightColor;
        private boolean highlighted;

        public HighlightImageSpan(Context context, Bitmap b, int bgColor) {
            super(context, b);
            highlightColor = bgColor;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        @Override
        public void draw(
                @NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                @NonNull Paint paint) {
            // The image is drawn first and the rectangle over it, as wide as the drawable and from
            // line top to bottom, so the highlight colour tints the emoji.
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            if (highlighted) {
                Paint bgPaint = new Paint();
                bgPaint.setColor(highlightColor);
                canvas.drawRect(x, top, x + getDrawable().getBounds().width(), bottom, bgPaint);
            }
        }

    }
}
