/*
 * Uploads images through PostImageTask and caches the resulting remote url by local path. Each
 * upload task reports back to onTaskResult, which caches successful urls and forwards the result
 * to the caller's UploadCallback. The queue keeps a strong reference to every running task until
 * it reports, while each task holds this uploader only weakly.
 */
package com.ralrotia.drifter.upload;

import android.text.TextUtils;

import java.util.HashMap;

public class ImageUploader implements PostImageTask.TaskCallback {
	private Object lock = new Object();
	private HashMap<String, String> cache = new HashMap<>();

	private UploadTaskQueue queue = new UploadTaskQueue();

	public void loadImage(String image_path, boolean isFaceIcon, UploadCallback callback) {
		this.loadImage(image_path, null, isFaceIcon, callback);
	}

	public void loadImage(String image_path, String reportName, boolean isFaceIcon, UploadCallback callback) {
		// An empty path returns without calling the callback.
		if (TextUtils.isEmpty(image_path)) {
			return;
		}

		String cached_url;
		synchronized (lock) {
			// load from the cache.
			cached_url = cache.get(image_path);
		}
		// A cache hit calls back immediately, on the caller's thread, with success and the cached
		// url.
		if (!TextUtils.isEmpty(cached_url)) {
			if (callback != null) {
				callback.onResult(image_path, true, cached_url);
			}
			return;
		}
		PostImageTask task = new PostImageTask(image_path, reportName, callback, isFaceIcon);
		task.setListener(this);
		task.start();
		queue.add(task);
	}

	public void uploadBytes(byte[] imageBytes, boolean isFaceIcon, UploadCallback callback) {
		// Null or empty bytes return without calling the callback.
		if (imageBytes == null || imageBytes.length == 0) {
			return;
		}
		PostImageTask task = new PostImageTask(imageBytes, callback, isFaceIcon);
		task.setListener(this);
		task.start();
		queue.add(task);
	}

	@Override
	public void onTaskResult(PostImageTask task, boolean succeed, String resultUrl) {
		queue.remove(task);
		if (succeed) {
			synchronized (lock) {
				cache.put(task.getImagePath(), resultUrl);
			}
		}

		if (task.getCallback() != null) {
			task.getCallback().onResult(task.getImagePath(), succeed, resultUrl);
		}
	}
}
