package com.ralrotia.res;

/**
 * Holder of the inspector's resource ids, handing on the ids aapt generates in the app's R.
 */
public final class R {
    public static final class layout {
        public static final int layout_inspector_item_view = com.ralrotia.drifter.R.layout.layout_inspector_item_view;
    }

    public static final class id {
        public static final int inspector_item_view_event_alias = com.ralrotia.drifter.R.id.inspector_item_view_event_alias;
        public static final int inspector_item_view_event = com.ralrotia.drifter.R.id.inspector_item_view_event;
        public static final int inspector_item_view_data = com.ralrotia.drifter.R.id.inspector_item_view_data;
        public static final int inspector_item_view_index = com.ralrotia.drifter.R.id.inspector_item_view_index;
    }

    public static final class ResLayouts {
        public static final int layout_inspector_view = com.ralrotia.drifter.R.layout.layout_inspector_view;
        public static final int layout_inspector_detail_view = com.ralrotia.drifter.R.layout.layout_inspector_detail_view;
        public static final int layout_report_more_sheet = com.ralrotia.drifter.R.layout.layout_report_more_sheet;
    }

    public static final class ResIds {
        public static final int inspector_detail_view_event_alias = com.ralrotia.drifter.R.id.inspector_detail_view_event_alias;
        public static final int inspector_detail_view_event = com.ralrotia.drifter.R.id.inspector_detail_view_event;
        public static final int inspector_detail_view_data = com.ralrotia.drifter.R.id.inspector_detail_view_data;
        public static final int inspector_detail_view_back_btn = com.ralrotia.drifter.R.id.inspector_detail_view_back_btn;
        public static final int inspector_detail_view_date = com.ralrotia.drifter.R.id.inspector_detail_view_date;
        public static final int inspector_view_normal = com.ralrotia.drifter.R.id.inspector_view_normal;
        public static final int inspector_view_mini = com.ralrotia.drifter.R.id.inspector_view_mini;
        public static final int inspector_view_edit_text = com.ralrotia.drifter.R.id.inspector_view_edit_text;
        public static final int inspector_view_more_btn = com.ralrotia.drifter.R.id.inspector_view_more_btn;
        public static final int inspector_view_clear_btn = com.ralrotia.drifter.R.id.inspector_view_clear_btn;
        public static final int inspector_view_close_btn = com.ralrotia.drifter.R.id.inspector_view_close_btn;
        public static final int inspector_view_recycler_view = com.ralrotia.drifter.R.id.inspector_view_recycler_view;
        public static final int report_more_mask = com.ralrotia.drifter.R.id.report_more_mask;
        public static final int report_more_share = com.ralrotia.drifter.R.id.report_more_share;
        public static final int report_more_remote_service = com.ralrotia.drifter.R.id.report_more_remote_service;
        public static final int report_more_cancel = com.ralrotia.drifter.R.id.report_more_cancel;
    }

    public static final class ResDrawables {
        public static final int statistic_inspector_view_mini_bkg = com.ralrotia.drifter.R.drawable.statistic_inspector_view_mini_bkg;
        public static final int statistic_inspector_view_normal_bkg = com.ralrotia.drifter.R.drawable.statistic_inspector_view_normal_bkg;
    }
}
