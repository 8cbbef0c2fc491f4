/*
 * Holds one notification about an action on a post or comment, with the acting user's details, a
 * content preview and the pull and push status. compareTo sorts these notifications newest first
 * by creation time.
 */
package com.ralrotia.drifter.notify2;

import com.ralrotia.drifter.userinfo.UserInfoData;

public class NotifyMsg implements Comparable {

    public enum MsgType {
        WARM_POST,
        WARM_COMMENT
    }

    public String rootId = "";
    public long msgId = 0L;

    public String targetRootId = "";

    public long createTime;
    public long actionUserId;           //操作者id
    public long actionUserProperty = 0;
    public String actionUserName;       //操作者用户名
    public String actionUserIcon;       //操作者用户头像
    public String actionLatitude;       //操作者位置信息 纬度
    public String actionLongitude;      //操作者位置信息 经度

    public String targetContentSummary; //概要内容
    public String targetContentPic;     //概要内容图片（取第一张）

    public String cidPath = "";         //CID目录
    public int pullStatus;              //拉取状态
    public int pushStatus;              //推送状态

    public MsgType type = MsgType.WARM_POST;

    /**
     * Both checks pass the acting user's property bits, which default to 0, to UserInfoData
     * helpers.
     */
    public boolean isUserPropertyFlagA() {
        return UserInfoData.hasFlag100(actionUserProperty);
    }

    public boolean isUserPropertyFlagB() {
        return UserInfoData.hasFlag1(actionUserProperty);
    }

    @Override
    public int compareTo(Object another) {
        return compareCreateTime((NotifyMsg) another);
    }

    // 按创建时间倒序
    public int compareCreateTime(NotifyMsg ano) {
        // Only the sign of the difference is used. A createTime of 200 against 100 gives -1, so
        // the newer message sorts first, and equal times give 0.
        if ((this.createTime - ano.createTime) > 0) {
            return -1;
        } else if ((this.createTime - ano.createTime) < 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
