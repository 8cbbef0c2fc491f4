/*
 * Pages the posts for one tag from the tag postlist RPC in blocks of 30 and keeps them in items,
 * falling back to a per-tag disk cache while fewer than a page are loaded. loadPage sends the
 * request. The response is parsed and deduplicated on the callback thread, then merged and counted
 * on the main thread. notifyCallback appends cached posts at most once per reset before
 * delivering, and each delivery ends by writing the newest 30 posts back to the cache file on a
 * background thread. The loading flag allows one request at a time.
 */
package com.ralrotia.drifter.tags;

import android.text.TextUtils;

import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.feedbase.FeedPostList;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import bellenor.BcDataComm.BcPostFullInfo;
import bellenor.BcDataComm.BcTagInfo;
import bellenor.FcgiBcTag.BcTagPostListReq;
import bellenor.FcgiBcTag.BcTagPostListRsp;

public class TagPostDataSource extends FeedPostList {

	private static final int PAGE_SIZE = 30;

	/**
	 * Number of pages received so far; the next request starts at pageIndex * PAGE_SIZE, so after
	 * 2 pages from is 60.
	 */
	private int pageIndex = 0;
	boolean loading = false;
	/**
	 * Written on the main thread and read by the cache thread in loadFromCache.
	 */
	private Vector<FeedPost> items = new Vector<FeedPost>();
	boolean cacheRequested = false;
	int tagId;

	public TagPostDataSource(int tagId) {
		this.tagId = tagId;
	}

	public interface TagPostsCallback {
		void onSuccess(BcTagInfo tagInfo, List postList, boolean isLoadMore);

		void onError(RpcError error, boolean isLoadMore);
	}

	public void loadPage(final boolean reset, final TagPostsCallback callback) {
		// A call made while a request is in flight is ignored, and its callback is never invoked.
		if (loading) {
			return;
		}
		// A reset also re-arms the one-time cache read in notifyCallback.
		if (reset) {
			pageIndex = 0;
			items.clear();
			cacheRequested = false;
		}
		loading = true;
		BcTagPostListReq.newBuilder();
		RpcRequest request = new RpcRequest("fcgi/tag/postlist");
		BcTagPostListReq.Builder msgBuilder = BcTagPostListReq.newBuilder();
		msgBuilder.setFrom(pageIndex * PAGE_SIZE);
		msgBuilder.setLen(PAGE_SIZE);
		msgBuilder.setTagID(tagId);
		request.setMessage(msgBuilder.build());
		RpcClient.send(request, new RpcCallback() {

			@Override
			public void onResponse(RpcRequest req, RpcResponse resp) {
				// This runs on the callback thread: the response is parsed here, and counting the
				// page, merging items and delivery are posted to the main thread. A null response
				// still counts as a page and is reported as success with a null tagInfo.
				final BcTagInfo tagInfo;
				final ArrayList<BcPostFullInfo> postList;
				if (resp != null) {
					BcTagPostListRsp rsp = resp.parseBody(BcTagPostListRsp.getDefaultInstance());
					AppLogger.logInfo("TagsListDataSource", "rsp =" + rsp.toString());
					tagInfo = rsp.getTagInfo();
					postList = extractPosts(rsp);
				} else {
					tagInfo = null;
					postList = null;
				}
				MainThreadRunner.runOnMainThread(() -> {
					loading = false;
					pageIndex++;
					mergeItems(postList);
					deliverSuccess(tagInfo, callback, reset);
				});
			}

			private void deliverSuccess(BcTagInfo tagInfo, TagPostsCallback callback, boolean reset) {
				notifyCallback(true, tagInfo, callback, null, reset);
			}

			@Override
			public void onError(RpcRequest req, RpcError error) {
				AppLogger.logInfo("TagsListDataSource", "rsp error =" + error);
				// On error, loading is cleared on the callback thread and pageIndex is left
				// unchanged, so a retry asks for the same page.
				loading = false;
				MainThreadRunner.runOnMainThread(() -> deliverError(callback, error, reset));
			}

			private void deliverError(TagPostsCallback callback, RpcError error, boolean reset) {

				notifyCallback(false, null, callback, error, reset);
			}

		});
	}

	/**
	 * Removes repeats within one page, keeping the first post for each id. The returned list is
	 * mutable, which mergeItems needs for removeAll.
	 */
	private ArrayList<BcPostFullInfo> extractPosts(BcTagPostListRsp rsp) {

		ArrayList<BcPostFullInfo> ret = new ArrayList<BcPostFullInfo>();

		if (rsp != null && rsp.getPostListList() != null) {
			List<BcPostFullInfo> posts = rsp.getPostListList();
			Set<String> existsPosts = new HashSet<String>();
			for (BcPostFullInfo p : posts) {
				if (!existsPosts.contains(p.getID())) {
					ret.add(p);
					existsPosts.add(p.getID());
				}
			}
		}
		return ret;
	}

	/**
	 * Drops any new post whose id matches one already in items, then converts the rest; a null
	 * list adds nothing.
	 */
	public void mergeItems(List<BcPostFullInfo> newerPosts) {

		if (newerPosts != null && items != null) {
			List<BcPostFullInfo> duplicated = new ArrayList<BcPostFullInfo>();
			for (FeedPost oldFeedItem : items) {
				for (BcPostFullInfo post : newerPosts) {
					if (oldFeedItem != null && oldFeedItem.getId() != null && post != null && oldFeedItem.getId().equals(post.getID())) {
						duplicated.add(post);
						break;
					}
				}
			}

			newerPosts.removeAll(duplicated);

			items.addAll(toFeedItems(newerPosts, false));
		}
	}

