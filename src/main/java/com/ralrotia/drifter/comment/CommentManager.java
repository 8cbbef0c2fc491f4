/*
 * Hands CommentModel objects to comment activities. Each open call stores a model in an in-memory
 * map under a new integer key and puts only that key in the intent as EXTRA_DATAHOLDER_KEY, so the
 * target screen can read it with getPending and drop it with removePending. The public open
 * methods share a throttle that ignores calls within one second of the last accepted one. When the
 * caller is a CommentBaseActivity, the target starts for a result under QUIT_REQUEST_CODE;
 * otherwise it starts normally.
 */
package com.ralrotia.drifter.comment;

import android.content.Context;
import android.content.Intent;

import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.tags.TagsListActivity;

import java.util.HashMap;

public class CommentManager
{
    /**
     * Models waiting to be picked up; entries stay until removePending is called with their key.
     */
    private HashMap<Integer, CommentModel> pending;
    /**
     * Keys start at 1 and only grow, so each open call gets a key no earlier entry used.
     */
    private int nextKey = 1;
    /**
     * Starts at 0, so the first open call is not throttled.
     */
    private long lastActionTime;

    private CommentManager()
    {
        pending = new HashMap<>();
    }

    public static CommentManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public CommentModel getPending(int key)
    {
        return pending.get(key);
    }

    public void removePending(int key)
    {
        pending.remove(key);
    }

    public void openPostComment(Context from, FeedPost post, boolean scrollToComments, DataChangedCallback callback)
    {
        if (isThrottled())
        {
            return;
        }

        lastActionTime = System.currentTimeMillis();

        int curKey = nextKey++;
        CommentModel params = new CommentModel(post);
        params.setListener(callback);
        params.setScrollToComments(scrollToComments);
        pending.put(curKey, params);

        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATAHOLDER_KEY", curKey);
        intent.setClass(from, CommentPostActivity.class);
        if (from instanceof CommentBaseActivity)
        {
            ((CommentBaseActivity) from).startActivityForResult(intent, CommentBaseActivity.QUIT_REQUEST_CODE);
        } else
        {
            // The source screen is tagged only for ordinary launches; result launches carry no
            // from extra.
            if (from instanceof TagsListActivity)
            {
                intent.putExtra("from", "tag_list");
            } else if (from instanceof PeopleActivity)
            {
                intent.putExtra("from", "from_people");
            }
            from.startActivity(intent);
        }
    }

    private boolean isThrottled()
    {
        // Example: last accepted at 10,000 ms, a call at 10,600 gives 600 and is dropped; at
        // 11,000 the difference is 1000 and it goes through. The abs also drops calls if the clock
        // moved back by less than a second.
        return Math.abs(System.currentTimeMillis() - lastActionTime) < 1000;
    }

    public void openCommentDetail(Context from, CommentInfo info, boolean scrollToComments, CommentModel parent, DataChangedCallback callback)
    {
        if (isThrottled())
        {
            return;
        }

        lastActionTime = System.currentTimeMillis();

        int curKey = nextKey++;
        CommentModel params = new CommentModel(info);
        params.setListener(callback);
        params.setScrollToComments(scrollToComments);
        // The detail model keeps the opener's model as its fallback parent.
        params.setFallbackParent(parent);
        pending.put(curKey, params);

        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATAHOLDER_KEY", curKey);
        intent.setClass(from, CommentDetailActivity.class);
        if (from instanceof CommentBaseActivity)
        {
            ((CommentBaseActivity) from).startActivityForResult(intent, CommentBaseActivity.QUIT_REQUEST_CODE);
        } else
        {
            from.startActivity(intent);
        }
    }

    public void openCommentPost(Context from, String postId)
    {
        // Defaults hasMore to true.
        openCommentPost(from, postId, true);
    }

    public void openCommentPost(Context from, String postId, boolean hasMore)
    {
        if (isThrottled())
        {
            return;
        }

        lastActionTime = System.currentTimeMillis();

        int curKey = nextKey++;
        CommentModel params = new CommentModel(postId);
        params.setHasMore(hasMore);

        pending.put(curKey, params);

        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATAHOLDER_KEY", curKey);
        intent.setClass(from, CommentPostActivity.class);
        if (from instanceof CommentBaseActivity)
        {
            ((CommentBaseActivity) from).startActivityForResult(intent, CommentBaseActivity.QUIT_REQUEST_CODE);
        } else
        {
            from.startActivity(intent);
        }
    }

    public void openReplyPost(Context from, String postId, long parentId)
    {
        if (isThrottled())
        {
            return;
        }

        lastActionTime = System.currentTimeMillis();

        int curKey = nextKey++;
        // Builds a post model whose parent field holds the reply model, and links the reply back
        // to the post. Only the post model is queued, and CommentFragment opens the reply's detail
        // page when the post page first resumes.
        CommentModel parent = new CommentModel(postId);
        CommentModel params = new CommentModel(postId, parentId);
        parent.setParent(params);
        params.setFallbackParent(parent);

        pending.put(curKey, parent);

        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATAHOLDER_KEY", curKey);
        intent.setClass(from, CommentPostActivity.class);
        if (from instanceof CommentBaseActivity)
        {
            ((CommentBaseActivity) from).startActivityForResult(intent, CommentBaseActivity.QUIT_REQUEST_CODE);
        } else
        {
            from.startActivity(intent);
        }
    }

    /**
     * Skips the throttle and leaves lastActionTime alone, so it still runs when the post page
     * calls it within a second of openReplyPost.
     */
    void openCommentDetail(Context from, CommentModel parent)
    {
        int curKey = nextKey++;
        pending.put(curKey, parent);

        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATAHOLDER_KEY", curKey);
        intent.setClass(from, CommentDetailActivity.class);
        if (from instanceof CommentBaseActivity)
        {
            ((CommentBaseActivity) from).startActivityForResult(intent, CommentBaseActivity.QUIT_REQUEST_CODE);
        } else
        {
            from.startActivity(intent);
        }
    }

    /**
     * Set on the model through setListener by the post and detail open methods.
     */
    public interface DataChangedCallback
    {
        void onDataChanged(Object arg);
    }

    /**
     * The singleton is created on the first getInstance call, and class initialisation makes that
     * creation happen once.
     */
    private static final class InstanceHolder
    {
        private static final CommentManager INSTANCE = new CommentManager();
    }
}
