/*
 * Lays out a top bar above two panes that share the space below: an error view that starts hidden,
 * and the web view. The left bar button closes the screen and the right one calls onClickRightBtn.
 * Link handling goes through shouldOverrideUrl, and subclasses can override both hooks. A reported
 * load error swaps the panes, so the error view takes the web view's place.
 */
package com.ralrotia.drifter.uibase.simplewebactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.ui.bar.DMTopBar;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page under a top bar: extras "title" and "url". A page that fails to load shows the error view.
 */
public class UISimpleWebViewActivity extends ReportBaseActivity {
    protected LinearLayout contentLayout;
    protected DMTopBar topBar;
    protected ErrorView errorView;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        topBar = new DMTopBar(this);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                onClickRightBtn();
            }
        });
        errorView = new ErrorView(this);
        errorView.setVisibility(View.GONE);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Passes the activity's own web view to the hook, not the callback's view
                // argument.
                return shouldOverrideUrl(webView, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // Only visibility changes here. Anything the error view displays has to be set
                // through ErrorView.showError.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        });
        contentLayout.addView(topBar);
        // Height 0 with weight 1 lets whichever pane is visible fill all the height left under the
        // bar.
        contentLayout.addView(errorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        contentLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(contentLayout);
        // Loading starts only after the client is set, so an error on the first load reaches
        // onReceivedError.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onClickRightBtn() {
    }

    /**
     * Returning false lets the web view load the URL itself. A subclass returns true to handle the
     * URL instead.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    public static class ErrorView extends LinearLayout {
        private final ImageView image;
        private final TextView title;
        private final TextView detail;

        public ErrorView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            image = new ImageView(context);
            title = new TextView(context);
            detail = new TextView(context);
            addView(image);
            addView(title);
            addView(detail);
        }

        /**
         * Fills the image and both texts in one call. Visibility is left unchanged.
         */
        public void showError(int imageRes, String titleText, String detailText, boolean centered) {
            image.setImageResource(imageRes);
            title.setText(titleText);
            detail.setText(detailText);
        }
    }
}
