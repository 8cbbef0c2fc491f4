/*
 * Wraps one support-library loader (id 2) that queries the media of a single Album under a
 * SelectionSpec and passes each finished Cursor to an AlbumMediaListener. attach stores a weak
 * reference to the activity, its LoaderManager and the listener. load puts the album and the spec
 * into a Bundle and starts or restarts the loader, and onCreateLoader reads both back to build the
 * query through AlbumMediaLoaderFactory. release destroys the loader and clears the listener.
 * Callbacks do nothing once the activity has been collected.
 */
package com.ralrotia.mediaPicker.internal.collection;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.ralrotia.mediaPicker.internal.entity.Album;
import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;
import com.ralrotia.mediaPicker.internal.loader.AlbumMediaLoaderFactory;

import java.lang.ref.WeakReference;

/**
 * 相册分组媒体信息加载器，封装Loader的初始化和相关回调，并向外提供监听器以便接收查询到的数据
 */
public class AlbumMediaLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Weak so that this helper does not keep the activity alive; callbacks check it before
     * touching the listener.
     */
    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    /**
     * First load uses initLoader; later loads use restartLoader so that a different album or spec
     * takes effect.
     */
    private boolean loaderStarted;
    private AlbumMediaListener listener;

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        // Both keys must match those written in load; if either value is missing, no loader is
        // built.
        Album album = args.getParcelable("args_album");
        if (album == null) {
            return null;
        }
        SelectionSpec spec = args.getParcelable("args_spec");
        if (spec == null) {
            return null;
        }
        return AlbumMediaLoaderFactory.newInstance(context, album, spec);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        deliverAlbumMedia(loader, data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        listener.onAlbumMediaReset();
    }

    /**
     * Must be called before load, which uses loaderManager without a null check.
     */
    public void attach(@NonNull FragmentActivity activity, @NonNull AlbumMediaListener listener) {
        contextRef = new WeakReference<>(activity);
        loaderManager = activity.getSupportLoaderManager();
        this.listener = listener;
    }

    public void release() {
        if (loaderManager != null) {
            // Id 2 keeps this loader apart from AlbumLoader's id 1 when both use the same
            // activity's LoaderManager.
            loaderManager.destroyLoader(2);
        }

        listener = null;
    }

    /**
     * Because a null target returns early, any loader that is already running keeps its old query
     * and results.
     */
    public void load(@Nullable Album target, SelectionSpec selectionSpec) {
        Bundle args = new Bundle();
        // target may be null here; then no loader is started.
        if (target == null) {
            return;
        }
        args.putParcelable("args_album", target);
        args.putParcelable("args_spec", selectionSpec);

        // restartLoader makes onCreateLoader run again with the new Bundle, whereas initLoader
        // would keep an existing loader and its old args.
        if (loaderStarted) {
            loaderManager.restartLoader(2, args, this);
        } else {
            loaderStarted = true;
            loaderManager.initLoader(2, args, this);
        }
    }

    public void deliverAlbumMedia(@NonNull Loader<Cursor> loader, Cursor data) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // Unlike AlbumLoader, every finished load is forwarded, including reloads of the same
        // loader.
        listener.onAlbumMediaLoad(data);
    }

    public interface AlbumMediaListener {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
