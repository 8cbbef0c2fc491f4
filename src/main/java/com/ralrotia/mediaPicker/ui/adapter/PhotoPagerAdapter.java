/*
 * Pages through media previews in zoomable PhotoViews, taking the data from either a list or a
 * cursor. setItems and setCursor each clear the other source, so only one is in use and the list
 * is checked first. Taps on a photo go to an optional callback, and getItemPosition returning
 * POSITION_NONE makes the pager rebuild all pages on notifyDataSetChanged.
 */
package com.ralrotia.mediaPicker.ui.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrotia.imagepreview.photoview.OnPhotoTapListener;
import com.ralrotia.imagepreview.photoview.PhotoView;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.utils.DisplayUtils;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private Activity activity;
    private ImageEngine imageLoader;

    private ArrayList<AlbumMedia> items;
    private Cursor cursor;

    /**
     * Full screen size, used as the target size for previews.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    private PhotoTapCallback tapListener;

    public PhotoPagerAdapter(Activity activity,ImageEngine imageEngine) {
        this.activity = activity;
        this.imageLoader = imageEngine;
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(activity);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Neither setter calls notifyDataSetChanged, so the pager shows the new source only after the
     * caller does.
     */
    public void setItems(ArrayList<AlbumMedia> items) {
        this.items = items;
        this.cursor = null;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        this.items = null;
    }

    public void setTapListener(PhotoTapCallback tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * Returns null for an out-of-range position or when neither source is set.
     */
    public AlbumMedia getItem(int position) {
        if (items != null) {
            return (position >= 0 && position < items.size()) ? items.get(position) : null;
        } else if (cursor != null && position >= 0 && position < cursor.getCount()){
            cursor.moveToPosition(position);
            return AlbumMedia.fromCursor(cursor);
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new PhotoView is made for each page; pages are not reused.
        PhotoView photoView = new PhotoView(activity);
        AlbumMedia media = null;
        if (items != null) {
            // Relies on the pager asking only for positions below getCount.
            media = items.get(position);
        } else if (cursor != null){
            cursor.moveToPosition(position);
            media = AlbumMedia.fromCursor(cursor);
        }
        // With no source the page is left empty but still added.
        if (media != null) {
            imageLoader.displayImagePreview(activity, media.path,photoView, screenWidth, screenHeight);
        }
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // tapListener is read at tap time, so a listener set later applies to pages
                // already made.
                if (tapListener != null)
                    tapListener.onPhotoTap(view, x, y);
            }
        });
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        else if (cursor != null)
            return cursor.getCount();
        else
            return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // No page keeps its position, so every page is destroyed and recreated when data changes.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }

    public interface PhotoTapCallback {
        void onPhotoTap(View view, float x, float y);
    }
}
