/*
 * Wraps the social-graph RPCs: each public method builds a protobuf request carrying the account's
 * business id, sends it through RpcClient, parses the reply in an RpcCallback and hands the result
 * to the caller's callback on the main thread via MainThreadRunner. Follow and unfollow share
 * sendFollowRequest and wrap the caller's callback, so FollowManager's relation cache is updated
 * before the caller hears of success. fetchFollowers also pushes its filtered list into
 * FollowManager. A null caller callback is tolerated everywhere, but in fetchFollowers it also
 * skips that FollowManager update.
 */
package com.ralrotia.drifter.follow2;

import android.util.Log;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.follow2.FollowManager.FollowRelation;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import bellenor.FcgiSns;

public class FollowApi
{
    private static final String TAG = "c";

    /**
     * Outcome of a follow or unfollow batch: a success can still carry per-uid failures in
     * failInfoList, and followList is copied from the reply's first-follow list; onFollowError
     * covers transport errors and replies that could not be parsed.
     */
    public interface FollowResultCallback
    {
        void onFollowSuccess(List<FcgiSns.FailedUIDInfo> failInfoList, long[] followList);
        void onFollowError(RpcError error);
    }

    public interface FollowListCallback
    {
        void onFollowListLoaded(List<FollowUser> list);
        void onFollowListError(String error);
    }

    public interface RelationCallback
    {
        void onRelation(FollowRelation relation);
        void onRelationError(String error);
    }

    /**
     * Requests the follower list for uid and delivers FollowUser entries built from each kept
     * item's ToUID and RType. Items are filtered against the logged-in user's id rather than the
     * uid argument, so only entries whose owner is the current user survive.
     */
    public static void fetchFollowers(final long uid, final FollowListCallback callback)
    {
        FcgiSns.FollowListReq.Builder builder = FcgiSns.FollowListReq.newBuilder();

        builder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);

