/*
 * Hosts the Tencent SDK login UI and turns its outcome into a QQAuthResult broadcast on action
 * "qq.auth.login". The broadcast is limited to this app's package and tagged with the nonce the
 * activity was started with, which QQLogin's receiver matches. The activity finishes as soon as
 * the SDK returns its result.
 */
package com.ralrotia.login.QQ;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.ralrotia.login.LoginManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQLoginActivity extends Activity {

    private Tencent mTencent;
    private String loginNonce;


    /**
     * Each SDK outcome maps to one status; onComplete's object is sent in its string form, which
     * QQLogin parses as JSON.
     */
    private IUiListener listener =new  IUiListener() {
        @Override
        public void onComplete(Object o) {
            QQAuthResult result = new QQAuthResult();
            result.status = 0; //0-成功 1-失败 2-取消

            result.errorCode = 0;
            result.data = o.toString();

            sendResult(result);
        }

        @Override
        public void onError(UiError uiError) {
            QQAuthResult result = new QQAuthResult();
            result.status = 1; //0-成功 1-失败 2-取消

            result.errorCode = uiError.errorCode;
            result.data = "";
            result.errorDetail = uiError.errorDetail;

            sendResult(result);
        }

        @Override
        public void onCancel() {
            QQAuthResult result = new QQAuthResult();
            result.status = 2; //0-成功 1-失败 2-取消

            result.errorCode = 0;

            sendResult(result);
        }
    };

    private void sendResult(QQAuthResult result) {
        Intent intent = new Intent("qq.auth.login");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("qq.broadcast.param", result);
        // Echoes the nonce received at start; a null nonce fails QQLogin's match, and the result
        // is dropped.
        intent.putExtra(QQLogin.EXTRA_LOGIN_NONCE, loginNonce);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT ==  Build.VERSION_CODES.O) {
            // orientation is left unset on Android 8.0
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        loginNonce = getIntent().getStringExtra(QQLogin.EXTRA_LOGIN_NONCE);

        // Without an app ID or Context no Tencent instance is created, so the activity closes
        // without sending any broadcast and the callback stays uncalled.
        if (LoginManager.getInstance().qqAppId == null || LoginManager.getInstance().context == null) {
            finish();
            return;
        }

        mTencent = Tencent.createInstance(LoginManager.getInstance().qqAppId, LoginManager.getInstance().context);

        login();
    }

    /**
     * Swallows any exception from the platform call, so a rejected orientation request does not
     * abort onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK routes the result to listener, which broadcasts before finish closes the
        // activity.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        finish();
    }

    private void login() {
        // The scope "all" is passed straight to the SDK; the outcome comes back through
        // onActivityResult.
        int ret = mTencent.login(this, "all", listener);
        if (ret != 0) {

        }
    }
}
