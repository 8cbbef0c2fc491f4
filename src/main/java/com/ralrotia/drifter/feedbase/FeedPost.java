/*
 * Wraps a protobuf post builder and exposes its text, author, media, counts and tags to the feed
 * UI, alongside local display flags. Mutators such as setLikeUsers, addCommentCount and updateFrom
 * write into the builder and then call notifyChanged, which marks the post dirty and dispatches it
 * on the main thread to listeners registered under the post id. copy() makes a second FeedPost
 * over the same builder, so changes through either are seen by both. The builder and handler are
 * transient: saveData stores the builder as bytes before Java serialization, and restoreData
 * rebuilds the builder afterwards.
 */
package com.ralrotia.drifter.feedbase;

import android.text.TextUtils;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.drifter.datasource.VodAntiTheftKeys;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.nb.videolib.play.video.VideoItemImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import bellenor.BcDataComm;

/**
 * FeedPost数据
 */
public class FeedPost implements Serializable {
    /**
     * Source of all post content; being transient it is null after Java deserialization until
     * restoreData runs, and only a few methods, such as isEditorTop and setLikeUsers, check for
     * null.
     */
    private transient BcDataComm.BcPostFullInfo.Builder postBuilder;
    public boolean pinned = false;
    public boolean hidden = false;
    public boolean muted = false;
    public boolean blocked = false;
    public boolean selected = false;
    /**
     * Set by copyFrom and by every notifyChanged call; no method in this class resets it.
     */
    public boolean dirty = false;
    public boolean expanded = false;
    public boolean highlighted = false;
    public boolean visible = true;
    public int index = 0;
    /**
     * Besides the shared builder and the handler, only this field is carried into copy(); the
     * other flags start at their defaults on a copy.
     */
    public int position = 0;
    public String label;
    /**
     * Transient, so a deserialized post has no handler and getActionState falls back to NONE.
     */
    private transient FeedActionHandler handler = null;
    /**
     * Built lazily by getVideo and reused on later calls.
     */
    private VideoItemImpl videoInfo;
    /**
     * Protobuf bytes written by saveData; the form in which the builder's content survives Java
     * serialization.
     */
    private byte[] serializedData;

    public FeedPost(BcDataComm.BcPostFullInfo.Builder postInfo) {
        this.postBuilder = postInfo;
    }

    /**
     * Copies the other post's content into this builder and marks it dirty, but unlike updateFrom
     * sends no change event; for a copy sharing the same builder nothing is copied, yet the post
     * is still marked dirty.
     */
    public void copyFrom(FeedPost feedPost) {
        if (this == feedPost) return;
        BcDataComm.BcPostFullInfo.Builder builder = feedPost.postBuilder;
        copyFields(builder);
        this.dirty = true;
    }

    /**
     * Skips only when handed this post's own builder; otherwise it copies and notifies even if
     * every value is equal.
     */
    public void updateFrom(BcDataComm.BcPostFullInfo.Builder builder) {
        if (builder == this.postBuilder) return;
        copyFields(builder);
        notifyChanged();
    }

    /**
     * Writes into this post's builder, which copy() shares with its copies. Images, like users,
     * tags and videos are cleared first so they match the source.
     */
    private void copyFields(BcDataComm.BcPostFullInfo.Builder builder) {
        // Copying a builder into itself would clear each list before reading it back, leaving it
        // empty, so that case returns early.
        if (builder == this.postBuilder) return;
        // The ID and op tags are not copied, so they keep this post's values.
        this.postBuilder.setText(builder.getText());
        this.postBuilder.setCreateTime(builder.getCreateTime());
        this.postBuilder.setAuthor(builder.getAuthor());
        this.postBuilder.clearImageList();
        this.postBuilder.addAllImageList(builder.getImageListList());
        this.postBuilder.setLikeCnt(builder.getLikeCnt());
        this.postBuilder.setCommentCnt(builder.getCommentCnt());
        this.postBuilder.clearLikeUsers();
        this.postBuilder.addAllLikeUsers(builder.getLikeUsersList());
        this.postBuilder.setStatus(builder.getStatus());
        this.postBuilder.clearTagList();
        this.postBuilder.addAllTagList(builder.getTagListList());
        this.postBuilder.clearVideoList();
        this.postBuilder.addAllVideoList(builder.getVideoListList());
    }

    /**
     * The new post wraps the same builder instance, not a clone; its cached video is rebuilt on
     * first use.
     */
    public FeedPost copy() {
        FeedPost copy = new FeedPost(this.postBuilder);
        copy.position = this.position;
        copy.setHandler(handler);
        return copy;
    }

    public String getText() {
        return postBuilder.getText();
    }

    public long getCreateTime() {
        return postBuilder.getCreateTime();
    }

