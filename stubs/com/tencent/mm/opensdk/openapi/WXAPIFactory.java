// Stand-in for the WeChat open SDK's WXAPIFactory (the SDK is not served). There is no WeChat app: a sign-in
// request (SendAuth.Req) is granted at once, as WeChat would answer it, by starting the app's
// <package>.wxapi.WXEntryActivity with the answer; handleIntent reads it back. The code is "wx-" + a random id
// made once per install (the WeChat account of this device), so the same account signs in again; the stand-in
// server (fcgi/onboard/authorization) names the account by the code.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return context != null;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getStringExtra(EXTRA_CODE) == null) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.errCode = 0;
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (context == null || !(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_CODE, "wx-" + deviceAccount(context));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }

    static String deviceAccount(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("standin.wx", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        return prefs.getString("id", "");
    }
}
