/*
 * Inflates a layout holding a loading bar and at once starts a login check whose outcome drives
 * the view. Success tells the callback the check passed, a needed login adds a UserLoginView
 * inside this layout, and loading shows the bar and reports an empty tip.
 */
package com.ralrotia.drifter.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.data.login.LoginChecker;
import com.ralrotia.drifter.register.UserLoginView;

public class MainCheckView extends LinearLayout {
    public interface MainCheckCallback {
        void onCheckPassed();
        void onCheckLoading(String loadingTip);
    }

    private ProgressBar loadingBar = null;
    /**
     * Set only after construction, after the check has started; results that find it null are not
     * forwarded.
     */
    private MainCheckCallback callback;

    public MainCheckView(Context context) {
        super(context);
        this.setupViews(context);
    }

    public MainCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupViews(context);
    }

    public void setCallback(MainCheckCallback callback) {
        this.callback = callback;
    }

    private void setupViews(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_check_view, this);
        this.loadingBar = findViewById(R.id.check_loading);

        LoginChecker.check(new LoginChecker.LoginListener() {
            @Override
            public void onLoginSuccess() {
                if (callback != null) {
                    callback.onCheckPassed();
                }
            }

            @Override
            public void onNeedLogin() {
                UserLoginView view = new UserLoginView(context);
                // The login view is appended after the inflated content, and the loading bar keeps
                // its current visibility.
                MainCheckView.this.addView(view);
            }

            @Override
            public void onLoading() {
                loadingBar.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onCheckLoading("");
                }
            }
        });
    }
}
