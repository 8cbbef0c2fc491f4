/*
 * Client for the wish service: each operation builds a protobuf request, sends it through
 * RpcClient and reports through callbacks. The constructor picks a mode. With a wish, refresh()
 * re-reads that unpublished wish. Without one, refresh() reloads the remaining read and publish
 * counts. Each count request keeps a state field guarded by this object's lock, so concurrent
 * callers join a single in-flight request, and each result goes first to the long-lived listener,
 * then to every queued callback. queryFeedWish relies on remainderRead having been loaded and
 * lowers it locally.
 */
package com.ralrotia.drifter.wish;

import android.text.TextUtils;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.datasource.PostImage;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.LinkedList;
import java.util.List;

import bellenor.FcgiBcWish;

public class WishManager {
    /**
     * Only signals that a load or read finished; the counts themselves are then read through
     * getRemainderRead and getRemainderPublish.
     */
    public interface WishLoadListener {   //加载标准:获取剩余次数，成功和失败
        void onSuccess();
        void onError(int code, String errorInfo);
    }

    /**
     * onError codes are the server's own or set here: 1000 when a body fails to parse, 1001 when
     * an RPC error has code 0, 7002 when no reads remain, 7010 when the feed returns no wish.
     */
    public interface WishDataCallback {
        void onSuccess(WishItem item);    //内参数是一条wish的所有信息，用WishItem类包装起来
        void onError(int code, String errorInfo);
    }

    private int readState = 0;               // 0: init, 1: pending, 2: success, 3: failure
    /**
     * Same four values as readState, tracking the publish-count request.
     */
    private int publishState = 0;
    /**
     * Callbacks waiting on the in-flight request; they are drained under the lock on completion,
     * so each one is called once for that request.
     */
    private LinkedList<WishLoadListener> readCallbacks;
    private LinkedList<WishLoadListener> publishCallbacks;

    /**
     * Long-lived listener: it hears every count result before the queued callbacks, each
     * successful feed query, and the outcome of readWish.
     */
    private WishLoadListener listener;
    private WishItem wish;
    /**
     * Last counts from the server; queryFeedWish and decrementPublishRemainder change them locally
     * until the next load replaces them.
     */
    private int remainderRead;
    private int remainderPublish;

    public WishManager() {
        readCallbacks = new LinkedList<>();
        publishCallbacks = new LinkedList<>();
    }

    /**
     * Sets the wish, so refresh() takes the readWish path.
     */
    public WishManager(WishItem wish) {
        this();
        this.wish = wish;
    }

    public void setListener(WishLoadListener listener) {
        this.listener = listener;
    }

    public WishItem getWish() {       //取出该愿望类，里面有所有信息
        return this.wish;
    }

    public int getRemainderRead() {    //查看读取剩余次数
        // In wish mode both getters report 0, whatever count may have been loaded.
        return (wish != null ? 0 : remainderRead);
    }

    public int getRemainderPublish() {   //查看抛出剩余次数
        return (wish != null ? 0 : remainderPublish);
    }

    public void refresh() {
        if (wish != null) {    //如果存在自己的未发布wish,就读取这一条
            readWish();
        } else {
            // force makes the counts reload even after an earlier success; a request already in
            // flight is joined rather than repeated.
            enqueueReadRemainder(null, true);
            enqueuePublishRemainder(null, true);
        }
    }

