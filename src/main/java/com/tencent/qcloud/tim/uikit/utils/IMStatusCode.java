/*
 * Named integer status codes for IM results, collecting muted, app-muted and blacklisted cases
 * alongside an unlabelled safety code.
 */
package com.tencent.qcloud.tim.uikit.utils;

public class IMStatusCode {

    public static final int SAFETY_CODE = 80001;
    public static final int IM_WAS_FORBID = 10017;  //您已经被禁言
    public static final int IM_WAS_FORBID_LIST = 10016;  // 你已经被禁言
    public static final int APP_FORBID = 20006; // 应用被禁言
    public static final int USER_WAS_BLACKED = 20007; //你已被对方拉入黑名单
}
