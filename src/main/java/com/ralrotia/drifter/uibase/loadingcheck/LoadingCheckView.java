/*
 * Shows one of three list states in a centred vertical column of image, title, second line and
 * button, all built in code. Error and empty each keep a StateConfig that the setters fill in and
 * that showError or showEmpty reads, so config calls must come before the show call they should
 * affect. Loading uses either an inflated custom view at the top or a plain image. Any view whose
 * text is empty or whose image is 0 is hidden.
 */
package com.ralrotia.drifter.uibase.loadingcheck;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading / empty / error state of a list: an image, a title, a second line and a button.
 * A tap on a state configured as retryable (or on its button) calls the RetryListener with it.
 */
public class LoadingCheckView extends LinearLayout {

    public enum LoadingState {
        LOADING, ERROR, EMPTY
    }

    public interface RetryListener {
        void onRetry(LoadingState state);
    }

    /**
     * Content of one non-loading state. Image 0 and empty strings hide their views. retry lets a
     * tap anywhere on the view retry, not only on the button.
     */
    private static class StateConfig {
        int image;
        String title;
        String sub;
        boolean retry;
        String button;
    }

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subView;
    private final TextView buttonView;
    private View customLoading;
    private int loadingImage;
    private final StateConfig errorConfig = new StateConfig();
    private final StateConfig emptyConfig = new StateConfig();
    /**
     * Starts as LOADING, so taps do nothing until showError or showEmpty has run.
     */
    private LoadingState state = LoadingState.LOADING;
    private RetryListener callback;

    public LoadingCheckView(Context context) {
        this(context, null);
    }

    public LoadingCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        subView = new TextView(context);
        buttonView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        subView.setGravity(Gravity.CENTER);
        buttonView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(titleView);
        addView(subView);
        addView(buttonView);
        setOnClickListener(v -> onClick(false));
        buttonView.setOnClickListener(v -> onClick(true));
    }

    private void onClick(boolean button) {
        // LOADING maps to no config, so no tap retries while loading. In the other two states a
        // button tap retries even when retry is false, while a tap elsewhere needs retry to be
        // true.
        StateConfig config = state == LoadingState.ERROR ? errorConfig : state == LoadingState.EMPTY ? emptyConfig : null;
        if (callback != null && config != null && (config.retry || button)) {
            callback.onRetry(state);
        }
    }

    public void setLoadingView(int layout) {
        if (customLoading != null) {
            removeView(customLoading);
        }
        // Inflated unattached so it can be added at index 0, above the image. Any earlier custom
        // view is removed first, so there is only one.
        customLoading = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(customLoading, 0);
        // Follows the current state, so a view set after showError stays hidden until showLoading.
        customLoading.setVisibility(state == LoadingState.LOADING ? VISIBLE : GONE);
    }

    public void setLoadingImageResource(int resId) {
        loadingImage = resId;
    }

    /**
     * Also sets the button text to null, so setRetryText must come after this call.
     */
    public void setErrorConfig(int image, String title, String sub, boolean retry) {
        set(errorConfig, image, title, sub, retry, null);
    }

    public void setEmptyConfig(int image, String title, String sub, boolean retry) {
        set(emptyConfig, image, title, sub, retry, null);
    }

    /**
     * retry is forced to false, so only the button calls the listener.
     */
    public void setEmptyConfigWithButton(int image, String title, String sub, String button) {
        set(emptyConfig, image, title, sub, false, button);
    }

    /** The button text of the state shown now. */
    public void setRetryText(String text) {
        // Any state other than ERROR, LOADING included, writes to the empty config, and the button
        // is bound at once.
        StateConfig config = state == LoadingState.ERROR ? errorConfig : emptyConfig;
        config.button = text;
        bindText(buttonView, text);
    }

    private static void set(StateConfig c, int image, String title, String sub, boolean retry, String button) {
        c.image = image;
        c.title = title;
        c.sub = sub;
        c.retry = retry;
        c.button = button;
    }

    public void setCallback(RetryListener callback) {
        this.callback = callback;
    }

    public LoadingState getState() {
        return state;
    }

    public void showLoading() {
        state = LoadingState.LOADING;
        setVisibility(VISIBLE);
        if (customLoading != null) {
            customLoading.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        } else {
            bindImage(loadingImage);
        }
        // Loading shows no text or button, so these clear whatever an earlier state showed.
        bindText(titleView, null);
        bindText(subView, null);
        bindText(buttonView, null);
    }

    public void showError() {
        show(LoadingState.ERROR, errorConfig);
    }

    public void showEmpty() {
        show(LoadingState.EMPTY, emptyConfig);
    }

    private void show(LoadingState s, StateConfig c) {
        state = s;
        setVisibility(VISIBLE);
        if (customLoading != null) {
            customLoading.setVisibility(GONE);
        }
        bindImage(c.image);
        bindText(titleView, c.title);
        bindText(subView, c.sub);
        bindText(buttonView, c.button);
    }

    private void bindImage(int resId) {
        imageView.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    private static void bindText(TextView view, String text) {
        // Null and empty text both hide the view. The text is still set, so the old content is
        // cleared.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        view.setText(text);
    }
}
