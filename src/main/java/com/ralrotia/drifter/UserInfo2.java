/*
 * Keeps the signed-in user's session and profile in one shared object and copies each field into
 * SharedPreferences. It uses two stores. A shared UserPrefs store holds only the first-start flag
 * and the current user id. A per-user file, named after that id, holds the profile. loadStartState
 * reads the id first so that loadProfile can open the matching file. Most setters change the field
 * in memory and then write it, but disk writes are skipped while userId is not above zero. That is
 * why saveLogin assigns the id before any other save can reach disk. Listeners are told of changes
 * only through explicit notify calls, and ensureLogin opens the register screen when no phone
 * number is known.
 */
package com.ralrotia.drifter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.drifter.register.RegisterActivity;
import com.ralrotia.push.PushManager2;

import java.util.ArrayList;
import java.util.List;

public class UserInfo2 {
    /**
     * Created lazily by getInstance and never reset, so logging out clears the fields instead of
     * replacing the object.
     */
    private static UserInfo2 instance;

    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * Stays true until loadStartState reads the stored flag, and is written to the shared store
     * only by setFirstStart.
     */
    public boolean firstStart = true;
    public String phoneNum = "";
    /**
     * Zero means logged out (see isLoggedOut) and also controls persistence: getPreferences
     * returns null for any value not above zero, so writes made then stay in memory only.
     */
    public long userId = 0;
    public String userKey = "";
    public String userSig = "";
    public long expireTime = 0L;
    public int gender = 0;
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public String avatarUrl = "";
    public int avatarFaceIndex = 0;
    public int avatarBkgIndex = 0;
    public String nickName = "";
    public boolean newUser = true;
    public long property = 0L;

    public int userLoginType = 0;
    public String userWxOpenId = "";
    public String userQQOpenId = "";
    public String userQQToken = "";

    /**
     * A plain list with no locking that holds listeners strongly, so a listener stays reachable
     * until removeListener is called for it.
     */
    private List<UpdateListener> listeners = new ArrayList<>();

    /**
     * The receiver registered by the latest ensureLogin call that found no phone number. It is
     * kept so that a repeated call can unregister the earlier receiver before registering a new
     * one.
     */
    private BroadcastReceiver pendingLoginReceiver;

    /**
     * The class lock makes concurrent first calls create a single instance.
     */
    public static UserInfo2 getInstance() {
        synchronized (UserInfo2.class) {
            if (instance == null) {
                instance = new UserInfo2();
            }
            return instance;
        }
    }

