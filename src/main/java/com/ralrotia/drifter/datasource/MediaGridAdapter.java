/*
 * Binds a list of MediaItem entries to grid cells inflated from publisher_imagegrid_item. Each
 * cell shows the file's image, a duration badge for videos and a cancel button whose tap is passed
 * by position to an OnCancelListener. setItems supplies both the list and the listener and
 * refreshes the grid, while setMaxCount only changes how later binds decide on cancel buttons.
 * Each recycled cell keeps the path it last showed as its view tag, which getView compares to skip
 * reloading an unchanged image.
 */
package com.ralrotia.drifter.datasource;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.ui.imageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter
{
    /**
     * Receives the adapter position of the cell whose cancel button was tapped; the adapter itself
     * removes nothing.
     */
    public interface OnCancelListener
    {
        void onCancel(int index);
    }

    private LayoutInflater inflater;
    private List<MediaItem> items = new ArrayList<>();

    private OnCancelListener cancelListener;
    private int maxCount;

    public MediaGridAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up after the next
     * notifyDataSetChanged; a null list makes getCount return 0.
     */
    public void setItems(List<MediaItem> imageList, OnCancelListener listener)
    {
        this.items = imageList;
        this.cancelListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are plain positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View view;
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.publisher_imagegrid_item, parent, false);
        }
        else
        {
            view = convertView;
        }

        final MediaItem item = items.get(position);
        String file = item.getPath();
        // Reload the image unless the recycled view already shows this file
        boolean imageChanged = true;
        Object tag = view.getTag();
        if (tag instanceof String)
        {
            String image = (String) tag;
            if (TextUtils.equals(file, image))
            {
                imageChanged = false;
            }
        }
        ImageView cancel = (ImageView) view.findViewById(R.id.publisher_imagegrid_item_cancel);
        // Cancel buttons show only when maxCount is 0 or the list holds more than maxCount + 1
        // entries: with maxCount 3, a list of 4 keeps them all hidden and a list of 5 shows them
        // on every cell but the add cell.
        if (maxCount == 0 || getCount() > (maxCount + 1))
        {
            if (item.isAddButton())
            {
                cancel.setVisibility(View.GONE);
            }
            else
            {
                cancel.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            cancel.setVisibility(View.GONE);
        }

        if (item.isVideo())
        {
            View time = view.findViewById(R.id.publish_video_layout);
            time.setVisibility(View.VISIBLE);
            TextView view2 = (TextView) view.findViewById(R.id.publish_video_time_tv);
            view2.setText(AlbumMedia.formatDuration(item.getDuration()));
        }
        else
        {
            View time = view.findViewById(R.id.publish_video_layout);
            time.setVisibility(View.GONE);
        }

        // The listener captures position, so it is renewed on every bind.
        cancel.setOnClickListener(v -> onCancelClicked(position, v));

        // The tag is only renewed when the file differs from the one the cell last showed.
        if (imageChanged)
        {
            view.setTag(file);

            RoundedImageView imageButton = (RoundedImageView) view.findViewById(R.id.publisher_imagegrid_item_image);
            // Clearing first keeps a recycled cell from showing its previous picture while the new
            // load runs.
            imageButton.setImageBitmap(null);
            if (item.isAddButton())
            {
                SafeImageLoader.loadResourceImage(inflater.getContext(), R.drawable.publisher_add, imageButton);
            }
            else
            {
                // Glide is told to skip both its memory and disk caches, so the local file is
                // decoded anew on each load.
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                SafeImageLoader.loadImageWithOptions(inflater.getContext(), file, imageButton, options);
            }
        }
        return view;
    }

    private void onCancelClicked(final int position, View v)
    {
        if (cancelListener != null)
        {
            cancelListener.onCancel(position);
        }
    }

    public void setMaxCount(int maxCount)
    {
        // Nothing is refreshed here; the new value applies from the next getView call.
        this.maxCount = maxCount;
    }
}