    public boolean isAuthorVip() {
        // A missing builder or author gives a property of 0.
        long property = this.postBuilder != null && this.postBuilder.getAuthor() != null ? this.postBuilder.getAuthor().getProperty() : 0l;
        return UserInfoData.hasFlag100(property);
    }

    /**
     * Original URLs with null entries skipped; getImages gives thumbnail URLs instead.
     */
    public List<String> getImageUrls() {
        List<String> urlList = new ArrayList<>();
        for (int i = 0, size = postBuilder.getImageListList().size(); i < size; i++) {
            BcDataComm.BcPostImageInfo image = postBuilder.getImageListList().get(i);
            if (image != null) {
                urlList.add(image.getUrl());
            }
        }
        return urlList;
    }

    public ArrayList<PhotoItem> getImages() {
        return buildImages(true);
    }

    /**
     * Width and height are always the original image size; only the URL depends on generateThumb.
     */
    public ArrayList<PhotoItem> buildImages(boolean generateThumb) {
        ArrayList<PhotoItem> photoItem = new ArrayList<>();
        for (int i = 0, size = postBuilder.getImageListList().size(); i < size; i++) {
            BcDataComm.BcPostImageInfo image = postBuilder.getImageListList().get(i);
            if (image != null) {
                PhotoItem photo = new PhotoItem();
                if (generateThumb) {
                    photo.setUrl(buildThumbUrl(image.getUrl(), image.getWidth(), image.getHeight()));
                } else {
                    photo.setUrl(image.getUrl());
                }
                photo.setWidth(image.getWidth());
                photo.setHeight(image.getHeight());
                photoItem.add(photo);
            }
        }
        return photoItem;
    }

    public VideoItemImpl getVideo() {
        // Built from the first video entry only and cached; returns null when the post has no
        // video, and the title comes from the video id.
        if (videoInfo == null && postBuilder.getVideoListCount() > 0) {
            videoInfo = new VideoItemImpl();
            BcDataComm.BcPostVideoInfo videoInfo1 = postBuilder.getVideoList(0);
            videoInfo.setCoverUrl(videoInfo1.getCover());
            videoInfo.setTitle(videoInfo1.getVid());
            String videoUrl = videoInfo1.getUrl();
            // URLs starting with "/" are used unchanged; any other URL, null included, goes
            // through VodAntiTheftKeys.signUrl.
            if (videoUrl != null && videoUrl.startsWith("/")) {
                videoInfo.setVideoUrl(videoUrl);
            } else {
                videoInfo.setVideoUrl(VodAntiTheftKeys.signUrl(videoUrl));
            }
            videoInfo.setWidth(videoInfo1.getWidth());
            videoInfo.setHeight(videoInfo1.getHeight());
        }
        return videoInfo;
    }

    public List<BcDataComm.BcTagInfo> getTags() {
        // A new list each call, so callers can change it without touching the builder.
        List<BcDataComm.BcTagInfo> tagList = new ArrayList<>();
        for (int i = 0, size = postBuilder.getTagListList().size(); i < size; i++) {
            BcDataComm.BcTagInfo tag = postBuilder.getTagListList().get(i);
            if (tag != null) {
                tagList.add(tag);
            }
        }
        return tagList;
    }

    public long getLikeCount() {
        return postBuilder.getLikeCnt();
    }

    public long getCommentCount() {
        return postBuilder.getCommentCnt();
    }

    public String getAuthorAvatarUrl() {
        return postBuilder.getAuthor().getAvatarIconUrl();
    }

    public String getAuthorNickName() {
        return postBuilder.getAuthor().getNickName();
    }

    public long getAuthorUserId() {
        return postBuilder.getAuthor().getUserID();
    }

    public String getId() {
        return postBuilder.getID();
    }

    /**
     * 返回Post的类型:视频，文本，图文，仅图片，仅视频
     */
    public int getPostType() {
        final int imageCount = postBuilder.getImageListCount();
        final int videoCount = postBuilder.getVideoListCount();
        final String text = getText();
        final int textLength = text != null ? text.length() : 0;
        // Video outranks images: any video gives 4 without text and 5 with text. Without video,
        // empty text gives 2 whatever the image count, text alone gives 1 and text with images
        // gives 3; for example "hi" with two images and no video gives 3.
        if (videoCount > 0) {
            if (textLength == 0) {
                return 4;
            } else {
                return 5;
            }
        }
        if (textLength == 0) {
            return 2;
        } else if (imageCount == 0) {
            return 1;
        } else {
            return 3;
        }
    }

    public void setHandler(FeedActionHandler handler) {
        this.handler = handler;
    }

    public FeedActionHandler getHandler() {
        return this.handler;
    }

    public boolean isLikedBy(long userId) {
        // Linear scan of the like users, true at the first matching user id.
        for (int i = 0, size = postBuilder.getLikeUsersCount(); i < size; i++) {
            if (userId == postBuilder.getLikeUsers(i).getUserID()) {
                return true;
            }
        }
        return false;
    }

