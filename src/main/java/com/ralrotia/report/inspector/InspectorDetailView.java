/*
 * Shows a panel with the details of one event: show fills its text fields from the event and takes
 * over the given parent by hiding each existing child and adding itself. hide reverses this by
 * removing itself and making the parent's remaining children visible again. The back button calls
 * hide, and isShowing records which of the two states the panel is in.
 */
package com.ralrotia.report.inspector;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

import java.text.SimpleDateFormat;

/**
 * 事件信息详细信息的视图
 */

public class InspectorDetailView extends FrameLayout {
    public boolean isShowing;

    private ReportEvent event;
    private TextView aliasText;
    private TextView eventText;
    private TextView dataText;
    private Button backButton;
    private TextView dateText;
    private SimpleDateFormat dateFormat;

    public InspectorDetailView(Context context) {
        this(context, null);
    }

    public InspectorDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InspectorDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, then added as this FrameLayout's only child at the end of the
        // constructor.
        View layout = inflater.inflate(R.layout.layout_inspector_detail_view, null);
        aliasText = layout.findViewById(R.id.inspector_detail_view_event_alias);
        eventText = layout.findViewById(R.id.inspector_detail_view_event);
        dataText = layout.findViewById(R.id.inspector_detail_view_data);
        backButton = layout.findViewById(R.id.inspector_detail_view_back_btn);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        dateText = layout.findViewById(R.id.inspector_detail_view_date);
        // The pattern includes milliseconds so events sent within the same second can be told
        // apart.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        addView(layout);
    }

    public void show(ViewGroup parentView, ReportEvent event) {
        this.event = event;
        aliasText.setText(event.category + ":");
        eventText.setText(event.name);
        if (event.params != null) {
            // Shows "EMPTY" when the map's text form is an empty string and "NULL" when there is
            // no map at all.
            if (event.params.toString().equals("")) {
                dataText.setText("EMPTY");
            } else {
                dataText.setText(event.params.toString());
            }
        } else {
            dataText.setText("NULL");
        }
        dateText.setText(dateFormat.format(event.time));

        // The child count is read before addView, so the loop hides only the children already
        // there and not this panel.
        int count = parentView.getChildCount();
        for (int i = 0; i < count; ++i) {
            parentView.getChildAt(i).setVisibility(GONE);
        }
        // addView throws if this panel already has a parent, so show expects hide to have run
        // since the last show.
        parentView.addView(this);
        isShowing = true;
    }

    public void hide() {
        // Already detached, so there is nothing to restore.
        if (getParent() == null) {
            return;
        }
        ViewGroup parentView = (ViewGroup) getParent();
        // Removed first, so the loop below restores only the other children.
        parentView.removeView(this);
        int count = parentView.getChildCount();
        for (int i = 0; i < count; ++i) {
            parentView.getChildAt(i).setVisibility(VISIBLE);
        }
        isShowing = false;
    }
}
