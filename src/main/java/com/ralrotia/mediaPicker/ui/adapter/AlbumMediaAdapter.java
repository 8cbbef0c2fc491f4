/*
 * Shows the media of one album in a grid RecyclerView, optionally with a camera tile before the
 * cursor rows, and records taps in the shared SelectionManager singleton. The constructor works
 * out the tile height from the screen width and attaches an AlbumMediaLoader with this adapter as
 * its listener. loadAlbum turns the options into a SelectionSpec and starts a load, and
 * onAlbumMediaLoad swaps the resulting cursor in and tells the listener. Each bound
 * MediaViewHolder reads selection state from SelectionManager to draw its mask and check box, and
 * writes it back on taps. destroyLoader releases the loader when the host is done.
 */
package com.ralrotia.mediaPicker.ui.adapter;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.R;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.internal.collection.AlbumMediaLoader;
import com.ralrotia.mediaPicker.internal.collection.SelectionManager;
import com.ralrotia.mediaPicker.internal.entity.Album;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;
import com.ralrotia.mediaPicker.ui.ImageBaseActivity;
import com.ralrotia.mediaPicker.ui.ImageGridActivity;
import com.ralrotia.ui.imagepicker.view.SuperCheckBox;
import com.ralrotia.mediaPicker.utils.DisplayUtils;
import com.ralrotia.ui.toast.TopToast;

import java.util.ArrayList;