	private void notifyCallback(final boolean success, final BcTagInfo tagInfo, final TagPostsCallback callback, final RpcError error,
			final boolean reset) {

		if (callback != null) {
			List<FeedPost> cached = new ArrayList<FeedPost>();
			// With under 30 posts and no cache read since the last reset, the disk cache is read
			// first and its posts are appended after the network ones; otherwise delivery is
			// immediate.
			if (items.size() < PAGE_SIZE && !cacheRequested) {
				cacheRequested = true;
				loadFromCacheAsync(new PostListCallback() {

					@Override
					public void onLoaded(List<FeedPost> loaded) {
						items.addAll(loaded);
						deliverResult(success, tagInfo, callback, error, reset, cached);
					}

				});
			} else {
				deliverResult(success, tagInfo, callback, error, reset, cached);
			}
		}
	}

	private void deliverResult(final boolean success, final BcTagInfo tagInfo, final TagPostsCallback callback, final RpcError error, final boolean reset,
			List<FeedPost> cached) {

		// The callback receives a copy of items taken at this moment.
		cached.addAll(items);

		// A failure is reported as an error only when nothing is loaded at all. With cached or
		// earlier posts, the caller gets onSuccess with a null tagInfo and the current list.
		if (!success && items.size() <= 0) {
			callback.onError(error, reset);
		} else {
			callback.onSuccess(tagInfo, cached, reset);
		}

		persistCache();
	}

	/**
	 * dirty only marks each FeedPost produced; mergeItems passes false.
	 */
	public List<FeedPost> toFeedItems(List<BcPostFullInfo> posts, boolean dirty) {
		int count = posts.size();
		List<FeedPost> items = new ArrayList<FeedPost>();

		for (int i = 0; i < count; i++) {
			BcPostFullInfo post = posts.get(i);
			BcPostFullInfo.Builder builder = post.toBuilder();

			// Posts without an id or with no text, images or video are skipped.
			if (TextUtils.isEmpty(builder.getID())) {
				continue;
			}

			if (TextUtils.isEmpty(builder.getText()) && builder.getImageListCount() == 0 && builder.getVideoListCount() == 0) {
				continue;
			}

			FeedPost item = new FeedPost(builder);
			item.setHandler(this);
			items.add(item);
			if (dirty) {
				item.dirty = true;
			}
		}
		return items;
	}

	private void persistCache() {

		List<FeedPost> tailItems = getTailItems();
		if (tailItems == null || tailItems.size() == 0) {
			return;
		}
		for (Iterator<FeedPost> iterator = tailItems.iterator(); iterator.hasNext();) {
			FeedPost item = iterator.next();
			// Editor-top posts are left out of the saved copy.
			if (item.isEditorTop()) {
				iterator.remove();
			}
		}
		new Thread(() -> TagPostDataSource.this.saveToCache(tailItems)).start();
	}

	private void saveToCache(List<FeedPost> cached) {

		if (cached == null || cached.size() == 0) {
			return;
		}

		FileUtil.writeObject(cached, cacheFile());
	}

	private File cacheFile() {
		// One file per tag in the app cache directory; tag 7 gives tag_7cache.txt.
		return new File(DMApplicationLike.getApplicationInstance().getApplicationContext().getCacheDir().getPath() + File.separator + "tag_" + tagId
				+ "cache.txt");
	}

	interface PostListCallback {
		void onLoaded(List<FeedPost> cached);
	}

	private void loadFromCacheAsync(final PostListCallback callback) {

		new Thread(() -> loadFromCache(callback)).start();
	}

	private void loadFromCache(PostListCallback callback) {
		List<FeedPost> retList = new ArrayList<FeedPost>();
		try {
			// If the read or the copy throws, the catch keeps retList as built so far, and the
			// finally block still delivers it on the main thread.
			List<FeedPost> cached = (List<FeedPost>) FileUtil.readObject(cacheFile());
			retList.addAll(cached);
			if (cached != null && cached.size() > 0) {
				for (FeedPost item : cached) {
					item.restoreData();
					item.setHandler(this);
					// avoid duplicate data
					boolean bExist = false;
					// items is copied before the scan because the main thread may add to it
					// meanwhile. A cached post whose id is already loaded is dropped.
					for (FeedPost oldPost : new ArrayList<FeedPost>(this.items)) {
						if (oldPost.getId().equals(item.getId())) {
							bExist = true;
							break;
						}
					}
					if (bExist) {
						retList.remove(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (callback != null) {
				MainThreadRunner.runOnMainThread(() -> deliverCache(callback, retList));
			}
		}
	}

	private static void deliverCache(PostListCallback callback, List<FeedPost> retList) {

		callback.onLoaded(retList);
	}

	private List<FeedPost> getTailItems() {
		if (items.size() > 0) {
			// Keeps at most the last PAGE_SIZE posts; with 45 items, indexes 15 to 44 are saved.
			// saveData is called on each post before the copy.
			int startSave = items.size() - PAGE_SIZE;
			if (startSave < 0) {
				startSave = 0;
			}
			List<FeedPost> tailItems = items.subList(startSave, items.size());
			for (FeedPost item : tailItems) {
				item.saveData();
			}
			return new ArrayList<FeedPost>(tailItems);
		}
		return null;
	}
}
