/*
 * Menu overlay with share, remote service and cancel entries over a background mask. show attaches
 * it through whatever ViewManager the caller passes and remembers that manager. Every click first
 * removes the sheet through that same manager; for the three entries it then tells the listener
 * which one was chosen. A click on the mask only dismisses the sheet.
 */
package com.ralrotia.report.inspector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

/**
 * 数据调试视图中更多菜单的对话框视图
 * 该模块需要引入recyclerView、androidSupport
 */

public class ReportMoreSheet extends FrameLayout implements View.OnClickListener {
    public interface MoreSheetListener {
        //分享选项
        void onShare();

        //远程数据监控服务
        void onRemoteService();

        //取消
        void onCancel();
    }

    public ReportMoreSheet(@NonNull Context context) {
        this(context, null);
    }

    public ReportMoreSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportMoreSheet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with this as the root, so the layout's views become children and findViewById
        // on this finds them.
        View.inflate(context, R.layout.layout_report_more_sheet, this);

        mask = findViewById(R.id.report_more_mask);
        mask.setOnClickListener(this);
        shareText = findViewById(R.id.report_more_share);
        shareText.setOnClickListener(this);
        remoteServiceText = findViewById(R.id.report_more_remote_service);
        remoteServiceText.setOnClickListener(this);
        cancelText = findViewById(R.id.report_more_cancel);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the sheet is gone before any listener callback runs; with no
        // listener a click just closes it.
        dismiss();

        if (v == cancelText) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v == shareText) {
            if (listener != null) {
                listener.onShare();
            }
        } else if (v == remoteServiceText) {
            if (listener != null) {
                listener.onRemoteService();
            }
        }
    }

    /**
     * Returns this so that creating the sheet, setting the listener and showing it can be chained.
     */
    public ReportMoreSheet setListener(MoreSheetListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(ViewManager parentManager, ViewGroup.LayoutParams params) {
        this.parentManager = parentManager;
        // The manager is kept so dismiss removes the sheet from the same place it was added.
        parentManager.addView(this, params);
    }

    public void dismiss() {
        // Calling dismiss before any show does nothing.
        if (parentManager != null) {
            parentManager.removeView(this);
        }
    }

    private MoreSheetListener listener;
    private ViewGroup mask;
    private TextView shareText;
    private TextView remoteServiceText;
    private TextView cancelText;

    private ViewManager parentManager;
}
