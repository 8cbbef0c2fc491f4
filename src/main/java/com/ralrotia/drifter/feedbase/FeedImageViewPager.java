/*
 * Shows a post's images in a horizontally paged pager with a dot indicator, sizes itself from the
 * first image's aspect ratio, and reports page swipes as analytics events. init builds one adapter
 * and attaches the indicator to the pager. bindFeed then reloads the adapter with the post's
 * images and installs the swipe callback only for posts with more than one image. It also restores
 * the page stored in the post's position field, which that callback keeps updated. The mode of the
 * row view passed to bindFeed decides which event name and parameters a swipe reports.
 */
package com.ralrotia.drifter.feedbase;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ralrotia.drifter.R;
import com.ralrotia.imagepreview.previewlibrary.GPreviewActivity;
import com.ralrotia.imagepreview.previewlibrary.wight.BezierBannerView;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.PageTracker;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedImageViewPager extends LinearLayout{

    private ImagePagerAdapter adapter;
    private ViewPager viewPager;
    private BezierBannerView bannerView;

    private AdapterView.OnItemClickListener itemClickListener;
    private FeedItemBaseView feedItemView;

    public FeedImageViewPager(Context context) {
        super(context);
        init(context);
    }

    public FeedImageViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context pContext){
        LayoutInflater.from(pContext).inflate(R.layout.feedbase_image_viewpager, this);
        viewPager = (ViewPager) findViewById(R.id.feed_image_viewpager);
        bannerView = (BezierBannerView) findViewById(R.id.bezierBannerView);
        // The context is cast to Activity, so this view can only be created from an Activity
        // context.
        adapter = new ImagePagerAdapter((Activity) getContext());
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // while swiping.
        viewPager.setOffscreenPageLimit(3);

        bannerView.attachToViewpager(viewPager);
    }

    public void bindFeed(FeedPost feed, FeedItemBaseView pFeed){
        if(feed == null) {
            return;
        }
        feedItemView = pFeed;
        // Final copies are captured by the anonymous callback below, so each callback reports for
        // the post and row it was bound with.
        final FeedPost f = feed;
        final FeedItemBaseView itemView = pFeed;
        List<PhotoItem> items = feed.getImages();
        if(items != null && items.size() >0) {
            this.setVisibility(View.VISIBLE);
            adapter.setItems(items);
            adapter.setOnItemClickListener(itemClickListener);
            // Setting the adapter again after replacing its items makes the pager rebuild its
            // pages for the new post.
            viewPager.setAdapter(adapter);

            if(items.size() > 1){
                bannerView.setCallback(new GPreviewActivity.PreviewListener() {
                    @Override
                    public void onPageSelected(int pageIndex) {
                        // Storing the page in the post lets a later bindFeed of the same post
                        // reopen this page.
                        f.position = pageIndex;

                        //流feed页面-配图滑动
                        if( itemView.mode == FeedItemBaseView.ViewMode.Square) {
                            // identi is hot for an editor high-quality post, otherwise top for an
                            // editor-top post, otherwise empty.
                            EventReporter.getInstance().reportEvent("feed_post_media_slide_click",
                                    Arrays.asList(
                                            new EventReporter.EventParam("post_id", f.getId()),
                                            new EventReporter.EventParam("media_id", getMediaId(f, pageIndex)),
                                            new EventReporter.EventParam("position", "" + itemView.getPosition()),
                                            new EventReporter.EventParam("page_type", PageTracker.getCurrentPageType()),
                                            new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(f)),
                                            new EventReporter.EventParam("identi", f.isEditorHighQuality() ? "hot" : !f.isEditorTop() ? "" : "top"),
                                            new EventReporter.EventParam("tab_name", itemView.getTabName())
                                    )
                            );
                        } else if( itemView.mode == FeedItemBaseView.ViewMode.People) {
                            //个人页个人发布的页面-配图滑动
                            EventReporter.getInstance().reportEvent("profile_post_photo_slide_click",
                                    Arrays.asList(
                                            new EventReporter.EventParam("post_id", f.getId()),
                                            new EventReporter.EventParam("position", "" + itemView.getPosition()),
                                            new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(f))
                                    )
                            );
                        } else if( itemView.mode == FeedItemBaseView.ViewMode.Post) {
                            //帖子内容页-配图滑动
                            EventReporter.getInstance().reportEvent("post_page_media_slide_click",
                                    Arrays.asList(
                                            new EventReporter.EventParam("post_id", f.getId()),
                                            new EventReporter.EventParam("media_id", getMediaId(f, pageIndex)),
                                            new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(f))
                                    )
                            );
                        }
                    }

                    @Override
                    public void onPreviewClose() {

                    }

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                bannerView.setVisibility(View.VISIBLE);
            }else{
                bannerView.setVisibility(View.GONE);
            }

            // Only the first image decides the pager height, even when later images have other
            // proportions.
            setWH(items.get(0));
        }else{
            this.setVisibility(View.GONE);
        }

        // Clamps a stored page index past the end to the last page the adapter reports; for
        // example, position 4 with 3 pages becomes 2.
        if(feed.position >= adapter.getCount()){
            feed.position = adapter.getCount() -1;
        }

        viewPager.setCurrentItem(feed.position);

        // called after setCurrentItem so the indicator matches the selected page
        bannerView.updatePosition(viewPager);
    }

    /**
     * Looks up the image URL used as the media id, returning an empty string for a null post or
     * for a position at or past the end of the list from buildImages(false).
     */
    public static String getMediaId(FeedPost feed, int position) {
        if(feed != null) {
            ArrayList<PhotoItem> items = feed.buildImages(false);
            if( items != null && items.size() > position) {
                PhotoItem item = items.get(position);
                return item.getUrl();
            }
        }
        return "";
    }

    /**
     * Width is the full screen width, and height is that width times the clamped height-to-width
     * ratio plus the indicator's current height. For example, a 1080 px screen and a ratio of
     * 116/90 give 1392 px before the indicator is added. Nothing changes when no layout params are
     * set yet.
     */
    private void setWH(PhotoItem item){
        if(item == null){
            return;
        }

        ViewGroup.LayoutParams lp = this.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(this.getContext());
        int h = (int)(calcAspectRatio(item.getWidth(), item.getHeight()) * screenWidth);
        if(lp != null) {
            lp.width = screenWidth;
            lp.height = h + bannerView.getHeight();
            this.setLayoutParams(lp);
        }
    }

    /**
     * The listener is kept in a field because bindFeed re-applies it to the adapter on every bind.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener pListener){
        itemClickListener = pListener;
        if(adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Example: 100x200 gives 2.0, which is cut to 116/90 ≈ 1.289; 200x100 gives 0.5, which is
     * raised to 90/116 ≈ 0.776. A zero width or height gives 1.0, which falls into the else branch
     * and stays 1.0 because it is above the floor.
     */
    public static float calcAspectRatio(int width, int height) {
        // h/w ratio, clamped to [90/116, 116/90]
        int mw, mh;
        float ret = (width != 0 && height != 0) ? ((float)height) / width : 1.0f;
        if(ret > 1) {
            mw = 90;
            mh = 116;
            if(ret > ((float)mh)/mw) {
                ret = ((float)mh)/mw;
            }
        }else {
            mw = 116;
            mh = 90;
            if(ret < ((float)mh)/mw) {
                ret = ((float)mh)/mw;
            }
        }
        return ret;
    }
}
