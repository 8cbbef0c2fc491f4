/*
 * Row showing the comment total: it inflates the header layout without attaching it to the parent,
 * and bind writes the total into the title text.
 */
package com.ralrotia.drifter.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;

public class CommentHeaderViewHolder extends RecyclerView.ViewHolder {
    public CommentHeaderViewHolder(ViewGroup parent) {
        super(inflateHeaderView(parent));
    }

    private static View inflateHeaderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.comment_detail_header, parent, false);
    }

    public void bind(CommentModel commentItem) {
        TextView titleView = (TextView) itemView.findViewById(R.id.comment_header_title);
        // The sub count is substituted into the comment_total_count format string, so that
        // resource decides how the number is worded.
        titleView.setText(String.format(ResourceUtils.getString(R.string.comment_total_count),
                commentItem.getSubCount()));
    }
}
