/*
 * Binds the same album cursor as FolderAdapter into a more compact row that puts the count inside
 * the title, keeping the parent's selection tracking and check mark rule.
 */
package com.ralrotia.mediaPicker.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.mediaPicker.R;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.internal.entity.Album;

public class PreviewAlbumAdapter extends FolderAdapter{

    public PreviewAlbumAdapter(Activity activity, Cursor c, ImageEngine imageEngine) {
        super(activity, c, imageEngine);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Uses its own row layout in place of the folder list item.
        return inflater.inflate(R.layout.adapter_preview_album, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.fromCursor(cursor);
        ImageView cover = view.findViewById(R.id.album_cover);
        TextView title = view.findViewById(R.id.album_title);
        ImageView check = view.findViewById(R.id.album_check);

        imageLoader.displayImage(activity, album.getCoverPath(), cover, 0, 0);
        // The count is appended in brackets, e.g. a name with 12 items reads "Name(12)".
        title.setText(album.getDisplayName(context) + "(" + album.getCount() + ")");

        // Same rule as the parent: the row matching selectedPosition shows the check, the rest
        // keep its space.
        if (selectedPosition == cursor.getPosition())
            check.setVisibility(View.VISIBLE);
        else
            check.setVisibility(View.INVISIBLE);
    }


}
