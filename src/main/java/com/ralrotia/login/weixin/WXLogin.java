/*
 * Runs the WX authorization request. init creates and registers the SDK API with LoginManager's
 * app ID, and doLogin sends a SendAuth request with the accumulated scope. The response comes back
 * through handleIntent, called by the entry activity, into onResp. A successful response yields a
 * LoginResult that carries only the auth code; other outcomes map to numeric failure codes. init
 * must run before doLogin or handleIntent, since both use wxApi.
 */
package com.ralrotia.login.weixin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.login.LoginCallback;
import com.ralrotia.login.LoginManager;
import com.ralrotia.login.LoginResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLogin implements IWXAPIEventHandler {
    private static final String TAG = "WXLogin";



    private IWXAPI wxApi = null;

    private LoginCallback callback;

    /**
     * Comma-separated scope string; snsapi_userinfo is always first, and the add methods append to
     * it.
     */
    private StringBuffer permission = new StringBuffer();
    public WXLogin(){
        permission.append("snsapi_userinfo");
    }


    public void init(){
        wxApi = WXAPIFactory.createWXAPI(LoginManager.getInstance().context, LoginManager.getInstance().wxAppId, false);
        wxApi.registerApp(LoginManager.getInstance().wxAppId);
    }

    public void handleIntent(Intent intent){
        wxApi.handleIntent(intent,this);
    }

    /**
     * Appends on every call, so calling it twice repeats the scope, as in
     * "snsapi_userinfo,snsapi_friend,snsapi_friend"; the change applies to later doLogin calls on
     * this instance.
     */
    public WXLogin addFriendPermission(){
        permission.append(",snsapi_friend");
        return this;
    }

    public WXLogin addContactPermission(){
        permission.append(",snsapi_contact");
        return this;
    }

    public WXLogin addMessagePermission(){
        permission.append(",snsapi_message");
        return this;
    }

    /**
     * Only the latest callback is kept; the result arrives later through onResp, not from this
     * call.
     */
    public void doLogin(LoginCallback callback){
        this.callback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = permission.toString();
        req.state = "login_request";
        wxApi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses other than auth responses are ignored and leave the callback uncalled.
        if (baseResp instanceof SendAuth.Resp) {
            handleAuth((SendAuth.Resp)baseResp);
        }

    }

    /**
     * Maps SDK codes to callback codes: an empty code on ERR_OK gives 5, cancel gives 2, denied
     * gives 3 and unsupported gives 4. Any other SDK code is passed through unchanged.
     */
    private void handleAuth(SendAuth.Resp resp){
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: { //用户同意
                String code = resp.code;
                if(TextUtils.isEmpty(code)){
                    if(callback!=null){
                        callback.onFailure(5,resp.errStr);
                    }
                } else {
                    if(callback!=null){
                        LoginResult loginResult  = new LoginResult();
                        loginResult.code = code;
                        callback.onSuccess(loginResult);
                    }
                }
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {//用户取消
                if(callback!=null){
                    callback.onFailure(2,resp.errStr);
                }
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {//用户拒绝授权
                if(callback!=null){
                    callback.onFailure(3,resp.errStr);
                }
                break;
            }
            case BaseResp.ErrCode.ERR_UNSUPPORT: {
                if(callback!=null){
                    callback.onFailure(4,resp.errStr);
                }
                break;
            }
            default:{
                if(callback!=null){
                    callback.onFailure(resp.errCode,resp.errStr);
                }
                break;
            }
        }
    }
}
