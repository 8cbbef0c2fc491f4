package com.ralrotia.ui;

/**
 * R-like holder of the ui resources: each value hands on to the one aapt generates in com.ralrotia.drifter.R
 * (resources in src/main/res/values/ui.xml, layout/, drawable/, anim/).
 */
public final class ResourceIds {
    public static final class Dimen {
        public static final int ui_theme_round = com.ralrotia.drifter.R.dimen.ui_theme_round;
    }
    public static final class Drawable {
        public static final int icon_loading = com.ralrotia.drifter.R.drawable.icon_loading;
        public static final int top_toast_bkg = com.ralrotia.drifter.R.drawable.top_toast_bkg;
    }
    public static final class Drawables {
        public static final int ic_hook = com.ralrotia.drifter.R.drawable.ic_hook;
        public static final int icon_loading = com.ralrotia.drifter.R.drawable.icon_loading;
    }
    public static final class Id {
        public static final int left = com.ralrotia.drifter.R.id.left;
        public static final int right = com.ralrotia.drifter.R.id.right;
        public static final int toast_image = com.ralrotia.drifter.R.id.toast_image;
        public static final int toast_text = com.ralrotia.drifter.R.id.toast_text;
        public static final int top_bar_container = com.ralrotia.drifter.R.id.top_bar_container;
        public static final int top_bar_left_icon = com.ralrotia.drifter.R.id.top_bar_left_icon;
        public static final int top_bar_right_icon = com.ralrotia.drifter.R.id.top_bar_right_icon;
        public static final int top_bar_title = com.ralrotia.drifter.R.id.top_bar_title;
    }
    public static final class Layout {
        public static final int dm_top_bar = com.ralrotia.drifter.R.layout.dm_top_bar;
        public static final int top_toast_view = com.ralrotia.drifter.R.layout.top_toast_view;
    }
    public static final class Style {
        public static final int loading_toast = com.ralrotia.drifter.R.style.loading_toast;
    }
    public static final class Styleable {
        public static final int[] DMCornerButton = com.ralrotia.drifter.R.styleable.DMCornerButton;
        public static final int DMCornerButton_rcb_backgroundColor = com.ralrotia.drifter.R.styleable.DMCornerButton_rcb_backgroundColor;
        public static final int DMCornerButton_rcb_backgroundColorDisabled = com.ralrotia.drifter.R.styleable.DMCornerButton_rcb_backgroundColorDisabled;
        public static final int DMCornerButton_rcb_backgroundColorPress = com.ralrotia.drifter.R.styleable.DMCornerButton_rcb_backgroundColorPress;
        public static final int DMCornerButton_rcb_cornerRadius = com.ralrotia.drifter.R.styleable.DMCornerButton_rcb_cornerRadius;
        public static final int[] DMTopBar = com.ralrotia.drifter.R.styleable.DMTopBar;
        public static final int DMTopBar_backgroundColor = com.ralrotia.drifter.R.styleable.DMTopBar_backgroundColor;
        public static final int DMTopBar_leftImage = com.ralrotia.drifter.R.styleable.DMTopBar_leftImage;
        public static final int DMTopBar_leftImagePress = com.ralrotia.drifter.R.styleable.DMTopBar_leftImagePress;
        public static final int DMTopBar_rightImage = com.ralrotia.drifter.R.styleable.DMTopBar_rightImage;
        public static final int DMTopBar_rightImagePress = com.ralrotia.drifter.R.styleable.DMTopBar_rightImagePress;
        public static final int DMTopBar_title = com.ralrotia.drifter.R.styleable.DMTopBar_title;
        public static final int DMTopBar_titleColor = com.ralrotia.drifter.R.styleable.DMTopBar_titleColor;
        public static final int DMTopBar_titleSize = com.ralrotia.drifter.R.styleable.DMTopBar_titleSize;
        public static final int[] HookButton = com.ralrotia.drifter.R.styleable.HookButton;
        public static final int HookButton_auto_disappear = com.ralrotia.drifter.R.styleable.HookButton_auto_disappear;
        public static final int HookButton_hook_bgColor = com.ralrotia.drifter.R.styleable.HookButton_hook_bgColor;
        public static final int HookButton_hook_position = com.ralrotia.drifter.R.styleable.HookButton_hook_position;
        public static final int HookButton_hook_src = com.ralrotia.drifter.R.styleable.HookButton_hook_src;
        public static final int HookButton_hook_text = com.ralrotia.drifter.R.styleable.HookButton_hook_text;
        public static final int HookButton_hook_textColor = com.ralrotia.drifter.R.styleable.HookButton_hook_textColor;
        public static final int HookButton_hook_textSize = com.ralrotia.drifter.R.styleable.HookButton_hook_textSize;
        public static final int HookButton_isHooked = com.ralrotia.drifter.R.styleable.HookButton_isHooked;
        public static final int[] RoundTabBarItem = com.ralrotia.drifter.R.styleable.RoundTabBarItem;
        public static final int RoundTabBarItem_ui_image = com.ralrotia.drifter.R.styleable.RoundTabBarItem_ui_image;
        public static final int RoundTabBarItem_ui_text = com.ralrotia.drifter.R.styleable.RoundTabBarItem_ui_text;
        public static final int[] RoundedImageView = com.ralrotia.drifter.R.styleable.RoundedImageView;
        public static final int RoundedImageView_pressedColor = com.ralrotia.drifter.R.styleable.RoundedImageView_pressedColor;
        public static final int RoundedImageView_radius = com.ralrotia.drifter.R.styleable.RoundedImageView_radius;
        public static final int[] UIButton = com.ralrotia.drifter.R.styleable.UIButton;
        public static final int UIButton_ui_disabledBackground = com.ralrotia.drifter.R.styleable.UIButton_ui_disabledBackground;
        public static final int UIButton_ui_disabledBackgroundColor = com.ralrotia.drifter.R.styleable.UIButton_ui_disabledBackgroundColor;
        public static final int UIButton_ui_disabledTextColor = com.ralrotia.drifter.R.styleable.UIButton_ui_disabledTextColor;
        public static final int UIButton_ui_gradient_disabledBackgroundColor = com.ralrotia.drifter.R.styleable.UIButton_ui_gradient_disabledBackgroundColor;
        public static final int UIButton_ui_gradient_pressedBackgroundColor = com.ralrotia.drifter.R.styleable.UIButton_ui_gradient_pressedBackgroundColor;
        public static final int UIButton_ui_imageHeight = com.ralrotia.drifter.R.styleable.UIButton_ui_imageHeight;
        public static final int UIButton_ui_imageWidth = com.ralrotia.drifter.R.styleable.UIButton_ui_imageWidth;
        public static final int UIButton_ui_pressedBackground = com.ralrotia.drifter.R.styleable.UIButton_ui_pressedBackground;
        public static final int UIButton_ui_pressedBackgroundColor = com.ralrotia.drifter.R.styleable.UIButton_ui_pressedBackgroundColor;
        public static final int UIButton_ui_state = com.ralrotia.drifter.R.styleable.UIButton_ui_state;
        public static final int UIButton_ui_text = com.ralrotia.drifter.R.styleable.UIButton_ui_text;
        public static final int UIButton_ui_textColor = com.ralrotia.drifter.R.styleable.UIButton_ui_textColor;
        public static final int UIButton_ui_textSize = com.ralrotia.drifter.R.styleable.UIButton_ui_textSize;
        public static final int[] UIImageView = com.ralrotia.drifter.R.styleable.UIImageView;
        public static final int UIImageView_ui_backgroundColor = com.ralrotia.drifter.R.styleable.UIImageView_ui_backgroundColor;
        public static final int UIImageView_ui_borderColor = com.ralrotia.drifter.R.styleable.UIImageView_ui_borderColor;
        public static final int UIImageView_ui_borderOffset = com.ralrotia.drifter.R.styleable.UIImageView_ui_borderOffset;
        public static final int UIImageView_ui_borderWidth = com.ralrotia.drifter.R.styleable.UIImageView_ui_borderWidth;
        public static final int UIImageView_ui_contentMode = com.ralrotia.drifter.R.styleable.UIImageView_ui_contentMode;
        public static final int UIImageView_ui_gradient_backgroundColor = com.ralrotia.drifter.R.styleable.UIImageView_ui_gradient_backgroundColor;
        public static final int UIImageView_ui_image = com.ralrotia.drifter.R.styleable.UIImageView_ui_image;
        public static final int UIImageView_ui_radius = com.ralrotia.drifter.R.styleable.UIImageView_ui_radius;
        public static final int[] UILinearLayout = com.ralrotia.drifter.R.styleable.UILinearLayout;
        public static final int UILinearLayout_ui_backgroundColor = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_backgroundColor;
        public static final int UILinearLayout_ui_borderColor = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_borderColor;
        public static final int UILinearLayout_ui_borderOffset = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_borderOffset;
        public static final int UILinearLayout_ui_borderWidth = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_borderWidth;
        public static final int UILinearLayout_ui_contentMode = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_contentMode;
        public static final int UILinearLayout_ui_gradient_backgroundColor = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_gradient_backgroundColor;
        public static final int UILinearLayout_ui_gradient_borderColor = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_gradient_borderColor;
        public static final int UILinearLayout_ui_radius = com.ralrotia.drifter.R.styleable.UILinearLayout_ui_radius;
        public static final int[] UIRelativeLayout = com.ralrotia.drifter.R.styleable.UIRelativeLayout;
        public static final int UIRelativeLayout_ui_backgroundColor = com.ralrotia.drifter.R.styleable.UIRelativeLayout_ui_backgroundColor;
        public static final int UIRelativeLayout_ui_borderColor = com.ralrotia.drifter.R.styleable.UIRelativeLayout_ui_borderColor;
        public static final int UIRelativeLayout_ui_borderOffset = com.ralrotia.drifter.R.styleable.UIRelativeLayout_ui_borderOffset;
        public static final int UIRelativeLayout_ui_borderWidth = com.ralrotia.drifter.R.styleable.UIRelativeLayout_ui_borderWidth;
        public static final int UIRelativeLayout_ui_contentMode = com.ralrotia.drifter.R.styleable.UIRelativeLayout_ui_contentMode;
        public static final int UIRelativeLayout_ui_gradient_backgroundColor = com.ralrotia.drifter.R.styleable.UIRelativeLayout_ui_gradient_backgroundColor;
        public static final int UIRelativeLayout_ui_radius = com.ralrotia.drifter.R.styleable.UIRelativeLayout_ui_radius;
        public static final int[] UITabBarItem = com.ralrotia.drifter.R.styleable.UITabBarItem;
        public static final int UITabBarItem_ui_disabledImage = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_disabledImage;
        public static final int UITabBarItem_ui_disabledTextColor = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_disabledTextColor;
        public static final int UITabBarItem_ui_focusImage = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_focusImage;
        public static final int UITabBarItem_ui_focusTextColor = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_focusTextColor;
        public static final int UITabBarItem_ui_image = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_image;
        public static final int UITabBarItem_ui_item_state = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_item_state;
        public static final int UITabBarItem_ui_text = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_text;
        public static final int UITabBarItem_ui_textColor = com.ralrotia.drifter.R.styleable.UITabBarItem_ui_textColor;
    }
    public static final class anim {
        public static final int activity_right_in_animation = com.ralrotia.drifter.R.anim.activity_right_in_animation;
        public static final int activity_right_out_animation = com.ralrotia.drifter.R.anim.activity_right_out_animation;
    }
    public static final class drawable {
        public static final int dialog_bottom_bkg = com.ralrotia.drifter.R.drawable.dialog_bottom_bkg;
        public static final int dialog_bottom_bkg_press = com.ralrotia.drifter.R.drawable.dialog_bottom_bkg_press;
        public static final int dialog_left_bottom_bkg = com.ralrotia.drifter.R.drawable.dialog_left_bottom_bkg;
        public static final int dialog_left_bottom_bkg_press = com.ralrotia.drifter.R.drawable.dialog_left_bottom_bkg_press;
        public static final int dialog_loading = com.ralrotia.drifter.R.drawable.dialog_loading;
        public static final int dialog_right_bottom_bkg = com.ralrotia.drifter.R.drawable.dialog_right_bottom_bkg;
        public static final int dialog_right_bottom_bkg_press = com.ralrotia.drifter.R.drawable.dialog_right_bottom_bkg_press;
    }
    public static final class id {
        public static final int QQ_login = com.ralrotia.drifter.R.id.QQ_login;
        public static final int dialog_icon = com.ralrotia.drifter.R.id.dialog_icon;
        public static final int frame_layout = com.ralrotia.drifter.R.id.frame_layout;
        public static final int loading_message = com.ralrotia.drifter.R.id.loading_message;
        public static final int query_dialog_cancel = com.ralrotia.drifter.R.id.query_dialog_cancel;
        public static final int query_dialog_confirm = com.ralrotia.drifter.R.id.query_dialog_confirm;
        public static final int query_dialog_line = com.ralrotia.drifter.R.id.query_dialog_line;
        public static final int query_dialog_message = com.ralrotia.drifter.R.id.query_dialog_message;
        public static final int query_dialog_title = com.ralrotia.drifter.R.id.query_dialog_title;
        public static final int text_view_number = com.ralrotia.drifter.R.id.text_view_number;
        public static final int weixin_login = com.ralrotia.drifter.R.id.weixin_login;
    }
    public static final class layout {
        public static final int loading_view = com.ralrotia.drifter.R.layout.loading_view;
        public static final int red_point_view = com.ralrotia.drifter.R.layout.red_point_view;
        public static final int standard_dialog = com.ralrotia.drifter.R.layout.standard_dialog;
        public static final int third_party_login = com.ralrotia.drifter.R.layout.third_party_login;
    }
    public static final class style {
        public static final int dialog = com.ralrotia.drifter.R.style.dialog;
        public static final int loadingview = com.ralrotia.drifter.R.style.loadingview;
    }
}
