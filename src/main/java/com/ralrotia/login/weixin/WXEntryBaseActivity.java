/*
 * Entry activity that receives the WX SDK's result intents and passes each one on three ways. Its
 * own handler only logs requests and finishes on a response. The active WXLogin, if one exists,
 * gets the intent. An ACTION_WX_ONRESULT broadcast, limited to this app, copies the intent's
 * extras. Both the launching intent and later ones delivered through onNewIntent are handled.
 */
package com.ralrotia.login.weixin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ralrotia.login.LoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryBaseActivity";

    /**
     * Action of the rebroadcast; its payload is the extras of the SDK intent, copied unchanged.
     */
    public static final String ACTION_WX_ONRESULT = "ACTION_WX_ONRESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT ==  Build.VERSION_CODES.O) {
            // orientation is left unset on Android 8.0
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        handleWxIntent(this, getIntent());
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleWxIntent(this,intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try{
            this.finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a new IWXAPI for each intent from LoginManager's WX app ID. Any exception is caught
     * and printed, and it skips the steps after it, including the broadcast.
     */
    private void handleWxIntent(IWXAPIEventHandler handler, Intent intent){
        try {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, LoginManager.getInstance().wxAppId,false);
            wxapi.handleIntent(intent, handler);
            // getWxLogin stays null until a WX login has been started through LoginManager, so
            // intents arriving before that reach only this activity and the broadcast.
            if(LoginManager.getInstance().getWxLogin()!=null){
                LoginManager.getInstance().getWxLogin().handleIntent(intent);
            }

            sendResultBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sendResultBroadcast(Intent intent){
        Intent ourIntent = new Intent(ACTION_WX_ONRESULT);
        ourIntent.setPackage(getPackageName());
        ourIntent.putExtras(intent);
        sendBroadcast(ourIntent);
    }
}