    /**
     * The caller adjusts the local count through decrementPublishRemainder; images is iterated, so
     * it must not be null.
     */
    public void publishWish(String wishTopic, String content, List<PostImage> images,
                            double latitude, double longitude, final WishDataCallback callback) {

        FcgiBcWish.PublishWishReq.Builder pbBuilder = FcgiBcWish.PublishWishReq.newBuilder();
        pbBuilder.setWishTopic(wishTopic);
        pbBuilder.setText(content);
        for (PostImage image : images) {
            pbBuilder.addImageInfo(image.toCommentImageInfo());
        }

        RpcRequest request = new RpcRequest("fcgi/pubwish/publish");
        request.setMessage(pbBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiBcWish.PublishWishRsp rsp = response.parseBody(FcgiBcWish.PublishWishRsp.getDefaultInstance());
                // A parsed body with a detail becomes a new WishItem; otherwise the caller gets
                // code 1000 with the network error text.
                if (rsp != null && rsp.getDetail() != null) {
                    if (callback != null) {
                        callback.onSuccess(toWishItem(rsp.getDetail()));
                    }
                } else {
                    if (callback != null) {
                        callback.onError(1000, ResourceUtils.getString(R.string.net_error_toast));
                    }
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                if (callback != null) {
                    // Code 0 from the RPC layer is replaced with 1001, so callers get a nonzero
                    // code here.
                    callback.onError((error.code != 0 ? error.code : 1001), error.getErrorMessage());
                }
            }
        });
        RpcClient.send(request);
    }

    /**
     * Not forced: after one successful load the listener is answered at once from the cached
     * count.
     */
    public void requestReadRemainder(WishLoadListener wishLoadListener) {
        enqueueReadRemainder(wishLoadListener, false);
    }

    /**
     * Decides under the lock whether to answer, join or start a request. State 2 without force
     * answers immediately. State 1 queues the listener and returns, because the running request
     * will call it. States 0 and 3, or 2 with force, queue it and start a new request. The RPC is
     * sent outside the lock.
     */
    public void enqueueReadRemainder(WishLoadListener listener, boolean force) {
        synchronized (this) {
            if (readState == 2 && !force) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
            if (listener != null) {
                readCallbacks.add(listener);
            }
            if (readState == 1) return;
            readState = 1;
        }

        FcgiBcWish.RemainderReadReq.Builder pbBuilder = FcgiBcWish.RemainderReadReq.newBuilder();

        RpcRequest request = new RpcRequest("fcgi/wish/remainderread");
        request.setMessage(pbBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiBcWish.RemainderReadRsp rsp = response.parseBody(FcgiBcWish.RemainderReadRsp.getDefaultInstance());
                if (rsp != null) {
                    // The state change and the callback snapshot are taken together under the
                    // lock, so a caller arriving now either joins this list or sees state 2.
                    remainderRead = rsp.getWishCnt();
                    final List<WishLoadListener> pending;
                    synchronized (WishManager.this) {
                        readState = 2;
                        // Copying, then clearing, inside the lock lets the callbacks run outside
                        // it, where they may enqueue again without touching the list being
                        // iterated.
                        pending = new LinkedList<>(readCallbacks);
                        readCallbacks.clear();
                    }
                    if (WishManager.this.listener != null) {
                        WishManager.this.listener.onSuccess();
                    }
                    for (WishLoadListener l : pending) {
                        l.onSuccess();
                    }
                } else {
                    // A body that fails to parse counts as failure (state 3), so the next call,
                    // forced or not, starts a new request.
                    final List<WishLoadListener> pending;
                    synchronized (WishManager.this) {
                        readState = 3;
                        pending = new LinkedList<>(readCallbacks);
                        readCallbacks.clear();
                    }
                    if (WishManager.this.listener != null) {
                        WishManager.this.listener.onError(1000, ResourceUtils.getString(R.string.net_error_toast));
                    }
                    for (WishLoadListener l : pending) {
                        l.onError(1000, ResourceUtils.getString(R.string.net_error_toast));
                    }
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                final List<WishLoadListener> pending;
                synchronized (WishManager.this) {
                    readState = 3;
                    pending = new LinkedList<>(readCallbacks);
                    readCallbacks.clear();
                }
                String errmsg;
                // Error type 9005 gets the read-failure text and every other type the generic
                // network text; the server code is passed on unchanged, even 0.
                if (error.type == 9005) {
                    errmsg = ResourceUtils.getString(R.string.wish_read_fail);
                } else {
                    errmsg = ResourceUtils.getString(R.string.net_error_toast);
                }
                if (WishManager.this.listener != null) {
                    WishManager.this.listener.onError(error.code, errmsg);
                }
                for (WishLoadListener l : pending) {
                    l.onError(error.code, errmsg);
                }
            }
        });
        RpcClient.send(request);
    }

    public void requestPublishRemainder(WishLoadListener wishLoadListener) {
        enqueuePublishRemainder(wishLoadListener, false);
    }

    /**
     * Same join-or-start scheme as enqueueReadRemainder, with its own state and queue, so the two
     * counts load independently and can run in parallel.
     */
    public void enqueuePublishRemainder(WishLoadListener listener, boolean force) {
        synchronized (this) {  //线程锁
            if (publishState == 2 && !force) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
            if (listener != null) {
                publishCallbacks.add(listener);
            }
            if (publishState == 1) return;
            publishState = 1;
        }

        FcgiBcWish.RemainderPublishReq.Builder pbBuilder = FcgiBcWish.RemainderPublishReq.newBuilder();

        RpcRequest request = new RpcRequest("fcgi/wish/remainderpublish");
        request.setMessage(pbBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiBcWish.RemainderPublishRsp rsp = response.parseBody(FcgiBcWish.RemainderPublishRsp.getDefaultInstance());
                if (rsp != null) {
                    remainderPublish = rsp.getWishCnt();
                    final List<WishLoadListener> pending;
                    synchronized (WishManager.this) {
                        publishState = 2;
                        pending = new LinkedList<>(publishCallbacks);
                        publishCallbacks.clear();
                    }
                    if (WishManager.this.listener != null) {
                        WishManager.this.listener.onSuccess();
                    }
                    for (WishLoadListener l : pending) {
                        l.onSuccess();
                    }
                } else {
                    final List<WishLoadListener> pending;
                    synchronized (WishManager.this) {
                        publishState = 3;
                        pending = new LinkedList<>(publishCallbacks);
                        publishCallbacks.clear();
                    }
                    if (WishManager.this.listener != null) {
                        WishManager.this.listener.onError(1000, ResourceUtils.getString(R.string.net_error_toast));
                    }
                    for (WishLoadListener l : pending) {
                        l.onError(1000, ResourceUtils.getString(R.string.net_error_toast));
                    }
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                final List<WishLoadListener> pending;
                synchronized (WishManager.this) {
                    publishState = 3;
                    pending = new LinkedList<>(publishCallbacks);
                    publishCallbacks.clear();
                }
                String errmsg;
                // The read-count path maps type 9005 to a fixed text instead.
                if (error.type == 9005) {
                    errmsg = error.getErrorMessage();       //错误类型为服务端状态码相关的，直接返回错误
                } else {
                    errmsg = ResourceUtils.getString(R.string.net_error_toast);
                }
                if (WishManager.this.listener != null) {
                    WishManager.this.listener.onError(error.code, errmsg);
                }
                for (WishLoadListener l : pending) {
                    l.onError(error.code, errmsg);
                }
            }
        });
        RpcClient.send(request);
    }

    /**
     * Guarded by the local count: with remainderRead at 0, or never loaded, it fails with 7002 and
     * sends nothing.
     */
    public void queryFeedWish(final WishDataCallback callback) {
        if (remainderRead <= 0) {
            if (callback != null) {
                callback.onError(7002, ResourceUtils.getString(R.string.wish_read_limit));
            }
            return;
        }
        FcgiBcWish.QueryFeedWishListReq.Builder reqBuilder = FcgiBcWish.QueryFeedWishListReq.newBuilder();
        reqBuilder.setFeedID(2);
        // A single wish is asked for, and only the first list entry is used below.
        reqBuilder.setCount(1);

        RpcRequest request = new RpcRequest("fcgi/pubwish/queryfeed");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                //下面开始进行状态码判定分类讨论
                FcgiBcWish.QueryFeedWishListRsp rsp = response.parseBody(FcgiBcWish.QueryFeedWishListRsp.getDefaultInstance());
                if (rsp != null) {
                    if (rsp.getWishListCount() > 0) {   //这里判定有某条心愿
                        FcgiBcWish.WishInfo info = rsp.getWishList(0);
                        // The local count mirrors the read just used: with 3 left, a successful
                        // query leaves 2 until the next load. The listener hears of it before the
                        // callback gets the item.
                        remainderRead--;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        if (callback != null) {
                            callback.onSuccess(toWishItem(info));
                        }
                    } else {
                        if (callback != null) {   //对应回空
                            callback.onError(7010, ResourceUtils.getString(R.string.wish_read_empty));
                        }
                    }
                } else {    //读许愿读错了
                    if (callback != null) {
                        callback.onError(1000, ResourceUtils.getString(R.string.wish_read_fail));
                    }
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                if (callback != null) {
                    String errmsg;
                    if (error.type == 9005) {
                        // Among type-9005 errors only code 7010 keeps the server message, falling
                        // back to the empty-feed text; other codes map to the read-failure text.
                        if (error.code == 7010) {
                            errmsg = error.getErrorMessage();
                            if (TextUtils.isEmpty(errmsg)) {
                                errmsg = ResourceUtils.getString(R.string.wish_read_empty);
                            }
                        } else {
                            //其他的一律变成错误
                            errmsg = ResourceUtils.getString(R.string.wish_read_fail);
                        }
                    } else {    //排除掉服务端报错的
                        errmsg = ResourceUtils.getString(R.string.net_error_toast);
                    }
                    callback.onError((error.code != 0 ? error.code : 1001), errmsg);
                }
            }
        });
        RpcClient.send(request);
    }

    /**
     * Only adjusts the cached count and sends nothing; a later forced load replaces it with the
     * server value.
     */
    public void decrementPublishRemainder() {
        remainderPublish--;
    }

    /**
     * Re-reads the constructor's wish only while it is unpublished (createdAt 0); for a published
     * wish nothing is sent and the listener is not called.
     */
    private void readWish() {
        if (wish != null && !wish.isPublished()) {
            FcgiBcWish.ReadWishReq.Builder pbBuilder = FcgiBcWish.ReadWishReq.newBuilder();
            pbBuilder.addWishIDList(wish.wishId);

            RpcRequest request = new RpcRequest("fcgi/wish/read");
            request.setMessage(pbBuilder.build());
            request.setCallback(new RpcCallback() {
                @Override
                public void onResponse(RpcRequest req, RpcResponse response) {
                    FcgiBcWish.ReadWishRsp rsp = response.parseBody(FcgiBcWish.ReadWishRsp.getDefaultInstance());
                    if (rsp != null) {
                        // An empty list still counts as success: the wish stays as it was and the
                        // listener gets onSuccess.
                        if (rsp.getWishListCount() > 0) {
                            FcgiBcWish.WishInfo wishInfo = rsp.getWishList(0);
                            // Fields are written into the same WishItem the caller holds through
                            // getWish, so no new object is handed out.
                            wish.wishId = wishInfo.getWishID();
                            wish.content = wishInfo.getText();
                            wish.topic = wishInfo.getWishTopic();
                            wish.createdAt = wishInfo.getCreatAt();

                            if (wishInfo.getCommentatorInfo() != null) {
                                wish.setCommentator(wishInfo.getCommentatorInfo().getUID(),
                                        wishInfo.getCommentatorInfo().getNickName(),
                                        wishInfo.getCommentatorInfo().getAvatarIconUrl(),
                                        wishInfo.getCommentatorInfo().getProperty());
                            }

                            // The images read replace those already on the wish.
                            wish.images = null;
                            if (wishInfo.getImageInfoCount() > 0) {
                                for (int i = 0; i < wishInfo.getImageInfoCount(); i++) {
                                    wish.addImage(wishInfo.getImageInfo(i).getUrl(), wishInfo.getImageInfo(i).getWidth(),
                                            wishInfo.getImageInfo(i).getHeight());
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {           //对应心愿池两种情况之一，有可以愿望条目时，请求我的未完成愿望失败
                        if (listener != null) {
                            listener.onError(1000, ResourceUtils.getString(R.string.net_error_toast));
                        }
                    }
                }

                @Override
                public void onError(RpcRequest req, RpcError error) {
                    if (listener != null) {     //对应心愿池三种情况之一，有可以愿望条目时，请求我的未完成愿望失败
                        // Type 9005 passes the server's message on; other types get the generic
                        // network text.
                        listener.onError(error.code, (error.type == 9005 ?
                                error.getErrorMessage() : ResourceUtils.getString(R.string.net_error_toast)));
                    }
                }
            });
            RpcClient.send(request);
        }
    }

    /**
     * Builds a fresh item, unlike readWish which updates the existing one; images keep server
     * order, and addImage skips entries with empty URLs.
     */
    private WishItem toWishItem(FcgiBcWish.WishInfo info) {  //这个FcgiBcWish.WishInfo是FcgiBcWish类的内部类，也就是结构体
        WishItem wishItem = new WishItem();
        wishItem.wishId = info.getWishID();
        wishItem.content = info.getText();
        wishItem.topic = info.getWishTopic();
        wishItem.createdAt = info.getCreatAt();

        if (info.getCommentatorInfo() != null) {
            wishItem.setCommentator(
                    info.getCommentatorInfo().getUID(),
                    info.getCommentatorInfo().getNickName(),
                    info.getCommentatorInfo().getAvatarIconUrl(),
                    info.getCommentatorInfo().getProperty());
        }
        if(info.getImageInfoCount()>0){
            for(int i = 0; i<info.getImageInfoCount();i++){
                wishItem.addImage(info.getImageInfo(i).getUrl(),info.getImageInfo(i).getWidth(),
                        info.getImageInfo(i).getHeight());
            }
        }
        return wishItem;
    }
}
