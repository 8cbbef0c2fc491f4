/*
 * Serializable QQ authorization outcome, passed from the login activity to the receiver by
 * broadcast.
 */
package com.ralrotia.login.QQ;

import java.io.Serializable;

public class QQAuthResult implements Serializable {
    public int status; //0-成功 1-失败 2-取消
    public int errorCode;
    public String data;
    public String errorDetail;
}
