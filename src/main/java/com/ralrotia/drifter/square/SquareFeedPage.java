/*
 * A square timeline page that puts a horizontal tag strip above the post list and reports an
 * impression event, with the tag id, for each tag that comes into view. It also supplies a
 * SquareFeedDataSource tied to a session stored in user prefs. The exposure detector is created in
 * initExtraViews and is used by the show, hide, pause and publish hooks, so those hooks need
 * initExtraViews to have run first.
 */
package com.ralrotia.drifter.square;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.feedbase.RecyclerExposeDetector;
import com.ralrotia.report.EventReporter;
import com.ralrotia.session.SessionManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SquareFeedPage extends SquareBasePage {

    private SquareTagListView tagListView;
    /**
     * Watches the tag strip, not the post list, for exposed positions.
     */
    private RecyclerExposeDetector feedLoader;

    public SquareFeedPage(Context context) {
        super(context);
    }

    public SquareFeedPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onShow() {
        super.onShow();
        feedLoader.postExposureCheck(false);
    }

    /**
     * Hiding or pausing the page flushes the detector, while showing or publishing asks it for a
     * fresh exposure check.
     */
    @Override
    public void onHide() {
        super.onHide();
        feedLoader.flush();
    }

    @Override
    public void pauseImpressions() {
        super.pauseImpressions();
        feedLoader.flush();
    }

    @Override
    public void publishPost(byte[] extraInfo) {
        super.publishPost(extraInfo);
        feedLoader.postExposureCheck(false);
    }

    @Override
    protected void initExtraViews() {
        tagListView = new SquareTagListView(getContext());
        listView.addHeaderView(tagListView);
        feedLoader = new RecyclerExposeDetector(tagListView, new RecyclerExposeDetector.ExposeListener() {
            @Override
            public void onPositionsExposed(List<Integer> positions) {
                // Each exposed position is sent as its own event with the tag id text as sid; a
                // position past the shown tags gives an empty sid.
                if (positions != null) {
                    for (int pos : positions) {
                        EventReporter.getInstance().reportEvent("feed_tag_thumbnail_impression",
                                    Arrays.asList(
                                            new EventReporter.EventParam("sid", tagListView.getTagIdText(pos))
                                    )
                            );
                    }
                }
            }

            @Override
            public void onDurationsReported(Map<Object, Long> durations) {

            }

            @Override
            public void onReset() {

            }
        });

        tagListView.setOnDataLoaded(new SquareTagListView.OnDataLoadedListener() {
            @Override
            public void onDataLoaded() {
                // Half a second after tags are bound, idle scroll state 0 is fed to the detector,
                // so tags already on screen are checked without any scroll.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        feedLoader.onScrollIdle(0);
                    }
                }, 500);
            }
        });

        tagListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Every scroll state is forwarded, including dragging and settling, not only idle.
                if (feedLoader != null)
                    feedLoader.onScrollIdle(newState);
            }
        });
    }

    @Override
    protected SquareDataSource createFeedManager() {
        // The signed-in user's feed session (kept in the user prefs) gives the requests their
        // session and page ids.
        SquareFeedDataSource.setSession(new SessionManager(UserInfo2.getInstance().userId, new SessionManager.SessionSaver() {
            @Override
            public void write(long key, String jsonStr) {
                // Each key gets its own prefs entry; for example, key 42 is stored under
                // square_session_42, and read returns null when nothing was written.
                UserPrefs.getInstance().getPrefs().edit().putString("square_session_" + key, jsonStr).apply();
            }

            @Override
            public String read(long key) {
                return UserPrefs.getInstance().getPrefs().getString("square_session_" + key, null);
            }
        }));
        return new SquareFeedDataSource();
    }

    @Override
    protected void onLoadRequested() {
        // Before initExtraViews has run there is no strip, and a load request skips both the tag
        // fetch and the exposure check.
        if (tagListView != null) {
            tagListView.getGlobalConfigTagList();
            feedLoader.postExposureCheck(false);
        }
    }

    @Override
    protected void onFeedAppended(int count) {
        // An append that brought 0 posts shows the empty tip as the list's end footer; any posts
        // clear it.
        if (count == 0) {
            listView.setTempFooterEnd(ResourceUtils.getString(R.string.square_empty_tip));
        } else {
            listView.clearTempFooterEnd();
        }
    }
}
