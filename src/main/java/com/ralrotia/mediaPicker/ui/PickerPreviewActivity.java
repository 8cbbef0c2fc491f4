/*
 * Shows a full-screen zoomable preview of one image above a four-column grid of the device's album
 * media, and reports the outcome to the picker screen through an "ACTION_SHOW_PICKER" broadcast
 * limited to this app's package. onCreate reads the options and image engine from the intent, then
 * asks for both storage permissions. Once both are granted, an AlbumLoader is attached and loaded
 * with a SelectionSpec built from the options. Its album cursor feeds PreviewAlbumAdapter, and the
 * selected album is loaded into the media grid. Selection lives in the SelectionManager singleton,
 * which onDestroy resets, and the cancel, back, OK, crop and single-select camera paths broadcast
 * extra_code 0 (cancel) or 1 (items) and then finish.
 */
package com.ralrotia.mediaPicker.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotia.commonutils.PermissionUtil;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.imagepreview.photoview.OnScaleChangeListener;
import com.ralrotia.imagepreview.photoview.OnViewDragListener;
import com.ralrotia.imagepreview.photoview.OnViewTapListener;
import com.ralrotia.imagepreview.photoview.PhotoView;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.R;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.croper.CropImage;
import com.ralrotia.mediaPicker.croper.CropImageView;
import com.ralrotia.mediaPicker.internal.media.AlbumMediaFactory;
import com.ralrotia.mediaPicker.internal.collection.AlbumLoader;
import com.ralrotia.mediaPicker.internal.collection.SelectionManager;
import com.ralrotia.mediaPicker.internal.entity.Album;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;
import com.ralrotia.mediaPicker.ui.adapter.AlbumMediaAdapter;
import com.ralrotia.mediaPicker.ui.adapter.PreviewAlbumAdapter;
import com.ralrotia.mediaPicker.ui.widget.AlbumPopupWindow;
import com.ralrotia.mediaPicker.ui.widget.GridSpacingItemDecoration;
import com.ralrotia.mediaPicker.ui.widget.PreviewGrid;
import com.ralrotia.mediaPicker.utils.DisplayUtils;
import com.ralrotia.mediaPicker.utils.MimeType;
import com.ralrotia.ui.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PickerPreviewActivity extends ImageBaseActivity implements View.OnClickListener, AlbumLoader.AlbumListener, AlbumMediaAdapter.AlbumMediaListener {

    /**
     * Parsed from the "extra_options" extra; readIntent rejects the launch when it is missing, so
     * later code dereferences it without checks.
     */
    private MediaPickerOptions options;
    /**
     * Comes from the serializable "extra_image_engine" extra and is shared with both adapters;
     * showMedia also uses it as a fallback loader.
     */
    private ImageEngine imageEngine;

    private PhotoView photoView;
    /**
     * Overlay that each drag, tap or zoom on photoView raises to full opacity, and that
     * hideRunnable fades out again; it starts fully transparent.
     */
    private PreviewGrid previewGrid;

    private View footerBar;
    private TextView cancelButton;
    private TextView okButton;
    private TextView dirText;
    private ImageView dirArrow;

    private RecyclerView recyclerView;
    private AlbumMediaAdapter mediaAdapter;

    /**
     * Created only once both storage permissions are granted, so it stays null until then and
     * updateSelectionSpec does nothing while it is null.
     */
    private AlbumLoader mediaLoader;

    /**
     * Built from the first album cursor; while it is null, the album button only logs.
     */
    private PreviewAlbumAdapter albumAdapter;
    /**
     * A new window replaces this one each time the album list is opened.
     */
    private AlbumPopupWindow folderPopup;

    /**
     * Set in onStop and cleared in onStart, so media is reloaded when the user returns to the
     * screen but not on the first start, where the permission callback triggers the load instead.
     */
    private boolean stopped;

    /**
     * Built lazily and reused, so removeCallbacks can cancel the fade that is already pending.
     */
    private Runnable hideRunnable;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.show_from_bottom,R.anim.hide_to_bottom);
        setContentView(R.layout.activity_picker_preview);

        if (!readIntent()) {
            finish();
            return;
        }

        initViews();
        requestPermissions();

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.show_from_bottom,R.anim.hide_to_bottom);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (stopped) {
            stopped = false;

            updateSelectionSpec();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopped = true;
    }

    @Override
    protected void onDestroy() {
        if (mediaLoader != null) {
            mediaLoader.release();
        }

        if (mediaAdapter != null) {
            mediaAdapter.destroyLoader();
        }

        SelectionManager.getInstance().reset();

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // extra_code 0 tells the receiver that the user cancelled; setPackage keeps the broadcast
        // inside this app.
        Intent intent = new Intent("ACTION_SHOW_PICKER");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_code", 0);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 1002 the grid is redrawn to reflect any change in selection, and an OK
        // result forwards the whole selection with the original-image flag and closes.
        if (requestCode == 1002) {
            mediaAdapter.notifyDataSetChanged();

            if (resultCode == RESULT_OK) {
                Intent intent = new Intent("ACTION_SHOW_PICKER");
                intent.setPackage(getPackageName());
                intent.putExtra("extra_code", 1);
                intent.putExtra("extra_image_items", SelectionManager.getInstance().asList());
                intent.putExtra("selected_origin", SelectionManager.getInstance().isOriginalEnabled());
                sendBroadcast(intent);
                finish();
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            // Only a successful crop carries a usable uri. A failed crop shows a retry toast, and any other
            // code leaves the screen as it is.
            if (resultCode == RESULT_OK) {
                finishWithUri(result.getUri());

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_LONG).show();

            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_ok) {
            // The preview as currently zoomed is captured as a PNG at quality 70, stored on the
            // selection and copied onto every selected item before they are broadcast.
            SelectionManager.getInstance().setExtraData(ResourceUtils.captureViewAsPngWithQuality(photoView, 70));
            for (AlbumMedia picked : SelectionManager.getInstance().asList()) {
                picked.setExtraData(SelectionManager.getInstance().getExtraData());
            }
            Intent intent = new Intent("ACTION_SHOW_PICKER");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_code", 1);
            intent.putExtra("extra_image_items", SelectionManager.getInstance().asList());
            intent.putExtra("selected_origin", SelectionManager.getInstance().isOriginalEnabled());
            sendBroadcast(intent);
            finish();

        } else if (id == R.id.text_dir || id == R.id.image_dir) {

            if (albumAdapter == null) {
                Log.i("ImageGridActivity", "您的手机没有图片");
                return;
            }

            // The popup is rebuilt each time it opens so its offsets read the current footer and
            // grid heights.
            if (folderPopup != null && folderPopup.isShowing()) {
                folderPopup.dismiss();

            } else {
                initFolderPopup();
                folderPopup.showAtLocation(footerBar, Gravity.NO_GRAVITY, 0, 0);
                int index = albumAdapter.getSelectedPosition();
                // The popup row is one less than the adapter's selected position, except at 0; for
                // example, position 3 highlights row 2, while positions 1 and 0 both highlight row
                // 0.
                index = index == 0 ? index : index - 1;
                folderPopup.selectAlbum(index);

            }

        } else if (id == R.id.btn_cancel) {
            Intent intent = new Intent("ACTION_SHOW_PICKER");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_code", 0);
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        if (albumAdapter == null) {
            albumAdapter = new PreviewAlbumAdapter(this, cursor, imageEngine);

        } else {
            albumAdapter.swapCursor(cursor);
        }

        Album album = albumAdapter.getAlbum(albumAdapter.getSelectedPosition());
        if (album != null) {
            mediaAdapter.loadAlbum(album);
        }
    }

    @Override
    public void onAlbumReset() {

    }

    @Override
    public void onAlbumMediaLoaded() {
        ArrayList<AlbumMedia> selected = SelectionManager.getInstance().asList();
        AlbumMedia media = selected.isEmpty() ? mediaAdapter.getMedia(0) : selected.get(selected.size() - 1);
        if (media != null) {
            SelectionManager.getInstance().add(media);
            mediaAdapter.notifyDataSetChanged();
            showMedia(media);
        }
    }

    @Override
    public void onAlbumMediaClick(AlbumMedia media, int position) {
        // With single selection and cropping enabled, a tap opens the cropper instead of
        // previewing; otherwise a tap only changes the preview, not the selection.
        if (!options.multiSelect && options.crop) {
            cropMedia(media);

        } else {
            showMedia(media);
        }
    }

    @Override
    public void onAlbumMediaCheck(AlbumMedia media, int position) {

    }

    @Override
    public void onTakePicture() {
        int maxCount = options.selectLimit;

        if (SelectionManager.getInstance().count() >= maxCount) {
            showToast(getString(R.string.ip_select_limit, maxCount));

        } else {
            MediaPicker.from(this)
                    .setOptions(options)
                    .setCallback(new MediaPicker.MediaPickerCallback() {
                        @Override
                        public void onResult(int resultCode, ArrayList<AlbumMedia> selectedItems, boolean selectedOrigin) {
                            switch (resultCode) {
                                case 1:
                                    // Code 1 is taken to carry at least one item, and only the
                                    // first one is used.
                                    AlbumMedia item = selectedItems.get(0);
                                    SelectionManager.getInstance().add(item);
                                    // Reloads the album so the new picture appears; in
                                    // single-select mode the screen then closes with the selection
                                    // right away.
                                    updateSelectionSpec();

                                    if (!options.multiSelect) {
                                        Intent intent = new Intent("ACTION_SHOW_PICKER");
                                        intent.setPackage(getPackageName());
                                        intent.putExtra("extra_code", 1);
                                        intent.putExtra("extra_image_items", SelectionManager.getInstance().asList());
                                        intent.putExtra("selected_origin", SelectionManager.getInstance().isOriginalEnabled());
                                        sendBroadcast(intent);
                                        finish();
                                    }
                                    break;

                                case 3:
                                    showToast("拍照失败");
                                    break;

                                case 0:
                                    showToast("用户取消");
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
     * Returns false when options or an ImageEngine is missing. A preselected path list is used
     * only when it holds exactly one entry, which is wrapped as an AlbumMedia and added if the
     * limit allows; lists of any other size are ignored.
     */
    private boolean readIntent() {
        Intent intent = getIntent();
        options = intent.getParcelableExtra("extra_options");
        if (options == null) {
            return false;
        }

        Object extra = intent.getSerializableExtra("extra_image_engine");
        if (extra instanceof ImageEngine) {
            imageEngine = (ImageEngine) extra;

        } else {
            return false;
        }

        extra = intent.getSerializableExtra("selected_image_paths");
        if (extra instanceof ArrayList) {
            ArrayList paths = (ArrayList) extra;
            if (paths.size() == 1) {
                String path = (String) paths.get(0);
                AlbumMedia media = AlbumMediaFactory.create(this, Uri.fromFile(new File(path)), false);
                if (media != null && SelectionManager.getInstance().count() < options.selectLimit) {
                    SelectionManager.getInstance().add(media);
                }
            }
        }


        return true;
    }


    private void initViews() {
        mediaAdapter = new AlbumMediaAdapter(this, imageEngine, options);
        // Square cells a quarter of the screen width wide, which matches the 4-column grid; on a
        // 1080 px wide screen each cell is 270 px.
        mediaAdapter.setDimensions(ScreenUtils.getScreenWidth()/4  , ScreenUtils.getScreenWidth()/4  );
        mediaAdapter.setListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dp2px(this, 1), false));
        recyclerView.setAdapter(mediaAdapter);

        photoView = (PhotoView) findViewById(R.id.photoView);
        previewGrid = (PreviewGrid) findViewById(R.id.preview_grid);
        footerBar = findViewById(R.id.footer_bar);
        dirText = (TextView) findViewById(R.id.text_dir);
        dirArrow = (ImageView) findViewById(R.id.image_dir);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        okButton = (TextView) findViewById(R.id.btn_ok);

        dirText.setOnClickListener(this);
        dirArrow.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        previewGrid.setAlpha(0);

        // All three gestures call showPreviewGrid, so any interaction restarts the one-second
        // timer before the overlay fades.
        photoView.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                showPreviewGrid();
            }
        });
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onTap(View view, float x, float y) {
                showPreviewGrid();
            }
        });

        photoView.setOnScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScale(float scaleFactor, float focusX, float focusY) {
                showPreviewGrid();
            }
        });


    }

    private void requestPermissions() {
        // The listener reports one permission per call, so this set collects grants across calls,
        // and the loader is attached only once both storage permissions are in it.
        final HashSet<String> granted = new HashSet<>();
        PermissionUtil.requestPermissions(this, new PermissionUtil.ResultListener() {
            @Override
            public void onResult(boolean isGranted, boolean isNeverAsk, String permission) {
                if (isGranted) {
                    granted.add(permission);

                    if (granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            (granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        mediaLoader = new AlbumLoader();
                        mediaLoader.attach(PickerPreviewActivity.this, PickerPreviewActivity.this);

                        updateSelectionSpec();
                    }

                } else {

                    // A plain denial does nothing more; only a denial marked never-ask shows the
                    // permission dialog.
                    if (isNeverAsk) {
                        PermissionDialog.showPermissionDialog(PickerPreviewActivity.this, null);
                    }
                }
            }

        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Copies six option fields into a new SelectionSpec and reloads the albums. It does nothing
     * before permissions are granted, because the loader is still null then.
     */
    private void updateSelectionSpec() {
        if (mediaLoader != null) {
            SelectionSpec spec = new SelectionSpec();
            spec.countable = options.countable;
            spec.capture = options.capture;
            spec.mimeTypes = options.mimeTypes;
            spec.excludedMimeTypes = options.excludedMimeTypes;
            spec.maxSelectable = options.maxSelectable;
            spec.gridExpectedSize = options.gridExpectedSize;

            mediaLoader.load(spec);
        }
    }

    /**
     * The offsets read the live heights of the footer and the grid, so this must run after layout,
     * which is why it runs on each open. The state listener hides cancel and OK while the list is
     * open and turns the arrow.
     */
    private void initFolderPopup() {
        folderPopup = new AlbumPopupWindow(this, albumAdapter);
        folderPopup.setOnAlbumSelectListener(new AlbumPopupWindow.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected(AdapterView<?> adapterView, View itemView, int position, long id) {
                // The popup's position is used directly as the adapter position and becomes the
                // selection the next time the list opens.
                Album album = albumAdapter.getAlbum(position);
                if (album != null) {
                    albumAdapter.setSelectedPosition(position);
                    folderPopup.dismiss();
                    mediaAdapter.loadAlbum(album);
                    dirText.setText(album.getDisplayName(PickerPreviewActivity.this));
                }
            }
        });

        folderPopup.setOffsetTop(footerBar.getHeight());
        folderPopup.setOffsetRight(0);
        folderPopup.setOffsetBottom(recyclerView.getHeight());
        folderPopup.setOffsetLeft(0);
        folderPopup.setOnPopupStateListener(new AlbumPopupWindow.OnPopupStateListener() {
            @Override
            public void onShow() {
                cancelButton.setVisibility(View.INVISIBLE);
                okButton.setVisibility(View.INVISIBLE);
                rotateDirArrow(true);
            }

            @Override
            public void onDismiss() {
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                rotateDirArrow(false);

            }
        });
    }

    /**
     * The crop screen's result comes back through onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropMedia(AlbumMedia media) {
        CropImage.activity(Uri.fromFile(new File(media.path)))
                .setGuidelines(CropImageView.GuidelinesMode.ON)
                .setCropConfig(options.cropConfig)
                .start(this);
    }

    /**
     * Sends only the cropped image as a single JPEG AlbumMedia with the original flag false, so
     * any earlier selection is not included.
     */
    private void finishWithUri(Uri uri) {
        AlbumMedia media = AlbumMedia.fromUri(uri, MimeType.JPEG.name());

        ArrayList<AlbumMedia> result = new ArrayList<>();
        result.add(media);

        Intent intent = new Intent("ACTION_SHOW_PICKER");

        intent.setPackage(getPackageName());
        intent.putExtra("extra_code", 1);
        intent.putExtra("extra_image_items", result);
        intent.putExtra("selected_origin", false);
        sendBroadcast(intent);
        finish();
    }


    private void showPreviewGrid() {
        // The runnable and the main-looper handler are created once and kept, so each call can
        // cancel the previous fade.
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(200);
                    // fillAfter leaves the overlay transparent after the fade, and showPreviewGrid
                    // undoes that with clearAnimation followed by setAlpha(1).
                    animation.setFillAfter(true);
                    previewGrid.startAnimation(animation);
                }
            };
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Show the grid now and fade it out one second after the last interaction
        previewGrid.clearAnimation();
        previewGrid.setAlpha(1);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 1000);

    }

    /**
     * Turns the arrow 180 degrees around its centre over 400 ms when the list opens and back to 0
     * when it closes; fillAfter holds the end angle.
     */
    private void rotateDirArrow(boolean showing) {
        if (showing) {
            Animation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            dirArrow.startAnimation(animation);
        }else {
            Animation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(400);
            animation.setFillAfter(true);
            dirArrow.startAnimation(animation);
        }
    }
    /**
     * Loads the file with setImageURI and, if that throws, falls back to the image engine at the
     * media's recorded size. A null media is ignored.
     */
    private void showMedia(AlbumMedia media) {

        if (media != null) {
            try {
                photoView.setImageURI(Uri.fromFile(new File(media.path)));
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    imageEngine.loadImage(this, media.path, photoView, media.width, media.height);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }

            // Zoom so the image fills the view, clamped between 1x and 3x
            float startRatio = (float) (media.width) / media.height;
            float endRatio = (float) photoView.getWidth() / photoView.getHeight();
            // A wider image fits the view's width, and the scale fills the height. For example, a
            // 4000x2000 image in a 1000x1500 view gives imgHeight 500 and a scale of 1500/500 =
            // 3.0, which is then clamped to 3x. Equal ratios leave the scale untouched.
            if( startRatio   > endRatio ){
                float imgHeight = (media.height * photoView.getWidth()) / media.width;
                float scale = (float) photoView.getHeight() / imgHeight;
                if (scale > 3.0f) {
                    photoView.setScale(3.0f);
                } else if(scale < 1 ) {
                    photoView.setScale(1);
                } else {
                    photoView.setScale(scale);
                }
            }else if( startRatio < endRatio ){
                // A taller image fits the view's height, and the scale fills the width. For
                // example, a 1000x3000 image in a 1080x1920 view gives imgWidth 640 and a scale of
                // 1080/640 = 1.6875.
                float imgWidth = (media.width * photoView.getHeight()) / media.height;
                float scale = (float) photoView.getWidth() / imgWidth ;
                if (scale > 3.0f) {
                    photoView.setScale(3.0f);
                } else if(scale < 1 ) {
                    photoView.setScale(1);
                } else {
                    photoView.setScale(scale);
                }
            }
        }
    }

}
