/*
 * Wraps the onboarding RPCs: WeChat or QQ authorization, requesting and checking a verification
 * code, and signing out or logging out. Each public method fills a protobuf request that starts
 * with the account's business id, attaches an RpcCallback and sends it through RpcClient. The
 * callback parses the reply and passes the result to the caller's listener through
 * MainThreadRunner. loginWeChat and loginQQ share authorize, which turns the reply into an
 * AuthResult, while loginWithVcode builds its own AuthResult that also carries the server's code
 * and message. signOut and logout read the current session from UserInfo2, and a successful logout
 * also cancels pending RPCs.
 */
package com.ralrotia.drifter.login;

import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import bellenor.FcgiOnboard;
import bellenor.MvpLoginservice;

public class LoginApi {
    private final static String TAG = "";

    /**
     * Login outcome shared by authorize and loginWithVcode; the constructor gives every string
     * field a non-null default, so unset fields read as empty strings, and firstLogin starts as
     * true.
     */
    public static class AuthResult {
        public long uid;
        public String sKey;
        public String imsig;
        public boolean firstLogin;
        public long expireTime;
        public String wxOpenId;
        public String phoneNo;

        // for login only
        public int rCode;
        public String msg;

        public AuthResult() {
            uid = 0;
            sKey = "";
            imsig = "";
            firstLogin = true;
            expireTime = 0L;
            wxOpenId = "";
            phoneNo = "";

            // authorize never sets rCode, so results from loginWeChat and loginQQ carry this 1 and
            // a null msg, while loginWithVcode overwrites both with the server's values.
            rCode = 1;
        }
    }

    public interface AuthCallback {
        /**
         * onFailure gets either the RPC error message or the literal "null" when no usable reply
         * arrived.
         */
        void onSuccess(AuthResult result);
        void onFailure(String result);
    }

    public static void loginWeChat(String jsCode, final AuthCallback callback) {
        FcgiOnboard.FcgiAuthorizationReq.Builder reqBuilder = FcgiOnboard.FcgiAuthorizationReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        // loginWeChat sends OAuthPlatType 0 with only the JS code, while loginQQ sends 1 with the
        // open id and token, and both then share authorize.
        reqBuilder.setOAuthPlatType(0);
        reqBuilder.setWXJSCode(jsCode);

        authorize(reqBuilder, callback);
    }

    public static void loginQQ(String openId, String token, final AuthCallback callback) {
        FcgiOnboard.FcgiAuthorizationReq.Builder reqBuilder = FcgiOnboard.FcgiAuthorizationReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        reqBuilder.setOAuthPlatType(1);
        reqBuilder.setQQOpenID(openId);
        reqBuilder.setQQToken(token);

        authorize(reqBuilder, callback);
    }

    /**
     * Sends an already-filled authorization builder; only build() is called here, so the business
     * id and platform fields must be set by the caller.
     */
    private static void authorize(FcgiOnboard.FcgiAuthorizationReq.Builder reqBuilder,
                                  final AuthCallback callback) {
        RpcRequest request = new RpcRequest("fcgi/onboard/authorization");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                // A null response and a body that cannot be parsed both end in onFailure("null"),
                // so the caller cannot tell them apart by message.
                if (response != null) {
                    FcgiOnboard.FcgiAuthorizationRsp rsp = response.parseBody(FcgiOnboard.FcgiAuthorizationRsp.getDefaultInstance());

                    if (rsp != null) {
                        AuthResult result = new AuthResult();
                        result.uid = rsp.getUID();
                        result.sKey = rsp.getSKey();
                        result.imsig = rsp.getIMSIG();
                        result.firstLogin = rsp.getFirstLogin();
                        result.expireTime = rsp.getExpireTime();
                        result.wxOpenId = rsp.getWXOpenID();

                        // phoneNo stays empty unless the server value is longer than three
                        // characters; for example "xyz12345" gives "12345", while a value of
                        // exactly three characters leaves it empty.
                        result.phoneNo = "";
                        try {
                            // drop the three-character country prefix
                            if(!TextUtils.isEmpty(rsp.getPhoneNo()) && rsp.getPhoneNo().length() > 3) {
                                result.phoneNo = rsp.getPhoneNo().substring(3);
                            }
                        } catch (Exception e) {
                            // An exception while reading or cutting the phone number is only
                            // printed, so the login still succeeds with an empty phoneNo.
                            e.printStackTrace();
                        }

                        MainThreadRunner.runOnMainThread(() -> notifySuccess(callback, result));
                    } else {
                        MainThreadRunner.runOnMainThread(() -> notifyRspNull(callback));
                    }
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyResponseNull(callback));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                // Only getErrorMessage reaches the caller here, whereas the other methods in this
                // class pass error.toString().
                final String errId = error.getErrorMessage();

                MainThreadRunner.runOnMainThread(() -> notifyFailure(callback, errId));
            }

            private void notifySuccess(AuthCallback callback, AuthResult result) {
                if (callback != null) callback.onSuccess(result);
            }

