/*
 * Bottom menu dialog that turns a list of BottomItem into clickable text rows. getInitView returns
 * null, so rows are built only after the base constructor finishes, by updateView. updateView
 * inflates one row per non-null item, applies its color and background only when they are nonzero,
 * and appends the row through addChildView. A click dismisses the dialog, then reports the item
 * and its list index to the listener.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoBottomMenuDialog extends BottomDialog {

    private List<BottomItem> mList = new ArrayList<>();
    private OnItemClickLisenter mOnItemClickLisenter;

    public PhotoBottomMenuDialog(@NonNull Context context, final List<BottomItem> list, final OnItemClickLisenter lisenter) {
        super(context);

        mOnItemClickLisenter = lisenter;
        mList = list;
        updateView();

    }

    public void updateView() {
        if (mList == null) {
            return;
        }
        for (final BottomItem e : mList) {
            if (e == null) {
                continue;
            }

            View v = mLayoutInflater.inflate(R.layout.photo_menu_item, null);
            TextView itemView = v.findViewById(R.id.item_tv);
            if (e.getTextColorRes() != 0) {
                itemView.setTextColor(ResourceUtils.getColor(e.getTextColorRes()));
            }
            if (e.getBackgroudRes() != 0) {
                itemView.setBackgroundResource(e.getBackgroudRes());
            }
            itemView.setText(e.getName());
            addChildView(v);
            if (mOnItemClickLisenter != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // indexOf finds the first matching element by equals, which here is
                        // identity, so the same object listed twice reports the earlier index.
                        // Skipped null entries still count toward the index.
                        mOnItemClickLisenter.onItemClick(e, mList.indexOf(e));
                    }
                });
            }
        }

    }

    public interface OnItemClickLisenter {

        void onItemClick(BottomItem item, int index);
    }

    @Override
    View getInitView() {

        return null;
    }
}
