/*
 * Holds one row of a follow list: its row type, a user id with its follow relation, and user
 * details looked up from UserInfoCache on first access and kept afterwards. Each getter falls back
 * to an empty string, zero, or the flag test on 0 when the cache has no entry for the user.
 */
package com.ralrotia.drifter.follow;

import com.ralrotia.drifter.follow2.FollowUser;
import com.ralrotia.drifter.userinfo.UserInfoCache;
import com.ralrotia.drifter.userinfo.UserInfoData;

public class FollowItem {

    /**
     * ITEM_MAX is not a row type; its ordinal is the number of real types, which FollowListAdapter
     * returns as its view type count.
     */
    public enum FollowItemType {
        ITEM_NEW_TITLE,
        ITEM_HISTORY_TITLE,
        ITEM_ALL,
        ITEM_NORMAL,
        ITEM_MAX,
    }

    public FollowItemType itemType = FollowItemType.ITEM_NORMAL;
    public long userId;
    public FollowUser relation;
    public UserInfoData userInfo;

    /**
     * A null cache result is not stored, so each later call looks the user up again.
     */
    private UserInfoData getUserInfo(){
        if(userInfo!=null){
            return userInfo;
        }

        userInfo = UserInfoCache.getInstance().findById(userId);
        return userInfo;
    }

    public boolean isOfficial() {
        return UserInfoData.hasFlag100(getUserInfo() != null ? getUserInfo().lastActiveTime : 0);
    }

    public String getNickname() {
        return getUserInfo() != null ? getUserInfo().name : "";
    }

    public String getSignature() {
        return getUserInfo() != null ? getUserInfo().extraJson : "";
    }

    public String getAvatarUrl() {
        return getUserInfo() != null ? getUserInfo().avatarUrl : "";
    }

    public String getRegion() {
        return getUserInfo() != null ? getUserInfo().remark : "";
    }

    public int getPostCount() {
        return getUserInfo() != null ? getUserInfo().age : 0;
    }

    public boolean isSuspended() {
        return UserInfoData.hasFlag1(getUserInfo() != null ? getUserInfo().lastActiveTime : 0);
    }

}