            private void notifyFailure(AuthCallback callback, String errId) {
                if (callback != null) callback.onFailure(errId);
            }

            private void notifyRspNull(AuthCallback callback) {
                if (callback != null) callback.onFailure("null");
            }

            private void notifyResponseNull(AuthCallback callback) {
                if (callback != null) callback.onFailure("null");
            }
        });

        RpcClient.send(request);
    }

    /**
     * onResult carries the server's code and message as-is, and also fires with code 1 and an
     * empty message when the body cannot be parsed; onFailure is used only for transport errors.
     */
    public interface VcodeCallback {
        void onResult(int success, String msg);
        void onFailure(String result);
    }

    public static void requestVcode(String phone, final VcodeCallback callback) {
        FcgiOnboard.FcgiLoginGetVcodeReq.Builder reqBuilder = FcgiOnboard.FcgiLoginGetVcodeReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        // A fixed "86-" is put in front of the bare number, and loginWithVcode, signOut and logout
        // add the same three characters.
        reqBuilder.setPhoneNo("86-" + phone);

        RpcRequest request = new RpcRequest("fcgi/onboard/getvcode");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiOnboard.FcgiLoginGetVcodeRsp rsp = response.parseBody(FcgiOnboard.FcgiLoginGetVcodeRsp.getDefaultInstance());

                if (rsp != null) {
                    Log.i(TAG, rsp.toString());

                    MainThreadRunner.runOnMainThread(() -> notifyResult(callback, rsp));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                // A null error delivers nothing, so the callback is not invoked in that case.
                if (error != null) {
                    Log.i("onTaskFail", error.toString());
                    MainThreadRunner.runOnMainThread(() -> notifyError(callback, error));
                }
            }

            private void notifyResult(VcodeCallback callback,
                                             FcgiOnboard.FcgiLoginGetVcodeRsp rsp) {
                if (callback != null) callback.onResult(rsp.getRCode(), rsp.getMsg());
            }

            private void notifyFailure(VcodeCallback callback) {
                if (callback != null) callback.onResult(1, "");
            }

            private void notifyError(VcodeCallback callback, RpcError error) {
                if (callback != null) callback.onFailure(error.toString());
            }
        });

        RpcClient.send(request);
    }

    /**
     * Input for loginWithVcode; strings default to empty and unionUid to 0 so that each builder
     * setter gets a non-null value, as protobuf string setters reject null, and unionLogin,
     * unionType and oAuthPlatType default to true, 1 and 1.
     */
    public static class LoginParams {
        public String phone;
        public String vCode;
        public boolean unionLogin;
        public int unionType;
        public String invitationCode;
        public int oAuthPlatType;
        public String wxOpenId;
        public String qqOpenId;
        public String qqToken;
        public long unionUid;

        public LoginParams() {
            phone = "";
            vCode = "";
            unionLogin = true;
            unionType = 1;
            invitationCode = "";
            oAuthPlatType = 1;
            wxOpenId = "";
            qqOpenId = "";
            qqToken = "";
            unionUid = 0;
        }
    }

    public interface LoginCallback {
        void onSuccess(LoginApi.AuthResult result);
        /**
         * code is 0 with empty strings when the reply cannot be parsed, otherwise the RPC error's
         * code, its string form as errId and its error message.
         */
        void onFailure(int code, String errId, String msg);
    }

    /**
     * Sends every LoginParams field in one check-code request and calls onSuccess for any parsed
     * reply, even when rCode reports a problem, so the caller must inspect result.rCode and
     * result.msg.
     */
    public static void loginWithVcode(final LoginParams params, final LoginCallback callback) {
        FcgiOnboard.FcgiLoginCheckVcodeReq.Builder reqBuilder = FcgiOnboard.FcgiLoginCheckVcodeReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        reqBuilder.setPhoneNo("86-" + params.phone);
        reqBuilder.setVCode(params.vCode);

        reqBuilder.setUnionLogin(params.unionLogin);
        reqBuilder.setInvitationCode(params.invitationCode);

        reqBuilder.setUnionType(params.unionType);

        reqBuilder.setOAuthPlatType(params.oAuthPlatType);
        reqBuilder.setWXOpenID(params.wxOpenId);
        reqBuilder.setQQOpenID(params.qqOpenId);
        reqBuilder.setQQToken(params.qqToken);
        reqBuilder.setUnionUID(params.unionUid);
        // UnionSKey is the decimal text of unionUid; for example 12345 becomes "12345" and the
        // default 0 becomes "0".
        reqBuilder.setUnionSKey(params.unionUid + "");

        RpcRequest request = new RpcRequest("fcgi/onboard/login");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiOnboard.FcgiLoginCheckVcodeRsp rsp = response.parseBody(FcgiOnboard.FcgiLoginCheckVcodeRsp.getDefaultInstance());

                if (rsp != null) {
                    AuthResult result = new AuthResult();

                    result.uid = rsp.getUID();
                    result.sKey = rsp.getSKey();
                    result.imsig = rsp.getIMSIG();
                    result.firstLogin = rsp.getFirstLogin();
                    result.expireTime = rsp.getExpireTime();
                    // wxOpenId is cleared and phoneNo comes from params, so it holds the number
                    // without the "86-" added to the request.
                    result.wxOpenId = "";
                    result.phoneNo = params.phone;
                    result.rCode = rsp.getRCode();
                    result.msg = rsp.getMsg();

                    MainThreadRunner.runOnMainThread(() -> notifySuccess(callback, result));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                Log.i(TAG, error.toString());

                MainThreadRunner.runOnMainThread(() -> notifyError(callback, error));
            }

            private void notifySuccess(LoginCallback callback, AuthResult result) {
                if (callback != null) callback.onSuccess(result);
            }

            private void notifyFailure(LoginCallback callback) {
                if (callback != null) callback.onFailure(0, "", "");
            }

            private void notifyError(LoginCallback callback, RpcError error) {
                if (callback != null)
                    callback.onFailure(error.code, error.toString(), error.getErrorMessage());
            }
        });

        RpcClient.send(request);
    }

    public interface SignOutCallback {
        void onResult(boolean success);
        void onFailure(String result);
    }

    /**
     * Reads phone, uid, session key, IMSIG and both open ids from the UserInfo2 singleton when
     * called, so it has to run while that session data is still filled in.
     */
    public static void signOut(final SignOutCallback callback) {
        MvpLoginservice.SignOutReq.Builder reqBuilder = MvpLoginservice.SignOutReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());

        reqBuilder.setPhoneNo("86-" + UserInfo2.getInstance().phoneNum);
        reqBuilder.setUID(UserInfo2.getInstance().userId);
        reqBuilder.setSKey(UserInfo2.getInstance().userKey);
        reqBuilder.setIMSIG(UserInfo2.getInstance().userSig);
        reqBuilder.setWXOpenID(UserInfo2.getInstance().userWxOpenId);
        reqBuilder.setQQOpenID(UserInfo2.getInstance().userQQOpenId);

        RpcRequest request = new RpcRequest("fcgi/onboard/signout");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                MvpLoginservice.SignOutRsp rsp = response.parseBody(MvpLoginservice.SignOutRsp.getDefaultInstance());

                if (rsp != null) {
                    final int rCode = rsp.getRCode();

                    MainThreadRunner.runOnMainThread(() -> notifyResult(callback, rCode));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                Log.i(TAG, error.toString());

                MainThreadRunner.runOnMainThread(() -> notifyError(callback, error));
            }

            private void notifyResult(SignOutCallback callback, int rCode) {
                // Only rCode 1 counts as signed out; any other code reports false through
                // onResult, not onFailure, and onFailure is left to unparsed replies and transport
                // errors.
                if (callback != null) callback.onResult(rCode == 1);
            }

            private void notifyFailure(SignOutCallback callback) {
                if (callback != null) callback.onFailure("");
            }

            private void notifyError(SignOutCallback callback, RpcError error) {
                if (callback != null) callback.onFailure(error.toString());
            }
        });

        RpcClient.send(request);
    }

    public interface LogoutCallback {
        void onResult(boolean success);
        void onFailure(String result);
    }

    /**
     * Sends the same UserInfo2 session fields as signOut, but to the logout endpoint.
     */
    public static void logout(final LogoutCallback callback) {
        MvpLoginservice.LogoutReq.Builder reqBuilder = MvpLoginservice.LogoutReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());

        reqBuilder.setPhoneNo("86-" + UserInfo2.getInstance().phoneNum);
        reqBuilder.setUID(UserInfo2.getInstance().userId);
        reqBuilder.setSKey(UserInfo2.getInstance().userKey);
        reqBuilder.setIMSIG(UserInfo2.getInstance().userSig);
        reqBuilder.setWXOpenID(UserInfo2.getInstance().userWxOpenId);
        reqBuilder.setQQOpenID(UserInfo2.getInstance().userQQOpenId);

        RpcRequest request = new RpcRequest("fcgi/onboard/logout");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                MvpLoginservice.LogoutRsp rsp = response.parseBody(MvpLoginservice.LogoutRsp.getDefaultInstance());

                if (rsp != null) {
                    final int rCode = rsp.getRCode();

                    MainThreadRunner.runOnMainThread(() -> notifyResult(rCode, callback));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                Log.i(TAG, error.toString());

                MainThreadRunner.runOnMainThread(() -> notifyError(callback, error));
            }

            private void notifyResult(int rCode, LogoutCallback callback) {
                // On rCode 1, RpcClient.cancelAll runs before onResult, so pending requests are
                // already cancelled by the time the caller reacts; any other code leaves them
                // alone.
                if (rCode == 1) {
                    RpcClient.cancelAll();
                }

                if (callback != null) callback.onResult(rCode == 1);
            }

            private void notifyFailure(LogoutCallback callback) {
                if (callback != null) callback.onFailure("");
            }

            private void notifyError(LogoutCallback callback, RpcError error) {
                if (callback != null) callback.onFailure(error.toString());
            }
        });

        RpcClient.send(request);
    }
}
