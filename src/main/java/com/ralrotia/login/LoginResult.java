package com.ralrotia.login;

/**
 * What a WeChat or QQ sign-in hands back: the WeChat code, or the QQ open id and token with the profile read.
 */
public class LoginResult {
    public String openId;
    public String accessToken;
    public int expiresIn;
    public String rawData;
    public String avatarUrl;
    public String nickname;
    public String gender;
    public String code;
}