public class AlbumMediaAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder>
        implements AlbumMediaLoader.AlbumMediaListener {

    private LayoutInflater inflater;

    private AlbumMediaLoader loader;

    private ImageBaseActivity activity;
    private ImageEngine imageLoader;
    private MediaPickerOptions options;

    /**
     * Screen width and tile height, used as the target size for thumbnails; itemSize is also the
     * height of every tile.
     */
    private int screenWidth;
    private int itemSize;

    private AlbumMediaListener onMediaItemClickListener;
    /**
     * Position of the tile last chosen in single-choice mode, or -1 when none; it is compared with
     * cursor-relative positions.
     */
    private int selectedPosition = -1;

    public AlbumMediaAdapter(ImageBaseActivity activity, ImageEngine imageEngine, MediaPickerOptions options) {
        super();
        this.activity = activity;
        this.imageLoader = imageEngine;
        this.options = options;

        this.screenWidth = DisplayUtils.getScreenWidth(activity);
        // A negative scale falls back to one and a half times the width, e.g. width 1080 gives
        // 1620; otherwise the product is truncated, e.g. 1080 * 0.5 gives 540.
        if (options.itemHeightScale < 0) {
            this.itemSize = screenWidth * 3 / 2;
        } else {
            this.itemSize = (int) (screenWidth * options.itemHeightScale);
        }

        this.inflater = LayoutInflater.from(activity);
        this.loader = new AlbumMediaLoader();
        // Registering this adapter means loads finish in onAlbumMediaLoad.
        this.loader.attach(activity, this);
    }

    /**
     * Media tiles fix their height when the holder is created, so only holders created after this
     * call get the new itemSize; the camera tile picks it up on its next bind.
     */
    public void setDimensions(int screenWidth, int itemSize) {
        this.screenWidth = screenWidth;
        this.itemSize = itemSize;
    }


    public void setListener(AlbumMediaListener listener) {
        this.onMediaItemClickListener = listener;
    }


    /**
     * A fresh SelectionSpec is built for each load, with single choice as the inverse of
     * multiSelect.
     */
    public void loadAlbum(Album album) {
        SelectionSpec spec = new SelectionSpec();
        spec.singleChoice = !options.multiSelect;
        spec.countable = options.countable;
        spec.capture = options.capture;
        spec.mimeTypes = options.mimeTypes;
        spec.excludedMimeTypes = options.excludedMimeTypes;
        spec.maxSelectable = options.maxSelectable;
        spec.gridExpectedSize = options.gridExpectedSize;
        // Positions from the previous album mean nothing in the new one, so the single-choice
        // marker is cleared.
        selectedPosition = -1;
        loader.load(album, spec);
    }


    /**
     * Releases the loader; call when the host no longer needs results.
     */
    public void destroyLoader() {
        loader.release();
    }


    /**
     * Takes a cursor position, not an adapter position, so no camera offset is applied; with no
     * cursor or an out-of-range position it returns null. It moves the shared cursor.
     */
    public AlbumMedia getMedia(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && position >= 0 && position < cursor.getCount()) {
            cursor.moveToPosition(position);
            return AlbumMedia.fromCursor(cursor);
        }
        return null;
    }


    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        // The cursor is swapped in before the listener runs, so the listener can already read rows
        // through getMedia.
        swapCursor(cursor);

        if (onMediaItemClickListener != null)
            onMediaItemClickListener.onAlbumMediaLoaded();
    }


    @Override
    public void onAlbumMediaReset() {
    }


    /**
     * View type 0 is the camera tile and any other type is a media tile, matching getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View convertView;
        if (viewType == 0) {
            convertView = inflater.inflate(R.layout.adapter_camera_item, parent, false);
            holder = new CameraViewHolder(convertView);
        } else {
            convertView = inflater.inflate(R.layout.adapter_image_list_item, parent, false);
            holder = new MediaViewHolder(convertView);
        }

        return holder;
    }


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, int position) {
        if (holder instanceof CameraViewHolder) {
            ((CameraViewHolder)holder).bind();
        } else if (holder instanceof MediaViewHolder) {
            AlbumMedia media = AlbumMedia.fromCursor(cursor);
            int pos = position;
            // The position given to the holder is cursor-relative: with the camera shown, adapter
            // position 3 becomes 2.
            if (options.showCamera)
                pos -= 1;
            ((MediaViewHolder) holder).bind(media, pos);
        }
    }


    @Override
    protected int getPositionOffset(int position) {
        // The camera tile sits before the cursor's rows.
        return options.showCamera ? 1 : 0;
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // Only the first adapter position can be the camera tile, and only when showCamera is set.
        if (options.showCamera && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Holds the views of one media tile, plus the media and cursor-relative position it was last
     * bound to, which the click listeners read.
     */
    private class MediaViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView thumbnail;
        View singleMask,mask;
        View videoLayout;
        TextView videoTime;
        View checkView;
        SuperCheckBox checkBox;

        AlbumMedia media;
        int position;

        MediaViewHolder(View root) {
            super(root);
            this.root = root;

            thumbnail = root.findViewById(R.id.iv_thumb);
            singleMask = root.findViewById(R.id.single_mask);
            mask = root.findViewById(R.id.mask);
            videoLayout = root.findViewById(R.id.video_layout);
            videoTime = root.findViewById(R.id.video_time_tv);
            checkView = root.findViewById(R.id.checkView);
            checkBox = root.findViewById(R.id.cb_check);

            // A clickable mask takes the touches itself while it is visible, so they do not reach
            // the views under it.
            mask.setClickable(true);

            // The tile height is set once here, from itemSize at creation time.
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));

        }


        /**
         * Click listeners are set again on each bind because the holder is reused for other rows.
         */
        void bind(AlbumMedia media, int position) {
            this.media = media;
            this.position = position;
            if (media.isVideo()) {
                videoLayout.setVisibility(View.VISIBLE);
                this.videoTime.setText(AlbumMedia.formatDuration(media.duration));
            } else {
                videoLayout.setVisibility(View.GONE);
            }


            // Selection is looked up in the shared SelectionManager, so the state survives
            // rebinding and is shared across tiles.
            boolean checked = SelectionManager.getInstance().contains(this.media);

            //监听图片点击事件
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single-choice mode, tapping a different tile replaces the selection with
                    // this media and redraws every tile so the old singleMask is hidden; tapping
                    // the same tile again keeps it selected.
                    if (!options.multiSelect && selectedPosition != position) {
                        selectedPosition = position;
                        SelectionManager.getInstance().clear();
                        SelectionManager.getInstance().add(media);
                        notifyDataSetChanged();
                    }

                    if (options.videoMode && media.isVideo()){
                        // A limit of 0 turns that check off. The duration is checked before the
                        // size, and the duration limit is divided by 1000 for the message, e.g.
                        // 15000 shows 15.
                        if (media.duration > options.maxVideoDuration && options.maxVideoDuration !=0){
                            TopToast.showShortToast(ResourceUtils.getFormattedString(R.string.max_video_duration,options.maxVideoDuration / 1000));
                        } else if(media.size > options.maxVideoSize && options.maxVideoSize !=0){
                            TopToast.showShortToast(ResourceUtils.getString(R.string.max_video_size));
                        } else {
                            // An acceptable video in the grid activity becomes the only selection
                            // and the result is returned at once, without calling the listener.
                            if (activity instanceof ImageGridActivity){
                                SelectionManager.getInstance().clear();
                                SelectionManager.getInstance().add(media);
                                SelectionManager.getInstance().setOriginalEnabled(true);
                                ((ImageGridActivity) activity).returnResult();
                            }
                        }
                    } else {
                        if (onMediaItemClickListener != null)
                            onMediaItemClickListener.onAlbumMediaClick(media, position);
                    }
                }
            });

            //监听选择框点击事件
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box is toggled first and then checked against the limit: with
                    // selectLimit 9 and 9 items already selected, a new check is shown and then
                    // reverted with a toast.
                    checkBox.setChecked(!checkBox.isChecked());
                    int max = options.selectLimit;
                    if (checkBox.isChecked() && SelectionManager.getInstance().count() >= max) {
                        activity.showToast(activity.getString(R.string.ip_select_limit, max));
                        checkBox.setChecked(false);
                        mask.setVisibility(View.GONE);
                    } else {
                        if (checkBox.isChecked()) {
                            mask.setVisibility(View.VISIBLE);
                            SelectionManager.getInstance().add(media);
                        } else {
                            mask.setVisibility(View.GONE);
                            SelectionManager.getInstance().remove(media);
                        }

                        onSelectionChanged();
                        // Every tile is redrawn so that in video mode other tiles redo their
                        // isAcceptable mask against the new first selected item.
                        notifyDataSetChanged();
                    }



                    // The listener is told about every check tap, including ones refused by the
                    // limit.
                    if (onMediaItemClickListener != null)
                        onMediaItemClickListener.onAlbumMediaCheck(media, position);
                }
            });

            // Multi-select draws selection with the check box and mask; single choice hides the
            // check box and uses singleMask.
            if(options.multiSelect){//多选
                checkView.setVisibility(View.VISIBLE);
                if (checked) {
                    mask.setVisibility(View.VISIBLE);
                    checkBox.setChecked(true);
                } else {
                    mask.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                }
            } else {//单选
                checkView.setVisibility(View.GONE);
                if (checked) {
                    singleMask.setVisibility(View.VISIBLE);
                } else {
                    singleMask.setVisibility(View.GONE);
                }
            }
            // In video mode, videos never show a check box, and media whose kind differs from the
            // first selected item are masked and cannot be checked.
            if (options.videoMode){//视频模式
                if (media.isVideo()) {
                    checkView.setVisibility(View.GONE);
                }
                if (!isAcceptable(media)) {
                    mask.setVisibility(View.VISIBLE);
                    checkView.setVisibility(View.GONE);
                }
            }

            // The thumbnail is requested at screen width by tile height.
            imageLoader.displayImage(activity, this.media.path, thumbnail, screenWidth, itemSize);
        }


    }


    // ##########          CameraViewHolder          ##########

    private class CameraViewHolder extends RecyclerView.ViewHolder {

        View view;


        CameraViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * Unlike media tiles, the height is reapplied on each bind, so a later setDimensions takes
         * effect here.
         */
        void bind() {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));

            view.setTag(null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMediaItemClickListener != null) {
                        onMediaItemClickListener.onTakePicture();
                    }
                }
            });
        }

    }



    /**
     * True when nothing is selected or when the first selected item has the same video-or-not
     * kind, e.g. first selected is a photo and this is a video gives false.
     */
    private boolean isAcceptable(AlbumMedia mediaItem) {
        ArrayList<AlbumMedia> selectedItems = SelectionManager.getInstance().asList();
        return selectedItems == null || selectedItems.size() <= 0 || selectedItems.get(0).isVideo() == mediaItem.isVideo();
    }

    private void onSelectionChanged() {

    }


    // ##########          other          ##########

    public interface AlbumMediaListener {

        /**
         * position is cursor-relative, not the adapter position.
         */
        void onAlbumMediaClick(AlbumMedia media, int position);

        /**
         * Called after each check box tap, whether or not the selection changed.
         */
        void onAlbumMediaCheck(AlbumMedia media, int position);

        /**
         * Called when the camera tile is tapped.
         */
        void onTakePicture();

        /**
         * Called after a new cursor has been swapped in.
         */
        void onAlbumMediaLoaded();
    }
}
