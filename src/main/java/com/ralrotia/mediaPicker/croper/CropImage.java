/*
 * Launches the crop screen for one image and reads back its answer. activity(uri) returns a
 * builder that collects the guidelines mode and an optional CropConfig. start packs both, with the
 * source uri, into an Intent under the package-private extra keys that CropImageActivity reads,
 * then starts it for result with request code 203. getActivityResult pulls the result uri back
 * out, giving null when the Intent or the extra is missing.
 */
package com.ralrotia.mediaPicker.croper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Starts CropImageActivity for an image (request 203) and reads its result: RESULT_OK with the
 * cropped file's uri, 204 when cropping failed.
 */
public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    /**
     * These keys are shared with CropImageActivity; renaming one side alone makes the crop screen
     * see null extras.
     */
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_CONFIG = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        // The 204 path and the cancel path set no data Intent, so getUri returns null for them.
        return new ActivityResult(data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    /**
     * The crop frame's aspect (0 = the image's own) and the output size (0 = as cropped).
     */
    public static class CropConfig implements Serializable {
        public int aspectX;
        public int aspectY;
        public int outputWidth;
        public int outputHeight;
    }

    public static class ActivityBuilder {
        private final Uri source;
        /**
         * Defaults to ON_TOUCH. CropImageView draws the thirds grid only for ON, so without
         * setGuidelines only the frame outline is drawn.
         */
        private CropImageView.GuidelinesMode guidelines = CropImageView.GuidelinesMode.ON_TOUCH;
        private CropConfig config;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.GuidelinesMode guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropConfig(CropConfig config) {
            this.config = config;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            // A null config is sent as a null extra, and the activity then leaves the aspect free
            // and does not scale the output.
            intent.putExtra(EXTRA_CONFIG, config);
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
