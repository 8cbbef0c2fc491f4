/*
 * Supplies a spacer row for the comment list: a plain full-width view, 8dp tall and filled with
 * the C6_NORMAL color. It is built in code rather than inflated and has no bind step, since it
 * shows no data.
 */
package com.ralrotia.drifter.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class CommentDividerViewHolder extends RecyclerView.ViewHolder {
    public CommentDividerViewHolder(ViewGroup parent) {
        super(createDividerView(parent));
    }

    private static View createDividerView(ViewGroup parent) {
        View divider = new View(parent.getContext());
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(8)));
        divider.setBackgroundColor(ResourceUtils.getColor(R.color.C6_NORMAL));
        return divider;
    }
}
