// Stand-in for the QQ open SDK's Tencent (the SDK is not served). There is no QQ app: a sign-in is granted at
// once, as QQ would answer it, with open id "qq-" + a random id made once per install (the QQ account of this
// device) and access token "qqtoken-" + the same id; the stand-in server (fcgi/onboard/authorization) names the
// account by the open id. The QQ app's screen would then return to the calling activity, which closes; the
// stand-in closes it the same way.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        android.content.SharedPreferences prefs = activity.getSharedPreferences("standin.qq", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        String id = prefs.getString("id", "");
        try {
            listener.onComplete(new JSONObject().put("openid", "qq-" + id)
                    .put("access_token", "qqtoken-" + id).put("expires_in", "7776000"));
        } catch (JSONException e) {
            return -1;
        }
        activity.finish();
        return 0;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
