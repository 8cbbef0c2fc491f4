/*
 * Sets up the shared screen for paging through images. onCreate reads the start position and the
 * image list from the launching intent, falling back to the list held by the ImagePicker singleton
 * when the intent has none. It then wires the top bar, a ViewPagerFixed backed by
 * ImagePreviewAdapter, and the "n of total" counter. A tap on a page is forwarded to the abstract
 * onImageTap, which each subclass supplies.
 */
package com.ralrotia.ui.imagepicker.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.ui.UiResource;
import com.ralrotia.ui.imagepicker.ImagePicker;
import com.ralrotia.ui.imagepicker.bean.ImageItem;
import com.ralrotia.ui.imagepicker.loader.ImageLoader;
import com.ralrotia.ui.imagepicker.adapter.ImagePreviewAdapter;
import com.ralrotia.ui.imagepicker.util.FileUtils;
import com.ralrotia.ui.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 图片预览基类
 */
public abstract class ImagePreviewBaseActivity extends ImageBaseActivity {

    /**
     * Images shown by the pager; its size is the total shown in the counter text.
     */
    protected ArrayList<ImageItem> images;
    /**
     * Zero-based index of the page opened first; the counter shows this value plus one.
     */
    protected int                  position = 0;
    protected TextView countText;
    protected View     contentView;
    protected View     topBar;
    protected ViewPagerFixed       viewPager;
    protected ImagePreviewAdapter  adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(UiResource.layout.activity_image_preview);

        this.position = this.getIntent().getIntExtra("selected_image_position", 0);
        this.images = this.getIntent().getParcelableArrayListExtra("extra_image_items");
        if (this.images == null) {
            this.images = ImagePicker.getInstance().getImages();
        }

        this.contentView = this.findViewById(UiResource.id.content);
        this.topBar = this.findViewById(UiResource.id.top_bar);
        // The confirm button is hidden on this screen, and the back button only closes the
        // activity.
        this.topBar.findViewById(UiResource.id.btn_ok).setVisibility(View.GONE);
        this.topBar.findViewById(UiResource.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewBaseActivity.this.finish();
            }
        });
        // From API 19 the spacer above the top bar is given the status bar's height. Its params
        // are replaced by LinearLayout params that keep the old width.
        if (Build.VERSION.SDK_INT >= 19) {
            View view = this.findViewById(UiResource.id.top_offset);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams = new LinearLayout.LayoutParams(layoutParams.width, FileUtils.getStatusBarHeight(this));
            view.setLayoutParams(layoutParams);
        }
        this.countText = (TextView) this.findViewById(UiResource.id.tv_des);

        this.viewPager = (ViewPagerFixed) this.findViewById(UiResource.id.viewpager);
        this.adapter = new ImagePreviewAdapter(this, this.images, (ImageLoader) this.getIntent().getSerializableExtra("extra_image_loader"));
        this.adapter.setOnImageTapListener(new ImagePreviewAdapter.OnImageTapListener() {
            @Override
            public void onImageTap(View view, float x, float y) {
                ImagePreviewBaseActivity.this.onImageTap();
            }
        });
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(this.position, false);
        // For example, opening at position 2 of 5 images passes 3 and 5 to the count string.
        this.countText.setText(getString(UiResource.string.ip_preview_image_count, this.position + 1, this.images.size()));

        this.imageStateHelper.setState(0);
    }

    public abstract void onImageTap();
}
