/*
 * Keeps a draft post with text, location, tags and picked media, and drives its uploads and final
 * publish. addItem records each path's size and starts either an ImageUploader load or, for a
 * video, a signed VideoManager upload. Image results are queued through MainThreadRunner and land
 * in onImageUploaded, which fills urlMap or failedKeys and reports through PublishCallback.
 * publish turns the items into PostImage entries for PostPublisher, but while a video is not yet
 * uploaded it only sets publishRequested and lets the video's success handler call publish again.
 * All per-path state is keyed by the file path string.
 */
package com.ralrotia.drifter.datasource;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.upload.ImageUploader;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcError;
import com.nb.videolib.VideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bellenor.BcDataComm;
import bellenor.FcgiBcPost;

/**
 * 正在编辑中未发布的数据
 */
public class PublisherPostData
{
    /**
     * 发布结果回调
     */
    public interface PublishCallback
    {
        void onImageResult(PublisherPostData post, String image, boolean success, String errMsg);

        /**
         * post is null when the failure comes from the video sign or upload step rather than from
         * publish itself.
         */
        void onPublishResult(PublisherPostData post, boolean success, String errMsg, BcDataComm.BcPostFullInfo info);
    }

    // 相关参数
    public double latitude = 0;

    public double longitude = 0;

    // 发布结果回调
    private PublishCallback callback = null;

    // 创建时刻时间
    private long createTime = System.currentTimeMillis();

    // 图文内容
    private String content = "";

    // 所有图片
    private List<MediaItem> items = new ArrayList<>();

    // 上传失败的图片
    private List<String> failedKeys = new ArrayList<>();

    // 图片上传完的url
    private HashMap<String, String> urlMap = new HashMap<>();

    // 图片宽度
    private HashMap<String, Integer> widthMap = new HashMap<>();

    // 图片高度
    private HashMap<String, Integer> heightMap = new HashMap<>();

    /**
     * Stored as given by setTags and passed whole to publishPost; getFirstTagId reads only its
     * first entry.
     */
    private List<BcDataComm.BcTagInfo> tags;

    /**
     * Set by addItem for a video and cleared when a video item is removed; hasVideo and the upload
     * callbacks test it for null.
     */
    private ResPosInfo videoInfo;

    // 图片上传者
    private ImageUploader uploader = new ImageUploader();

    // 图文发布者
    private PostPublisher poster = new PostPublisher();

    public PublisherPostData()
    {
    }

    public void setCallback(PublishCallback cb)
    {
        callback = cb;
    }

    public String getContent()
    {
        if (TextUtils.isEmpty(content))
        {
            return "";
        }
        return content;
    }

    public void setContent(String _content)
    {
        content = _content;
    }

