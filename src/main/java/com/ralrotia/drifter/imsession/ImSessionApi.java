/*
 * Sends protobuf requests to the IM session service through RpcClient and hands results back on
 * the main thread. fetchSessions reads wish-session state for a list of peers and passes it to
 * TalkInfoCache. initSession opens a wish session and adds one cache entry. changeSessionType and
 * removeMask alter an existing session and only report to the caller, and updateSessionType picks
 * between those two. Each request carries the account's bizId.
 */
package com.ralrotia.drifter.imsession;

import android.util.Log;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.talk.TalkInfo;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import bellenor.FcgiImsession;

public class ImSessionApi {

    /**
     * Set when a session fetch is sent and cleared on the main thread when that fetch ends,
     * whether the body parsed, did not parse, or an error came back. So at most one fetch is
     * pending, and calls made meanwhile are dropped, not queued.
     */
    private static boolean inFlight = false;

    public interface ErrorCallback {
        void onError(int code, String msg);
    }

    public static void fetchSessions(final long fromUid, final long[] uids, ErrorCallback callback) {
        // A call made while a fetch is pending, or with no uids, returns without sending anything
        // or calling the callback.
        if (inFlight) return;
        if (uids == null || uids.length <= 0) return;

        FcgiImsession.FcgiGetSessionReq.Builder builder = FcgiImsession.FcgiGetSessionReq.newBuilder();
        builder.setFromUID(fromUid);
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        // All uids go into one request, and answers are read from the response list without
        // matching them to this order.
        for (int i = 0; i < uids.length; i++) {
            builder.addToUIDList(uids[i]);
        }
        RpcRequest req = new RpcRequest("fcgi/imsession/getsession");
        req.setMessage(builder.build());
        inFlight = true;
        req.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                // The response is turned into a list here, but the cache write and the flag reset
                // run on the main thread, so both are only changed there.
                FcgiImsession.FcgiGetSessionRsp fcgiGetSessionRsp = rsp.parseBody(FcgiImsession.FcgiGetSessionRsp.getDefaultInstance());
                if (fcgiGetSessionRsp != null) {
                    int count = fcgiGetSessionRsp.getImsessionCount();
                    final List<TalkInfo> infoList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        FcgiImsession.IMSession imSession = fcgiGetSessionRsp.getImsession(i);
                        // Only wish sessions with at least two user entries are used; other types
                        // and shorter lists are skipped.
                        if (imSession.getSessionType() == FcgiImsession.IMSessionType.WISHSession) {
                            if (imSession.getUserInfosCount() > 1) {
                                // With fromUid 7 and entries for 9 then 7, the swap below leaves
                                // user1 as 7 and user2 as 9.
                                FcgiImsession.SessionUserInfo user1 = imSession.getUserInfos(0);
                                FcgiImsession.SessionUserInfo user2 = imSession.getUserInfos(1);
                                // user1 为自己，user2 为对方
                                if (user1.getUID() != fromUid) {
                                    FcgiImsession.SessionUserInfo tmp = user1;
                                    user1 = user2;
                                    user2 = tmp;
                                }
                                if (user1 != null && user2 != null) {
                                    TalkInfo info = new TalkInfo();
                                    // A non-zero status on the caller's entry marks the session
                                    // anonymous, and a non-zero status on the peer's entry marks
                                    // it allowed.
                                    info.anonymous = user1.getStatus() != 0;
                                    info.allowed = user2.getStatus() != 0;
                                    info.userId = user2.getUID();
                                    info.expireSeconds = imSession.getLeftTime();
                                    // Sessions with both flags set get no entry, so the list keeps
                                    // only sessions where at least one flag is false.
                                    if (info.anonymous && info.allowed) {
                                        continue;
                                    }
                                    infoList.add(info);
                                }
                            }
                        }
                    }
                    MainThreadRunner.runOnMainThread(() -> deliverSessions(infoList));
                } else {
                    // An unreadable answer ends the request too, so later fetches are not dropped.
                    MainThreadRunner.runOnMainThread(() -> inFlight = false);
                }
            }

            private void deliverSessions(final List<TalkInfo> infoList) {
                // The whole list goes to setInfos, including when it is empty.
                TalkInfoCache.getInstance().setInfos(infoList);
                inFlight = false;
            }

            @Override
            public void onError(RpcRequest req, RpcError err) {
                Log.i("LimitChatServer", err.toString());
                // Errors are logged, then delivered on the main thread, where the flag is cleared
                // before the caller is told.
                MainThreadRunner.runOnMainThread(() -> notifyFetchError(callback, err));
            }

            private void notifyFetchError(ErrorCallback callback, RpcError err) {
                inFlight = false;
                if (callback != null) {
                    callback.onError(err.code, err.getErrorMessage());
                }
            }
        });
        RpcClient.send(req);
    }

    public interface SessionCallback {
        void onResult(boolean result);
        void onError(int code, String msg);
    }

    /**
     * When normal is true, the server is asked to make the session a normal one. When it is false,
     * removeMask is called instead. Both paths report through the same SessionCallback.
     */
    public static void updateSessionType(boolean normal, long fromUid, long toUid, String postId, SessionCallback callback) {
        if (normal) {
            //变成普通会话
            changeSessionType(fromUid, toUid, postId, FcgiImsession.IMSessionType.NORMALSession, callback);
        } else {
            //解除匿名会话
            removeMask(fromUid, toUid, postId, callback);
        }
    }

    public static void changeSessionType(long fromUid, long toUid, String postId, FcgiImsession.IMSessionType type, SessionCallback callback) {
        FcgiImsession.FcgiChangeIMSessionTypeReq.Builder builder = FcgiImsession.FcgiChangeIMSessionTypeReq.newBuilder();
        builder.setFromUID(fromUid);
        builder.setToUID(toUid);
        builder.setType(type);
        builder.setPostID(postId);
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        RpcRequest req = new RpcRequest("fcgi/imsession/changeimsessiontype");
        req.setMessage(builder.build());
        req.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                FcgiImsession.FcgiChangeIMSessionTypeRsp fcgiChangeIMSessionTypeRsp = rsp.parseBody(FcgiImsession.FcgiChangeIMSessionTypeRsp.getDefaultInstance());
                // Only a body that parses leads to onResult(true); a body that does not parse
                // calls neither callback method.
                if (fcgiChangeIMSessionTypeRsp != null) {
                    MainThreadRunner.runOnMainThread(() -> notifySuccess(callback));
                }
            }

            private void notifySuccess(SessionCallback callback) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError err) {
                Log.i("LimitChatServer", err.toString());
                MainThreadRunner.runOnMainThread(() -> notifyError(callback, err));
            }

            private void notifyError(SessionCallback callback, RpcError err) {
                if (callback != null) {
                    callback.onError(err.code, err.getErrorMessage());
                }
            }
        });
        RpcClient.send(req);
    }

    public interface InitCallback {
        void onResult(boolean result);
        void onError(int code, String msg);
    }

    public static void initSession(long fromUid, long toUid, String postId, InitCallback callback) {
        FcgiImsession.FcgiInitIMSessionReq.Builder builder = FcgiImsession.FcgiInitIMSessionReq.newBuilder();
        builder.setFromUID(fromUid);
        builder.setToUID(toUid);
        builder.setPostID(postId);
        builder.setType(FcgiImsession.IMSessionType.WISHSession);
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        RpcRequest req = new RpcRequest("fcgi/imsession/initimsession");
        req.setMessage(builder.build());
        req.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                FcgiImsession.FcgiInitIMSessionTypeRsp fcgiChangeIMSessionTypeRsp = rsp.parseBody(FcgiImsession.FcgiInitIMSessionTypeRsp.getDefaultInstance());
                if (fcgiChangeIMSessionTypeRsp != null) {
                    // On success a cache entry is added for toUid with both flags false and the
                    // postId as its note, before the caller hears of it.
                    MainThreadRunner.runOnMainThread(() -> onInitSuccess(toUid, postId, callback));
                }
            }

            private void onInitSuccess(long toUid, String postId, InitCallback callback) {
                TalkInfo info = new TalkInfo();
                info.allowed = false;
                info.anonymous = false;
                info.userId = toUid;
                info.note = postId;
                TalkInfoCache.getInstance().addInfo(info);
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError err) {
                Log.i("LimitChatServer", err.toString());
                MainThreadRunner.runOnMainThread(() -> notifyInitError(callback, err));
            }

            private void notifyInitError(InitCallback initCallback, RpcError err) {
                if (initCallback != null) {
                    initCallback.onError(err.code, err.getErrorMessage());
                }
            }
        });
        RpcClient.send(req);
    }

    /**
     * Follows the same request and callback pattern as changeSessionType, sent to the removemask
     * endpoint with no session type.
     */
    public static void removeMask(long fromUid, long toUid, String postId, SessionCallback callback) {
        FcgiImsession.FcgiRemoveMaskReq.Builder builder = FcgiImsession.FcgiRemoveMaskReq.newBuilder();
        builder.setFromUID(fromUid);
        builder.setToUID(toUid);
        builder.setPostID(postId);
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        RpcRequest req = new RpcRequest("fcgi/imsession/removemask");
        req.setMessage(builder.build());
        req.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                FcgiImsession.FcgiRemoveMaskRsp fcgiChangeIMSessionTypeRsp = rsp.parseBody(FcgiImsession.FcgiRemoveMaskRsp.getDefaultInstance());
                if (fcgiChangeIMSessionTypeRsp != null) {
                    MainThreadRunner.runOnMainThread(() -> notifySuccess(callback));
                }
            }

            private void notifySuccess(SessionCallback callback) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError err) {
                Log.i("LimitChatServer", err.toString());
                MainThreadRunner.runOnMainThread(() -> notifyError(callback, err));
            }

            private void notifyError(SessionCallback callback, RpcError err) {
                if (callback != null) {
                    callback.onError(err.code, err.getErrorMessage());
                }
            }
        });
        RpcClient.send(req);
    }

}
