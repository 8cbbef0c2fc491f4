package com.ralrotia.mediaPicker;

/**
 * Aliases of the picker's resource ids (com.ralrotia.mediaPicker.R) under the names its screens use.
 */
public final class R2 {
    public static final class Layout2 {
        public static final int activity_image_grid = R.layout.activity_image_grid;
        public static final int activity_image_preview = R.layout.activity_image_preview;
    }

    public static final class Layout {
        public static final int activity_picker_preview = R.layout.activity_picker_preview;
    }

    public static final class Id {
        public static final int bottom_bar = R.id.bottom_bar;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_edit = R.id.btn_edit;
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_preview = R.id.btn_preview;
        public static final int cb_check = R.id.cb_check;
        public static final int footer_bar = R.id.footer_bar;
        public static final int image_dir = R.id.image_dir;
        public static final int ll_dir = R.id.ll_dir;
        public static final int margin_bottom = R.id.margin_bottom;
        public static final int origin_check = R.id.origin_check;
        public static final int photoView = R.id.photoView;
        public static final int preview_grid = R.id.preview_grid;
        public static final int recycler = R.id.recycler;
        public static final int text_dir = R.id.text_dir;
        public static final int top_bar = R.id.top_bar;
        public static final int top_offset = R.id.top_offset;
        public static final int tv_des = R.id.tv_des;
        public static final int tv_dir = R.id.tv_dir;
        public static final int viewpager = R.id.viewpager;
    }

    public static final class Str {
        public static final int ip_complete = R.string.ip_complete;
        public static final int ip_preview = R.string.ip_preview;
        public static final int ip_preview_count = R.string.ip_preview_count;
        public static final int ip_preview_image_count = R.string.ip_preview_image_count;
        public static final int ip_select_complete = R.string.ip_select_complete;
        public static final int ip_select_limit = R.string.ip_select_limit;
    }

    public static final class Color2 {
        public static final int ip_color_primary_dark = R.color.ip_color_primary_dark;
        public static final int ip_text_primary_inverted = R.color.ip_text_primary_inverted;
        public static final int ip_text_secondary_inverted = R.color.ip_text_secondary_inverted;
    }

    public static final class Anim {
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
        public static final int hide_to_bottom = R.anim.hide_to_bottom;
        public static final int show_from_bottom = R.anim.show_from_bottom;
        public static final int top_in = R.anim.top_in;
        public static final int top_out = R.anim.top_out;
    }
}
