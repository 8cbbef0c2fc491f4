/*
 * Feeds a RecyclerView of comments from a CommentDataSource built from the given CommentModel.
 * Three fixed rows come before the comments: a top row for the post or parent comment, a divider
 * and a sticky header. After them comes either a tips row or one row per comment. Data-source
 * callbacks arrive through CommentViewItem and move to the main thread, where they update
 * scrollMode and copy the comments into the adapter's own list before notifying. While attached, a
 * scroll listener asks for more when the user scrolls down to the last row. A layout listener does
 * a one-time scroll that brings the header to the top once the content is taller than the screen.
 */
package com.ralrotia.drifter.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.report.EventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements StickHeaderInterface so the decoration can ask which row sticks, and CommentViewItem
 * so the data source can report loading and data changes.
 */
public class CommentAdapter extends RecyclerView.Adapter implements StickHeaderDecoration.StickHeaderInterface,
        CommentDataSourceProxy.CommentViewItem
{
    /**
     * Created in the constructor and owned by this adapter; the fragment reaches it only through
     * getDataSource.
     */
    private CommentDataSource dataSource;
    /**
     * Main-thread copy of the data source's comments, rebuilt by refreshItems; row i for i >= 3
     * shows items[i - 3].
     */
    private ArrayList<CommentInfo> items;

    /**
     * Makes the post_comment_show event go out only once per adapter, on the first comment row
     * bound.
     */
    private boolean firstShow = true;

    /**
     * True when the last refresh found no comments; then a tips row at position 3 takes the place
     * of the comment rows, and the scroll listener stops paging.
     */
    private boolean isEmpty;
    // 0: loaded, 1: loading, 2: failed
    private int scrollMode;
    /**
     * Set only while attached; a weak reference lets the layout listener reach the list without
     * keeping it alive.
     */
    private WeakReference<RecyclerView> recyclerRef;

    /**
     * Taken from the model's scrollToComments. It is a one-time request to bring the header row to the top
     * once content is laid out.
     */
    private boolean autoScrollPending;
    /**
     * Loads more when a scroll whose last movement was downward comes to rest with the final row
     * fully visible.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        // Holds only the sign of the latest onScrolled delta, so a last upward nudge stops the
        // load even at the bottom.
        boolean scrolledDown = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            if (!isEmpty && newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager)
            {
                // Example: with 10 comments there are 13 rows, so the load fires when row 12 is
                // completely visible.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() - 1)
                {
                    if (scrolledDown)
                    {
                        // The same call the constructor uses for the first load.
                        dataSource.retryLoad();
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            scrolledDown = dy > 0;
        }
    };
    /**
     * Runs on every global layout of the list and carries out the pending scroll-to-header request
     * at most once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout()
        {
            if (autoScrollPending && recyclerRef != null)
            {
                RecyclerView rv = recyclerRef.get();

                if (rv != null)
                {
                    // A scroll range larger than the visible extent means the content spans more
                    // than one screen, so there is room to move the header up.
                    if (rv.computeVerticalScrollRange() > rv.computeVerticalScrollExtent())
                    {
                        if (scrollMode == 0 || scrollMode == 2) // beyond one screen and the loading is complete
                        {
                            autoScrollPending = false;

                            if (rv.getLayoutManager() != null)
                            {
                                // Position 2 is the header row that isStickHeader marks.
                                View view = rv.getLayoutManager().findViewByPosition(2);

                                if (view != null)
                                {
                                    // When the header row is laid out, scrolling by its top offset
                                    // puts it exactly at the top of the list.
                                    rv.smoothScrollBy(0, view.getTop(), new DecelerateInterpolator());
                                } else
                                {
                                    // Otherwise the row is off screen and the layout manager
                                    // scrolls it into view.
                                    rv.smoothScrollToPosition(2);
                                }
                            }
                        } else // loading not complete
                        {
                            // While a load is running, each layout schedules a check 500 ms later.
                            // The first of these to run clears the flag and scrolls whatever the
                            // load state is by then; any others find the flag cleared and do
                            // nothing.
                            MainThreadUtils.runOnMainThreadDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (autoScrollPending)
                                    {
                                        autoScrollPending = false;

                                        if (recyclerRef != null)
                                        {
                                            RecyclerView rv = recyclerRef.get();

                                            if (rv != null)
                                            {
                                                if (rv.getLayoutManager() != null)
                                                {
                                                    View view = rv.getLayoutManager().findViewByPosition(2);

                                                    if (view != null)
                                                    {
                                                        rv.smoothScrollBy(0, view.getTop(), new DecelerateInterpolator());
                                                    } else
                                                    {
                                                        rv.smoothScrollToPosition(2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }, 500);
                        }
                    } else
                    {
                        // Content fits on one screen: once loading has ended there is nothing to
                        // scroll, so the request is dropped; while still loading it stays pending
                        // for a later layout.
                        if (scrollMode == 0 || scrollMode == 2) // stop pending scroll operation
                        {
                            autoScrollPending = false;
                        }
                    }
                }
            }
        }
    };

    /**
     * Registers itself before starting the first load so load callbacks reach this adapter;
     * refreshItems then takes whatever comments the source already holds, possibly none.
     */
    public CommentAdapter(CommentModel params)
    {
        dataSource = new CommentDataSource(params);
        dataSource.addViewItemListener(this);
        dataSource.retryLoad();

        refreshItems();

        // Read only by the layout listener, which is on the list only after
        // onAttachedToRecyclerView.
        autoScrollPending = params.isScrollToComments();
    }

    public CommentDataSourceProxy getDataSource()
    {
        return dataSource;
    }

    @Override
    public int getItemCount()
    {
        // Empty: post, divider, header and tips make 4 rows. Otherwise it is 3 fixed rows plus the
        // comments, so 5 comments give 8 rows.
        return isEmpty ? 4 : items.size() + 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        switch (position)
        {
            case 0:
                // Request type 1 shows the post itself; type 2 shows the parent comment as a
                // detail row with replies hidden (view type 6).
                if (dataSource.getRequest().getType() == 1)
                {
                    return 1;
                } else if (dataSource.getRequest().getType() == 2)
                {
                    return 6;
                }
                // other types fall through to the same view type as position 1
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                // Position 3 is the tips row only when empty; otherwise it is the first comment.
                return isEmpty ? 4 : 5;
            default:
                return 5;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Each view type from getItemViewType maps to one holder; any other value yields null.
        switch (i)
        {
            case 1:
                CommentPostViewHolder postViewHolder = new CommentPostViewHolder(viewGroup);
                postViewHolder.bindDataSourceProxy(dataSource);
                return postViewHolder;
            case 2:
                return new CommentDividerViewHolder(viewGroup);
            case 3:
                return new CommentHeaderViewHolder(viewGroup);
            case 4:
                return new CommentTipsViewHolder(viewGroup);
            case 5:
                CommentDetailViewHolder detailViewHolder = new CommentDetailViewHolder(viewGroup);
                detailViewHolder.setActionHandler(dataSource);
                detailViewHolder.setPostMode(dataSource.getRequest().getType() == 1, dataSource.getRequest().getType() == 1 ? 1 : 2);
                return detailViewHolder;
            case 6:
                CommentDetailViewHolder detailViewHolder1 = new CommentDetailViewHolder(viewGroup);
                detailViewHolder1.setActionHandler(dataSource);
                detailViewHolder1.setHideReplies(true);
                // The type-6 top row always passes 1 as the second post-mode argument, while
                // comment rows under a type 2 request pass 2.
                detailViewHolder1.setPostMode(dataSource.getRequest().getType() == 1, 1);
                return detailViewHolder1;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
    {
        if (viewHolder instanceof CommentPostViewHolder)
        {
            ((CommentPostViewHolder) viewHolder).bind(dataSource.getRequest());
        } else if (viewHolder instanceof CommentDetailViewHolder)
        {
            // Position 0 holds a detail holder only for type 2 requests, where it shows the
            // request's own comment rather than an entry from items.
            if (i == 0)
            {
                ((CommentDetailViewHolder) viewHolder).bind(dataSource.getRequest());
            } else
            {
                // Rows below the three fixed ones map to items offset by 3; the tips row is never
                // a detail holder, so this index stays within the copied list.
                CommentInfo info = items.get(i - 3);
                ((CommentDetailViewHolder) viewHolder).bind(dataSource.getRequest(), info);

                // Reports the show event with the ids of the first bound comment, once, and only
                // on post pages.
                if (dataSource.getRequest().getType() == 1 && firstShow)
                {
                    firstShow = false;
                    EventReporter.getInstance().reportEvent("post_comment_show", Arrays.asList(new EventReporter.EventParam("post_id", dataSource.getRequest().getPostId()),
                            new EventReporter.EventParam("post_type", dataSource.getRequest().getCountText()),
                            new EventReporter.EventParam("comment_id", info.commentId + ""),
                            new EventReporter.EventParam("commenter_id", info.author != null ? (info.author.uid + ""): "")
                            ));
                }
            }
        } else if (viewHolder instanceof CommentHeaderViewHolder)
        {
            ((CommentHeaderViewHolder) viewHolder).bind(dataSource.getRequest());
        } else if (viewHolder instanceof CommentTipsViewHolder)
        {
            // Passes scrollMode's value straight to the tips holder; values outside 0 to 2 skip
            // the bind.
            switch (scrollMode)
            {
                case 0:
                    ((CommentTipsViewHolder) viewHolder).bind(dataSource.getRequest(), 0);
                    break;
                case 1:
                    ((CommentTipsViewHolder) viewHolder).bind(dataSource.getRequest(), 1);
                    break;
                case 2:
                    ((CommentTipsViewHolder) viewHolder).bind(dataSource.getRequest(), 2);
                    break;
            }

            ((CommentTipsViewHolder) viewHolder).setDataSourceProxy(dataSource);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Both listeners are added here and removed in onDetachedFromRecyclerView, so they are
        // active only while the adapter is attached.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        recyclerRef = new WeakReference<>(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

        // With the reference gone, the layout listener and any delayed scroll runnable find
        // nothing to scroll.
        recyclerRef = null;
    }

    //----------------------------------------------------------------
    //listeners

    @Override
    public void onLoadingStart()
    {
        // State is changed and the list notified inside a main-thread runnable, as in each
        // callback below.
        MainThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                scrollMode = 1;

                // Only the empty list has a tips row that depends on scrollMode, so a non-empty
                // list is left as drawn.
                if (isEmpty)
                {
                    refreshItems();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLoadSuccess()
    {
        MainThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A successful load always rebuilds the copy, since the set of comments may have
                // changed.
                scrollMode = 0;

                refreshItems();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRangeInserted(int start, int count)
    {
        MainThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The start and count are ignored; the whole list is copied again and redrawn.
                refreshItems();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRangeRemoved(int start, int count)
    {
        MainThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                refreshItems();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadFailed(String error)
    {
        MainThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Same rule as onLoadingStart: only the empty state's tips row needs redrawing.
                scrollMode = 2;

                if (isEmpty)
                {
                    refreshItems();
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Tip messages are handled by the fragment's own listener on the same data source, not here.
     */
    @Override
    public void onTipChanged(String msg)
    {

    }

    @Override
    public void onDataChanged()
    {
        MainThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Redraws without refreshItems, so the item count and the copied list stay as they
                // were.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Reuses the list after the first call; isEmpty comes from the fresh copy and drives
     * getItemCount and paging.
     */
    private void refreshItems()
    {
        if (items == null)
        {
            items = new ArrayList<>();
        } else
        {
            items.clear();
        }
        items.addAll(dataSource.getComments());

        isEmpty = items.isEmpty();
    }


    //----------------------------------------------------------------
    //methods

    @Override
    public boolean isStickHeader(int i)
    {
        // Only the header row at position 2 sticks.
        return i == 2;
    }
}
