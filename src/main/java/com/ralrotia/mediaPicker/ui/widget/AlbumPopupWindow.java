/*
 * A full-screen popup whose dimmed root holds the album ListView. The offsets and popupHeight are
 * stored by their setters and applied as root padding only in showAtLocation, so they must be set
 * before showing. Item taps go to the select listener, while taps on the dimmed root dismiss the
 * popup. Both show and dismiss are reported to the state listener.
 */
package com.ralrotia.mediaPicker.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralrotia.mediaPicker.ui.adapter.FolderAdapter;

/**
 * The album list over the screen, above the footer (popup height) and inside the offsets; a tap
 * outside the list dismisses it.
 */
public class AlbumPopupWindow extends PopupWindow {
    private final FrameLayout root;
    private final ListView listView;
    private OnAlbumSelectListener selectListener;
    private OnPopupStateListener stateListener;
    private int popupHeight, offsetTop, offsetRight, offsetBottom, offsetLeft;

    public AlbumPopupWindow(Activity activity, FolderAdapter adapter) {
        super(activity);
        root = new FrameLayout(activity);
        // The root's own area, including its padding, is the dimmed backdrop around the list.
        root.setBackgroundColor(0x99000000);
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The ListView consumes clicks on its rows, so only taps on the backdrop reach this
        // listener.
        root.setOnClickListener(v -> dismiss());
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (selectListener != null) selectListener.onAlbumSelected(parent, view, position, id);
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable with a non-null background lets the popup receive the back key and
        // outside touches and dismiss on them.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(() -> {
            if (stateListener != null) stateListener.onDismiss();
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The bottom padding adds popupHeight to offsetBottom, so the list ends that far above the
        // bottom. For example, offsetBottom 0 and popupHeight 120 leave 120 px of backdrop below
        // the list.
        root.setPadding(offsetLeft, offsetTop, offsetRight, offsetBottom + popupHeight);
        super.showAtLocation(parent, gravity, x, y);
        if (stateListener != null) stateListener.onShow();
    }

    public void selectAlbum(int position) {
        listView.setSelection(position);
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        selectListener = listener;
    }

    public void setOnPopupStateListener(OnPopupStateListener listener) {
        stateListener = listener;
    }

    public void setPopupHeight(int height) {
        popupHeight = height;
    }

    public void setOffsetTop(int offset) {
        offsetTop = offset;
    }

    public void setOffsetRight(int offset) {
        offsetRight = offset;
    }

    public void setOffsetBottom(int offset) {
        offsetBottom = offset;
    }

    public void setOffsetLeft(int offset) {
        offsetLeft = offset;
    }

    public interface OnAlbumSelectListener {
        void onAlbumSelected(AdapterView<?> adapterView, View view, int position, long id);
    }

    public interface OnPopupStateListener {
        void onShow();

        void onDismiss();
    }
}
