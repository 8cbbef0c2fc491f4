// Stand-in for the QQ open SDK's UserInfo (the SDK is not served). There is no QQ profile to read: the
// answer is an empty profile, so the app keeps the sign-in result as it is.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onComplete(new JSONObject());
    }
}
