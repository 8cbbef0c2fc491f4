/*
 * Keeps a draft wish with title, text, location and images, uploading each image through
 * ImageUploader as soon as it is added. Upload results are queued through MainThreadUtils and
 * recorded by onImageUploaded in urlMap or failedKeys, then passed to WishPublishCallback;
 * uploadPendingImages retries the failures. submit turns the images into PostImage entries, calls
 * WishManager.publishWish and posts its outcome back through MainThreadUtils.
 */
package com.ralrotia.drifter.datasource;

import android.text.TextUtils;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.drifter.upload.ImageUploader;
import com.ralrotia.drifter.wish.WishItem;
import com.ralrotia.drifter.wish.WishManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 正在编辑中未发布的数据
 */
public class WishPostData
{
	/**
	 * 发布结果回调
	 */
	public interface WishPublishCallback
	{
		/**
		 * localPath is the map key; retUrl is the uploader's result string, stored as the url on
		 * success.
		 */
		void onImageResult(WishPostData post, String localPath, boolean success, String retUrl);
		/**
		 * errCode 0 with a wish means success; otherwise the code and message arrive with a null
		 * wish.
		 */
		void onPublishResult(WishPostData post, int errCode, String errMsg, WishItem wish);
	}
	
	// 相关参数
	public double latitude = 0;
	public double longitude = 0;

	// 发布结果回调
	private WishPublishCallback callback = null;

	// 创建时刻时间
	private long createTime = System.currentTimeMillis();

	// 图文内容，title和content
	private String title = "";
	private String content = "";
	/**
	 * All maps are keyed by path. The same file added twice shares one set of entries, and
	 * its sizes stay while any copy remains.
	 */
	private List<String> images = new ArrayList<String>();
	private List<String> failedKeys = new ArrayList<String>();
	private HashMap<String, String> urlMap = new HashMap<String, String>();
	private HashMap<String, Integer> widthMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> heightMap = new HashMap<String, Integer>();
	private HashMap<String, Boolean> videoFlags = new HashMap<String, Boolean>();

	// 图片上传者
	private ImageUploader uploader = new ImageUploader();

	// 图文发布者
	private WishManager poster = new WishManager();

	public void setCallback(WishPublishCallback cb)
	{
		callback = cb;
	}

	public String getContent()
	{
		if(TextUtils.isEmpty(content))
		{
			return "";
		}
		return content;
	}
	
	public void setTitle(String _title)
	{
		title = _title;
	}
	
	public void setContent(String _content)
	{
		content = _content;
	}
	
	public List<String> getImages()
	{
		return images;
	}
	
	public boolean hasTitle()
	{
		return !TextUtils.isEmpty(title);
	}
	
	public boolean hasContent()
	{
		// Only the text counts here; images and title are checked separately.
		return !TextUtils.isEmpty(content);
	}

	/**
	 * An empty image list counts as uploaded.
	 */
	public boolean allImagesUploaded()
	{
		int count = images.size();
		for(int i=0; i<count; i++)
		{
			String file = images.get(i);
			if(!urlMap.containsKey(file))
			{
				return false;
			}
		}
		return true;
	}
	
	public void submit()
	{
		String content = getContent();
		List<PostImage> imglist = new ArrayList<PostImage>();
		int count = getImages().size();
		for (int i = 0; i < count; i++)
		{
			PostImage pi = new PostImage();
			// An image without an upload result gives a null url, and a path missing from the size
			// maps throws out of submit, since nothing here catches it.
			pi.url = urlMap.get(images.get(i));
			pi.width = widthMap.get(images.get(i)).intValue();
			pi.height = heightMap.get(images.get(i)).intValue();
			imglist.add(pi);
		}
		// The title goes out as stored, empty or not.
		poster.publishWish(title, content, imglist, latitude, longitude
				, new WishManager.WishDataCallback()
		{
			@Override
			public void onSuccess(final WishItem wish)
			{
				// Both outcomes reach the callback through MainThreadUtils, and only if a callback
				// is set by then.
				MainThreadUtils.runOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(callback != null)
						{
							callback.onPublishResult(WishPostData.this
									, 0, null, wish);
						}
					}
				});
			}

			@Override
			public void onError(final int errorCode, final String errorMsg)
			{
				MainThreadUtils.runOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(callback != null)
						{
							callback.onPublishResult(WishPostData.this
									, errorCode, errorMsg, null);
						}
					}
				});
			}
		});
	}
	
	/**
	 * 增加图片素材
	 */
	public void addImage(String file, String cover, int width, int height, boolean isVideo)
	{
		// The upload starts at once; adding a path again overwrites its size and video flag with
		// the latest values.
		images.add(file);
		widthMap.put(file, width);
		heightMap.put(file, height);
		videoFlags.put(file, isVideo);
		uploader.loadImage(file, cover, false, this::dispatchPostResult);
	}
	
	public void removeImage(int index)
	{
		String file = images.get(index);
		// List.remove(int) drops the entry at that index, not the first equal path.
		images.remove(index);
		// urlMap and failedKeys keep the path even after its last copy goes, so a removed file
		// that failed is still retried by uploadPendingImages.
		if(!images.contains(file))
		{
			widthMap.remove(file);
			heightMap.remove(file);
			videoFlags.remove(file);
		}
	}

	private void dispatchPostResult(final String _file, final boolean _success, final String _result)
	{
		// Applies the result only after a delay of 1 on the runner, not inside the uploader's
		// callback.
		MainThreadUtils.runOnMainThreadDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				handlePostResult(_file, _success, _result);
			}
		}, 1);
	}

	private void handlePostResult(String file, boolean success, String result)
	{
		onImageUploaded(file, success, result);
	}

	/**
	 * 开始上传失败的图片
	 */
	public void uploadPendingImages()
	{
		// Retries each failed path without a cover, over a count taken before the loop; failedKeys
		// changes only when the queued results arrive.
		int count = failedKeys.size();
		for(int i=0; i<count; i++)
		{
			String imagekey = failedKeys.get(i);
			uploader.loadImage(imagekey, false, this::dispatchImageResult);
		}
	}

	private void dispatchImageResult(final String _file, final boolean _success, final String _result)
	{
		MainThreadUtils.runOnMainThreadDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				handleImageResult(_file, _success, _result);
			}
		}, 1);
	}
	
	private void handleImageResult(String file, boolean success, String result)
	{
		onImageUploaded(file, success, result);
	}
	
	/**
	 * False for an index out of range or a path with no recorded flag.
	 */
	public boolean isVideoAt(int index)
	{
		boolean isVideo = false;
		if(index>=0 && index<images.size())
		{
			String file = images.get(index);
			Boolean result = videoFlags.get(file);
			if(result != null)
			{
				isVideo = result;
			}
		}
		return isVideo;
	}
	
	/**
	 * Success stores the url and clears a failure mark. Failure adds the path once and leaves any
	 * earlier url. Every result reaches a set callback.
	 */
	private void onImageUploaded(String key, boolean success, String result)
	{
		if(success)
		{
			urlMap.put(key, result);
			if(failedKeys.contains(key))
			{
				failedKeys.remove(key);
			}
		}else
		{
			if(!failedKeys.contains(key))
			{
				failedKeys.add(key);
			}
		}
		if(callback != null)
		{
			callback.onImageResult(this, key, success, result);
		}
	}
}
