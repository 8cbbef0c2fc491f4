package com.nb.videolib.videoupload;

/**
 * The request, result and listener of one VideoUploader publish.
 */
public class UploadModels {

    public interface UploadProgressListener {
        void onProgress(long current, long total);

        void onComplete(UploadResult result);
    }

    /**
     * code 0 is success; fileName is the uploaded video's file name (its id on the server).
     */
    public static class UploadResult {
        public int code;
        public String message;
        public String videoUrl;
        public String coverUrl;
        public String fileName;
    }

    public static class UploadRequest {
        public String signature;
        public String videoPath;
        public String coverPath;
    }
}
