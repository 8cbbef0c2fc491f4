/*
 * Shows the account chooser first and a lazily inflated phone page over it when needed. After a
 * chooser result, a signed-in user outside union mode completes the login; otherwise the phone
 * page opens. The phone page asks LoginApi for a code, then signs in with the phone number and
 * code. In union mode it also sends the current user's third-party identity and, on success,
 * stores the returned phone number while keeping the existing credentials. setContainer reads
 * union mode from the activity's intent; until it is called, unionLogin stays false.
 */
package com.ralrotia.drifter.register;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.login.LoginApi;
import com.ralrotia.drifter.permission.PrivacyTextHelper;
import com.ralrotia.ui.toast.TopToast;

/**
 * The sign-in view RegisterActivity shows first: the WeChat/QQ/phone options (UserAccountSelectView), and for
 * the phone option (or a union login, which binds a phone to the signed-in account) the phone number and code
 * page (fcgi/onboard/getvcode, fcgi/onboard/login).
 */
public class UserLoginView extends FrameLayout {

    /**
     * ordinal + 1 is the stored login type.
     */
    public enum LoginOption {
        /**
         * Order matters: WX=0, QQ=1, PHONE=2 give stored types 1, 2 and 3, and the union login
         * sends storedType - 1 back as the platform index.
         */
        WX, QQ, PHONE
    }

    public interface LoginViewCallback {
        void onLoginCompleted(boolean firstTime);

        void onBack();
    }

    private final UserAccountSelectView selectView;
    private View phoneView;
    private LoginViewCallback callback;
    /**
     * Set only in setContainer; it changes back navigation, the login request and the handling of
     * success.
     */
    private boolean unionLogin;

    public UserLoginView(Activity activity) {
        super(activity);
        selectView = new UserAccountSelectView(activity);
        selectView.setCallback(this::onSelectCompleted);
        addView(selectView);
    }

    public void setContainer(Activity activity) {
        // A missing intent counts as not union.
        unionLogin = activity.getIntent() != null && activity.getIntent().getBooleanExtra(RegisterActivity.EXTRA_UNION_LOGIN, false);
        if (unionLogin) {
            showPhonePage();
        }
    }

    public void setCallback(LoginViewCallback callback) {
        this.callback = callback;
    }

    public static CharSequence createPrivacyTipText(Context context, int colorRes) {
        SpannableStringBuilder text = new SpannableStringBuilder("登录即表示同意");
        text.append("《用户协议》", PrivacyTextHelper.createUserAgreementSpan(context, false), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("和");
        text.append("《隐私政策》", PrivacyTextHelper.createPrivacyPolicySpan(context, false), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers the whole text, from 0 to length, including the agreement and
        // policy parts appended above.
        text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * WeChat and QQ come back signed in; the phone option comes back before signing in.
     */
    private void onSelectCompleted() {
        // A non-zero userId means a third-party login has already succeeded; in union mode the
        // phone page opens anyway, since a phone number must be bound.
        if (UserInfo2.getInstance().userId != 0 && !unionLogin) {
            if (callback != null) {
                callback.onLoginCompleted(UserInfo2.getInstance().newUser);
            }
        } else {
            showPhonePage();
        }
    }

    private void showPhonePage() {
        // Inflated once on first use and reused; later calls only swap visibility.
        if (phoneView == null) {
            phoneView = LayoutInflater.from(getContext()).inflate(R.layout.user_phone_login_view, this, false);
            phoneView.findViewById(R.id.phone_login_back).setOnClickListener(v -> onPhoneBack());
            phoneView.findViewById(R.id.phone_login_get_code).setOnClickListener(v -> requestCode());
            phoneView.findViewById(R.id.phone_login_submit).setOnClickListener(v -> loginWithCode());
            addView(phoneView);
        }
        phoneView.setVisibility(VISIBLE);
        selectView.setVisibility(GONE);
    }

    private void onPhoneBack() {
        // In union mode there is no chooser to go back to, so back is handed to the callback.
        if (unionLogin) {
            if (callback != null) {
                callback.onBack();
            }
            return;
        }
        phoneView.setVisibility(GONE);
        selectView.setVisibility(VISIBLE);
    }

    private String phone() {
        // Trimmed, so a number of only spaces counts as empty in requestCode.
        return ((EditText) phoneView.findViewById(R.id.phone_login_number)).getText().toString().trim();
    }

    private void requestCode() {
        if (TextUtils.isEmpty(phone())) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.phone_number_empty));
            return;
        }
        LoginApi.requestVcode(phone(), new LoginApi.VcodeCallback() {
            @Override
            public void onResult(int success, String msg) {
                // success == 1 means the code was sent; any other value shows the server's
                // message.
                TopToast.showShortToast(success == 1 ? ResourceUtils.getString(R.string.vcode_sent) : msg);
            }

            @Override
            public void onFailure(String result) {
                TopToast.showShortToast(ResourceUtils.getString(R.string.net_error_toast));
            }
        });
    }

    private void loginWithCode() {
        LoginApi.LoginParams params = new LoginApi.LoginParams();
        params.phone = phone();
        params.vCode = ((EditText) phoneView.findViewById(R.id.phone_login_code)).getText().toString().trim();
        params.unionLogin = unionLogin;
        if (unionLogin) {
            UserInfo2 user = UserInfo2.getInstance();
            // Turns the stored login type back into the enum ordinal, e.g. a stored 2 (QQ) sends
            // 1.
            params.oAuthPlatType = user.userLoginType - 1;
            params.wxOpenId = user.userWxOpenId;
            params.qqOpenId = user.userQQOpenId;
            params.qqToken = user.userQQToken;
            params.unionUid = user.userId;
        }
        LoginApi.loginWithVcode(params, new LoginApi.LoginCallback() {
            @Override
            public void onSuccess(LoginApi.AuthResult result) {
                // rCode 1 is the only success; anything else shows result.msg and leaves the view
                // as it is.
                if (result.rCode != 1) {
                    TopToast.showShortToast(result.msg);
                    return;
                }
                if (unionLogin) {
                    // Keeps the current user id, key, signature and expiry, records only the newly
                    // bound phone number, and reports a login that is not the first.
                    UserInfo2.getInstance().saveLogin(result.phoneNo, UserInfo2.getInstance().userId, UserInfo2.getInstance().userKey, UserInfo2.getInstance().userSig, UserInfo2.getInstance().expireTime);
                    if (callback != null) {
                        callback.onLoginCompleted(false);
                    }
                    return;
                }
                // A plain phone login goes through the chooser's shared login handling, marked as
                // PHONE.
                selectView.handleLoginResponse(result, LoginOption.PHONE);
            }

            @Override
            public void onFailure(int code, String errId, String msg) {
                // With no server message, the generic failure text is followed by the numeric
                // code, e.g. the text and then -1.
                TopToast.showShortToast(TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.login_fail) + code : msg);
            }
        });
    }
}
