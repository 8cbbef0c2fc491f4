/*
 * Keeps, as one lazily created shared instance, the follow list, pending follows and followers of
 * the user whose id UserInfo2 holds. It mirrors the follow list to a per-user file and to the
 * app-config store. The constructor reads that file through loadFromFile and parseIds. Server
 * lists then arrive through updateRelations, which splits ids into known follows and pending ones,
 * and mergePending folds the pending ones in later. persist writes the serialized ids to disk,
 * stores them under the "follower" config key and uploads the whole config. The loaded flag
 * decides whether updateRelations takes the server list outright, and weakly held listeners hear
 * of follow changes through notifyFollowUpdate.
 */
package com.ralrotia.drifter.follow2;

import android.text.TextUtils;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.notify.appconfig.AppConfigCache;
import com.ralrotia.drifter.notify.appconfig.AppConfigServer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bellenor.FcgiSns;

public class FollowManager {
    private static final String TAG = "b";

    private FollowManager() {
        loadFromFile();
    }

    /**
     * Holder is initialized on the first getInstance call, so the file is read at that moment for
     * whatever userId UserInfo2 holds then; if that id is 0, nothing is loaded.
     */
    private static class Holder {
        private static final FollowManager INSTANCE = new FollowManager();
    }

    public static final FollowManager getInstance() {
        return Holder.INSTANCE;
    }

    public static boolean isFollowing(FollowRelation relation) {
        return relation == FollowRelation.ME_FOLLOW
                || relation == FollowRelation.FRIEND;
    }

    public static boolean isFollowedBy(FollowRelation relation) {
        return relation == FollowRelation.FOLLOW_ME
                || relation == FollowRelation.FRIEND;
    }

    /**
     * Only ordinals from RNil through RFriend are looked up in the enum; any other int, for
     * example -1, gives NONE instead of an index error.
     */
    public static FollowRelation relationFromIndex(int relation) {
        if (relation >= FcgiSns.RelationType.RNil.ordinal()
                && relation <= FcgiSns.RelationType.RFriend.ordinal()) {
            return getInstance().toRelation(FcgiSns.RelationType.values()[relation]);
        }
        return FollowRelation.NONE;
    }

    /**
     * Confirmed follow ids; this is what persist serializes, and getFollows hands out this same
     * list, so callers see later changes to it.
     */
    public List<FollowUser> follows = new ArrayList<>();

    /**
     * Server ids that were not known locally, held here until mergePending moves them into
     * follows.
     */
    public List<FollowUser> pendingFollows = new ArrayList<>();
    /**
     * Replaced wholesale by setFollowers, so this may be the very list a caller passed in.
     */
    public List<FollowUser> followers = new ArrayList<>();
    /**
     * Stays false until a file is read, content is replaced, persist runs or reset runs; while it
     * is false, updateRelations accepts every server id as a follow.
     */
    private boolean loaded = false;

    /**
     * Weak references let listeners be collected; cleared entries are skipped but stay in the
     * list.
     */
    private List<WeakReference<FollowListener>> listeners = new ArrayList<WeakReference<FollowListener>>();

    /**
     * Returns whether id was in follows and removes only its first entry; nothing is persisted
     * here.
     */
    public boolean removeFollow(long id) {
        boolean ret = false;

        for (FollowUser turple : follows) {
            if (turple.uid == id) {
                ret = true;
                break;
            }
        }

        if (ret) {
            List<FollowUser> followList = follows;
            for (FollowUser turple : followList) {
                if (turple.uid == id) {
                    // The break right after the removal stops the for-each before its iterator
                    // would throw ConcurrentModificationException on the changed list.
                    follows.remove(turple);
                    break;
                }
            }
        }

        return ret;
    }

    public List<FollowUser> getFollows() {
        return follows;
    }

