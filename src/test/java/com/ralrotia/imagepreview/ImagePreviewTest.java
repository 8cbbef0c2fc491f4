/*
 * Checks that ImagePreview.show starts GPreviewActivity at the tapped index and that paging and
 * closing reach the caller's PreviewListener in order. The preview is built from the started
 * intent, and its pager is read as the first child of the content view. With no images, show
 * starts nothing.
 */
package com.ralrotia.imagepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralrotia.imagepreview.previewlibrary.GPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's images open in the full-screen preview at the tapped one; paging and closing reach the
 * caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePreviewTest {

    @Test
    public void opensPostImagesAtTappedIndexAndReportsPagesAndClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] urls = {"http://127.0.0.1:1/upload/a.jpg", "http://127.0.0.1:1/upload/b.jpg", "http://127.0.0.1:1/upload/c.jpg"};
        List<String> events = new ArrayList<>();
        // Three URLs with three null rectangles, opened at index 1, the second image.
        ImagePreview.show(host, urls, new Rect[3], 1, new GPreviewActivity.PreviewListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                events.add("page " + position);
            }

            @Override
            public void onPreviewClose() {
                events.add("close");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), intent.getComponent().getClassName());
        GPreviewActivity preview = Robolectric.buildActivity(GPreviewActivity.class, intent).setup().get();
        // The preview's pager is the first child of the activity's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Paging without animation selects page 2 at once, so onPageSelected runs before finish.
        pager.setCurrentItem(2, false);
        preview.finish();
        // Exactly two events arrive: opening at index 1 reports no page, then the move to page 2
        // and the close are reported in that order.
        assertEquals("[page 2, close]", events.toString());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void noImagesOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty URL array with index 0 must leave the host with no started activity.
        ImagePreview.show(host, new String[0], 0);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
