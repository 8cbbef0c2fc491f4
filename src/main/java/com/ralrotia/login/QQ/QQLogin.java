/*
 * Runs the QQ login flow. doLogin starts QQLoginActivity with a fresh nonce, and the receiver
 * registered in init accepts only a result broadcast that carries that nonce. On success the auth
 * JSON is parsed into a LoginResult, saved to SharedPreferences and applied to the Tencent
 * instance. A user-info request then enriches the result before onSuccess is called. init must run
 * before doLogin, and LoginManager's Context and QQ app ID must be set before init; otherwise
 * neither the receiver nor the Tencent instance is created.
 */
package com.ralrotia.login.QQ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrotia.login.LoginCallback;
import com.ralrotia.login.LoginManager;
import com.ralrotia.login.LoginResult;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class QQLogin {

    /**
     * Keys under which storeQQInfo keeps the last auth response in the "qq.login" preferences
     * file.
     */
    public final static String KEY_LAST_LOGIN_QQ_OPEN_ID = "last_login_open_id";
    public final static String KEY_LAST_LOGIN_QQ_OPEN_KEY = "last_login_qq_open_key";
    public final static String KEY_LAST_LOGIN_QQ_OPEN_KEY_EXPIRES = "last_login_qq_open_key_expires";
    public final static String KEY_LAST_LOGIN_QQ_RAW = "KEY_LAST_LOGIN_QQ_RAW";

    public final static String KEY_TICKET_QQ_OPEN_ID = "qq_login_open_id";
    public final static String KEY_TICKET_QQ_OPEN_KEY = "qq_login_open_key";
    public final static String KEY_TICKET_QQ_OPEN_KEY_EXPIRES = "qq_login_open_key_expires";
    public final static String KEY_TICKET_QQ_USE_KEY = "qq_login_use_key";

    /**
     * Intent extra holding the per-login nonce; QQLoginActivity reads it at start and echoes it in
     * its result broadcast.
     */
    static final String EXTRA_LOGIN_NONCE = "qq.login.nonce";

    /**
     * Nonce of the login in flight, or null when no login is pending.
     */
    private String loginNonce;

    /**
     * Callback from the latest doLogin; a new login replaces it, so only the newest caller is
     * notified.
     */
    private LoginCallback callback;
    private Tencent mTencent;
    private BroadcastReceiver qqAuthLoginReceiver;
    private IUiListener listener;


    public void init(){
        qqAuthLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String nonce = intent.getStringExtra(EXTRA_LOGIN_NONCE);
                // Drops any broadcast whose nonce differs from the current one, for example a late
                // result from an earlier attempt or one arriving when no login is pending.
                if (loginNonce == null || !loginNonce.equals(nonce)) {
                    return;
                }
                // Cleared before handling, so each login is answered at most once and a repeated
                // broadcast is ignored.
                loginNonce = null;
                QQAuthResult qqAuthResult = (QQAuthResult) intent.getSerializableExtra("qq.broadcast.param");
                if(null == qqAuthResult) {
                    if(callback!=null) {
                        callback.onFailure(1, "param empty");
                    }
                    return;
                }
                int status = qqAuthResult != null ? qqAuthResult.status : 1;
                if(status == 0) { //0-成功 1-失败 2-取消
                    try {
                        // data holds the SDK's auth response as JSON text; if it cannot be parsed,
                        // the failure is reported as code 6.
                        JSONObject jsonObject = new JSONObject(qqAuthResult.data);
                        parseJson(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback!=null){
                            callback.onFailure(6,e.toString());
                        }
                    }
                } else {
                   // Failure and cancel pass the status itself as the error code, so callers see 1
                   // or 2 here from the activity's results.
                   if(callback!=null){
                       callback.onFailure(status,qqAuthResult.errorDetail);
                   }
                }
            }
        };
        // Registering the receiver and creating the Tencent instance both depend on LoginManager's
        // Context being set first.
        if (LoginManager.getInstance().context != null) {
            //注册广播
            LoginManager.getInstance().context.registerReceiver(qqAuthLoginReceiver, new IntentFilter("qq.auth.login"));

            //Tencent实例
            mTencent = Tencent.createInstance(LoginManager.getInstance().qqAppId, LoginManager.getInstance().context);
        }
    }

    /**
     * Stores the callback and launches QQLoginActivity; the outcome arrives later through the
     * receiver, not from this call. With no Context set, nothing is launched and the callback is
     * never called.
     */
    public void doLogin(LoginCallback callback) {
        this.callback = callback;
        if (LoginManager.getInstance().context != null) {
            loginNonce = UUID.randomUUID().toString();
            Intent loginActivityIntent = new Intent(LoginManager.getInstance().context, QQLoginActivity.class);
            loginActivityIntent.putExtra(EXTRA_LOGIN_NONCE, loginNonce);
            // NEW_TASK lets the activity start from a Context that is not an Activity, such as the
            // application.
            loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LoginManager.getInstance().context.startActivity(loginActivityIntent);
        }
    }

    /**
     * Reads openid, access_token and expires_in; a missing key makes getString throw, which is
     * reported as code 6.
     */
    private void parseJson(JSONObject jsonObject) {
        try {
            LoginResult loginResult = new LoginResult();
            loginResult.openId = jsonObject.getString("openid");
            loginResult.accessToken = jsonObject.getString("access_token");
            // expires_in arrives as a string, for example "7776000" parses to the int 7776000.
            loginResult.expiresIn = Integer.valueOf(jsonObject.getString("expires_in"));
            loginResult.rawData = jsonObject.toString();

            // Saved before user info is fetched, so the token is stored even if that later request
            // errors or is cancelled.
            storeQQInfo(jsonObject);

            // The token is applied only when token and openid are non-empty and the expiry is
            // non-zero; getUserInfo then builds its request from mTencent's token.
            if(!TextUtils.isEmpty(loginResult.accessToken) && loginResult.expiresIn != 0 && !TextUtils.isEmpty(loginResult.openId)) {
                mTencent.setOpenId(loginResult.openId);
                mTencent.setAccessToken(loginResult.accessToken, String.valueOf(loginResult.expiresIn));
            }
            getUserInfo(loginResult);



        } catch (JSONException e) {
            e.printStackTrace();
            if(callback!=null){
                callback.onFailure(6,e.toString());
            }
        }
    }

    /**
     * Requests the profile for mTencent's token and reports onSuccess from each listener outcome.
     * Error and cancel return only the token fields, while completion first adds avatar, nickname
     * and gender.
     */
    private void getUserInfo(LoginResult loginResult) {
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                if(callback!=null){
                    callback.onSuccess(loginResult);
                }
            }

            @Override
            public void onComplete(final Object response) {
                // The fields are filled on a worker thread and the callback is posted to the main
                // looper, so onSuccess runs on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        JSONObject jsonResponse = (JSONObject) response;
                        // rawData is replaced by the profile JSON, so after this the auth JSON
                        // remains only in SharedPreferences.
                        loginResult.rawData = jsonResponse.toString();
                        // optString returns "" for absent keys, so missing profile fields become
                        // empty strings rather than null.
                        loginResult.avatarUrl = jsonResponse.optString("figureurl_qq_2");
                        loginResult.nickname = jsonResponse.optString("nickname");
                        loginResult.gender = jsonResponse.optString("gender");

                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                if(callback!=null){
                                    callback.onSuccess(loginResult);
                                }
                            }
                        });
                    }
                }.start();

            }

            @Override
            public void onCancel() {
                if(callback!=null){
                    callback.onSuccess(loginResult);
                }
            }
        };
        if(LoginManager.getInstance().context!=null){
            UserInfo mInfo = new UserInfo(LoginManager.getInstance().context, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }


    }

    /**
     * Writes synchronously with commit; a missing key makes getString throw before commit, so
     * nothing from that response is stored.
     */
    private void storeQQInfo(JSONObject jsonObject) {
        SharedPreferences sp = LoginManager.getInstance().context.getSharedPreferences("qq.login", Context.MODE_PRIVATE);
        try {
            sp.edit().putString(KEY_LAST_LOGIN_QQ_RAW,jsonObject.toString())
                    .putString(KEY_LAST_LOGIN_QQ_OPEN_ID, jsonObject.getString("openid"))
                    .putString(KEY_LAST_LOGIN_QQ_OPEN_KEY, jsonObject.getString("access_token"))
                    .putInt(KEY_LAST_LOGIN_QQ_OPEN_KEY_EXPIRES, Integer.valueOf(jsonObject.getString("expires_in")))
                    .commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
