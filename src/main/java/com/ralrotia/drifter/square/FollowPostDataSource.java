/*
 * Pages the posts of followed accounts from the queryfollowpostList RPC, twenty at a time, into
 * the inherited posts list and reports each result to a weakly held listener. loadData builds the
 * request, stores its id in pendingRequestId and sends it. The callbacks move to the main thread
 * and drop any result whose id no longer matches, so only the latest request can change state. A
 * refresh cancels an in-flight append but not another refresh, and loadedIds keeps a post from
 * being added twice across pages.
 */
package com.ralrotia.drifter.square;

import android.text.TextUtils;

import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import bellenor.BcDataComm.BcPostFullInfo;
import bellenor.FcgiBcFeed.QueryFollowPostReq;
import bellenor.FcgiBcFeed.QueryFollowPostRsp;

public class FollowPostDataSource extends SquareDataSource {

	/**
	 * Held weakly, so a pending request does not keep the listener alive; every delivery checks
	 * get() for null first.
	 */
	private WeakReference<SquareDataCallback> listenerRef = null;

	private boolean refreshing = false;
	/**
	 * Start position for the next append. It grows by the number of posts the server returned,
	 * duplicates included: 20 returned with 3 already loaded adds 17 posts but moves offset by 20.
	 */
	private int offset = 0;
	private String pendingRequestId = null;
	private HashSet<String> loadedIds = new HashSet<String>();

	@Override
	public void setCallback(SquareDataCallback callback) {
		listenerRef = new WeakReference<SquareDataCallback>(callback);
	}

	@Override
	public boolean loadData(final boolean bRefresh) {
		// Returns false without sending when a refresh is already pending, or when an append is
		// asked for while any request is pending.
		if (bRefresh) {
			if (!TextUtils.isEmpty(pendingRequestId)) {
				if (refreshing) {
					return false;
				} else {
					RpcClient.cancel(pendingRequestId);
					pendingRequestId = null;
				}
			}
		} else {
			if (!TextUtils.isEmpty(pendingRequestId)) {
				return false;
			}
		}
		QueryFollowPostReq.Builder reqBuilder = QueryFollowPostReq.newBuilder();
		reqBuilder.setFrom(bRefresh ? 0 : offset);
		reqBuilder.setLen(20);

		RpcRequest request = new RpcRequest("fcgi/bcfeed/queryfollowpostList");
		final String requestId = request.getRequestId();
		pendingRequestId = requestId;
		// The callbacks read this field rather than bRefresh, so it is set together with
		// pendingRequestId before the request goes out.
		refreshing = bRefresh;
		request.setMessage(reqBuilder.build());
		request.setCallback(new RpcCallback() {
			@Override
			public void onError(RpcRequest req, final RpcError error) {

				MainThreadRunner.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// A refresh cancels and clears the older id, so late callbacks from a
						// cancelled or superseded request stop here.
						if (!TextUtils.equals(requestId, pendingRequestId)) {
							return;
						}
						pendingRequestId = null;
						if (listenerRef != null && listenerRef.get() != null) {
							// The first argument reports success. refreshing alone picks the
							// method: onLoadFailure for a refresh and onLoadSuccess for an append,
							// on errors and successful responses alike.
							if (refreshing) {
								listenerRef.get().onLoadFailure(false, 0, error);
							} else {
								listenerRef.get().onLoadSuccess(false, 0, error);
							}
						}
					}
				});
			}

			@Override
			public void onResponse(RpcRequest req, final RpcResponse response) {

				final QueryFollowPostRsp queryFollowPostRsp = response.parseBody(QueryFollowPostRsp.getDefaultInstance());
				if (queryFollowPostRsp != null) {
					MainThreadRunner.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							if (!TextUtils.equals(requestId, pendingRequestId)) {
								return;
							}
							// A refresh replaces the list, so the dedup set and offset are reset
							// with it before the new page is added.
							if (refreshing) {
								posts.clear();
								postItemCache.clear();
								loadedIds.clear();
								offset = 0;
							}
							int count = 0;
							for (int i = 0; i < queryFollowPostRsp.getPostListCount(); i++) {
								BcPostFullInfo post = queryFollowPostRsp.getPostList(i);
								BcPostFullInfo.Builder builder = post.toBuilder();
								if (builder != null) {
									if (!loadedIds.contains(builder.getID())) {
										posts.add(builder);
										loadedIds.add(builder.getID());
										count++;
									}
								}
							}
							offset += queryFollowPostRsp.getPostListCount();
							pendingRequestId = null;
							if (listenerRef != null && listenerRef.get() != null) {
								if (refreshing) {
									listenerRef.get().onLoadFailure(true, count, null);
								} else {
									listenerRef.get().onLoadSuccess(true, count, null);
								}
							}
						}
					});
				} else {
					// A body that does not parse is reported like an RPC error, carrying the
					// response's own error.
					MainThreadRunner.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							if (!TextUtils.equals(requestId, pendingRequestId)) {
								return;
							}
							pendingRequestId = null;
							if (listenerRef != null && listenerRef.get() != null) {
								if (refreshing) {
									listenerRef.get().onLoadFailure(false, 0, response.getError());
								} else {
									listenerRef.get().onLoadSuccess(false, 0, response.getError());
								}
							}
						}
					});

				}

			}
		});
		RpcClient.send(request);
		return true;
	}

	@Override
	public FollowManager.FollowRelation getActionState(FeedPost post) {
		return FollowManager.FollowRelation.ME_FOLLOW;
	}
}
