/*
 * Shows the posts under one tag as a pull-to-refresh list below a header with the tag's name,
 * description and image. Tag fields are set through setTagInfo and drawn by updateTagHeader once
 * the views exist; the first page loads in onResume while the adapter is empty. TagPostDataSource
 * answers each load through onSuccess or onError, which update the list, the empty/error view in
 * the header and the analytics events. Scroll listeners fade the top bar, drive video playback and
 * track normal, long and comment impressions. A shared ListenerRegistry listener keeps posts in
 * sync with edits and deletions made elsewhere, and a post published from here is added at the top
 * on return.
 */
package com.ralrotia.drifter.tags;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.drifter.PublisherActivity;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.feedbase.ImpressionTracker;
import com.ralrotia.drifter.feedbase.ListenerRegistry;
import com.ralrotia.drifter.feedbase.PlayViewEventHandler;
import com.ralrotia.drifter.feedbase.RefreshListView;
import com.ralrotia.drifter.feedbase.ScrollImpressionTracker;
import com.ralrotia.drifter.square.SquareFeedAdapter;
import com.ralrotia.drifter.square.SquareFeedItemView;
import com.ralrotia.drifter.square.SquareTagListView;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.PageTracker;
import com.ralrotia.ui.toast.TopToast;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.nb.videolib.play.video.VisibleItemTracker;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import bellenor.BcDataComm;

public class TagListFragment extends BaseFragment implements View.OnClickListener, TagPostDataSource.TagPostsCallback {

