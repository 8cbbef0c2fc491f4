/*
 * Static helpers that send the user-profile RPCs and copy the results into the UserInfo2 singleton
 * or UserInfoCache, delivering every caller callback on the main thread. loadSelfInfo and
 * loadUserInfoList both go through requestUserInfo, which reports a result code and a list through
 * UserInfoListener. The nickname, birthday, avatar and combined updates all funnel into
 * sendUpdateUserInfo, where a negative number or null argument leaves that field out of the
 * request and a server rcode of 1 means success. An avatar change is two steps: upload the bytes
 * through a shared ImageUploader, then send the returned URL.
 */
package com.ralrotia.drifter.login;

import android.util.Log;

import java.util.List;

import bellenor.FcgiUserprofile.FcgiBcGetUserInfoReq;
import bellenor.FcgiUserprofile.FcgiBcGetUserInfoRsp;
import bellenor.FcgiUserprofile.FcgiBcUpdateUserInfoReq;
import bellenor.FcgiUserprofile.FcgiBcUpdateUserInfoRsp;
import bellenor.MvpUserComm.BcUpdateUserInfo;
import bellenor.MvpUserComm.BcUserInfo;
import bellenor.MvpUserprofile.BcGetCommInterestReq;
import bellenor.MvpUserprofile.BcGetCommInterestRsp;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.userinfo.UserInfoCache;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.ralrotia.drifter.upload.ImageUploader;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

/**
 * UserProfile 管理工具类
 */
public class UserProfileManager {

    private final static String TAG = "";

    private static boolean isBusy;
    /**
     * Created on the first non-empty avatar upload and reused by every later upload.
     */
    private static ImageUploader avatarUploader;


    public interface InterestCallback {
        void onSuccess(String interest);

        void onError(String error);
    }


    public interface UserInfoListener {
        void onResult(int rcode, List<BcUserInfo> infoList);
    }

    /**
     * 加载自己的信息
     */
    public static void loadSelfInfo(final long uid, final String skey, final InfoCallback callback) {

        // The caller's own uid is the only entry in the list, so the first returned entry is taken
        // as the caller's profile.
        requestUserInfo(uid, skey, new long[]{uid}, new UserInfoListener() {

            @Override
            public void onResult(int rcode, List<BcUserInfo> infoList) {
                // A reply that fails to parse reaches here as rcode 0 with a null list, so the
                // caller's onError can receive 0 as well as an RPC error code.
                boolean success = infoList != null && infoList.size() != 0;
                if (success) {
                    MainThreadRunner.runOnMainThread(() -> {
                        BcUserInfo info = infoList.get(0);
                        if (info != null) {
                            UserInfo2.getInstance().saveUserId(uid);
                            // Re-saves the login with the given uid and skey while keeping the
                            // phone number, signature and expiry already held by the singleton.
                            UserInfo2.getInstance().saveLogin(UserInfo2.getInstance().phoneNum, uid, skey, UserInfo2.getInstance().userSig, UserInfo2.getInstance().expireTime);

                            UserInfo2.getInstance().property = info.getProperty();
                            UserInfo2.getInstance().nickName = info.getNickName();
                            UserInfo2.getInstance().avatarUrl = info.getIconUrl();
                            UserInfo2.getInstance().gender = (int) info.getGender();
                            UserInfo2.getInstance().avatarFaceIndex = info.getAvatarIndex();
                            UserInfo2.getInstance().avatarBkgIndex = info.getAvatarBkgIndex();
                            // Defaults used when the server's birth date is empty or is missing a
                            // part: year 0, month 0, day 1.
                            UserInfo2.getInstance().year = 0;
                            UserInfo2.getInstance().month = 0;
                            UserInfo2.getInstance().day = 1;

                            // Expects "year-month-day"; for example "1995-07-20" gives year 1995,
                            // month 6 and day 20. A part that is not a number makes
                            // Integer.parseInt throw NumberFormatException on the main thread.
                            String birthDate = info.getBirthDate();
                            if (birthDate.length() > 0) {
                                String[] items = birthDate.split("-");
                                String year = items.length > 0 ? items[0] : "";
                                String month = items.length > 1 ? items[1] : "";
                                String day = items.length > 2 ? items[2] : "";
                                if (year.length() > 0) {
                                    UserInfo2.getInstance().year = Integer.parseInt(year);
                                }
                                if (month.length() > 0) {
                                    // The month is stored zero-based, which matches the month >= 0
                                    // test in sendUpdateUserInfo.
                                    UserInfo2.getInstance().month = Integer.parseInt(month) - 1;
                                }
                                if (day.length() > 0) {
                                    UserInfo2.getInstance().day = Integer.parseInt(day);
                                }
                            }

                            // Persists only after every field has been copied; a null first entry
                            // skips saving but still reports success below.
                            UserInfo2.getInstance().saveProfile();

                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                } else {
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onError(rcode, "");
                        }
                    });
                }
            }
        });
    }

