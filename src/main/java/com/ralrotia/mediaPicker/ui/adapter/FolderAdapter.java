/*
 * Lists albums from a cursor, one row each with cover, name and count, and shows a check mark on
 * the row whose position matches selectedPosition. The fields are protected so PreviewAlbumAdapter
 * can reuse the same binding state with a different layout.
 */
package com.ralrotia.mediaPicker.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.mediaPicker.R;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.internal.entity.Album;

public class FolderAdapter extends CursorAdapter{

    protected Activity activity;
    protected ImageEngine imageLoader;

    protected LayoutInflater inflater;

    /**
     * Cursor row index of the chosen album; it starts at the first row.
     */
    protected int selectedPosition = 0;//选中项

    public FolderAdapter(Activity activity, Cursor c,ImageEngine imageEngine) {
        // autoRequery is false, so the adapter does not requery the cursor when its content
        // changes.
        super(activity, c, false);
        this.activity = activity;
        this.imageLoader = imageEngine;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setSelectedPosition(int position) {
        // Redraws only when the selection really changes.
        if (selectedPosition == position)
            return;

        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() { return selectedPosition; }

    /**
     * Moves the shared cursor; returns null with no cursor or an out-of-range position.
     */
    public Album getAlbum(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && position >= 0 && position < cursor.getCount()) {
            cursor.moveToPosition(position);
            return Album.fromCursor(cursor);
        }
        return null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.adapter_folder_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.fromCursor(cursor);
        ImageView cover = view.findViewById(R.id.iv_cover);
        TextView folderName = view.findViewById(R.id.tv_folder_name);
        TextView imageCount = view.findViewById(R.id.tv_image_count);
        ImageView folderCheck = view.findViewById(R.id.iv_folder_check);

        // Width and height 0 are passed as the target size.
        imageLoader.displayImage(activity, album.getCoverPath(), cover, 0, 0);
        folderName.setText(album.getDisplayName(context));
        imageCount.setText(activity.getString(R.string.ip_folder_image_count, album.getCount()));

        // During bindView the cursor sits on the row being bound, so its position identifies the
        // row; INVISIBLE keeps the space taken so rows line up.
        if (selectedPosition == cursor.getPosition())
            folderCheck.setVisibility(View.VISIBLE);
        else
            folderCheck.setVisibility(View.INVISIBLE);
    }
}
