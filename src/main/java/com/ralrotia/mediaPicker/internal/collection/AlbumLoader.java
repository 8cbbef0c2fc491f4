/*
 * Wraps one support-library loader (id 1) that queries album groups for a SelectionSpec and hands
 * the resulting Cursor to an AlbumListener. attach must come first: it stores a weak reference to
 * the activity, the activity's LoaderManager and the listener. load then packs the spec into a
 * Bundle and starts or restarts the loader, whose onCreateLoader builds the query through
 * AlbumLoaderFactory. Results reach the listener through deliverAlbums, at most once per created
 * loader, and release destroys the loader and drops the listener.
 */
package com.ralrotia.mediaPicker.internal.collection;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;
import com.ralrotia.mediaPicker.internal.loader.AlbumLoaderFactory;

import java.lang.ref.WeakReference;

/**
 * 相册分组信息加载器，封装Loader的初始化和相关回调，并向外提供监听器以便接收查询到的数据
 */
public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Held weakly so the activity can still be collected; every callback returns early once it is
     * gone.
     */
    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    /**
     * Decides between initLoader on the first load and restartLoader afterwards, so a new spec
     * replaces the earlier query.
     */
    private boolean loaderStarted;
    /**
     * Cleared each time onCreateLoader builds a loader and set by deliverAlbums, so only the first
     * result of each loader is forwarded.
     */
    private boolean albumDelivered;
    private AlbumListener listener;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        // The key must match the one load writes.
        SelectionSpec spec = args.getParcelable("args_spec");
        if (spec == null) {
            return null;
        }

        // Reset here so the first result of the newly built loader reaches the listener.
        albumDelivered = false;
        return AlbumLoaderFactory.newInstance(context, spec);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        deliverAlbums(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        listener.onAlbumReset();
    }

    /**
     * Must run before load, which uses loaderManager without checking it.
     */
    public void attach(FragmentActivity activity, AlbumListener listener) {
        contextRef = new WeakReference<>(activity);
        loaderManager = activity.getSupportLoaderManager();
        this.listener = listener;

    }

    public void release() {
        if (loaderManager != null) {
            // Same id that load uses.
            loaderManager.destroyLoader(1);
        }

        listener = null;
    }

    public void load(SelectionSpec spec) {
        Bundle args = new Bundle();
        args.putParcelable("args_spec", spec);

        // restartLoader drops the existing loader and calls onCreateLoader again with the new
        // args, while initLoader would reuse an existing loader and ignore them.
        if (loaderStarted) {
            loaderManager.restartLoader(1, args, this);
        } else {
            loaderStarted = true;
            loaderManager.initLoader(1, args, this);
        }
    }

    /**
     * 每次创建Loader后只向监听器回调一次数据
     */
    public void deliverAlbums(Loader<Cursor> loader, Cursor data) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // Later onLoadFinished calls for the same loader, such as reloads after the data changes,
        // are dropped until onCreateLoader runs again.
        if (!albumDelivered) {
            albumDelivered = true;
            listener.onAlbumLoad(data);
        }
    }

    public interface AlbumListener {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

}
