/*
 * Keeps user profiles in memory for lookup by id and mirrors them to a serialized file in the app
 * cache directory, one file per logged-in user id. The first getInstance starts a background read,
 * whose result is merged on the main thread without replacing entries already put. saveAsync
 * writes a snapshot on a new thread. The list itself has no locking.
 */
package com.ralrotia.drifter.userinfo;

import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.UserInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoCache {
    static private UserInfoCache instance = null;
    static public UserInfoCache getInstance() {
        // Synchronizing on the class makes concurrent first calls create, and start loading, a
        // single instance.
        synchronized (UserInfoCache.class) {
            if(instance == null) {
                instance = new UserInfoCache();
                instance.loadAsync();
            }
            return instance;
        }
    }
    private List<UserInfoData> users = new ArrayList<>();
    public void put(UserInfoData data) {
        if(data == null) {
            return;
        }
        UserInfoData old  = findById(data.userId);
        if(old != null) {
            // Removing the old entry before appending leaves one entry per userId, with the newest
            // at the end.
            users.remove(old);
        }
        users.add(data);
    }
    public UserInfoData findById(long userId) {
        for(UserInfoData info : users) {
            if(info.userId == userId) {
                return info;
            }
        }
        return null;
    }
    public void saveAsync() {
        // The copy is what gets written off the main thread, so later put calls cannot change the
        // list while it is being serialized.
        final List<UserInfoData> snapshot = new ArrayList<>(users);
        new Thread(()-> {
            writeCache(snapshot);
        }).start();
    }
    private void mergeList(List list) {
        if(list == null || list.size() == 0) {
            return;
        }
        for(Object obj : list) {
            // Each element is cast to UserInfoData, matching the list that saveAsync writes.
            UserInfoData oi = (UserInfoData) obj;
            // 当前内存中的数据优先，文件中的数据只补充缺失的用户
            UserInfoData old = findById(oi.userId);
            if(old == null) {
                users.add(oi);
            }
        }
    }
    public void loadAsync() {
        new Thread(()-> {
            readCache();
        }).start();
    }
    private void readCache() {
        try {
            // A missing or unreadable file is printed and nothing is merged; a null result is
            // ignored by mergeList.
            List list = (List) FileUtil.readObject(getCacheFile());
            MainThreadUtils.runOnMainThread(()-> {
                mergeList(list);
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void writeCache(List<UserInfoData> list) {
        try {
            FileUtil.writeObject(list, getCacheFile());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private File getCacheFile() {
        // The name uses the current user id at the time of the call, so after a user switch reads
        // and writes go to a different file.
        return new File(DMApplicationLike.getApplicationInstance().getApplicationContext().getCacheDir().getPath() + File.separator + "talk_" + UserInfo2.getInstance().userId + "_cache.txt");
    }
    public boolean hasUsers() {
        return users.size() > 0;
    }
}
