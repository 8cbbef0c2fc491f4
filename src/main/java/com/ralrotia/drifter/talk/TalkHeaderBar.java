/*
 * Header strip for the talk list with three tappable text entries, each with a badge drawable
 * above its text. A tap reports a click event carrying the current badge count and then starts the
 * matching activity. Badge numbers come from the shared nodes in TalkRedPoints. The three
 * drawables are static, so every instance of the bar shows the same drawable objects, built once
 * by the first refreshEntries call. The refresh methods copy a node's count onto its drawable, and
 * they need refreshEntries to have run first because the drawables start null.
 */
package com.ralrotia.drifter.talk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.follow.FollowActivity;
import com.ralrotia.drifter.reply.ReplyActivity;
import com.ralrotia.drifter.warm.WarmActivity;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.redpoint.RedPointDrawable;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class TalkHeaderBar extends LinearLayout {

    private TextView warmEntry;
    private TextView replyEntry;
    private TextView followEntry;
    private WeakReference<Context> contextRef;

    /**
     * Static and created lazily in refreshEntries with the context of the first bar that ran it;
     * later bars reuse these objects instead of building new ones.
     */
    private static RedPointDrawable warmRedPoint;
    private static RedPointDrawable replyRedPoint;
    private static RedPointDrawable followRedPoint;

    /**
     * Zeroes only the follow node; the drawable keeps showing the old number until
     * refreshFollowRedPoint copies the new count over.
     */
    public void clearFollowRedPoint() {
        TalkRedPoints.followNode.setCount(0);
    }

    public void refreshWarmRedPoint() {
        long count = TalkRedPoints.warmNode.getCount();
        warmRedPoint.setCount(count);
    }

    public void refreshReplyRedPoint() {
        long count = TalkRedPoints.replyNode.getCount();
        replyRedPoint.setCount(count);
    }

    public void refreshFollowRedPoint() {
        long count = TalkRedPoints.followNode.getCount();
        followRedPoint.setCount(count);
    }


    public TalkHeaderBar(Context _context) {
        super(_context);
        init(_context);
    }

    public TalkHeaderBar(Context _context, AttributeSet _attributeSet) {
        super(_context, _attributeSet);
        init(_context);
    }

    /**
     * refreshEntries returns early once this weak reference has been cleared.
     */
    private void init(Context _context) {
        contextRef = new WeakReference<>(_context);

        // Inflating with this as the root attaches the layout's views to the bar, which is what
        // lets the findViewById calls below find the entries.
        LayoutInflater.from(_context).inflate(R.layout.talk_header_bar, this);

        warmEntry = (TextView) findViewById(R.id.talk_warm_enter);
        replyEntry = (TextView) findViewById(R.id.talk_reply_enter);
        followEntry = (TextView) findViewById(R.id.talk_follow_enter);

        warmEntry.setOnClickListener(this::onWarmClick);
        replyEntry.setOnClickListener(this::onReplyClick);
        followEntry.setOnClickListener(this::onFollowClick);

        refreshEntries();
    }

    private void onWarmClick(View _view) {
        openWarm();
    }

    private void onReplyClick(View _view) {
        openReply();
    }

    private void onFollowClick(View _view) {
        openFollow();
    }

    public void refreshEntries() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        // Converts 40dp to pixels with rounding: at density 2.0, 40 * 2.0 + 0.5 = 80.5, truncated
        // to 80, and both sides use the same size for a square badge area.
        DisplayMetrics display = getResources().getDisplayMetrics();
        int rateX = (int) (40 * display.density + 0.5f);
        int rateY = (int) (40 * display.density + 0.5f);

        if (warmRedPoint == null) {
            warmRedPoint = new RedPointDrawable(contextRef.get(), ResourcesCompat.getDrawable(getResources(), R.drawable.talk_warm_enter, null));
            warmRedPoint.setGravity(Gravity.RIGHT);
            warmRedPoint.setCount(0L);
            // setCompoundDrawables draws with the drawable's own bounds, so without this the badge
            // would have an empty size.
            warmRedPoint.setBounds(0, 0, rateX, rateY);
        }

        // Runs on every call even when the drawable already existed, so a newly built bar also
        // gets the shared drawable in its top slot, above the text.
        warmEntry.setCompoundDrawables(null, warmRedPoint, null, null);

        if (replyRedPoint == null) {
            replyRedPoint = new RedPointDrawable(contextRef.get(), ResourcesCompat.getDrawable(getResources(), R.drawable.talk_reply_enter, null));
            replyRedPoint.setGravity(Gravity.RIGHT);
            replyRedPoint.setCount(0L);
            replyRedPoint.setBounds(0, 0, rateX, rateY);
        }

        replyEntry.setCompoundDrawables(null, replyRedPoint, null, null);

        if (followRedPoint == null) {
            followRedPoint = new RedPointDrawable(contextRef.get(), ResourcesCompat.getDrawable(getResources(), R.drawable.talk_follow_enter, null));
            followRedPoint.setGravity(Gravity.RIGHT);
            followRedPoint.setCount(0L);
            followRedPoint.setBounds(0, 0, rateX, rateY);
        }

        followEntry.setCompoundDrawables(null, followRedPoint, null, null);


        // These copies rely on the three drawables having just been made non-null above.
        refreshWarmRedPoint();
        refreshReplyRedPoint();
        refreshFollowRedPoint();
    }

    private void openWarm() {
        if (getContext() == null) {
            return;
        }
        // badge_cnt is the warm node's count at tap time, turned into text by string
        // concatenation.
        EventReporter.getInstance().reportEvent(
                "chatroom_like_thread_click", Arrays.asList(
                        new EventReporter.EventParam("badge_cnt", "" + TalkRedPoints.warmNode.getCount())
                )
        );

        Intent intent = new Intent(getContext(), WarmActivity.class);
        getContext().startActivity(intent);
    }

    private void openReply() {
        if (getContext() == null) {
            return;
        }


        EventReporter.getInstance().reportEvent(
                "chatroom_comment_entry_click", Arrays.asList(
                        new EventReporter.EventParam("badge_cnt", "" + TalkRedPoints.replyNode.getCount())
                )
        );

        Intent intent = new Intent(getContext(), ReplyActivity.class);
        getContext().startActivity(intent);
    }

    private void openFollow() {
        if (getContext() == null) {
            return;
        }


        EventReporter.getInstance().reportEvent(
                "chatroom_follow_entry_click", Arrays.asList(
                        new EventReporter.EventParam("badge_cnt", "" + TalkRedPoints.followNode.getCount())
                )
        );


        Intent intent = new Intent(getContext(), FollowActivity.class);
        // The count goes into the intent before clearFollowRedPoint zeroes the node, so the follow
        // screen still receives the number the user saw (for example 5) while the node afterwards
        // reads 0.
        intent.putExtra("RedPointCount", (long) TalkRedPoints.followNode.getCount());
        getContext().startActivity(intent);

        clearFollowRedPoint();
    }


}
