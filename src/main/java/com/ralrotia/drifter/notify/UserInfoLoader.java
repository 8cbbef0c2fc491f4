/*
 * Fetches profiles for user ids that are missing from UserInfoCache and reports to one callback
 * when they are all present. Cached ids are filtered out first. If none remain, or the list is
 * null, the callback succeeds at once without a request. Otherwise the remaining ids go to
 * UserProfileManager together with the current user's id and key.
 */
package com.ralrotia.drifter.notify;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.userinfo.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

public class UserInfoLoader {

    private static final UserInfoLoader instance = new UserInfoLoader();

    public static final UserInfoLoader getInstance() {
        return instance;
    }

    /**
     * Set true just before the request is sent, and false again in both result paths.
     */
    private boolean loading = false;

    /**
     * callback may be null, and every path checks it before calling.
     */
    public void loadUserInfos(List<Long> userIds, final UserInfoCallback callback) {
        if (userIds == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // Only ids that are not cached yet are requested
        List<Long> requestList = new ArrayList<Long>();
        for (Long tempId : userIds) {
            if (UserInfoCache.getInstance().findById(tempId) == null) {
                requestList.add(tempId);
            }
        }

        AppLogger.logDebug("UserInfoModule", "requestList : " + requestList.toString());

        if (requestList.size() <= 0) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        loading = true;

        // Example: for ids [3, 7, 9] with 7 already cached, the request carries {3, 9}.
        long[] uids = new long[requestList.size()];
        for (int i = 0; i < requestList.size(); ++i) {
            uids[i] = requestList.get(i);
        }

        UserProfileManager.loadUserInfoList(UserInfo2.getInstance().userId, UserInfo2.getInstance().userKey, uids, new UserProfileManager.ListCallback() {
            @Override
            public void onSuccess() {
                loading = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                loading = false;
                if (callback != null) {
                    callback.onError(error);
                }
                AppLogger.logError("UserInfoModule", "requestUserInfo error:" + error);
            }
        });
    }

    public interface UserInfoCallback {
        void onSuccess();

        void onError(String error);
    }
}
