/*
 * Shows the device's media in a three-column grid for picking. It reports the outcome by
 * broadcasting an ACTION_SHOW_PICKER intent inside the app's own package, then finishes. Options
 * and an image engine arrive as intent extras, and without either the screen closes at once. The
 * selection lives in the SelectionManager singleton, which is seeded from path extras at start and
 * reset in onDestroy. Albums are queried only after both storage permissions are granted, and each
 * cursor picks the selected album for the media adapter. In single-select mode with cropping, a
 * tap goes straight to the cropper, and the cropped image is broadcast instead of the selection.
 */
package com.ralrotia.mediaPicker.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotia.commonutils.PermissionUtil;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.R;
import com.ralrotia.mediaPicker.croper.CropImage;
import com.ralrotia.mediaPicker.croper.CropImageView;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.internal.collection.AlbumLoader;
import com.ralrotia.mediaPicker.internal.collection.SelectionManager;
import com.ralrotia.mediaPicker.internal.entity.Album;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;
import com.ralrotia.mediaPicker.internal.media.AlbumMediaFactory;
import com.ralrotia.mediaPicker.ui.adapter.AlbumMediaAdapter;
import com.ralrotia.mediaPicker.ui.adapter.FolderAdapter;
import com.ralrotia.mediaPicker.ui.widget.AlbumPopupWindow;
import com.ralrotia.mediaPicker.ui.widget.GridSpacingItemDecoration;
import com.ralrotia.ui.imagepicker.view.SuperCheckBox;
import com.ralrotia.mediaPicker.utils.DisplayUtils;
import com.ralrotia.mediaPicker.utils.MimeType;
import com.ralrotia.ui.PermissionDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public class ImageGridActivity extends ImageBaseActivity implements View.OnClickListener,
        AlbumLoader.AlbumListener, AlbumMediaAdapter.AlbumMediaListener {

    private RecyclerView recyclerView;
    private AlbumMediaAdapter mediaAdapter;

    private View footerBar;
    private TextView previewButton, okButton;
    private SuperCheckBox originCheck;

    private FolderAdapter albumAdapter;
    private AlbumPopupWindow albumPopup;

    private TextView dirText;

    private AlbumLoader albumCollection;

    private MediaPickerOptions options;
    private ImageEngine imageEngine;

    /**
     * Set in onStop and cleared in onStart. The album query therefore re-runs with the current
     * options each time the screen returns to view, but not on the first start.
     */
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_grid);

        // initData fails when the options or engine extra is missing. Returning right after finish
        // keeps initViews and updateButtons from using a null options.
        if (!initData()) {
            finish();
            return;
        }

        initViews();

        // The album loader is created only inside the permission callback, so albumCollection
        // stays null until both storage permissions are granted.
        requestPermissions();

        updateButtons();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the check box with the flag held in SelectionManager on every resume, because
        // originCheck only writes that flag when it is clicked.
        originCheck.setChecked(SelectionManager.getInstance().isOriginalEnabled());
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (stopped) {
            stopped = false;
            // applySelectionSpec does nothing while albumCollection is still null, for example
            // when permissions were never granted.
            applySelectionSpec();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        if (albumCollection != null) {
            albumCollection.release();
        }

        if (mediaAdapter != null) {
            mediaAdapter.destroyLoader();
        }

        // Clearing the singleton here keeps a selection from carrying into the next opening of
        // this screen, except for what the selected_image_paths extra restores.
        SelectionManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends extra_code 0 on ACTION_SHOW_PICKER. setPackage limits delivery to receivers
        // in this app.
        Intent intent = new Intent("ACTION_SHOW_PICKER");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_code", 0);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code for both the selected-items preview and the album preview.
        // Buttons and grid are refreshed after either one, and a RESULT_OK from either finishes
        // with the current selection.
        if (requestCode == 1002) {
            updateButtons();
            mediaAdapter.notifyDataSetChanged();

            if (resultCode == RESULT_OK) {
                returnResult();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Any crop result other than OK or the error code, such as a cancel, leaves the grid
            // open with the selection unchanged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                returnCroppedUri(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            returnResult();
        } else if (i == R.id.ll_dir) {
            // albumAdapter is first built in onAlbumLoad, so the album list cannot open before any
            // album cursor has arrived.
            if (albumAdapter == null) {
                Log.i("ImageGridActivity", "您的手机没有图片");
                return;
            }

            // The popup is built lazily on first use because it needs the loaded albumAdapter.
            if (albumPopup == null) {
                initAlbumPopup();
            }

            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            } else {
                albumPopup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);

                int index = albumAdapter.getSelectedPosition();
                // Maps the adapter position to a popup row by subtracting one, except at 0.
                // Adapter position 3 selects popup row 2, while positions 0 and 1 both select row
                // 0.
                index = index == 0 ? index : index - 1;
                albumPopup.selectAlbum(index);
            }

        } else if (i == R.id.btn_preview) {
            Intent intent = new Intent(this, SelectedPreviewActivity.class);
            // The selected-items preview always opens at the first item.
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_image_items",
                    SelectionManager.getInstance().asList());
            intent.putExtra("extra_image_engine",
                    getIntent().getSerializableExtra("extra_image_engine"));
            intent.putExtra("extra_options", options);
            startActivityForResult(intent, 1002);
        } else if (i == R.id.btn_back) {
            Intent intent = new Intent("ACTION_SHOW_PICKER");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_code", 0);
            sendBroadcast(intent);
            finish();
        } else if (i == R.id.origin_check) {
            // Reads the box after the click has toggled it, so the stored flag matches what is
            // shown.
            SelectionManager.getInstance().setOriginalEnabled(originCheck.isChecked());
        }
    }

    /**
     * Broadcasts extra_code 1 with the selection list and the original flag, then finishes. The
     * list is read here, before onDestroy resets SelectionManager.
     */
    public void returnResult() {
        Intent intent = new Intent("ACTION_SHOW_PICKER");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_code", 1);
        intent.putExtra("extra_image_items",
                SelectionManager.getInstance().asList());
        intent.putExtra("selected_origin",
                SelectionManager.getInstance().isOriginalEnabled());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        // The first cursor builds the adapter. Later cursors, for example from applySelectionSpec
        // after a restart, are swapped into it, so the selected position survives the requery.
        if (albumAdapter == null) {
            albumAdapter = new FolderAdapter(this, cursor, imageEngine);
        } else {
            albumAdapter.swapCursor(cursor);
        }

        // select default album.
        Album album = albumAdapter.getAlbum(albumAdapter.getSelectedPosition());
        // When no album exists at the selected position, the grid keeps whatever it showed before.
        if (album != null) {
            mediaAdapter.loadAlbum(album);
        }
    }

    @Override
    public void onAlbumReset() {
    }

    @Override
    public void onAlbumMediaLoaded() {
    }

    @Override
    public void onAlbumMediaClick(AlbumMedia item, int position) {
        // Crop opens directly only when options.multiSelect is false and options.crop is true. Every other
        // click opens the album preview at the clicked position.
        if (!options.multiSelect && options.crop) {
            // 单选且可裁剪时直接裁剪
            cropMedia(item);
        } else {
            // Multi-select, or single-select without crop, opens the album preview. It starts at
            // the tapped position within the currently selected album.
            Intent intent = new Intent(this, AlbumPreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_image_engine",
                    getIntent().getSerializableExtra("extra_image_engine"));
            intent.putExtra("extra_options", options);
            intent.putExtra("extra_album",
                    albumAdapter.getAlbum(albumAdapter.getSelectedPosition()));
            startActivityForResult(intent, 1002);
        }
    }

    @Override
    public void onAlbumMediaCheck(AlbumMedia item, int status) {
        // Each check or uncheck only refreshes the count labels and enabled state of the footer
        // buttons.
        updateButtons();
    }

    @Override
    public void onTakePicture() {
        // check capability
        int limit = options.selectLimit;
        // options.selectLimit is the cap checked here. Once the selection already holds that many items, the
        // camera does not open.
        if (SelectionManager.getInstance().count() >= limit) {
            showToast(getString(R.string.ip_select_limit, limit));
        } else {
            // The camera flow reports through the callback. Code 1 carries the photo as the first
            // list element: it is added to the selection, the album query re-runs, and
            // single-select returns at once. Codes 0, 2 and 3 only show a toast.
            MediaPicker.from(this)
                    .setOptions(options)
                    .setCallback(new MediaPicker.MediaPickerCallback() {
                        @Override
                        public void onResult(int resultCode, ArrayList<AlbumMedia> medias,
                                             boolean isOrigin) {
                            switch (resultCode) {
                                case 0:
                                    showToast("用户取消");
                                    break;
                                case 1:
                                    // select image
                                    AlbumMedia media = medias.get(0);
                                    SelectionManager.getInstance().add(media);
                                    updateButtons();
                                    applySelectionSpec();

                                    // callback
                                    if (!options.multiSelect) {
                                        returnResult();
                                    }
                                    break;
                                case 3:
                                    showToast("拍照失败");
                                    break;
                                case 2:
                                    showToast("权限被禁止，无法打开相机");
                                    break;
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Returns false when either required extra is absent. Each path in selected_image_paths is
     * resolved through AlbumMediaFactory, and paths that yield null are skipped without counting
     * toward the limit.
     */
    private boolean initData() {
        Intent intent = getIntent();
        options = intent.getParcelableExtra("extra_options");
        if (options == null) {
            return false;
        }

        Serializable object = intent.getSerializableExtra("extra_image_engine");
        if (object instanceof ImageEngine) {
            imageEngine = (ImageEngine) object;
        } else {
            return false;
        }

        // 恢复已选择的数据
        object = intent.getSerializableExtra("selected_image_paths");
        if (object instanceof ArrayList) {
            ArrayList<String> paths = (ArrayList<String>) object;
            for (String path : paths) {
                AlbumMedia media = AlbumMediaFactory.create(ImageGridActivity.this,
                        Uri.fromFile(new File(path)), false);

                if (media == null) continue;

                // Restored items are added only while the count stays under options.selectLimit. With
                // options.selectLimit = 9 and 12 resolvable paths, only the first 9 are kept.
                if (SelectionManager.getInstance().count() < options.selectLimit) {
                    SelectionManager.getInstance().add(media);
                }
            }

        }

        return true;
    }

    private void initViews() {
        mediaAdapter = new AlbumMediaAdapter(this, imageEngine, options);
        mediaAdapter.setListener(this);

        recyclerView = findViewById(R.id.recycler);
        // The spacing decoration is given the same span count of 3 as the layout manager, with 2dp
        // gaps converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                DisplayUtils.dpToPx(this, 2.0F), false));
        recyclerView.setAdapter(mediaAdapter);

        okButton = findViewById(R.id.btn_ok);
        previewButton = findViewById(R.id.btn_preview);
        footerBar = findViewById(R.id.footer_bar);
        originCheck = findViewById(R.id.origin_check);
        dirText = findViewById(R.id.tv_dir);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_dir).setOnClickListener(this);
        okButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        originCheck.setOnClickListener(this);

        // The OK and preview buttons exist only in multi-select mode. Single-select finishes
        // through a crop or through a preview that returns RESULT_OK.
        if (options.multiSelect) {
            okButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }

        if (options.showOriginal) {
            originCheck.setVisibility(View.VISIBLE);
        } else {
            originCheck.setVisibility(View.GONE);
        }

        // -1 means no background override, so the layout's own OK button background stays.
        if (options.okButtonBackground != -1) {
            Drawable drawable=getDrawable(options.okButtonBackground);
            okButton.setBackground(drawable);
        }

        // With video included, the description text is relabelled to cover images or videos.
        if (options.includeVideo) {
            ((TextView)findViewById(R.id.tv_des)).setText("图片或视频");
        }
    }

    private void requestPermissions() {
        // The callback carries one permission name per call, so granted names are gathered here.
        // The loader starts only once both READ and WRITE storage are in the set.
        final HashSet<String> mRequestPermission = new HashSet<>();
        PermissionUtil.requestPermissions(this, new PermissionUtil.ResultListener() {
            @Override
            public void onResult(boolean hasPermission, boolean isTip, String permission) {
                if (hasPermission) {
                    mRequestPermission.add(permission);
                    if (mRequestPermission.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            mRequestPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        albumCollection = new AlbumLoader();
                        albumCollection.attach(ImageGridActivity.this, ImageGridActivity.this);
                        applySelectionSpec();
                    }
                } else {
                    if (isTip) {
                        // A denial shows the permission dialog only when isTip is set. Otherwise
                        // nothing happens and the grid stays empty.
                        PermissionDialog.showPermissionDialog(ImageGridActivity.this, null);
                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds a fresh SelectionSpec from the current options on each call and hands it to the
     * loader, whose results come back through onAlbumLoad.
     */
    private void applySelectionSpec() {
        if (albumCollection != null) {
            SelectionSpec selectionSpec = new SelectionSpec();
            selectionSpec.countable = options.countable;
            selectionSpec.capture = options.capture;
            selectionSpec.mimeTypes = options.mimeTypes;
            selectionSpec.excludedMimeTypes = options.excludedMimeTypes;
            selectionSpec.maxSelectable = options.maxSelectable;
            selectionSpec.gridExpectedSize = options.gridExpectedSize;
            albumCollection.load(selectionSpec);
        }
    }

    private void updateButtons() {
        // The count drives both buttons. With 2 selected and selectLimit 9, ip_select_complete is
        // formatted with 2 and 9, and preview shows 2.
        int index = SelectionManager.getInstance().count();
        if (index > 0) {
            // The label gets both the current count and the options.selectLimit cap.
            okButton.setText(getString(R.string.ip_select_complete, index, options.selectLimit));
            okButton.setEnabled(true);

            previewButton.setEnabled(true);
            previewButton.setText(ResourceUtils.getFormattedString(
                    R.string.ip_preview_count, new Object[]{index}));
            previewButton.setTextColor(ContextCompat
                    .getColor(this, R.color.ip_text_primary_inverted));
            okButton.setTextColor(ContextCompat
                    .getColor(this, R.color.ip_text_primary_inverted));
        } else {
            // With nothing selected, both buttons are disabled and greyed, so neither can act on
            // an empty selection.
            okButton.setText(getString(R.string.ip_complete));
            okButton.setEnabled(false);

            previewButton.setEnabled(false);
            previewButton.setText(ResourceUtils.getString(R.string.ip_preview));
            previewButton.setTextColor(ContextCompat
                    .getColor(this, R.color.ip_text_secondary_inverted));
            okButton.setTextColor(ContextCompat
                    .getColor(this, R.color.ip_text_secondary_inverted));
        }
    }

    private void initAlbumPopup() {
        albumPopup = new AlbumPopupWindow(this, albumAdapter);
        albumPopup.setOnAlbumSelectListener(new AlbumPopupWindow.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The popup position is stored as the adapter's selected position. onClick maps it
                // back when reopening, and onAlbumLoad uses it to choose the album after a
                // requery.
                Album item = albumAdapter.getAlbum(position);
                if (item != null) {
                    albumAdapter.setSelectedPosition(position);
                    albumPopup.dismiss();
                    mediaAdapter.loadAlbum(item);
                    dirText.setText(item.getDisplayName(ImageGridActivity.this));
                }
            }
        });
        // The popup is built on the first click, after layout, so footerBar already has its
        // measured height here.
        albumPopup.setPopupHeight(footerBar.getHeight());
    }

    /**
     * Crops the file at item.path with options.cropConfig and guidelines on. The result arrives in
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropMedia(AlbumMedia item) {
        CropImage.activity(Uri.fromFile(new File(item.path)))
                .setGuidelines(CropImageView.GuidelinesMode.ON)
                .setCropConfig(options.cropConfig)
                .start(this);
    }

    /**
     * The cropped image bypasses SelectionManager. It is sent alone as JPEG media with the
     * original flag always false.
     */
    private void returnCroppedUri(Uri uri) {
        AlbumMedia albumMedia = AlbumMedia.fromUri(uri, MimeType.JPEG.name());

        ArrayList<AlbumMedia> items = new ArrayList<>();
        items.add(albumMedia);

        Intent intent = new Intent("ACTION_SHOW_PICKER");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_code", 1);
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_origin", false);
        sendBroadcast(intent);
        finish();
    }
}
