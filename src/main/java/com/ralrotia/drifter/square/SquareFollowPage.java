/*
 * A post page that shows comments, loads through a FollowPostDataSource and shows a clickable
 * footer when the feed runs short. Tapping the empty-state button or the footer link calls the
 * page listener's onPageShow and reports a click event. Tapping the loading view in any other
 * state starts a reload.
 */
package com.ralrotia.drifter.square;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.report.EventReporter;

import java.util.Arrays;

public class SquareFollowPage extends SquareBasePage {

    private SpannableStringBuilder footerText = null;

    public SquareFollowPage(Context context) {
        super(context);
        // Reload toasts are turned off in both constructors.
        setShowReloadToast(false);
    }

    public SquareFollowPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setShowReloadToast(false);
    }

    @Override
    protected void initExtraViews() {
        feedAdapter.setShowComments(true);

        loadingCheckView.setEmptyConfigWithButton(R.drawable.follow_empty,
                ResourceUtils.getString(R.string.square_empty_first_line),
                ResourceUtils.getString(R.string.square_empty_second_line),
                ResourceUtils.getString(R.string.square_empty_retry_text));

        // Clicks on the loading view go to onLoadingStateClick, which branches on whether the
        // state is EMPTY.
        loadingCheckView.setCallback((state) -> this.onLoadingStateClick(state));
    }

    private void onLoadingStateClick(LoadingCheckView.LoadingState state) {
        if (state == LoadingCheckView.LoadingState.EMPTY) {
            // Without a page listener, the empty-state click does nothing, not even the report.
            if (pageListener != null) {
                pageListener.onPageShow();

                EventReporter.getInstance().reportEvent("empty_cta_click",
                        Arrays.asList(
                                new EventReporter.EventParam("tab_name", tabName),
                                new EventReporter.EventParam("page_type", reportKey)
                        )
                );
            }
        } else {
            // Any state other than EMPTY shows the spinner and reloads with forReload true.
            loadingCheckView.showLoading();
            feedManager.loadData(true);
        }
    }

    @Override
    protected SquareDataSource createFeedManager() {
        return new FollowPostDataSource();
    }


    @Override
    protected void onFeedRefreshed(int count) {
        // A refresh with fewer than 20 posts, for example 12, already shows the end footer; 20 or
        // more clear it.
        if (count < 20) {
            listView.setTempFooterEnd(getFooterString());
        } else {
            listView.clearTempFooterEnd();
        }
    }

    @Override
    protected void onFeedAppended(int count) {
        if (count == 0) {
            // An append with 0 posts shows the same text through setFooterStateSpan instead of a
            // temporary footer.
            listView.setFooterStateSpan(true, getFooterString());
        } else {
            listView.clearTempFooterEnd();
        }
    }


    private SpannableStringBuilder getFooterString() {
        // Built once and cached, so every footer shares one spannable and one click span.
        if (footerText == null) {
            footerText = new SpannableStringBuilder();

            String text = ResourceUtils.getString(R.string.square_empty_more_text) + "\n";
            footerText.append(text);

            // The link span starts after the newline: a first line of 10 characters plus the
            // newline makes it start at 11 and run to the end.
            int spanStart = footerText.length();
            text = ResourceUtils.getString(R.string.square_empty_more_click);
            footerText.append(text);
            footerText.setSpan(new ColoredLinkSpan(ResourceUtils.getColor(R.color.C3_NORMAL64)) {
                @Override
                public void onClick(@NonNull View view) {
                    if (pageListener != null) {
                        pageListener.onPageShow();

                        EventReporter.getInstance().reportEvent("reach_end_cta_click",
                                Arrays.asList(
                                        new EventReporter.EventParam("tab_name", tabName),
                                        new EventReporter.EventParam("page_type", reportKey)
                                )
                        );
                    }
                }
            }, spanStart, footerText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return footerText;
    }

    /**
     * A clickable span that draws its text in a fixed color with no underline; subclasses supply
     * onClick.
     */
    public abstract class ColoredLinkSpan extends ClickableSpan {
        private int textColor;

        public ColoredLinkSpan(int color) {
            textColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            super.updateDrawState(tp);
            tp.setColor(textColor);
            tp.setUnderlineText(false);
        }
    }
}