    /**
     * 拉取指定 id 列表的用户信息
     */
    public static void loadUserInfoList(final long uid, final String skey, final long[] uidList, final ListCallback callback) {

        requestUserInfo(uid, skey, uidList, new UserInfoListener() {

            @Override
            public void onResult(int rcode, List<BcUserInfo> infoList) {

                // All cache writes happen on the main thread along with the callback.
                MainThreadRunner.runOnMainThread(() -> {
                    boolean success = infoList != null && infoList.size() != 0;
                    if (success) {
                        for (int i = 0, size = infoList.size(); i < size; i++) {
                            BcUserInfo info = infoList.get(i);
                            if (info != null) {
                                UserInfoData data = new UserInfoData();
                                data.extraJson = info.getSelfIntro();
                                data.lastActiveTime = info.getProperty();

                                data.userId = info.getUID();
                                data.name = info.getNickName();
                                data.avatarUrl = info.getIconUrl();

                                data.remark = info.getLiveTime();
                                data.age = info.getPostsCnt();
                                data.fansCount = (int) info.getGender();
                                data.parseInfo(info.getBirthDate());
                                data.followCount = info.getIDType();
                                data.sex = info.getAvatarIndex();
                                data.status = info.getAvatarBkgIndex();

                                // Each non-null entry is put into the cache one by one, and the
                                // cache is saved asynchronously once, after the loop.
                                UserInfoCache.getInstance().put(data);
                            }
                        }
                        UserInfoCache.getInstance().saveAsync();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            // The rcode from the listener is not passed on, so every failure
                            // reaches the caller with this fixed message.
                            callback.onError("server return list is empty");
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送协议向后台请求用户信息
     */
    private static void requestUserInfo(final long uid, final String skey, final long[] uidlist, final UserInfoListener listener) {

        // Sends the business ID, the caller's uid and skey, and each uid from uidlist in order.
        // uidlist must be non-null because its length is read.
        FcgiBcGetUserInfoReq.Builder builder = FcgiBcGetUserInfoReq.newBuilder();
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);
        builder.setSKey(skey);

        for (int i = 0; i < uidlist.length; ++i) {
            builder.addUIDList(uidlist[i]);
        }

        RpcRequest request = new RpcRequest("fcgi/userprofile/getuser");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {

            @Override
            public void onResponse(RpcRequest req, RpcResponse resp) {
                FcgiBcGetUserInfoRsp rsp = resp.parseBody(FcgiBcGetUserInfoRsp.getDefaultInstance());
                AppLogger.logDebug(TAG, "" + rsp);
                // Always reports rcode 0 for a received response, and a null list when parsing
                // fails. The listener runs on the RPC callback thread, so callers move to the main
                // thread themselves.
                listener.onResult(0, rsp != null ? rsp.getInfoList() : null);
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                Log.i(TAG, error.toString());
                if (listener != null) {
                    listener.onResult(error.code, null);
                }
            }
        });

        RpcClient.send(request);
    }


    /**
     * 修改昵称
     */
    public static void updateNickName(final String nickName, final NickNameCallback callback) {

        // The name is checked first, and the update request is sent only from the check's result
        // callback.
        NickNameChecker.checkNickName(nickName, new NickNameChecker.NickNameCallback() {

            @Override
            public void onResult(NickNameChecker.CheckType type, boolean passed) {

                if (!passed) {
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                    return;
                }

                // Only the nickname is set here: the -1 values and the null URL make
                // sendUpdateUserInfo leave the other fields out.
                sendUpdateUserInfo(nickName, -1, -1, -1, -1, -1, null, new UpdateCallback() {

                    @Override
                    public void onResult(boolean success) {
                        // The local profile changes only when the server returned rcode 1, and
                        // listeners are notified before the profile is saved.
                        MainThreadRunner.runOnMainThread(() -> {
                            if (success) {
                                UserInfo2.getInstance().nickName = nickName;
                                UserInfo2.getInstance().notifyUpdated();
                                UserInfo2.getInstance().saveProfile();
                            }

                            if (callback != null) {
                                callback.onResult(success);
                            }
                        });
                    }

                    @Override
                    public void onError(String error, String tip) {
                        MainThreadRunner.runOnMainThread(() -> {
                            if (callback != null) {
                                // tip can be null or empty depending on which failure path in
                                // sendUpdateUserInfo produced it.
                                callback.onError(tip);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(NickNameChecker.CheckType type, String error) {
                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onError("");
                    }
                });
            }
        });
    }

    /**
     * 修改生日
     */
    public static void updateBirthDate(final int year, final int month, final int day, final AvatarCallback callback) {

        // Only the birth date is sent, and it is included only when year > 0, month >= 0 and day >
        // 0. For example (2000, 0, 15) is sent, while (2000, 0, 0) leaves it out.
        sendUpdateUserInfo(null, year, month, day, -1, -1, null, new UpdateCallback() {

            @Override
            public void onResult(boolean success) {
                // A server rcode other than 1 takes the same path as a transport error, so the
                // caller sees an empty message in both cases.
                if (!success) {
                    onError("", "");
                    return;
                }
                MainThreadRunner.runOnMainThread(() -> {
                    // The current gender is kept, and only the date parts change.
                    UserInfo2.getInstance().saveBirthday(UserInfo2.getInstance().gender, year, month, day);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(String error, String tip) {
                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onError("");
                    }
                });
            }
        });

    }


    /**
     * 修改头像
     */
    public static void uploadAvatar(byte[] data, final int avatarIndex, final int avatarBkgIndex, final SaveCallback callback) {

        // data must be non-null. An empty array starts no upload, and no callback is made.
        if (data.length > 0) {

            if (avatarUploader == null) {
                avatarUploader = new ImageUploader();
            }
            avatarUploader.uploadBytes(data, true, (key, success, url) -> onAvatarUploaded(avatarIndex, avatarBkgIndex, callback, key, success, url));
        }
    }

    /**
     * Runs when the upload finishes. On success it sends the uploaded URL together with both
     * avatar indices, and on failure it reports two empty strings.
     */
    private static void onAvatarUploaded(int avatarIndex, int avatarBkgIndex, SaveCallback callback, String key, boolean success, String url) {
        if (success) {
            final String avatarUrl = url;

            sendUpdateUserInfo(null, -1, -1, -1, avatarIndex, avatarBkgIndex, avatarUrl, new UpdateCallback() {

                @Override
                public void onResult(boolean success) {
                    if (!success) {
                        onError("", "");
                        return;
                    }
                    MainThreadRunner.runOnMainThread(() -> {
                        // Sets the URL, then saves the indices with the current nickname, and only
                        // then notifies refresh listeners, so they see the finished state.
                        UserInfo2.getInstance().setAvatarUrl(avatarUrl);
                        UserInfo2.getInstance().saveAvatarNick(avatarIndex, avatarBkgIndex, UserInfo2.getInstance().nickName);
                        UserInfo2.getInstance().notifyRefreshed();

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }

                @Override
                public void onError(String error, String tip) {
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onError("", tip);
                        }
                    });
                }
            });
        } else {
            MainThreadRunner.runOnMainThread(() -> {
                if (callback != null) {
                    callback.onError("", "");
                }
            });
        }
    }


    /**
     * 更新昵称和头像 URL
     */
    public static void updateUserInfo(final String nickName, final String avatarUrl, final UpdateCallback callback) {

        // Resends the birth date and avatar indices already held by UserInfo2 alongside the given
        // nickname and URL. A null nickname or URL is left out, as is a birth date whose year is
        // still the default 0.
        sendUpdateUserInfo(nickName, UserInfo2.getInstance().year, UserInfo2.getInstance().month, UserInfo2.getInstance().day, UserInfo2.getInstance().avatarFaceIndex, UserInfo2.getInstance().avatarBkgIndex, avatarUrl, callback);

    }

    /**
     * Builds a partial update. A null string or a negative number means "leave out", gender is
     * always copied from the singleton, and the uid and key come from UserInfo2 rather than from
     * the caller.
     */
    private static void sendUpdateUserInfo(String nickName, int year, int month, int day, int avatarFaceIndex, int avatarBkgIndex, String avatarUrl, final UpdateCallback callback) {

        FcgiBcUpdateUserInfoReq.Builder builder = FcgiBcUpdateUserInfoReq.newBuilder();
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(UserInfo2.getInstance().userId);
        builder.setSKey(UserInfo2.getInstance().userKey);

        BcUpdateUserInfo.Builder info = BcUpdateUserInfo.newBuilder();
        info.setGender(UserInfo2.getInstance().gender);

        // For example year 1995, month 6, day 20 is formatted and included, while year 0 or day 0
        // leaves the birth date out.
        if (year > 0 && month >= 0 && day > 0) {
            info.setBirthDate(TextFormatter.formatDate(year, month, day));
        }
        if (avatarUrl != null) {
            info.setIconUrl(avatarUrl);
        }
        if (nickName != null) {
            info.setNickName(nickName);
        }
        if (avatarFaceIndex >= 0) {
            info.setAvatarIndex(avatarFaceIndex);
        }
        if (avatarBkgIndex >= 0) {
            info.setAvatarBkgIndex(avatarBkgIndex);
        }

        builder.setInfo(info);

        RpcRequest request = new RpcRequest("fcgi/userprofile/updateuserinfo");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {

            @Override
            public void onResponse(RpcRequest req, RpcResponse resp) {

                FcgiBcUpdateUserInfoRsp rsp = resp.parseBody(FcgiBcUpdateUserInfoRsp.getDefaultInstance());
                if (rsp != null) {
                    // Only an rcode of exactly 1 counts as success; any other value gives
                    // onResult(false) rather than onError.
                    final long ret = rsp.getRCode();
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onResult(ret == 1);
                        }
                    });
                } else {
                    // A body that cannot be parsed is reported as onError with two empty strings.
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onError("", "");
                        }
                    });
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                Log.i(TAG, error.toString());

                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) {
                        String tips = null;
                        // A tip is passed only for an error of type 9005 with a positive code;
                        // otherwise it stays null.
                        if (error.type == 9005) {
                            if (error.code > 0) {
                                tips = error.getErrorMessage();
                            }
                        }
                        callback.onError(error.toString(), tips);
                    }
                });
            }
        });

