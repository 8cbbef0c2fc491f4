/*
 * Shows every item of one album in the swipeable preview inherited from BasePreviewActivity. It
 * reads an Album from the launching intent and builds a SelectionSpec from the inherited options.
 * It then loads that album's media through AlbumMediaLoader, registering itself as the listener.
 * When the cursor arrives, it fills the pager, jumps to the starting position and syncs the check
 * box.
 */
package com.ralrotia.mediaPicker.ui;

import android.database.Cursor;
import android.os.Bundle;

import com.ralrotia.mediaPicker.internal.collection.AlbumMediaLoader;
import com.ralrotia.mediaPicker.internal.entity.Album;
import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;

//查看单个相册的所有图片
public class AlbumPreviewActivity extends BasePreviewActivity implements AlbumMediaLoader.AlbumMediaListener {

    private AlbumMediaLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so options, adapter and viewPager are already set up by
        // the base class.
        Album album = getIntent().getParcelableExtra("extra_album");
        // Returning before the loader is created leaves it null, which is why onDestroy checks for
        // null.
        if (album == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        loader = new AlbumMediaLoader();
        loader.attach(this, this);
        SelectionSpec spec = new SelectionSpec();
        spec.singleChoice = false;
        spec.countable = options.countable;
        // Capture is allowed only when it is enabled and not also disabled in the options.
        spec.capture = options.capture && ! options.captureDisabled;
        spec.mimeTypes = options.mimeTypes;
        spec.excludedMimeTypes = options.excludedMimeTypes;
        spec.maxSelectable = options.maxSelectable;
        spec.gridExpectedSize = options.gridExpectedSize;
        loader.load(album, spec);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.release();
        }
    }

    @Override
    public void onAlbumMediaLoad(Cursor albums) {
        adapter.setCursor(albums);
        adapter.notifyDataSetChanged();
        // The jump waits for the cursor because the pager has no pages until then; false skips the
        // scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        updateCheckState();

    }

    @Override
    public void onAlbumMediaReset() {

    }

}