    /**
     * Compares by identity, not equals, so adding the same object twice has no effect, while two
     * distinct but equal objects are both kept.
     */
    public void addListener(UpdateListener listener) {
        if (listener == null) {
            return;
        }
        for (UpdateListener userInfoListener : listeners) {
            if (userInfoListener != null && userInfoListener == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void removeListener(UpdateListener listener) {
        if (listener == null) {
            return;
        }
        UpdateListener tmpListener = null;
        for (UpdateListener userInfoListener : listeners) {
            if (userInfoListener != null && userInfoListener == listener) {
                tmpListener = userInfoListener;
                break;
            }
        }
        listeners.remove(tmpListener);
    }

    /**
     * Calls listeners in the order they were added. The size is read on every pass, so a listener
     * added during the loop is also called in that pass.
     */
    public void notifyUpdated() {
        for (int i = 0; i < listeners.size(); i++) {
            UpdateListener listener = listeners.get(i);
            if (listener != null) {
                listener.onUpdate();
            }
        }
    }

    /**
     * Fires the same onUpdate callback as notifyUpdated, so listeners cannot tell the two
     * notifications apart.
     */
    public void notifyRefreshed() {
        for (int i = 0; i < listeners.size(); i++) {
            UpdateListener listener = listeners.get(i);
            if (listener != null) {
                listener.onUpdate();
            }
        }
    }

    /**
     * The file name is the user id in decimal, so userId 42 opens the preferences file "42". Null
     * is returned when userId is 0 or negative, and every caller then skips its disk write.
     */
    SharedPreferences getPreferences() {
        if (userId <= 0) {
            return null;
        }
        return AppContextHolder.getAppContext().
                getSharedPreferences("" + userId, Context.MODE_PRIVATE);
    }

    /**
     * Reads the id from the shared store before loadProfile opens that id's file. If no id is
     * stored, it stays 0 and loadProfile returns without changing anything.
     */
    public void loadStartState() {
        SharedPreferences preferences = UserPrefs.getInstance().getPrefs();
        getInstance().firstStart = preferences.getBoolean("firstStart", true);
        getInstance().userId = preferences.getLong("userId", 0);
        loadProfile();
    }

    /**
     * Overwrites each field with its stored value or default, so a field set in memory but never
     * written is replaced. userId is read again from the per-user file, so the value stored there
     * takes precedence over the one from the shared store.
     */
    public void loadProfile() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;

        UserInfo2 userInfo = UserInfo2.getInstance();
        userInfo.phoneNum = preferences.getString("phoneNum", "");
        userInfo.userId = preferences.getLong("userId", 0);
        userInfo.userKey = preferences.getString("userKey", "");
        userInfo.userSig = preferences.getString("userSig", "");
        userInfo.expireTime = preferences.getLong("expireTime", 0);
        userInfo.gender = preferences.getInt("gender", 0);
        userInfo.year = preferences.getInt("year", 0);
        userInfo.month = preferences.getInt("month", 0);
        userInfo.day = preferences.getInt("day", 0);
        userInfo.avatarUrl = preferences.getString("avatarUrl", "");
        userInfo.avatarFaceIndex = preferences.getInt("avatarFaceIndex", 0);
        userInfo.avatarBkgIndex = preferences.getInt("avatarBkgIndex", 0);
        userInfo.nickName = preferences.getString("nickName", "");
        userInfo.newUser = preferences.getBoolean("newUser", true);

        userInfo.userLoginType = preferences.getInt("userLoginType", 0);
        userInfo.userWxOpenId = preferences.getString("userWxOpenId", "");
        userInfo.userQQOpenId = preferences.getString("userQQOpenId", "");
        userInfo.userQQToken = preferences.getString("userQQToken", "");

        // Reached only after a per-user file was opened, so a logged-out start does not pass an id
        // to the beacon uploader here.
        BeaconUploader.getInstance().setUserId(UserInfo2.getInstance().userId);
    }

    public boolean getFirstStart() {
        return firstStart;
    }

    public boolean isLoggedOut() {
        return userId == 0;
    }

    /**
     * True for a logged-in user who has no avatar URL or no birth year; 0 is the default meaning
     * the year is unset.
     */
    public boolean needsProfileSetup() {
        return userId != 0
                && (TextUtils.isEmpty(avatarUrl) || year == 0);
    }

    public void setFirstStart(boolean firstStart) {
        UserInfo2.this.firstStart = firstStart;
        SharedPreferences preferences = UserPrefs.getInstance().getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstStart", firstStart);
        editor.commit();
    }

    /**
     * Writes only the shared store and leaves the in-memory userId as it is. The new id is picked
     * up on the next loadStartState.
     */
    public void saveUserId(long userId) {
        SharedPreferences preferences = UserPrefs.getInstance().getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("userId", userId);
        editor.commit();
    }

    public void setAvatarUrl(String avatarUrl) {
        UserInfo2.this.avatarUrl = avatarUrl;
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("avatarUrl", avatarUrl);
        editor.commit();
    }

    /**
     * userId is assigned before getPreferences, so the file for the new id is the one opened.
     * Passing 0 keeps all five values in memory only.
     */
    public void saveLogin(String phoneNum, long userId, String userKey, String userSig, long expireTime) {
        UserInfo2.this.phoneNum = phoneNum;
        UserInfo2.this.userId = userId;
        UserInfo2.this.userKey = userKey;
        UserInfo2.this.userSig = userSig;
        UserInfo2.this.expireTime = expireTime;
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phoneNum", phoneNum);
        editor.putLong("userId", userId);
        editor.putString("userKey", userKey);
        editor.putString("userSig", userSig);
        editor.putLong("expireTime", expireTime);
        editor.commit();
    }

    /**
     * Writes the current memory state without changing it. The phone number, user id, login type
     * and third-party ids are not written here, and nothing at all is written while logged out.
     */
    public void saveProfile() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("avatarUrl", avatarUrl);
        editor.putString("userKey", userKey);
        editor.putString("userSig", userSig);
        editor.putLong("expireTime", expireTime);
        editor.putInt("gender", gender);
        editor.putInt("year", year);
        editor.putInt("month", month);
        editor.putInt("day", day);
        editor.putInt("avatarFaceIndex", avatarFaceIndex);
        editor.putInt("avatarBkgIndex", avatarBkgIndex);
        editor.putString("nickName", nickName);
        editor.putBoolean("newUser", newUser);
        editor.commit();
    }

    public void saveBirthday(int gender, int year, int month, int day) {
        UserInfo2.this.gender = gender;
        UserInfo2.this.year = year;
        UserInfo2.this.month = month;
        UserInfo2.this.day = day;
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("gender", gender);
        editor.putInt("year", year);
        editor.putInt("month", month);
        editor.putInt("day", day);
        editor.commit();
    }

    public void saveAvatarNick(int avatarFaceIndex, int avatarBkgIndex, String nickName) {
        UserInfo2.this.avatarFaceIndex = avatarFaceIndex;
        UserInfo2.this.avatarBkgIndex = avatarBkgIndex;
        UserInfo2.this.nickName = nickName;
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("avatarFaceIndex", avatarFaceIndex);
        editor.putInt("avatarBkgIndex", avatarBkgIndex);
        editor.putString("nickName", nickName);
        editor.commit();
    }

    public void setNewUser(boolean newUser) {
        UserInfo2.this.newUser = newUser;
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("newUser", newUser);
        editor.commit();
    }

    public void setUserLoginType(int userLoginType) {
        UserInfo2.this.userLoginType = userLoginType;
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("userLoginType", UserInfo2.this.userLoginType);
        editor.commit();
    }

    /**
     * Nulls are turned into empty strings so that memory and disk match the "" defaults that
     * loadProfile uses.
     */
    public void saveThirdPartyIds(String wxOpenId, String qqOpenId, String qqToken) {
        UserInfo2.this.userWxOpenId = wxOpenId == null ? "" : wxOpenId;
        UserInfo2.this.userQQOpenId = qqOpenId == null ? "" : qqOpenId;
        UserInfo2.this.userQQToken = qqToken == null ? "" : qqToken;
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userWxOpenId", UserInfo2.this.userWxOpenId);
        editor.putString("userQQOpenId", UserInfo2.this.userQQOpenId);
        editor.putString("userQQToken", UserInfo2.this.userQQToken);
        editor.commit();
    }

    /**
     * Returns without touching memory or disk when userId is 0 or negative. Otherwise it
     * overwrites every profile key with its default instead of deleting the file, and leaves
     * firstStart and the shared-store id unchanged.
     */
    public void clearAll() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) return;