        RpcRequest request = new RpcRequest("fcgi/sns/followerlist");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response)
            {
                // Parsing runs on the RPC callback thread; only filtering, the cache update and
                // delivery are posted to the main thread.
                final FcgiSns.FollowListRsp rsp = response.parseBody(FcgiSns.FollowListRsp.getDefaultInstance());
                MainThreadRunner.runOnMainThread(() -> handleResponse(rsp, callback));
            }

            private void handleResponse(final FcgiSns.FollowListRsp rsp, final FollowListCallback cb) {

                List<FollowUser> list = new ArrayList<>();

                // Keep only entries owned by the current user that point to someone else
                if(rsp != null) {
                    final int N = rsp.getFollowListCount();

                    for(int i = 0; i < N; ++i) {
                        FcgiSns.FollowItem item = rsp.getFollowList(i);

                        // With current user 7, the items 7→9, 7→7 and 3→9 yield a single
                        // FollowUser for 9: the self-follow and the item owned by user 3 are
                        // dropped.
                        if((item != null) && (UserInfo2.getInstance().userId == item.getUID()) &&
                                (UserInfo2.getInstance().userId != item.getToUID())) {
                            list.add(new FollowUser(item.getToUID(), item.getRType()));
                        }
                    }
                }

                if(cb != null) {
                    // The cache is refreshed only when a callback was supplied, and before the
                    // callback runs, so the callback sees the updated relations.
                    FollowManager.getInstance().updateRelations(list);
                    cb.onFollowListLoaded(list);
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error)
            {
                // The error is logged on the callback thread, and only its message text reaches
                // the caller.
                AppLogger.logError(TAG, error.getErrorMessage());
                MainThreadRunner.runOnMainThread(() -> handleError(callback, error));
            }

            private void handleError(final FollowListCallback cb, final RpcError error) {
                if(cb != null) {
                    cb.onFollowListError(error.getErrorMessage());
                }
            }
        });

        RpcClient.send(request);
    }

    /**
     * Same request shape, filter and main-thread delivery as fetchFollowers, but against the
     * followed-list endpoint and without updating FollowManager.
     */
    public static void fetchFollowing(final long uid, final FollowListCallback callback)
    {
        FcgiSns.FollowListReq.Builder builder = FcgiSns.FollowListReq.newBuilder();

        builder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);

        RpcRequest request = new RpcRequest("fcgi/sns/followedlist");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response)
            {
                final FcgiSns.FollowListRsp rsp = response.parseBody(FcgiSns.FollowListRsp.getDefaultInstance());
                MainThreadRunner.runOnMainThread(() -> handleResponse(rsp, callback));
            }

            private void handleResponse(final FcgiSns.FollowListRsp rsp, final FollowListCallback cb) {

                List<FollowUser> list = new ArrayList<>();

                // Keep only entries owned by the current user that point to someone else
                if(rsp != null) {
                    final int N = rsp.getFollowListCount();

                    for(int i = 0; i < N; ++i) {
                        FcgiSns.FollowItem item = rsp.getFollowList(i);

                        if((item != null) && (UserInfo2.getInstance().userId == item.getUID()) &&
                                (UserInfo2.getInstance().userId != item.getToUID())) {
                            list.add(new FollowUser(item.getToUID(), item.getRType()));
                        }
                    }
                }

                if(cb != null) {
                    cb.onFollowListLoaded(list);
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error)
            {
                AppLogger.logError(TAG, error.getErrorMessage());
                MainThreadRunner.runOnMainThread(() -> handleError(callback, error));
            }

            private void handleError(final FollowListCallback cb, final RpcError error) {
                if(cb != null) {
                    cb.onFollowListError(error.getErrorMessage());
                }
            }
        });

        RpcClient.send(request);
    }

    /**
     * Follows every uid in one request and, on success, marks each uid that is absent from
     * failInfoList as followed in FollowManager. uids must have at least one element, because the
     * notification reads uids[0].
     */
    public static void followUsers(long myUid, final long[] uids, final FollowResultCallback callback)
    {
        sendFollowRequest(myUid, uids, "fcgi/pubsns/follow", new FollowResultCallback() {
            @Override
            public void onFollowSuccess(final List<FcgiSns.FailedUIDInfo> failInfoList, final long[] followList) {
                for(long uid : uids) {

                    boolean success = true;

                    // Linear scan per uid: with uids {5, 8} and one failure entry for 8, only 5 is
                    // added.
                    for(FcgiSns.FailedUIDInfo failInfo : failInfoList) {
                        if(failInfo.getUID() == uid) {
                            success = false;
                            break;
                        }
                    }

                    if(success) {
                        FollowManager.getInstance().addFollower(uid);
                    }
                }

                // Fired once per batch with the first requested uid, whether or not that uid
                // failed.
                FollowManager.getInstance().notifyFollowUpdate(true, uids[0]);

                if(callback != null) {
                    callback.onFollowSuccess(failInfoList, followList);
                }
            }

            @Override
            public void onFollowError(RpcError error) {
                if(callback != null) {
                    callback.onFollowError(error);
                }
            }
        });
    }

    /**
     * Mirror of followUsers against the unfollow endpoint: each uid not listed in failInfoList is
     * removed from FollowManager, and the notification carries false. The same non-empty
     * precondition on uids applies.
     */
    public static void unfollowUsers(long myUid, final long[] uids, final FollowResultCallback callback)
    {
        sendFollowRequest(myUid, uids, "fcgi/sns/unfollow", new FollowResultCallback() {
            @Override
            public void onFollowSuccess(final List<FcgiSns.FailedUIDInfo> failInfoList, final long[] followList) {
                for(long uid : uids) {

                    boolean success = true;

                    for(FcgiSns.FailedUIDInfo failInfo : failInfoList) {
                        if(failInfo.getUID() == uid) {
                            success = false;
                            break;
                        }
                    }

                    if(success) {
                        FollowManager.getInstance().removeFollower(uid);
                    }
                }

                FollowManager.getInstance().notifyFollowUpdate(false, uids[0]);

                if(callback != null) {
                    callback.onFollowSuccess(failInfoList, followList);
                }
            }

            @Override
            public void onFollowError(RpcError error) {
                if(callback != null) {
                    callback.onFollowError(error);
                }
            }
        });
    }

    /**
     * Asks the server for the relation from uid to toUid and delivers it as a FollowRelation on
     * the main thread.
     */
    public static void getRelation(final long uid, final long toUid, final RelationCallback callback)
    {
        FcgiSns.GetRelationReq.Builder builder = FcgiSns.GetRelationReq.newBuilder();

        builder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);
        builder.setToUID(toUid);

        RpcRequest request = new RpcRequest("fcgi/sns/getrelation");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response)
            {
                final FcgiSns.GetRelationRsp rsp = response.parseBody(FcgiSns.GetRelationRsp.getDefaultInstance());

                // A reply that failed to parse or lacks the relation field is reported through
                // onRelationError, the same path a transport error takes.
                if((rsp != null) && rsp.hasRelation()) {
                    // The numeric relation type is mapped to a FollowRelation on the callback
                    // thread, before posting.
                    final FollowRelation relation = FollowManager.getInstance().relationFromIndex(rsp.getRelation().getRType());
                    MainThreadRunner.runOnMainThread(() -> deliverRelation(callback, relation));
                }
                else {
                    MainThreadRunner.runOnMainThread(() -> deliverEmpty(callback));
                }
            }

            private void deliverRelation(RelationCallback cb, final FollowRelation relation) {
                if(cb != null) {
                    cb.onRelation(relation);
                }
            }

            private void deliverEmpty(RelationCallback callback) {
                if(callback != null) {
                    callback.onRelationError("");
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error)
            {
                // Unlike the other methods, this logs through android.util.Log and passes the
                // whole RpcError string, not just its message, to the caller.
                Log.i(TAG, error.toString());
                MainThreadRunner.runOnMainThread(() -> deliverError(callback, error));
            }

            private void deliverError(RelationCallback cb, final RpcError error) {
                if(cb != null) {
                    cb.onRelationError(error.toString());
                }
            }
        });

        RpcClient.send(request);
    }

    /**
     * Shared by follow and unfollow, with cgiName picking the endpoint. It is public, so a direct
     * caller skips the FollowManager updates that the wrapping methods add.
     */
    public static void sendFollowRequest(long myUid, final long[] uids, final String cgiName, final FollowResultCallback callback)
    {
        FcgiSns.FollowReq.Builder builder = FcgiSns.FollowReq.newBuilder();

        builder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(myUid);

        // All uids go into one request, in array order.
        for(int i = 0; i < uids.length; ++i) {
            builder.addUIDList(uids[i]);
        }

        RpcRequest request = new RpcRequest(cgiName);
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response)
            {
                final FcgiSns.FollowRsp rsp = response.parseBody(FcgiSns.FollowRsp.getDefaultInstance());

                if(rsp != null) {
                    // A reply listing three first-follow ids becomes a new long[3] holding them in
                    // reply order.
                    final long[] followList = new long[rsp.getFirstFollowListCount()];

                    for(int i = 0; i < rsp.getFirstFollowListCount(); ++i) {
                        followList[i] = rsp.getFirstFollowList(i);
                    }

                    MainThreadRunner.runOnMainThread(() -> deliverSuccess(callback, rsp, followList));
                }
                else {
                    // A reply that fails to parse is turned into an RpcError with a fixed code, so
                    // the caller sees it only through onFollowError.
                    MainThreadRunner.runOnMainThread(() -> deliverEmpty(callback));
                }
            }

            private void deliverSuccess(FollowResultCallback callback, final FcgiSns.FollowRsp rsp, final long[] followList) {
                if(callback != null) {
                    // failInfoList is passed straight from the reply; in the wrappers, an empty
                    // list means every requested uid is treated as succeeded.
                    callback.onFollowSuccess(rsp.getFailInfoListList(), followList);
                }
            }

            private void deliverEmpty(FollowResultCallback callback) {
                if(callback != null) {
                    callback.onFollowError(new RpcError(9000));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error)
            {
                AppLogger.logError(TAG, error.getErrorMessage());
                MainThreadRunner.runOnMainThread(() -> deliverError(callback, error));
            }

            private void deliverError(FollowResultCallback callback, RpcError error) {
                if(callback != null) {
                    callback.onFollowError(error);
                }
            }
        });

        RpcClient.send(request);
    }
}