    public void setLikeUsers(List<BcDataComm.BcFeedUserInfo> likeUsers) {
        // The like count is set to the list size, so an empty list gives 0; a null list or missing
        // builder is ignored without notifying.
        if (likeUsers == null || postBuilder == null) return;
        postBuilder.setLikeCnt(likeUsers.size());
        postBuilder.clearLikeUsers();
        postBuilder.addAllLikeUsers(likeUsers);
        notifyChanged();
    }

    public void setCommentCount(long commentCnt) {
        postBuilder.setCommentCnt(commentCnt);
        notifyChanged();
    }

    public void addCommentCount(long count) {
        // Negative counts decrement and the result is clamped at 0, so adding -3 to 2 comments
        // gives 0, not -1.
        long target = count + postBuilder.getCommentCnt();
        postBuilder.setCommentCnt(target > 0 ? target : 0);
        notifyChanged();
    }

    public boolean isAuthorSuperVip() {
        long authorProperty = this.postBuilder != null && this.postBuilder.getAuthor() != null ? this.postBuilder.getAuthor().getProperty() : 0l;
        return UserInfoData.hasFlag1(authorProperty);
    }

    public FollowManager.FollowRelation getActionState() {
        // Asks the handler for the follow relation; NONE when no handler is set, as after
        // deserialization.
        if (handler != null) {
            return handler.getActionState(this);
        }
        return FollowManager.FollowRelation.NONE;
    }

    /**
     * 判断是否是 编辑推荐
     */
    public boolean isEditorTop() {
        // Scans the op tag list for the EditorTop id; a missing builder or empty list gives false.
        if (this.postBuilder == null || this.postBuilder.getOpTagListCount() <= 0) {
            return false;
        }

        for (int i = 0; i < this.postBuilder.getOpTagListCount(); i++) {
            BcDataComm.BcOpTagInfo bcOpTagInfo = this.postBuilder.getOpTagList(i);
            if (bcOpTagInfo != null && bcOpTagInfo.getID() == BcDataComm.BcOpTagIDType.EditorTop) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断 编辑精华
     */
    public boolean isEditorHighQuality() {
        // Same scan as isEditorTop, looking for the EditorHighQuality id.
        if (this.postBuilder == null || this.postBuilder.getOpTagListCount() <= 0) {
            return false;
        }

        for (int i = 0; i < this.postBuilder.getOpTagListCount(); i++) {
            BcDataComm.BcOpTagInfo bcOpTagInfo = this.postBuilder.getOpTagList(i);
            if (bcOpTagInfo != null && bcOpTagInfo.getID() == BcDataComm.BcOpTagIDType.EditorHighQuality) {
                return true;
            }
        }
        return false;
    }

    private void notifyChanged() {
        // dirty is set at once, but listeners run later on the main thread; getId is read when the
        // runnable runs, not when it is posted.
        dirty = true;
        final FeedPost post = this;
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ListenerRegistry.getInstance().dispatchEventWithData(getId(), post);
            }
        });
    }

    /**
     * 将T对象序列化
     */
    public void saveData() {
        // Snapshots the builder as it is now; later changes are not captured until this runs
        // again.
        if (this.postBuilder != null) {
            BcDataComm.BcPostFullInfo postFullInfo = this.postBuilder.build();
            if (postFullInfo != null) {
                serializedData = postFullInfo.toByteArray();
            }
        }
    }

    /**
     * 反序列化为T对象
     */
    public void restoreData() {
        // Replaces the builder with a fresh one parsed from serializedData, so posts made earlier
        // with copy() no longer share it; a parse failure is printed and leaves the current
        // builder in place.
        try {
            if (this.serializedData != null) {
                BcDataComm.BcPostFullInfo postFullInfo = BcDataComm.BcPostFullInfo.parseFrom(this.serializedData);
                this.postBuilder = BcDataComm.BcPostFullInfo.newBuilder(postFullInfo);
                copyFields(this.postBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty input gives "". Any URL containing ".gif" (any case) is returned unchanged, as is a
     * URL with a query. Otherwise thumbnail parameters are appended; for example, an
     * aspect ratio of 1.5 gives "?imageMogr2/thumbnail/!720x1080r".
     */
    private static String buildThumbUrl(String picUrl, int picWidth, int picHeight) {
        if (TextUtils.isEmpty(picUrl)) {
            return "";
        }
        if (picUrl.toLowerCase().contains(".gif")) {
            return picUrl;
        }
        // Only a "?" after the first character counts as a query.
        if (picUrl.indexOf("?") > 0) {
            return picUrl;
        }
        // The int cast truncates, so a ratio of 1.3337 gives a height of 960 rather than 960.26.
        return picUrl + "?imageMogr2/thumbnail/!720x" + (int) (720 * FeedImageViewPager.calcAspectRatio(picWidth, picHeight)) + "r";
    }
}