        // Must run before the fields are reset below, because it passes the current userId as
        // text, e.g. "42".
        PushManager2.getInstance().unbindAccount(String.valueOf(this.userId));

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phoneNum", "");
        editor.putLong("userId", 0);
        editor.putString("userKey", "");
        editor.putString("userSig", "");
        editor.putLong("expireTime", 0L);
        editor.putInt("gender", 0);
        editor.putInt("year", 0);
        editor.putInt("month", 0);
        editor.putInt("day", 0);
        editor.putString("avatarUrl", "");
        editor.putInt("avatarFaceIndex", 0);
        editor.putInt("avatarBkgIndex", 0);
        editor.putString("nickName", "");
        editor.putBoolean("newUser", true);
        editor.putInt("userLoginType", 0);
        editor.putString("userWxOpenId", "");
        editor.putString("userQQOpenId", "");
        editor.putString("userQQToken", "");
        editor.commit();
        phoneNum = "";
        userId = 0;
        userKey = "";
        userSig = "";
        expireTime = 0L;
        gender = 0;
        year = 0;
        month = 0;
        day = 0;
        avatarUrl = "";
        avatarFaceIndex = 0;
        avatarBkgIndex = 0;
        nickName = "";
        userLoginType = 0;
        userWxOpenId = "";
        userQQOpenId = "";
        userQQToken = "";
        newUser = true;
    }

    /**
     * The checked argument is not read. Setting userId here also covers the case where clearAll
     * returned early, and zeroing the shared-store id makes the next loadStartState start logged
     * out.
     */
    public void logout(boolean checked) {
        // clear user's info from file
        clearAll();

        // reset the stored user id
        userId = 0;
        SharedPreferences preferences = UserPrefs.getInstance().getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("userId", 0);
        editor.commit();
    }

    /**
     * An empty phone number counts as not logged in, even if userId is set. In that case the
     * listener runs only after an ACTION_UNION_LOGIN broadcast that carries EXTRA_UNION_LOGIN set
     * to true. Otherwise it runs immediately on the caller's thread.
     */
    public void ensureLogin(UpdateListener listener) {
        if (TextUtils.isEmpty(phoneNum)) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The current activity starts the register screen, and the intent is marked
                    // with EXTRA_UNION_LOGIN set to true.
                    Activity activity = AppContextHolder.getCurrentActivity();
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    intent.putExtra("EXTRA_UNION_LOGIN", true);
                    activity.startActivity(intent);
                    Context appContext = AppContextHolder.getAppContext();
                    // Unregisters the receiver left by an earlier call so that only the latest
                    // listener is waiting. Errors from unregistering are only printed.
                    if (pendingLoginReceiver != null) {
                        try {
                            appContext.unregisterReceiver(pendingLoginReceiver);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    pendingLoginReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent1) {
                            try {
                                // Runs once: the receiver unregisters itself on the first matching
                                // broadcast, whatever it contains. It clears the field only if no
                                // newer call has replaced it.
                                context.unregisterReceiver(this);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (pendingLoginReceiver == this) {
                                pendingLoginReceiver = null;
                            }
                            // A broadcast without the extra set to true ends the wait without
                            // calling the listener.
                            if (intent1 == null || !intent1.getBooleanExtra("EXTRA_UNION_LOGIN", false)) {
                                return;
                            }
                            // The listener is called on the main thread after a 100 ms delay, not
                            // inside onReceive.
                            MainThreadUtils.runOnMainThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onUpdate();
                                    }
                                }
                            }, 100);
                        }
                    };
                    // Registered on the application context rather than on the activity that
                    // started the flow.
                    appContext.registerReceiver(pendingLoginReceiver, new IntentFilter("ACTION_UNION_LOGIN"));
                }
            });
        } else if (listener != null) {
            listener.onUpdate();
        }
    }
}
