/*
 * Shows a black full-screen ViewPager with one PhotoView per URL, each loaded by Glide, and closes
 * on a tap on any page. Its listener arrives through the static field, not the intent. It is taken
 * once on first creation and carried across configuration changes as the non-configuration
 * instance. Page events and the final close are forwarded to it.
 */
package com.ralrotia.imagepreview.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralrotia.imagepreview.photoview.PhotoView;

/**
 * Full-screen pager of zoomable images ("urls", opened at "index"); a tap closes it. The listener
 * given to ImagePreview hears page changes and the close.
 */
public class GPreviewActivity extends Activity {
    /** The next opened preview's listener, handed over by ImagePreview. */
    public static PreviewListener listener;
    /**
     * This screen's own listener. It is null when none was handed over, or after the close has
     * been reported.
     */
    private PreviewListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pageListener = listener;
            // Cleared so a later preview cannot pick up this screen's listener.
            listener = null;
        } else {
            // A recreated activity takes back the listener it retained. After process death this
            // is null and no events are heard.
            pageListener = (PreviewListener) getLastNonConfigurationInstance();
        }
        final String[] urls = getIntent().getStringArrayExtra("urls");
        // With nothing to show the screen closes at once, and finish still reports the close.
        if (urls == null || urls.length == 0) {
            finish();
            return;
        }
        ViewPager pager = new ViewPager(this);
        // A ViewPager needs an id to save and restore its current page.
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so matching is by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photo = new PhotoView(GPreviewActivity.this);
                photo.setOnViewTapListener((v, x, y) -> finish());
                Glide.with(GPreviewActivity.this).load(urls[position]).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Opened at the tapped image; only later page changes reach the listener.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) pageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) pageListener.onPageScrollStateChanged(state);
            }
        });
        setContentView(pager);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the listener on to the next instance across a configuration change.
        return pageListener;
    }

    @Override
    public void finish() {
        // The close is reported once. The listener is then dropped, so a second finish call stays
        // silent.
        super.finish();
        if (pageListener != null) {
            pageListener.onPreviewClose();
            pageListener = null;
        }
    }

    public interface PreviewListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPreviewClose();

        void onPageScrollStateChanged(int state);
    }
}
