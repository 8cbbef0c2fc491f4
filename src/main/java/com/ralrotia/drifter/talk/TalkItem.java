/*
 * One row of the talk list: a conversation peer, its last message, unread count and sort time,
 * plus an ItemType telling the adapter whether the row is the header bar, the loading check view
 * or a normal conversation. Rows sort newest first by sortTime, and the getters that read the
 * profile fall back to empty or zero values when no profile is found.
 */
package com.ralrotia.drifter.talk;

import com.ralrotia.drifter.userinfo.UserInfoCache;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.tencent.imsdk.TIMConversationType;

public class TalkItem implements Comparable{
    /**
     * The adapter uses these ordinals as view types and the number of values, ITEM_MAX included,
     * as its view type count.
     */
    public enum ItemType {
        ITEM_HEADER_BAR,
        ITEM_CHECK,
        ITEM_NORMAL,
        ITEM_MAX,
    };

    public TIMConversationType conversationType = TIMConversationType.C2C;
    public long peerId = 0;
    public UserInfoData profile = null;
    public long sortTime = 0;
    public long unreadCount = 0;
    public String lastMessage = "";
    private String draft = "";

    public ItemType itemType = ItemType.ITEM_HEADER_BAR;

    /**
     * Raw Comparable: comparing with anything other than a TalkItem throws ClassCastException from
     * the cast.
     */
    @Override
    public int compareTo(Object o) {
        return compareByTime((TalkItem) o);
    }

    // Newer items sort first
    public int compareByTime(TalkItem _item) {
        // Example: this.sortTime 200 against 100 gives a positive difference, so this returns -1
        // and this item comes first.
        if (sortTime - _item.sortTime > 0) {
            return -1;
        } else if (sortTime - _item.sortTime < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getNickName() {
        return loadProfile() != null ? loadProfile().name : "";
    }

    public boolean isOfficial() {
        long extra = loadProfile() != null ? loadProfile().lastActiveTime : 0;
        return UserInfoData.hasFlag100(extra);
    }

    public String getAvatarUrl() {
        return loadProfile() != null ? loadProfile().avatarUrl : "";
    }

    public int getGender() {
        return loadProfile() != null ? loadProfile().fansCount : 0;
    }

    public boolean isSuspended() {
        long extra = loadProfile() != null ? loadProfile().lastActiveTime : 0;
        return UserInfoData.hasFlag1(extra);
    }

    /**
     * Looks up UserInfoCache only while profile is null and caches a hit; a miss leaves profile
     * null, so every later getter call tries the lookup again.
     */
    private UserInfoData loadProfile() {
        if (profile != null) {
            return profile;
        }

        profile = UserInfoCache.getInstance().findById(peerId);
        return profile;
    }
}
