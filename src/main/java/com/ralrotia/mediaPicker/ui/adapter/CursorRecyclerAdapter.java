/*
 * Binds RecyclerView items to cursor rows and leaves room for leading items that have no row.
 * Subclasses override getPositionOffset and implement the bind and view-type methods that take the
 * cursor.
 */
package com.ralrotia.mediaPicker.ui.adapter;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over a cursor. getPositionOffset gives the number of items placed before the
 * cursor's rows; the cursor is moved to the row of each bound position.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor cursor;

    public Cursor getCursor() {
        return cursor;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        // The previous cursor is not closed here; whoever supplied it keeps ownership.
        cursor = newCursor;
        notifyDataSetChanged();
    }

    protected int getPositionOffset(int position) {
        return 0;
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor, int position);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int row = position - getPositionOffset(position);
        // A negative row is a leading item: the cursor is left where it is, and the subclass tells
        // the case apart by position. For example, with offset 1, position 0 is the leading item
        // and position 3 is row 2.
        if (row >= 0) {
            cursor.moveToPosition(row);
        }
        onBindViewHolder(holder, cursor, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount() + getPositionOffset(0);
    }
}
