/*
 * Process-wide singleton that holds the app IDs and Context and hands a login request to a QQ or
 * WX login helper. Each helper is created and initialised on the first login of its type and
 * reused after that. The static setters must run before the first login, because each helper's
 * init reads the app ID and Context from this instance.
 */
package com.ralrotia.login;

import android.content.Context;

import com.ralrotia.login.QQ.QQLogin;
import com.ralrotia.login.weixin.WXLogin;

public class LoginManager {

    public
    String wxAppId;

    public
    String qqAppId;
    public Context context;

    private WXLogin wxLogin;
    private QQLogin qqLogin;

    /**
     * Both setters overwrite the shared Context, so whichever setter runs last decides the Context
     * that both helpers use.
     */
    public static void setWxAppId(Context context,String wxAppId) {
        getInstance().wxAppId = wxAppId;
        getInstance().context = context;
    }

    public static void  setQqAppId(Context context,String qqAppId){
        getInstance().qqAppId = qqAppId;
        getInstance().context = context;
    }

    public void login(LoginType type, LoginCallback loginCallback) {
        if (LoginType.QQ_LOGIN == type) {
            if (qqLogin == null) {
                initQqLogin();
            }
            if(qqLogin!=null){
                qqLogin.doLogin(loginCallback);
            }

        } else if (LoginType.WX_LOGIN == type) {
            if (wxLogin == null) {
                initWxLogin();
            }
            if(wxLogin!=null){
                wxLogin.doLogin(loginCallback);
            }

        }
    }

    public WXLogin getWxLogin() {
        return wxLogin;
    }

    private void initWxLogin(){
        wxLogin = new WXLogin();
        wxLogin.init();
    }

    private void initQqLogin(){
        qqLogin = new QQLogin();
        qqLogin.init();
    }





    private LoginManager(){

    }

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to SingletonHolder, lazily and with
     * thread-safe class initialisation.
     */
    public final static LoginManager getInstance(){
        return LoginManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final LoginManager INSTANCE = new LoginManager();
    }


    public enum LoginType{
        WX_LOGIN,QQ_LOGIN
    }
}