    public List<MediaItem> getItems()
    {
        return items;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public boolean hasContent()
    {
        return !TextUtils.isEmpty(content) || getItems().size() != 0;
    }

    /**
     * An empty list counts as uploaded; otherwise every item path, the video's included, needs an
     * entry in urlMap.
     */
    public boolean allImagesUploaded()
    {
        int count = items.size();
        for (int i = 0; i < count; i++)
        {
            String file = items.get(i).getPath();
            if (!urlMap.containsKey(file))
            {
                return false;
            }
        }
        return true;
    }

    // 是否已经申请发布
    public boolean publishRequested;

    private final int STATE_NONE = 0;

    private final int STATE_UPLOADING = 1;

    private final int STATE_DONE = 2;

    /**
     * Stays STATE_NONE while the first video upload runs. STATE_UPLOADING is set only after a sign
     * or upload failure and makes publish retry with a forced sign. STATE_DONE is set by the
     * upload's onSuccess.
     */
    private int videoUploadState = STATE_NONE;

    public void publish(LifecycleOwner owner)
    {
        try
        {
            AppLogger
                    .logDebug("PublisherPostData", "publishAll() " + hasVideo() + ",videoUploadStatue = " + videoUploadState);
            // Images alone, or a video whose upload has finished, can go out at once; otherwise
            // publish only records the request.
            if (!hasVideo() || videoUploadState == STATE_DONE)
            {
                String content = getContent();
                List<PostImage> imglist = new ArrayList<>();
                int count = getItems().size();
                for (int i = 0; i < count; i++)
                {
                    PostImage pi = new PostImage();
                    // A path with no upload result yet gives a null url; a path missing from the
                    // size maps throws on intValue, which the catch below reports as a failed
                    // publish.
                    pi.url = urlMap.get(items.get(i).getPath());
                    pi.width = widthMap.get(items.get(i).getPath()).intValue();
                    pi.height = heightMap.get(items.get(i).getPath()).intValue();
                    imglist.add(pi);
                }
                // hasVideo and videoInfo travel with the request, and the server reply comes back
                // through onPostResult.
                poster.publishPost(content, imglist, latitude, longitude, hasVideo(), tags, videoInfo, this::onPostResult);
            }
            else
            {
                publishRequested = true;
                // After a failed video attempt the upload is restarted with a fresh sign; with
                // STATE_NONE the running upload calls publish itself once it succeeds.
                if (videoUploadState == STATE_UPLOADING)
                {
                    uploadVideo(owner, videoInfo.getPath(), true);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppLogger.logDebug("PublisherPostData", "ex.getMessage() = " + ex.getMessage() + ",ex.toString = " + ex.toString());
            // Any exception ends as one failed publish result with an empty message and no post
            // info.
            if (callback != null)
            {
                callback.onPublishResult(this, false, "", null);
            }
        }
    }

    //发布结果回调
    private void onPostResult(FcgiBcPost.BcCreatePostRsp rsp, RpcError error)
    {
        // Success needs both no RpcError and a response; an error's message is passed on even when
        // a response also came back.
        boolean success = error == null && rsp != null;
        String errMsg = "";
        if (error != null)
        {
            errMsg = error.getErrorMessage();
        }

        BcDataComm.BcPostFullInfo info = null;
        if (rsp != null)
        {
            info = rsp.getPost();
        }
        if (hasVideo() && info != null)
        {
            // The first video entry of the returned post gets its url replaced by the local path
            // held in videoInfo.
            BcDataComm.BcPostVideoInfo build = info.getVideoList(0).toBuilder().setUrl(videoInfo.getPath()).build();
            info = info.toBuilder().setVideoList(0, build).build();
        }
        if (callback != null)
        {
            callback.onPublishResult(this, success, errMsg, info);
        }
    }

    /**
     * Only the item, and its size and failedKeys entries once no other copy of the path remains,
     * are dropped. urlMap keeps whatever it held for that path; removing the video also drops
     * videoInfo and stops its upload.
     */
    public void removeItem(int index)
    {
        String file = items.get(index).getPath();
        if (items.get(index).isVideo())
        {
            // A later onSuccess from the cancelled upload finds videoInfo null and does nothing.
            videoInfo = null;
            videoUploadState = STATE_NONE;
            VideoManager.cancelUpload();
        }
        items.remove(index);
        for (MediaItem item : items)
        {
            if (TextUtils.equals(item.getPath(), file))
            {
                return;
            }
        }
        failedKeys.remove(file);
        widthMap.remove(file);
        heightMap.remove(file);
    }

    /**
     * 增加素材
     */
    public void addItem(LifecycleOwner owner, String file, String cover, int width, int height, boolean isVideo, long duration)
    {
        MediaItem item = new MediaItem();
        item.setPath(file);
        item.setVideo(isVideo);
        item.setCover(cover);
        item.setWidth(width);
        item.setHeight(height);
        item.setDuration(duration);
        items.add(item);
        // A second add of the same path overwrites its sizes with the latest values.
        widthMap.put(file, width);
        heightMap.put(file, height);
        if (isVideo)
        {
            videoInfo = new ResPosInfo();
            videoInfo.setPath(file);
            videoInfo.setWidth(width);
            videoInfo.setHeight(height);
            videoInfo.setDuration(duration);
            // The video upload starts without a forced sign. The path is then reported as a failed
            // image, which puts it in failedKeys and sends onImageResult with success false and an
            // empty result.
            uploadVideo(owner, file, false);
            onImageUploaded(file, false, "");
        }
        else
        {
            uploader.loadImage(file, cover, false, this::dispatchUploadResult);
        }
    }

    private void dispatchUploadResult(String _file, boolean _success, String _result)
    {
        // Results are not applied inside the uploader's callback; they are queued through
        // MainThreadRunner with a delay of 1 and then applied by handleUploadResult.
        MainThreadRunner.runOnMainThreadDelayed(() -> handleUploadResult(_file, _success, _result), 1);
    }

    private void handleUploadResult(String file, boolean success, String result)
    {
        onImageUploaded(file, success, result);
    }

    /**
     * 是否首图是图片
     */
    public boolean isFirstImage()
    {
        // False for an empty list or a null first item; true only when the first item is not a
        // video.
        if (items != null && items.size() > 0 && items.get(0) != null)
        {
            return !items.get(0).isVideo();
        }

        return false;
    }

    public String getFirstTagId()
    {
        if (tags != null && tags.size() > 0 && tags.get(0) != null)
        {
            // The tag id is turned into a string; no tags gives an empty string.
            return "" + tags.get(0).getTagID();
        }
        return "";
    }

    /**
     * 是否携带主题
     */
    public boolean hasTags()
    {
        return tags != null && tags.size() != 0;
    }

    /**
     * 开始上传失败的图片
     */
    public void uploadPendingImages()
    {
        // Retries each failed path without a cover, over a count taken before the loop; failedKeys
        // itself is only edited later, when the queued results reach onImageUploaded.
        int count = failedKeys.size();
        for (int i = 0; i < count; i++)
        {
            String imagekey = failedKeys.get(i);
            uploader.loadImage(imagekey, false, this::dispatchImageResult);
        }
    }

    private void dispatchImageResult(String _file, boolean _success, String _result)
    {
        MainThreadRunner.runOnMainThreadDelayed(() -> handleImageResult(_file, _success, _result), 1);
    }

    private void handleImageResult(String file, boolean success, String result)
    {
        onImageUploaded(file, success, result);
    }

    /**
     * Success stores the url and clears any failure mark. Failure adds the path once and leaves an
     * earlier url in urlMap. Every result reaches a set callback.
     */
    private void onImageUploaded(String key, boolean success, String result)
    {
        if (success)
        {
            urlMap.put(key, result);
            if (failedKeys.contains(key))
            {
                failedKeys.remove(key);
            }
        }
        else
        {
            if (!failedKeys.contains(key))
            {
                failedKeys.add(key);
            }
        }
        if (callback != null)
        {
            callback.onImageResult(this, key, success, result);
        }
    }

    /**
     * Fetches the upload signature that uploadVideo needs before VideoManager can start.
     */
    private VodSignSource mediaLoader = new VodSignSource();

    public void uploadMedia(VodSignSource.SignCallback cb, boolean forceRefresh)
    {
        mediaLoader.getSign(cb, forceRefresh);
    }

    public boolean hasVideo()
    {
        return videoInfo != null;
    }

    public long getVideoDuration()
    {
        // This is 0 when there is no video.
        return videoInfo == null ? 0 : videoInfo.getDuration();
    }

    public void setTags(List tags)
    {
        this.tags = tags;
    }

    /**
     * Runs in two stages: a signature from VodSignSource, then VideoManager.prepareAndUpload under
     * the current user's id.
     */
    public void uploadVideo(LifecycleOwner owner, String mediaPath, boolean forceRefresh)
    {
        uploadMedia(new VodSignSource.SignCallback()
        {
            @Override
            public void onSignReady(String sign)
            {
                // An empty sign on a normal request is retried once with forceRefresh. An empty
                // sign on the forced request marks the upload failed and, if a publish is waiting,
                // reports it with a null post.
                if (TextUtils.isEmpty(sign))
                {
                    if (forceRefresh)
                    {
                        videoUploadState = STATE_UPLOADING;
                        if (publishRequested && callback != null)
                        {
                            callback.onPublishResult(null, false, ResourceUtils.getString(R.string.upload_video_fail), null);
                        }
                    }
                    else
                    {
                        uploadVideo(owner, mediaPath, true);
                    }
                }
                else
                {
                    VideoManager
                            .prepareAndUpload(owner, mediaPath, "" + UserInfo2.getInstance().userId, sign, new VideoManager.UploadCallback()
                            {
                                @Override
                                public void onProgress(long total, long progress)
                                {
                                }

                                @Override
                                public void onSuccess(String videoUrl, String coverUrl, String fileName)
                                {
                                    // A video removed while uploading leaves videoInfo null, so
                                    // the late result is dropped.
                                    if (videoInfo == null)
                                    {
                                        return;
                                    }
                                    // The state turns STATE_DONE before publish is called, so that
                                    // call takes the direct publishing branch.
                                    videoUploadState = STATE_DONE;
                                    videoInfo.setVideoUrl(videoUrl);
                                    videoInfo.setCoverUrl(coverUrl);
                                    videoInfo.setFileName(fileName);
                                    AppLogger.logDebug("PublisherPostData", "onComplete isUserPublish = " + publishRequested);
                                    if (publishRequested)
                                    {
                                        publish(owner);
                                    }
                                }

                                @Override
                                public void onError(int errorCode)
                                {
                                    // Back to STATE_UPLOADING, so a later publish restarts the
                                    // upload with a forced sign.
                                    videoUploadState = STATE_UPLOADING;
                                    if (publishRequested && callback != null)
                                    {
                                        callback.onPublishResult(null, false, ResourceUtils.getString(R.string.upload_video_fail), null);
                                    }
                                }
                            });
                }
            }
        }, forceRefresh);
    }
}
