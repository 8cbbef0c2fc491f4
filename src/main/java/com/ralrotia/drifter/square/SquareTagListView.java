/*
 * A horizontal strip of square tags built on RecyclerView. Construction loads the shared
 * background array and starts fetching the tag list; each answer replaces the adapter's list on
 * the main thread and notifies the optional OnDataLoadedListener. The adapter shows tags only when
 * there are three or more, and at most six. It binds each tag to a title, a background image and a
 * click that reports the tag and routes to its jump URL. The static image helpers load a tag URL
 * through Glide and fall back to a drawable from the background array by position.
 */
package com.ralrotia.drifter.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.datasource.TagListDataSource;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.report.EventReporter;
import com.ralrotia.route.DMRouter;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class SquareTagListView extends RecyclerView{
    private final TagAdapter adapter;
    /**
     * Shared by all instances and the static helpers; the resource array supplies fallback
     * backgrounds by position.
     */
    static TypedArray tagBgArray;
    /**
     * Called after each tag list is applied; when it is null, no one is told.
     */
    OnDataLoadedListener dataLoadedListener;

    public SquareTagListView(@NonNull Context context) {
        super(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        adapter = new TagAdapter();
        setAdapter(adapter);
        loadTagBgArray(context);
        getGlobalConfigTagList();
    }

    static void loadTagBgArray(Context context) {
        if (context != null) {
            if (tagBgArray != null) {
                // The previous array is recycled before a new one is obtained, so each constructor
                // call replaces the shared array.
                tagBgArray.recycle();
            }
            tagBgArray = context.getResources().obtainTypedArray(R.array.tag_bg_array);
        }
    }

    public static void loadTagImage(Context context, ImageView imageView, int position, String tagUrl, boolean isAll) {
        if (imageView == null || context == null) {
            return;
        }
        if (tagBgArray == null) {
            loadTagBgArray(context);
        }

        RequestOptions requestOptions;
        // The isAll style uses 8dp corners and a color filter over the image; the other style uses
        // 4dp corners and no filter.
        if (isAll) {
            requestOptions = new RequestOptions().error(R.drawable.banner_loading_bkg).placeholder(
                    R.drawable.banner_loading_bkg);
            requestOptions = requestOptions.transform(new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCorners(ScreenUtils.dpToPx(8)),
                    new ColorFilterTransformation(context.getResources().getColor(R.color.ALPHA_TC1))
            ));
        } else {
            requestOptions = new RequestOptions().error(R.drawable.banner_loading_bkg).placeholder(
                    R.drawable.banner_loading_bkg);
            requestOptions = requestOptions.transform(new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCorners(ScreenUtils.dpToPx(4))
            ));
        }

        if (!TextUtils.isEmpty(tagUrl)) {
            Glide.with(context)
                    .load(tagUrl)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            // Without a URL, a position outside the background array loads nothing, and the view
            // keeps its current image.
            if (position < tagBgArray.length()) {
                Glide.with(context)
                        .load(Integer.valueOf(tagBgArray.getResourceId(position, -1)))
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    public static void loadTagImageSimple(Context context, ImageView imageView, int position, String tagUrl) {
        if (imageView == null || context == null) {
            return;
        }
        if (tagBgArray == null) {
            loadTagBgArray(context);
        }

        RequestOptions requestOptions = new RequestOptions();
        // Blur radius 20 with sampling 4 from the transformations library, after a center crop; no
        // placeholder or error image is set.
        requestOptions = requestOptions.transform(new MultiTransformation<>(
                new CenterCrop(),
                new BlurTransformation(20, 4)
        ));

        if (!TextUtils.isEmpty(tagUrl)) {
            Glide.with(context)
                    .load(tagUrl)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            if (position < tagBgArray.length()) {
                Glide.with(context)
                        .load(Integer.valueOf(tagBgArray.getResourceId(position, -1)))
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    public void getGlobalConfigTagList() {
        TagListDataSource.loadSurfaces(new TagListDataSource.SurfacesCallback() {
            @Override
            public void onSurfacesLoaded(List<SquareTag> list) {
                // A null list keeps the current tags and does not notify the listener.
                if (list == null) {
                    return;
                }
                // Adapter changes and the listener call are posted to the main thread, where
                // RecyclerView expects them.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setTags(list);
                        adapter.notifyDataSetChanged();
                        if (dataLoadedListener != null) {
                            dataLoadedListener.onDataLoaded();
                        }
                    }
                });
            }
        });
    }

    public SquareTag getTagAt(int pos) {
        // Positions at or past the shown count return null, so a tag beyond the six-item cap is
        // never returned.
        if (adapter != null && pos < adapter.getItemCount()) {
            return adapter.getTag(pos);
        }

        return null;
    }

    public String getTagIdText(int pos) {
        SquareTag tag = getTagAt(pos);
        if (tag != null) {
            // The id as decimal text, for example 1057 becomes "1057"; an empty string when no tag
            // exists at pos.
            return "" + tag.getId();
        }

        return "";
    }

    public void setOnDataLoaded(OnDataLoadedListener listener) {
        dataLoadedListener = listener;
    }

    public interface OnDataLoadedListener {
        public void onDataLoaded();
    }

    class TagAdapter extends RecyclerView.Adapter {
        List<SquareTag> tags;
        public void setTags(List<SquareTag> tags) {
            // Keeps the caller's list itself; getItemCount caps how many tags are shown.
            this.tags = tags;
        }

        public SquareTag getTag(int pos) {
            if (tags != null) {
                return tags.get(pos);
            }
            return null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTagViewHolder(parent, viewType);
        }

        @NonNull
        public TagViewHolder createTagViewHolder(@NonNull ViewGroup parent, int viewType) {
            View tagView = LayoutInflater.from(getContext()).inflate(R.layout.square_tag_item_view, parent, false);
            return new TagViewHolder(tagView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindTagViewHolder((TagViewHolder) viewHolder, position);
        }

        public void bindTagViewHolder(@NonNull TagViewHolder holder, int position) {
            holder.titleText.setText("test =" + position);
            if (position == 0) {
                // The first item gets 20dp on the left and the last item 20dp on the right, giving
                // the strip outer margins; inner items keep 4dp sides, and all items use 20dp top
                // and 8dp bottom.
                holder.rootView.setPadding(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(8));
            } else if (position == getItemCount() - 1) {
                holder.rootView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(8));
            } else {
                holder.rootView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(8));
            }

            int tagPos = position;
            SquareTag item = tags.get(tagPos);
            String url = item.getImageUrl();
            // The listener captures this position's tag, so each rebind installs a new listener
            // for the new tag.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.getInstance().reportEvent("feed_tag_thumbnail_click",
                            Arrays.asList(
                                    new EventReporter.EventParam("sid", "" + item.getId())
                            )
                    );

                    AppLogger.logDebug("SquareTagListView", "item.jumpURL = " + item.getJumpUrl());
                    if (item.getJumpUrl() != null) {
                        // Spaces are removed from the jump URL before routing; a null URL only
                        // logs and reports the click.
                        DMRouter.getInstance().buildForUrl(item.getJumpUrl().replace(" ", "")).jump();
                    }
                }
            });
            // Titles longer than 12 characters keep the first 11 plus an ellipsis; for example, a
            // 15-character title becomes 14 characters.
            if (item.getTitle().length() > 12) {
                String title = item.getTitle().substring(0, 11) + "...";
                holder.titleText.setText(title);
            } else {
                holder.titleText.setText(item.getTitle());
            }

            // Tags in this strip always use the isAll style: 8dp corners and the color filter.
            loadTagImage(getContext(), holder.bgImage, tagPos, url, true);
        }

        @Override
        public int getItemCount() {
            if (tags != null) {
                int count = tags.size();
                // Two tags or fewer hide the strip by reporting 0 items; more than six are cut to
                // six, so 9 tags show 6.
                if (count <= 2) {
                    return 0;
                } else if (count > 6) {
                    return 6;
                } else {
                    return count;
                }
            }
            return 0;
        }

        class TagViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView bgImage;
            View rootView;

            public TagViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = (TextView)itemView.findViewById(R.id.square_tag_title_tv);
                bgImage = (ImageView)itemView.findViewById(R.id.square_tag_bg_iv);
                rootView = itemView;
            }
        }
    }

}
