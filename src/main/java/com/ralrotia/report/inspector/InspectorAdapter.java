/*
 * Binds a list of ReportEvent objects into RecyclerView rows showing category, name, params text
 * and a 1-based index, and forwards row clicks to an optional listener. Filtering removes no
 * items: getItemCount still counts every item, and bindItem collapses each row whose name lacks
 * the filter substring. The view holder caches child views by id, so repeated binds of the same
 * holder skip the layout search.
 */
package com.ralrotia.report.inspector;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.google.common.base.Strings;

import java.util.List;

/**
 * Inspector的adapter
 */

public class InspectorAdapter extends RecyclerView.Adapter<InspectorAdapter.InspectorViewHolder>{
    /**
     * Holds the caller's list itself, not a copy; getItemCount and bindItem read it directly, so
     * whoever changes the list must call the notify methods.
     */
    public List<ReportEvent> items;
    private String filter;
    private OnItemClickListener itemClickListener;


    /**
     * Rebinds every row so each one checks its event name against the new filter; a null or empty
     * filter shows all rows.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public InspectorAdapter(List<ReportEvent> items) {
        this.items = items;
    }

    @Override
    public InspectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public InspectorViewHolder inflateHolder (ViewGroup parent, int viewType) {
        return InspectorViewHolder.create(parent, R.layout.layout_inspector_item_view);
    }

    @Override
    public void onBindViewHolder(final InspectorViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private TextView aliasView, eventView, dataView, indexView;

    public void bindItem(InspectorViewHolder holder, int position) {
        final ReportEvent event = items.get(position);
        aliasView = (TextView) holder.findViewCached(R.id.inspector_item_view_event_alias);
        aliasView.setText(event.category);
        eventView = (TextView) holder.findViewCached(R.id.inspector_item_view_event);
        eventView.setText(event.name);
        dataView = (TextView) holder.findViewCached(R.id.inspector_item_view_data);
        // There are three cases for the data text: null params show NULL, params whose toString is
        // empty show EMPTY, and any other params show their toString result.
        if (event.params != null) {
            if (event.params.toString().equals("")) {
                dataView.setText("EMPTY");
            } else {
                dataView.setText(event.params.toString());
            }
        } else {
            dataView.setText("NULL");
        }

        indexView = (TextView) holder.findViewCached(R.id.inspector_item_view_index);
        // Position 0 is shown as 1.
        indexView.setText((position + 1) + "");
        // A new click listener is set on every bind and captures this row's event, so a recycled
        // view reports the event it was last bound to. The listener field is read at click time,
        // so a listener set after binding still gets clicks.
        final View itemView = holder.itemView;

        // on item click
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(event);
                }
            }
        });

        // Hidden rows get GONE plus 0 by 0 layout params so they take no space. Shown rows get -1
        // width (MATCH_PARENT) and -2 height (WRAP_CONTENT) again, because a recycled view may
        // still carry the collapsed params. Matching is a case-sensitive substring test on the
        // name: filter "pay" shows "pay_click" but not "Pay_click".
        if (Strings.isNullOrEmpty(filter)) {
            itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
            itemView.setLayoutParams(params);

        } else {
            if (event.name.contains(filter)) {
                itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
                itemView.setLayoutParams(params);

            } else {
                itemView.setVisibility(View.GONE);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
                itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class InspectorViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private SparseArray<View> viewCache;

        private InspectorViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            viewCache = new SparseArray<>();
        }

        public static InspectorViewHolder create(ViewGroup parent, int layoutRes) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            InspectorViewHolder holder = new InspectorViewHolder(view);

            return holder;
        }

        /**
         * Looks the id up in this holder's SparseArray first and calls findViewById only on a
         * miss, storing what it finds. The result is cast unchecked to whatever type the caller
         * expects.
         */
        public <T extends View> T findViewCached(int id) {
            View view = viewCache.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                viewCache.put(id, view);

            }

            return (T)view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ReportEvent event);
    }
}
