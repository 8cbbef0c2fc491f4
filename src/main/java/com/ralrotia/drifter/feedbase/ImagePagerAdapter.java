/*
 * Pages through a list of PhotoItems, using one ImageView built in advance for each item. setItems
 * rebuilds that view list to match the items. instantiateItem then loads the item's URL into the
 * view at that position, with a placeholder and centre crop, and attaches it to the container.
 * Taps are reported through an AdapterView click listener, carrying the page position.
 */
package com.ralrotia.drifter.feedbase;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.SafeImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;

    private List<PhotoItem> items;
    /**
     * Index-aligned with items, one view per photo. Views are reused across instantiate and
     * destroy, not recreated.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    public ImagePagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // With null items there are zero pages.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Reuses the view for this position. setItems sizes imageViews and items together, so any
        // position the pager asks for exists in both.
        ImageView imageView = imageViews.get(position);
        PhotoItem photoItem = items.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.image_default).error(R.drawable.image_default);
        SafeImageLoader.loadImageWithOptions(activity, photoItem.getUrl(), imageView, option);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The parent argument is null and the id is 0. Only the view and position
                    // carry information.
                    itemClickListener.onItemClick(null, imageView, position, 0);
                }
            }
        });

        return imageView;
    }

    /**
     * Passing null leaves the old views in the list, but getCount returns 0, so none are shown.
     */
    public void setItems(List<PhotoItem> items) {
        this.items = items;
        if (this.items != null) {
            clearImageViews();
            for (PhotoItem item : this.items) {
                ImageView imageView = new ImageView(activity);
                imageViews.add(imageView);
            }
        }
        notifyDataSetChanged();
    }

    private void clearImageViews() {
        imageViews.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in imageViews and is added again on the next
        // instantiateItem.
        container.removeView((View) object);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }
}
