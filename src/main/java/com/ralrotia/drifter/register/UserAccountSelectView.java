/*
 * Lets the user pick WeChat, QQ or phone sign-in. Each choice is gated by a privacy dialog and a
 * READ_PHONE_STATE permission request before the chosen login runs. Third-party login gets a token
 * or code through LoginManager and exchanges it with LoginApi; handleLoginResponse then copies the
 * account into the UserInfo2 singleton. The OnSelectCompleted callback fires once a login is
 * finished. For first-time accounts and the phone choice that happens at once; for returning
 * accounts it waits until the profile has loaded. The main button's option depends on which of the
 * QQ and WeChat apps are installed.
 */
package com.ralrotia.drifter.register;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.NetworkUtils;
import com.ralrotia.commonutils.PermissionUtil;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.commonutils.bitmap.AppInstallChecker;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.login.LoginApi;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.permission.PrivacyTextHelper;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.login.LoginCallback;
import com.ralrotia.login.LoginManager;
import com.ralrotia.login.LoginResult;
import com.ralrotia.push.PushManager2;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.InstallTracker;
import com.ralrotia.ui.PermissionDialog;
import com.ralrotia.ui.loading.LoadingDialog;
import com.ralrotia.ui.toast.TopToast;
import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.account.AccountInfo;
import com.ralrotia.account.AccountManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class UserAccountSelectView extends LinearLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView titleView;
    private TextView tipView;
    private View leftLayout;
    private View rightLayout;
    private View midView;
    /**
     * Held weakly so that this view does not keep the activity alive. Dialogs and permission
     * requests use whatever get() returns at the time.
     */
    private WeakReference<Activity> activityRef = null;
    private OnSelectCompleted callback = null;
    /**
     * Mirrors the SHOW_DIALOG_PROXY preference. While true, every login tap shows the privacy
     * dialog first.
     */
    private boolean showDialog = true;
    /**
     * Guards doLogin against a second tap while a permission request is still pending.
     */
    private boolean loggingIn = false;
    /**
     * Always overwritten in init by updateOptionVisibility, according to which apps are installed.
     */
    private UserLoginView.LoginOption selectedOption = UserLoginView.LoginOption.WX;

    public UserAccountSelectView(Activity ctx) {
        super(ctx);
        this.activityRef = new WeakReference<>(ctx);
        init(ctx);
    }

    public void init(Context ctx) {
        // The saved privacy choice is read before inflating, so the first tap already knows
        // whether to ask.
        showDialog = getShowDialogState();
        LayoutInflater.from(ctx).inflate(R.layout.user_account_select_view, this);
        iconView = findViewById(R.id.login_mid_iv);
        titleView = findViewById(R.id.login_mid_tv);
        tipView = findViewById(R.id.login_tip_tv);

        leftLayout = findViewById(R.id.login_left_layout);
        rightLayout = findViewById(R.id.login_right_layout);
        midView = findViewById(R.id.mid_view);

        findViewById(R.id.login_btn_layout).setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        tipView.setText(UserLoginView.createPrivacyTipText(ctx, R.color.white));
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        // Must run before updateOptionView, because it sets the selectedOption that the icon and
        // title show.
        updateOptionVisibility();
        updateOptionView();
    }

    /**
     * Starts from PHONE with every option visible. An installed QQ selects QQ and an installed
     * WeChat then overrides it, while disableCount counts the missing apps. Only QQ installed
     * gives QQ with a count of 1. Neither installed gives PHONE with a count of 2. Both installed
     * give WX with a count of 0 and all layouts shown.
     */
    private void updateOptionVisibility() {
        selectedOption = UserLoginView.LoginOption.PHONE;
        leftLayout.setVisibility(View.VISIBLE);
        midView.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        int disableCount = 0;
        boolean qqInstalled = AppInstallChecker.isQqInstalled(getContext());
        if (qqInstalled) {
            selectedOption = UserLoginView.LoginOption.QQ;
        } else {
            ++disableCount;
        }

        boolean wechatInstalled = AppInstallChecker.isWeChatInstalled(getContext());
        if (wechatInstalled) {
            selectedOption = UserLoginView.LoginOption.WX;
        } else {
            ++disableCount;
        }

        // With one app missing, the right (QQ) layout and the divider are hidden, leaving the main
        // button and the left (phone) layout.
        if (disableCount >= 1) {
            rightLayout.setVisibility(View.GONE);
            midView.setVisibility(View.GONE);
        }
        // With both apps missing, the left layout is hidden too and midView is shown again, so
        // only the main phone button stays.
        if (disableCount == 2) {
            leftLayout.setVisibility(View.GONE);
            midView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-runs app detection so that the options match the apps installed now.
     */
    public void refresh() {
        updateOptionVisibility();
        updateOptionView();
    }

    /**
     * Accepting stores false, so later taps go straight to doLogin. Cancelling keeps true and
     * starts no login.
     */
    private void checkPrivacyThenLogin(final UserLoginView.LoginOption option) {
        final String appName = ResourceUtils.getString(R.string.app_name);
        EventReporter.getInstance().reportSimpleEvent("privacy_dialog_prompt");
        PrivacyTextHelper.showPrivacyDialog(activityRef.get(), appName, new QueryDialog.Callback() {
            @Override
            public void onConfirm() {
                showDialog = false;
                saveDialogState(showDialog);
                doLogin(option);
                EventReporter.getInstance().reportSimpleEvent("privacy_dialog_accept");
            }

            @Override
            public void onCancel() {
                showDialog = true;
                saveDialogState(showDialog);
                EventReporter.getInstance().reportSimpleEvent("privacy_dialog_deny");
            }
        });
    }

    private void doLogin(final UserLoginView.LoginOption option) {
        // A tap made while a permission request is open is dropped.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        // The account version is saved only when AccountManager has account info.
        AccountInfo info = AccountManager.getInstance().getAccountInfo();
        if (info != null) {
            InstallTracker.getInstance().saveVersion(info.getVersion());
        }
        // loggingIn is cleared whatever the permission result. A denial that is not final does
        // nothing more, so the user can tap again.
        PermissionUtil.requestPermissions(activityRef.get(), (granted, finallyDenied, error) -> {
            if (granted) {
                startActivateReport();
                loginWithOption(option);
            } else {
                if (finallyDenied) {
                    PermissionDialog.showPermissionDialog(activityRef.get(), null);
                }
            }
            loggingIn = false;
        }, new String[]{"android.permission.READ_PHONE_STATE"});
    }

    private void startActivateReport() {
        AppActivateReporter.getInstance().start();
    }

    private boolean getShowDialogState() {
        // Defaults to true, so the privacy dialog shows on first use.
        return UserPrefs.getInstance().getPrefs().getBoolean("SHOW_DIALOG_PROXY", true);
    }

    private void saveDialogState(boolean dialogState) {
        SharedPreferences.Editor editor = UserPrefs.getInstance().getPrefs().edit();
        editor.putBoolean("SHOW_DIALOG_PROXY", dialogState);
        // commit() writes synchronously, so the choice is stored before the login continues.
        editor.commit();
    }

    public void setCallback(OnSelectCompleted listener) {
        this.callback = listener;
    }

    @Override
    public void onClick(View v) {
        // The left layout always means phone and the right layout always means QQ. The main button
        // uses whatever updateOptionVisibility selected.
        switch (v.getId()) {
            case R.id.login_left_layout:
                startLogin(UserLoginView.LoginOption.PHONE);
                break;
            case R.id.login_right_layout:
                startLogin(UserLoginView.LoginOption.QQ);
                break;
            case R.id.login_btn_layout:
                startLogin(selectedOption);
                break;
        }
    }

    private void startLogin(UserLoginView.LoginOption loginOption) {
        if (showDialog) {
            checkPrivacyThenLogin(loginOption);
        } else {
            doLogin(loginOption);
        }
    }

    public interface OnSelectCompleted {
        public void onSelectCompleted();
    }

    /**
     * Dispatches to the handler for each LoginOption, after the permission has been granted.
     */
    private void loginWithOption(UserLoginView.LoginOption option) {
        switch (option) {
            case WX:
                loginWithWx();
                return;
            case QQ:
                loginWithQq();
                return;
            case PHONE:
                loginWithPhone();
                return;
        }
    }

    private void loginWithQq() {
        // Network and app checks come before the QQ SDK is called, and each failure ends with a
        // toast only.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.net_error_toast));
            return;
        }

        if (!AppInstallChecker.isQqInstalled(getContext())) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.qq_not_installed));
            return;
        }

        EventReporter.getInstance().reportSimpleEvent("login_page_qq_click");

        // Any earlier loading dialog is closed. A new one is shown only once the SDK has returned
        // a token.
        LoadingDialog.dismissLoading();
        LoginManager.getInstance().login(LoginManager.LoginType.QQ_LOGIN, new LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LoadingDialog.showLoading(getContext(), "");
                // The SDK's openId and accessToken are exchanged with the server for an app
                // account.
                LoginApi.loginQQ(loginResult.openId, loginResult.accessToken, new LoginApi.AuthCallback() {
                    @Override
                    public void onSuccess(LoginApi.AuthResult authResult) {
                        LoadingDialog.dismissLoading();
                        handleLoginResponse(authResult, UserLoginView.LoginOption.QQ);
                        //保存openid和accesstoken
                        UserInfo2.getInstance().saveThirdPartyIds("", loginResult.openId, loginResult.accessToken);
                    }

                    @Override
                    public void onFailure(String message) {
                        LoadingDialog.dismissLoading();
                        if (TextUtils.isEmpty(message)) {
                            TopToast.showShortToast("");
                        } else {
                            TopToast.showShortToast(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int error, String message) {
                // An SDK failure shows only the generic authorisation error toast.
                TopToast.showShortToast(ResourceUtils.getString(R.string.auth_error));
            }
        });
    }

    /**
     * The result is accepted only when rCode is 1 and uid is non-zero; otherwise a login-fail
     * toast with a short suffix is shown and UserInfo2 is left unchanged.
     */
    void handleLoginResponse(LoginApi.AuthResult authResult, UserLoginView.LoginOption loginOption) {
        if (authResult.rCode != 1) {
            showLoginError("error");
            return;
        }

        if (authResult.uid == 0) {
            showLoginError("!");
            return;
        }

        //认证成功
        UserInfo2.getInstance().phoneNum = authResult.phoneNo;
        UserInfo2.getInstance().userId = authResult.uid;
        UserInfo2.getInstance().userKey = authResult.sKey;
        UserInfo2.getInstance().userSig = authResult.imsig;
        UserInfo2.getInstance().expireTime = authResult.expireTime;
        UserInfo2.getInstance().setNewUser(authResult.firstLogin);
        // The login type is stored as the option's ordinal plus 1, and the same number is reported
        // in login_success below.
        UserInfo2.getInstance().setUserLoginType(loginOption.ordinal() + 1);

        // A first login saves the id and credentials and completes at once. A returning user
        // completes only after bindWithUser loads the profile.
        if (authResult.firstLogin) {
            UserInfo2.getInstance().saveUserId(authResult.uid);
            UserInfo2.getInstance().saveLogin(authResult.phoneNo, authResult.uid, authResult.sKey, authResult.imsig, authResult.expireTime);
            if (this.callback != null) {
                this.callback.onSelectCompleted();
            }
        } else {
            bindWithUser(authResult.uid, authResult.sKey);
        }

        //User-Id注入到BEACON
        BeaconUploader.getInstance().setUserId(UserInfo2.getInstance().userId);
        // Push is bound to the user id as a string. For returning users this runs before the
        // profile load has finished.
        PushManager2.getInstance().bindAccount(String.valueOf(UserInfo2.getInstance().userId));

        //用户登录注册状态
        EventReporter.getInstance().reportEvent("login_success", Arrays.asList(
                new EventReporter.EventParam("is_new_user", authResult.firstLogin + ""),
                new EventReporter.EventParam("login_option", (loginOption.ordinal() + 1) + ""))
        );
    }

    /**
     * Loads the user's own profile with the id and key. The callback fires only on success; an
     * error shows a toast with its code.
     */
    private void bindWithUser(long userId, String userKey) {
        UserProfileManager.loadSelfInfo(userId, userKey, new UserProfileManager.InfoCallback() {
            @Override
            public void onSuccess() {
                if (UserAccountSelectView.this.callback != null) {
                    UserAccountSelectView.this.callback.onSelectCompleted();
                }
            }

            @Override
            public void onError(int code, String message) {
                showLoginError(code + "");
            }
        });
    }

    private void showLoginError(String errDetail) {
        // errDetail is appended to the login-fail text: "error" for a bad rCode, "!" for a uid of
        // 0, or the numeric code from a profile load.
        TopToast.showShortToast(ResourceUtils.getString(R.string.login_fail) + errDetail);
    }

    /**
     * Same checks and flow as loginWithQq, but the SDK returns an authorisation code that is
     * exchanged instead of a token.
     */
    private void loginWithWx() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.net_error_toast));
            return;
        }

        if (!AppInstallChecker.isWeChatInstalled(getContext())) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.wx_not_installed));
            return;
        }

        if (!AppInstallChecker.isWeChatInstalled(getContext())) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.wx_not_installed));
            return;
        }

        EventReporter.getInstance().reportSimpleEvent("login_page_wechat_click");

        LoadingDialog.dismissLoading();
        LoginManager.getInstance().login(LoginManager.LoginType.WX_LOGIN, new LoginCallback() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                LoadingDialog.showLoading(getContext(), "");
                // On success, only the WeChat openId from the server result is saved as a
                // third-party id.
                LoginApi.loginWeChat(loginResult.code, new LoginApi.AuthCallback() {
                    @Override
                    public void onSuccess(LoginApi.AuthResult authResult) {
                        LoadingDialog.dismissLoading();
                        handleLoginResponse(authResult, UserLoginView.LoginOption.WX);
                        //保存微信ID
                        UserInfo2.getInstance().saveThirdPartyIds(authResult.wxOpenId, "", "");
                    }

                    @Override
                    public void onFailure(String message) {
                        LoadingDialog.dismissLoading();
                        if (TextUtils.isEmpty(message)) {
                            TopToast.showShortToast(ResourceUtils.getString(R.string.auth_error));
                        } else {
                            TopToast.showShortToast(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int error, String message) {
                TopToast.showShortToast(ResourceUtils.getString(R.string.auth_error));
            }
        });
    }

    /**
     * No authentication happens here. The click is reported with login option 4, and the callback
     * is told that the selection is done.
     */
    private void loginWithPhone() {
        EventReporter.getInstance().reportEvent("login_page_next_click", Arrays.asList(
                new EventReporter.EventParam("verification_code", ""),
                new EventReporter.EventParam("login_option", "4")
        ));
        if (this.callback != null) {
            this.callback.onSelectCompleted();
        }
    }

    /**
     * Shows the icon and title for selectedOption on the main login button.
     */
    private void updateOptionView() {
        switch (selectedOption) {
            case WX:
                iconView.setImageResource(R.drawable.icon_option_wechat);
                titleView.setText(R.string.wechat_login);
                break;
            case QQ:
                iconView.setImageResource(R.drawable.icon_option_qq);
                titleView.setText(R.string.qq_login);
                break;
            case PHONE:
                iconView.setImageResource(R.drawable.icon_option_iphone);
                titleView.setText(R.string.phone_login);
                break;
        }
    }

}