    private View rootView;
    private RefreshListView listView;
    private SquareFeedAdapter adapter;
    private LoadingCheckView emptyView;
    private ImpressionTracker impressionTracker = null;
    private ScrollImpressionTracker commentImpressionTracker = null;
    private TagPostDataSource feedLoader;
    private View headerView;
    private ImageView backImageView;
    private TextView titleView;
    private View topLayout;
    private ListenerRegistry.Listener feedListener;
    private View publisherView;
    private VisibleItemTracker videoPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paints the whole window dark behind the fragment, so this changes the host activity and
        // not just this view.
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.A4_BLACK24)));
        initViews(inflater, container);
        initEmptyView();
        // Draws any tag info set before the views existed; true loads the header background at
        // once instead of after a delay.
        updateTagHeader(true);
        // Starts the clock that the first pull-to-refresh reports as its duration.
        lastRefreshTime = System.currentTimeMillis();
        // The host activity must implement LifecycleOwner or this cast throws; the observer then
        // lives as long as the activity's lifecycle, not the fragment's.
        LiveEventBus.get("feed_item_comment").observe((LifecycleOwner) getActivity(), new Observer<Object>() {

            @Override
            public void onChanged(@Nullable Object object) {
                if (object instanceof Integer) {
                    // An Integer payload is a pixel distance; the list scrolls by it over 500 ms,
                    // and any other payload is ignored.
                    listView.smoothScrollBy((Integer) object, 500);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load is started here rather than in onCreateView, and it runs again on each
        // resume while the list is still empty.
        if (adapter != null && adapter.getCount() == 0) {
            emptyView.showLoading();
            loadFeed(true);
        }
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_tag_list, container, false);
        // Inflated without a parent because it is added to the list as a header view further down,
        // not to the layout.
        headerView = inflater.inflate(R.layout.head_tag_list, null, false);
        titleView = rootView.findViewById(R.id.tags_title_tv);
        listView = rootView.findViewById(R.id.tags_list_lv);
        topLayout = rootView.findViewById(R.id.tag_list_top_layout);
        publisherView = rootView.findViewById(R.id.tag_publisher);
        backImageView = rootView.findViewById(R.id.tags_list_back_iv);
        backImageView.setOnClickListener(this);
        publisherView.setOnClickListener(this);
        publisherView.setVisibility(View.GONE);
        adapter = new SquareFeedAdapter(getActivity());
        adapter.setBgColorRes(R.color.white);
        // Marks the adapter empty until the first load fills it.
        adapter.setEmpty(true);

        videoPlayer = new VisibleItemTracker(new PlayViewEventHandler());
        listView.addScrollListener(videoPlayer);

        listView.addScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Fade the top bar in as the header scrolls out of view
                int top = headerView.getTop();
                // The title is hidden on every scroll event and shown again only in the fully
                // opaque case below.
                titleView.setVisibility(View.GONE);
                int totalHeight = headerView.getHeight();
                if (top < 0) {
                    // Example: header height 300 and top -150 give 0.5, so alpha is 127; the value
                    // is capped at 1 once the header is fully off screen.
                    float alphaPer = Math.abs(top) / (float) totalHeight;
                    alphaPer = alphaPer > 1 ? 1 : alphaPer;
                    int alpha = (int) (alphaPer * 255);
                    // With height 300 the cutoff is top < -200; past it, or once the list has
                    // scrolled beyond the header, the bar is fully opaque with the dark back icon
                    // and the title.
                    if (top < -totalHeight * 2 / 3 || firstVisibleItem > 1) {
                        titleView.setVisibility(View.VISIBLE);
                        backImageView.setImageResource(R.drawable.top_bar_back);
                        // mutate() keeps the alpha change on this view's drawable so other views
                        // sharing the same background are not faded too.
                        topLayout.getBackground().mutate().setAlpha(255);
                    } else {
                        backImageView.setImageResource(R.drawable.top_bar_back_white);
                        topLayout.getBackground().mutate().setAlpha(alpha);
                    }
                } else {
                    topLayout.getBackground().mutate().setAlpha(0);
                }
            }
        });
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the video tracker's state before the list is replaced by a fresh first
                // page.
                videoPlayer.reset();
                // Example: a refresh 40,000 ms after the previous one (or after view creation)
                // reports a duration of "40000".
                long duration = System.currentTimeMillis() - lastRefreshTime;
                lastRefreshTime = System.currentTimeMillis();
                EventReporter.getInstance().reportEvent("tag_feed_p2r", Arrays.asList(new EventReporter.EventParam("duration", duration + "")));
                loadFeed(true);
            }

            @Override
            public void onLoadMore() {
                // Sends tag_feed_reach_end once per fragment: the first load-more after the end is
                // known clears the flag, so later ones skip it.
                if (reachedEnd && reachedEndReported) {
                    reachedEndReported = false;
                    EventReporter.getInstance().reportSimpleEvent("tag_feed_reach_end");
                }
                loadFeed(false);
            }

            @Override
            public void onScrollStateChanged(int scrollState) {
                // Feeds the scroll state to the impression tracker, which is created after this
                // listener but before any scroll can happen.
                impressionTracker.setScrollState(scrollState);
            }
        });
        impressionTracker = new ImpressionTracker(listView, new ImpressionTracker.ImpressionListener() {

            @Override
            public void onItemsImpressed(List<Object> visibleItems) {
                int size = visibleItems.size();
                for (int i = 0; i < size; i++) {
                    Object item = visibleItems.get(i);
                    if (item instanceof FeedPost) {
                        FeedPost feedPost = (FeedPost) item;
                        // The position is taken now, while the item is visible, and the report
                        // itself is posted to the main thread 1 ms later.
                        int position = adapter.getItemPosition(feedPost);
                        MainThreadRunner.runOnMainThreadDelayed(() -> reportImpressionItem(feedPost, position), 1);
                    }
                }
            }

            private void reportImpressionItem(FeedPost feedPost, int position) {
                reportFeedImpression(feedPost, position, false, null);
            }

            @Override
            public void onLongImpressions(Map<Object, Long> map) {
                for (Object item : map.keySet()) {
                    if (item instanceof FeedPost) {
                        FeedPost feedPost = (FeedPost) item;
                        int position = adapter.getItemPosition(feedPost);
                        // The map holds how long each item stayed on screen; this value becomes
                        // the event's duration parameter.
                        Long duration = map.get(item);
                        MainThreadRunner.runOnMainThreadDelayed(() -> reportLongImpressionItem(feedPost, position, duration), 1);
                    }
                }
            }

            private void reportLongImpressionItem(FeedPost feedPost, int position, Long duration) {
                reportFeedImpression(feedPost, position, true, duration);
            }
        });
        // The header flag matches headerView, which is added to the list at the end of this
        // method.
        impressionTracker.hasFooter = true;
        impressionTracker.hasHeader = true;
        commentImpressionTracker = new ScrollImpressionTracker(new ScrollImpressionTracker.LongImpressionListener() {
            @Override
            public void onImpression(Object item, int visibleHeight) {
                if (item instanceof FeedPost) {
                    FeedPost feedPost = (FeedPost) item;
                    // Marks the post expanded once its comment area counts as seen, then refreshes
                    // the whole adapter so the item redraws.
                    feedPost.expanded = true;
                    SquareFeedItemView.reportFrameShow(feedPost, visibleHeight, "");
                }
                // Runs for every impression, including items that are not FeedPost.
                adapter.notifyDataSetChanged();
            }
        });
        SharedPreferences sharedPreferences = UserPrefs.getInstance().getPrefs();
        listView.addScrollListener(commentImpressionTracker);
        // The long-impression delay comes from user prefs and falls back to 3000 ms when the key
        // is absent.
        commentImpressionTracker.setLongImpressionDelay(sharedPreferences.getLong("root.bc.conf.init_config.comment_impression_time", 3000L));
        // An item counts only when at least 70 percent of it is visible, ignoring the bottom 125
        // dp of the list.
        commentImpressionTracker.setVisiblePercent(70);
        commentImpressionTracker.setBottomOffsetDp(125);
        feedListener = new ListenerRegistry.Listener() {
            @Override
            public void onEvent(String event) {
                // A plain event carries a post id, and that post is removed from the list; an
                // event with data replaces the matching post with the new copy.
                adapter.removeItemById(event);
            }

            @Override
            public void onEventWithData(String event, FeedPost feedPost) {
                adapter.updateItem(feedPost);
            }
        };
        // Registered on a shared singleton, so it must be removed in onDestroy or it keeps this
        // fragment and its adapter alive.
        ListenerRegistry.getInstance().addListener(feedListener);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }


    /**
     * Shared by normal and long impressions; longImp picks the event name, and duration is passed
     * only for long ones.
     */
    private void reportFeedImpression(FeedPost feedPost, int position, boolean longImp, Long duration) {
        if (feedPost == null) {
            return;
        }
        String event = (longImp ? "feed_post_long_impression" : "feed_post_impression");
        // A null duration gives a null param value rather than the text "null".
        String durationStr = duration != null ? duration.toString() : null;
        EventReporter.getInstance().reportEvent(event, Arrays.asList(
                new EventReporter.EventParam("post_id", feedPost.getId() + ""),
                new EventReporter.EventParam("post_type", feedPost.getPostType() + ""),
                new EventReporter.EventParam("position", position + ""),
                new EventReporter.EventParam("image_cnt", feedPost.getImageUrls().size() + ""),
                new EventReporter.EventParam("owner_id", feedPost.getAuthorUserId() + ""),
                new EventReporter.EventParam("is_collapsed", !feedPost.hidden + ""),
                new EventReporter.EventParam("like_cnt", feedPost.getLikeCount() + ""),
                new EventReporter.EventParam("duration", durationStr),
                new EventReporter.EventParam("page_type", PageTracker.getCurrentPageType()),
                new EventReporter.EventParam("identi", feedPost.isEditorTop() ? "top" : ""),
                new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(feedPost)))
        );
    }

    private void initEmptyView() {
        // The empty/error view sits inside the list header, so it scrolls with the list instead of
        // covering it.
        emptyView = headerView.findViewById(R.id.tag_list_empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setLoadingImageResource(R.drawable.loading_square);
        // The error state offers a retry (last argument true), the empty state does not; both
        // retries go through onEmptyRetry.
        emptyView.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), "", true);
        emptyView.setEmptyConfig(R.drawable.follow_empty, ResourceUtils.getString(R.string.tag_list_empty), "", false);
        emptyView.showLoading();
        emptyView.setCallback(state -> onEmptyRetry(state));
    }


    /**
     * The state is ignored: any retry shows loading and reloads the first page.
     */
    private void onEmptyRetry(LoadingCheckView.LoadingState state) {
        emptyView.showLoading();
        loadFeed(true);
    }

    /**
     * These fields are filled by setTagInfo and read by the header, the loader and the publisher
     * intent.
     */
    int tagId;
    String tagName;
    String tagDescription;
    String tagImageUrl;
    /**
     * -1 means no color chosen yet; updateTagHeader then derives one from the tag id.
     */
    int colorIndex = -1;

    private void updateTagHeader(boolean noDelay) {
        // titleView is null before onCreateView, so calls from setTagInfo before then only store
        // the fields, which are drawn later in onCreateView.
        if (titleView == null) {
            return;
        }
        titleView.setText(tagName);
        topLayout.getBackground().mutate().setAlpha(0);
        TextView tagTitleTv = headerView.findViewById(R.id.tags_list_title_tv);
        TextView tagDescribeTv = headerView.findViewById(R.id.tags_list_describe_tv);
        ImageView headIconTv = headerView.findViewById(R.id.tags_list_head_iv);
        ImageView headIconBg = headerView.findViewById(R.id.tags_list_head_bg);
        tagTitleTv.setText(tagName);
        if (colorIndex == -1) {
            // Example: tagId 14 gives color index 2; the index stays fixed after the first time it
            // is set.
            colorIndex = (tagId) % 6;
        }
        if (!TextUtils.isEmpty(tagDescription)) {
            tagDescribeTv.setText(tagDescription);
            tagDescribeTv.setVisibility(View.VISIBLE);
        } else {
            tagDescribeTv.setVisibility(View.GONE);
        }
        // Without an image URL a placeholder icon is shown at its own size; with one, the icon is
        // forced to 100 x 100 dp.
        if (TextUtils.isEmpty(tagImageUrl)) {
            headIconTv.setImageResource(R.drawable.tag_no_img_icon);
            headIconTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            headIconTv.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dpToPx(100), ScreenUtils.dpToPx(100)));
            SquareTagListView.loadTagImage(getActivity(), headIconTv, colorIndex, tagImageUrl, false);
        }
        if (noDelay) {
            SquareTagListView.loadTagImageSimple(getActivity(), headIconBg, colorIndex, tagImageUrl);
        } else {
            // Later updates load the header background 100 ms after the rest of the header has
            // been updated.
            MainThreadRunner.runOnMainThreadDelayed(() -> loadTagImage(headIconBg), 100);
        }

    }

    private void loadTagImage(ImageView headIconBg) {
        SquareTagListView.loadTagImageSimple(getActivity(), headIconBg, colorIndex, tagImageUrl);
    }

    long lastRefreshTime;

    /**
     * The data source is created on first use with the tagId of that moment, so a later tag id
     * does not change which tag is loaded.
     */
    private void loadFeed(boolean isRefresh) {
        if (feedLoader == null) {
            feedLoader = new TagPostDataSource(tagId);
        }
        // isRefresh true asks for the first page again; false asks for the next one. Results come
        // back through onSuccess or onError.
        feedLoader.loadPage(isRefresh, this);
    }

    private boolean hasLoadedData;
    private boolean reachedEnd;
    // true while the reach-end event is still to be reported
    private boolean reachedEndReported = true;

    @Override
    public void onSuccess(BcDataComm.BcTagInfo tagInfo, List items, boolean isRefresh) {
        if (isRefresh) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.refresh_success));
        }
        // Both loading indicators are stopped whatever kind of load finished.
        listView.stopLoadMore();
        listView.stopRefreshing();
        // The publish button stays hidden until the first successful load.
        publisherView.setVisibility(View.VISIBLE);
        // Once data has loaded, hasLoadedData stays true for the life of the fragment and the
        // loaded event is not sent again.
        if (items == null || items.size() <= 0) {
            emptyView.showEmpty();
        } else {
            emptyView.setVisibility(View.GONE);
            if (!hasLoadedData) {
                hasLoadedData = true;
                EventReporter.getInstance().reportEvent("tag_feed_loaded", Arrays.asList(new EventReporter.EventParam("", "")));
            }
        }
        // Checked before setItems: a load that leaves the count unchanged marks the end. An empty
        // first load (0 items, count 0) also counts as the end.
        if (items != null && items.size() == adapter.getCount()) {
            reachedEnd = true;
        }
        adapter.setItems(items);
        if (isRefresh) {
            // Only a refresh resets the item views' state; a load-more keeps it.
            FeedItemBaseView.resetFeedItems(adapter);
        }
        // Forces an impression check so items visible after the update are counted without waiting
        // for a scroll.
        impressionTracker.scheduleCheck(true);
        listView.finishFooterLoad();
        if (tagInfo != null) {
            // Server tag info replaces the header fields, and colorIndex 0 is passed, so the
            // header uses color 0 from here on.
            setTagInfo(tagInfo.getTagID(), tagInfo.getTagName(), tagInfo.getTagDesc(), tagInfo.getBgImage().getUrl(), 0);
        }
    }

    @Override
    public void onError(RpcError error, boolean isRefresh) {
        if (isRefresh) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.refresh_fail));
        }
        listView.stopLoadMore();
        listView.stopRefreshing();
        // The error view and the fail event appear only when nothing is shown; with items already
        // listed, the existing list stays and the view is hidden.
        if (adapter.getCount() == 0) {
            emptyView.showError();
            // A null error is reported with code 0.
            int errorCode = error != null ? error.code : 0;
            EventReporter.getInstance().reportEvent("tag_feed_loaded_fail", Arrays.asList(new EventReporter.EventParam("error_code", errorCode + "")));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tags_list_back_iv:
                getActivity().finish();
                break;
            case R.id.tag_publisher:
                openPublisher();
                break;
            default:
                break;
        }
    }


    private void openPublisher() {
        EventReporter.getInstance().reportEvent("tag_feed_composer_button_click", Arrays.asList(new EventReporter.EventParam("tag_id", tagId + "")));
        // The publisher opens only after the login check calls back, with request code 101, which
        // onActivityResult matches.
        UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
            @Override
            public void onUpdate() {
                Intent intent = new Intent(getActivity(), PublisherActivity.class);
                intent.putExtra("tag_id", tagId);
                intent.putExtra("tag_name", tagName);
                startActivityForResult(intent, 101);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A post published from this tag goes on top of the list, as the square page does with it.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && intent != null && intent.getByteArrayExtra("post") != null) {
            try {
                // The returned bytes are parsed as a post, converted by the data source and put at
                // index 0 of the adapter's own list. Any exception from parsing or conversion is
                // printed and the list is left without the new post.
                adapter.getPosts().addAll(0, feedLoader.toFeedItems(Arrays.asList(BcDataComm.BcPostFullInfo.parseFrom(intent.getByteArrayExtra("post"))), false));
                emptyView.setVisibility(View.GONE);
                // Needed because the list was changed directly rather than through setItems.
                adapter.notifyChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called before or after the view exists; colorIndex -1 keeps the current color, and
     * any other value replaces it.
     */
    public void setTagInfo(int id, String name, String description, String imageUrl, int colorIndex) {
        this.tagId = id;
        this.tagName = name;
        this.tagDescription = description;
        this.tagImageUrl = imageUrl;
        if (colorIndex != -1) {
            this.colorIndex = colorIndex;
        }
        // Uses the delayed background load, so a call that updates an existing header does not
        // reload the image at once.
        updateTagHeader(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran, since the listener is only created in initViews.
        if (feedListener != null) {
            ListenerRegistry.getInstance().removeListener(feedListener);
        }
    }
}
