/*
 * Turns a list of ReasonOption models into PeachItem rows for a ListView. The fragment owns the
 * same list object, flips the checked flags on its elements directly, and then calls
 * notifyDataSetChanged so each row rebinds through getView.
 */
package com.ralrotia.drifter.security.peach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报原因列表
 */
public class PeachAdapter extends BaseAdapter {
    private Context context;
    private List<PeachItem.ReasonOption> items = new ArrayList<>();

    public PeachAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so later changes to its elements show up on the next
     * refresh. No notify is sent here, so set the list before attaching the adapter.
     */
    public void setItems(List<PeachItem.ReasonOption> subItems) {
        items = subItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeachItem view = obtainItemView(convertView);
        PeachItem.ReasonOption data = (PeachItem.ReasonOption)getItem(position);
        view.setData(data);
        return view;
    }

    /**
     * Reuses the recycled row when there is one. The cast holds because this adapter only ever
     * creates PeachItem rows.
     */
    private PeachItem obtainItemView(View convertView) {
        PeachItem view = null;
        if (convertView == null) {
            view = new PeachItem(context);
        } else {
            view = (PeachItem)convertView;
        }

        return view;
    }
}