    /**
     * Same two-pass lookup and removal as removeFollow, applied to followers and likewise not
     * persisted.
     */
    public boolean removeFollower(long uid) {
        boolean ret = false;

        for (FollowUser temp : followers) {
            if (temp.uid == uid) {
                ret = true;
                break;
            }
        }

        if (ret) {
            List<FollowUser> followerList = followers;
            for (FollowUser turple : followerList) {
                if (turple.uid == uid) {
                    followers.remove(turple);
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Example with loaded true, local follows [1, 2] and server [2, 3]: 2 is kept, 3 goes to
     * pending, so follows becomes [2] and pendingFollows [3]; with loaded false, follows becomes
     * [2, 3].
     */
    public void updateRelations(List<FollowUser> serverFollows) {
        if (serverFollows == null) {
            return;
        }

        List<FollowUser> pendingList = new ArrayList<>();
        List<FollowUser> existList = new ArrayList<>();

        // Once local data exists, ids not known locally are held back as pending
        for (FollowUser user : serverFollows) {
            if (loaded) {
                // containsFollow reads follows before it is cleared below, so this sorting loop
                // must run first.
                if (containsFollow(user)) {
                    existList.add(user);
                } else {
                    pendingList.add(user);
                }
            } else {
                existList.add(user);
            }
        }

        // Pending is replaced, not appended to, so ids left unmerged from an earlier call are
        // dropped.
        pendingFollows.clear();
        pendingFollows.addAll(pendingList);

        follows.clear();
        follows.addAll(existList);

        // persist also sets loaded to true, so the next call starts sorting unknown ids into
        // pending.
        persist();
    }

    /**
     * Stores the list itself, not a copy, so later addFollower and reset calls change it; a null
     * list would make later loops over followers throw.
     */
    public void setFollowers(List<FollowUser> serverFollowers) {
        followers = serverFollowers;
    }

    /**
     * Appends pending ids without checking for duplicates, and persists only when something was
     * moved.
     */
    public void mergePending() {
        if (pendingFollows.size() > 0) {
            follows.addAll(pendingFollows);
            pendingFollows.clear();

            persist();
        }
    }

    /**
     * Returns false when uid is already followed, which parseIds relies on to drop repeated ids;
     * nothing is persisted here.
     */
    public boolean addFollow(long uid) {
        boolean ret = true;

        for (FollowUser turple : follows) {
            if (turple.uid == uid) {
                ret = false;
                break;
            }
        }

        if (ret) {
            FollowUser turple = new FollowUser(uid);
            follows.add(turple);
        }

        return ret;
    }

    public boolean hasFollower(long uid) {
        for (FollowUser turple : followers) {
            if (turple.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like addFollow but on followers, adding into whatever list setFollowers stored.
     */
    public boolean addFollower(long uid) {
        boolean ret = true;

        List<FollowUser> followerList = followers;
        for (FollowUser turple : followerList) {
            if (turple.uid == uid) {
                ret = false;
                break;
            }
        }

        if (ret) {
            FollowUser turple = new FollowUser(uid);
            followers.add(turple);
        }

        return ret;
    }

    public List<FollowUser> getFollowers() {
        return followers;
    }

    /**
     * Null and a listener that is already registered, compared by identity, are ignored.
     */
    public void addListener(FollowListener listener) {
        if (listener == null) {
            return;
        }

        for (int i = 0; i < listeners.size(); ++i) {
            WeakReference<FollowListener> temp = listeners.get(i);
            if (temp == null || temp.get() == null) {
                continue;
            }

            if (temp.get() == listener) {
                return;
            }
        }

        WeakReference<FollowListener> weakListener = new WeakReference<FollowListener>(listener);
        listeners.add(weakListener);
    }

    /**
     * Removes only the first weak reference that points at this listener.
     */
    public void removeListener(FollowListener listener) {
        if (listener == null) {
            return;
        }

        Iterator<WeakReference<FollowListener>> iterator = listeners.iterator();
        while(iterator.hasNext()) {
            WeakReference<FollowListener> item = iterator.next();
            if(item == null || item.get() != listener) {
                continue;
            }

            iterator.remove();
            break;
        }
    }

    /**
     * Calls each live listener in registration order on the calling thread.
     */
    public void notifyFollowUpdate(boolean succeed, long userId) {
        for (WeakReference<FollowListener> temp : listeners) {
            if (temp == null || temp.get() == null) {
                continue;
            }
            temp.get().onFollowUpdate(succeed, userId);
        }
    }

    /**
     * Looks uid up in both lists: present in both gives FRIEND, and present in neither gives NONE.
     */
    public FollowRelation getRelation(long uid) {
        FollowRelation ret = FollowRelation.NONE;
        boolean beFollowed = false;
        boolean follow = false;

        for (FollowUser temp : followers) {
            if (temp.uid == uid) {
                beFollowed = true;
                break;
            }
        }

        for (FollowUser temp : follows) {
            if (temp.uid == uid) {
                follow = true;
                break;
            }
        }

        if (follow && beFollowed) {
            ret = FollowRelation.FRIEND;
        } else if (follow) {
            ret = FollowRelation.FOLLOW_ME;
        } else if (beFollowed) {
            ret = FollowRelation.ME_FOLLOW;
        }

        return ret;
    }

    /**
     * A null relation fails every comparison and so gives NONE, as RNil does.
     */
    public FollowRelation toRelation(FcgiSns.RelationType relation) {
        FollowRelation ret = FollowRelation.NONE;

        if (relation == FcgiSns.RelationType.RFollow) {
            ret = FollowRelation.ME_FOLLOW;
        } else if (relation == FcgiSns.RelationType.RBeFollowed) {
            ret = FollowRelation.FOLLOW_ME;
        } else if (relation == FcgiSns.RelationType.RFriend) {
            ret = FollowRelation.FRIEND;
        }

        return ret;
    }

    /**
     * Matches by uid only, and obj must not be null.
     */
    public boolean containsFollow(FollowUser obj) {
        boolean ret = false;

        for (FollowUser temp : follows) {
            if (obj.uid == temp.uid) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Sets loaded as soon as the file exists, even if reading then fails. Lines are joined without
     * a separator, so the one-line text written by serialize parses as is. Ids are added on top of
     * the current follows through addFollow.
     */
    public void loadFromFile() {
        String path = getFilePath();
        if (path == null) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            loaded = true;

            InputStream inputStream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String content = reader.readLine();
            StringBuffer buffer = new StringBuffer();
            while (content != null) {
                buffer.append(content);
                content = reader.readLine();
            }

            reader.close();
            inputStream.close();

            parseIds(buffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while follows is empty, so it can seed the list from a string such as "5-12-"
     * without overwriting local data. The raw string, not a reserialized one, is written to the
     * file, and nothing is uploaded.
     */
    public void replaceFromString(String content) {
        if (follows.size() > 0) {
            return;
        }

        loaded = true;

        follows.clear();
        parseIds(content);

        String path = getFilePath();
        if (path == null) {
            return;
        }

        File file = new File(path);

        try {
            if (!file.exists()) {
                boolean create = file.createNewFile();
                if (!create) {
                    return;
                }
            }

            BufferedWriter writer = new BufferedWriter(new FileWriter(file));

            try {
                writer.write(content);

                writer.flush();
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            AppLogger.logError(TAG, e.toString());

            e.printStackTrace();
        }
    }

    /**
     * Sets loaded even when there is no user id and nothing is written. The order is: file first,
     * then the "follower" config entry, then an upload of the whole config with no callback; an
     * IOException while writing skips both later steps.
     */
    public void persist() {
        loaded = true;

        List<FollowUser> items = follows;
        String path = getFilePath();
        if (path == null) {
            return;
        }

        File file = new File(path);

        try {
            if (!file.exists()) {
                boolean create = file.createNewFile();
                if (!create) {
                    return;
                }
            }

            BufferedWriter writer = new BufferedWriter(new FileWriter(file));

            String temp = serialize(items);

            try {
                writer.write(temp);

                writer.flush();
            } finally {
                writer.close();
            }

            AppConfigCache.ConfigEntry entry = new AppConfigCache.ConfigEntry();
            entry.key = "follower";
            entry.value = temp;
            AppConfigCache.getInstance().put(entry);

            AppConfigServer.upload(UserInfo2.getInstance().userId, null);
        } catch (IOException e) {
            AppLogger.logError(TAG, e.toString());

            e.printStackTrace();
        }
    }

    // Ids are joined with "-" separators
    public String serialize(List<FollowUser> items) {
        // [5, 12] gives "5-12-" with a trailing separator, and an empty list gives "".
        if (items == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (FollowUser turple : items) {
            buffer.append(turple.uid);
            buffer.append("-");
        }
        return buffer.toString();
    }

    /**
     * String.split drops trailing empty pieces, so "5-12-" yields "5" and "12"; empty pieces in
     * the middle and text that is not a number are skipped without notice.
     */
    public void parseIds(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }

        String[] ids = line.split("-");
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }

            try {
                long uid = Long.valueOf(id);
                addFollow(uid);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears memory only, and the file stays. Since loaded becomes true while follows is empty,
     * the next updateRelations puts every server id into pending. followers.clear also empties the
     * list that was passed to setFollowers.
     */
    public void reset() {
        loaded = true;
        follows.clear();
        pendingFollows.clear();
        followers.clear();
    }

    /**
     * Deletes the current user's file and leaves the in-memory lists as they are.
     */
    public void deleteFile() {
        String path = getFilePath();
        if (path == null) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }

    /**
     * Returns null when userId is 0, which makes loading, persisting and deleting do nothing. For
     * user 42 the path is <files dir>/42/followMe.data, and the parent folder is created here as a
     * side effect.
     */
    private String getFilePath() {
        if (UserInfo2.getInstance().userId == 0) {
            return null;
        }

        String ret = AppContextHolder.getAppContext().getFilesDir().getAbsolutePath() + "/" + UserInfo2.getInstance().userId + "/followMe.data";
        File file = new File(ret);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return ret;
    }

    public static enum FollowRelation {
        NONE,
        ME_FOLLOW,
        FOLLOW_ME,
        FRIEND,
    }

    public interface FollowListener {
        public void onFollowUpdate(boolean succeed, long userId);
    }
}