        RpcClient.send(request);

    }


    /**
     * 拉取共同兴趣信息
     */
    public static void loadCommInterest(long uid, String skey, long touid, final InterestCallback callback) {

        // The request carries the business ID, the current user's id and key from UserInfo2, and
        // the target touid.
        BcGetCommInterestReq.Builder builder = BcGetCommInterestReq.newBuilder();
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(UserInfo2.getInstance().userId);
        builder.setSKey(UserInfo2.getInstance().userKey);
        builder.setTOUID(touid);

        RpcRequest request = new RpcRequest("fcgi/userprofile/getcomm");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {

            @Override
            public void onResponse(RpcRequest req, RpcResponse resp) {

                BcGetCommInterestRsp rsp = resp.parseBody(BcGetCommInterestRsp.getDefaultInstance());
                // A reply that fails to parse still goes to onSuccess, with an empty string.
                String interest = rsp != null ? rsp.getCommInterestInfo() : "";
                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onSuccess(interest);
                    }
                });
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                Log.i(TAG, error.toString());
                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onError(error.toString());
                    }
                });
            }
        });

        RpcClient.send(request);

    }


    public interface AvatarCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * onResult carries the server's verdict after a request was sent, while onError carries
     * checker or request failures.
     */
    public interface NickNameCallback {
        void onResult(boolean result);

        void onSuccess();

        void onError(String error);
    }

    /**
     * onResult reports whether the server's rcode was 1. onError gives the error text and a tip
     * that may be null or empty.
     */
    public interface UpdateCallback {
        void onResult(boolean success);

        void onError(String error, String tip);
    }

    /**
     * rcode is 0 when a response arrived but held no usable list, and the RPC error code
     * otherwise; the message is always empty.
     */
    public interface InfoCallback {
        void onSuccess();

        void onError(int rcode, String error);
    }

    /**
     * Upload failures give two empty strings, and request failures give an empty first string and
     * the tip second.
     */
    public interface SaveCallback {
        void onSuccess();

        void onError(String error1, String error2);
    }

    public interface ListCallback {
        void onSuccess();

        void onError(String error);
    }

}
