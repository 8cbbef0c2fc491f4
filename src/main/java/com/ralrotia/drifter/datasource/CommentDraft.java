/*
 * Holds one comment reply being composed: its text, the local image paths attached to it, each
 * image's size, and the remote url of each finished upload. addImage records a path and starts an
 * upload through ImageUploader. Each upload result is posted to the main thread and applied by
 * recordImageResult, which either stores the remote url or queues the path in pendingImages for
 * uploadPendingImages to retry. publish turns the uploaded urls into PostImage entries and hands
 * everything to PostPublisher.publishComment, whose answer reaches the listener through
 * onPublished.
 */
package com.ralrotia.drifter.datasource;

import android.text.TextUtils;

import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.upload.ImageUploader;
import com.ralrotia.feedload.RpcError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bellenor.FcgiBcComment;

/**
 * 评论草稿类
 */
public class CommentDraft {
    public String postId;
    /**
     * Not set by the constructor; it stays 0 unless a caller assigns it before publish().
     */
    public long rootCommentId;
    public long toCommentId;
    /**
     * 0 for both means no location: publishComment only attaches a location when latitude is
     * non-zero.
     */
    public double latitude = 0, longitude = 0;

    public interface CommentDraftListener {
        void onImageResult(CommentDraft draft, String image_path, boolean succeed, String remote_url);

        void onPublishResult(CommentDraft draft, boolean succeed, String error_msg, FcgiBcComment.BcCommentInfo comment_info, int error_code);
    }

    /**
     * When null, image and publish results are dropped silently.
     */
    private CommentDraftListener listener = null;

    public CommentDraft(String post_id, long to_comment_id) {
        postId = post_id;
        toCommentId = to_comment_id;
    }

    /**
     * Epoch milliseconds taken when the draft object is built.
     */
    private long createTime = System.currentTimeMillis();

    public void setListener(CommentDraftListener listener) {
        this.listener = listener;
    }

    private String text = "";
    /**
     * Holds local image paths as passed to addImage, in the order added; each path is the key into
     * uploadedUrls, imageWidths and imageHeights.
     */
    private List<String> imageUrls = new ArrayList<>();

    public String getText() {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    public void setText(String _text) {
        this.text = _text;
    }

    /**
     * Paths whose last upload failed; a later successful upload of the same path removes them
     * again.
     */
    private List<String> pendingImages = new ArrayList<>();
    /**
     * Local path mapped to the remote url returned by a successful upload.
     */
    private HashMap<String, String> uploadedUrls = new HashMap<>();
    private HashMap<String, Integer> imageWidths = new HashMap<>();
    private HashMap<String, Integer> imageHeights = new HashMap<>();

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Counts attached images whether or not they have finished uploading.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(text) || getImageUrls().size() != 0;
    }

    /**
     * True only when every attached path has a remote url; with no images attached it is true.
     */
    public boolean allImagesUploaded() {
        int size = imageUrls.size();
        for (int i = 0; i < size; i++) {
            final String url = imageUrls.get(i);
            if (!uploadedUrls.containsKey(url)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one PostImage per attached image, in the order the images were added, taking the url
     * from uploadedUrls and the size recorded by addImage; allImagesUploaded() tells whether every
     * such url exists.
     */
    public void publish() {
        String content = getText();
        List<PostImage> imageList = new ArrayList<>();
        final int size = getImageUrls().size();
        for (int i = 0; i < size; i++) {
            PostImage image = new PostImage();
            image.url = uploadedUrls.get(imageUrls.get(i));
            image.width = imageWidths.get(imageUrls.get(i));
            image.height = imageHeights.get(imageUrls.get(i));
            imageList.add(image);
        }

        PostPublisher.publishComment(
                postId,
                toCommentId,
                rootCommentId,
                content,
                imageList,
                latitude,
                longitude,
                this::onPublished
        );
    }

    /**
     * Success needs both no error and a comment; when the reply body could not be parsed,
     * publishComment passes (null, null), which is reported here as a failure with an empty
     * message and code 0.
     */
    private void onPublished(FcgiBcComment.BcCommentInfo comment_info, RpcError error) {
        boolean succeed = (error == null && comment_info != null);
        String error_msg = "";
        if (error != null) {
            error_msg = error.getErrorMessage();
        }
        if (listener != null) {
            listener.onPublishResult(this,
                    succeed, error_msg,
                    comment_info,
                    error != null ? error.code : 0
            );
        }
    }

    /**
     * Index-based, so pos must be within 0..size-1 or ArrayList throws; the size maps are cleared
     * by path.
     */
    public void removeImage(int pos) {
        final String url = imageUrls.get(pos);
        imageUrls.remove(pos);
        imageWidths.remove(url);
        imageHeights.remove(url);
    }

    /**
     * Per-draft uploader, so its path-to-url cache only covers images added to this draft.
     */
    private ImageUploader uploader = new ImageUploader();

    /**
     * Adding the same path twice lists it twice but keeps one size entry; if the first upload
     * already succeeded, the uploader answers the second from its cache.
     */
    public void addImage(String image_path, String reportName, int width, int height) {
        imageUrls.add(image_path);
        imageWidths.put(image_path, width);
        imageHeights.put(image_path, height);

        uploader.loadImage(image_path, reportName, false, this::onImageUploaded);
    }

    /**
     * The uploader may call back on a network thread or, on a cache hit, directly on the caller's
     * thread; posting to the main thread gives recordImageResult one thread for the lists and the
     * listener.
     */
    private void onImageUploaded(final String image_path, final boolean succeed, final String remote_url) {
        MainThreadRunner.runOnMainThread(() ->
                applyImageResult(image_path, succeed, remote_url)
        );
    }

    private void applyImageResult(String image_path, boolean succeed, String remote_url) {
        recordImageResult(image_path, succeed, remote_url);
    }

    /**
     * Retries every path that failed before, through the overload without a report name; results
     * arrive through onPendingUploaded.
     */
    public void uploadPendingImages() {
        int size = pendingImages.size();
        for (int i = 0; i < size; i++) {
            final String image_path = pendingImages.get(i);
            uploader.loadImage(image_path, false, this::onPendingUploaded);
        }

    }

    private void onPendingUploaded(final String image_path, final boolean succeed, final String remote_url) {
        MainThreadRunner.runOnMainThread(() ->
                applyPendingResult(image_path, succeed, remote_url)
        );
    }

    private void applyPendingResult(String image_path, boolean succeed, String remote_url) {
        recordImageResult(image_path, succeed, remote_url);
    }

    /**
     * A success stores the url and unqueues the path; a failure queues it once, so repeated
     * failures do not duplicate it; the listener hears both outcomes.
     */
    private void recordImageResult(String image_path, boolean succeed, String remote_url) {
        if (succeed) {
            uploadedUrls.put(image_path, remote_url);
            if (pendingImages.contains(image_path)) {
                pendingImages.remove(image_path);
            }
        } else {
            if (!pendingImages.contains(image_path)) {
                pendingImages.add(image_path);
            }
        }

        if (listener != null) {
            listener.onImageResult(this, image_path, succeed, remote_url);
        }
    }
}
