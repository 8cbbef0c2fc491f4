package com.ralrotia.ui;

/**
 * R-like holder of the image preview resources (ImagePreviewBaseActivity); the values are those aapt
 * generates in com.ralrotia.drifter.R. The layout activity_image_preview is the media picker's.
 */
public final class UiResource {
    public static final class layout {
        public static final int activity_image_preview = com.ralrotia.drifter.R.layout.activity_image_preview;
    }

    public static final class id {
        public static final int content = com.ralrotia.drifter.R.id.content;
        public static final int top_bar = com.ralrotia.drifter.R.id.top_bar;
        public static final int btn_ok = com.ralrotia.drifter.R.id.btn_ok;
        public static final int btn_back = com.ralrotia.drifter.R.id.btn_back;
        public static final int top_offset = com.ralrotia.drifter.R.id.top_offset;
        public static final int tv_des = com.ralrotia.drifter.R.id.tv_des;
        public static final int viewpager = com.ralrotia.drifter.R.id.viewpager;
    }

    public static final class string {
        public static final int ip_preview_image_count = com.ralrotia.drifter.R.string.ip_preview_image_count;
    }
}
