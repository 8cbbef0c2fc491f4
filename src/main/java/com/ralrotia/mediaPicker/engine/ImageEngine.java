package com.ralrotia.mediaPicker.engine;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;

/**
 * Loads the picker's thumbnails and previews with Glide; travels to the screens as
 * "extra_image_engine". A size of 0 loads at the view's size.
 */
public class ImageEngine implements Serializable {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions o = new RequestOptions().centerCrop();
        Glide.with(activity).load(path).apply(width > 0 && height > 0 ? o.override(width, height) : o).into(imageView);
    }

    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions o = new RequestOptions().fitCenter();
        Glide.with(activity).load(path).apply(width > 0 && height > 0 ? o.override(width, height) : o).into(imageView);
    }

    public void loadImage(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImagePreview(activity, path, imageView, width, height);
    }
}
