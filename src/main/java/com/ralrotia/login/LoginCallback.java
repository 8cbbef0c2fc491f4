/*
 * Receives a login outcome: a result, or an error code and message.
 */
package com.ralrotia.login;

public interface LoginCallback {
    void onSuccess(LoginResult loginResult);
    void onFailure(int errorCode, String errorMsg);
}
