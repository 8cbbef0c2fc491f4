/*
 * Full-screen image pager for previewing media and picking items, which subclasses feed with data.
 * Views are built from the options extra, and the selection state is kept in the SelectionManager
 * singleton rather than in local fields. Page changes move currentPosition, and the check box, ok
 * button and edit action all act on the item at that position. Tapping a photo toggles the top and
 * bottom bars. Two keyboard watchers adjust the bottom margin and side padding. A successful crop
 * swaps the edited file into the selection and finishes with RESULT_OK.
 */
package com.ralrotia.mediaPicker.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.R;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.croper.CropImage;
import com.ralrotia.mediaPicker.croper.CropImageView;
import com.ralrotia.mediaPicker.internal.collection.SelectionManager;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.ui.adapter.PhotoPagerAdapter;
import com.ralrotia.ui.imagepicker.view.SuperCheckBox;
import com.ralrotia.mediaPicker.ui.widget.ViewPagerFixed;
import com.ralrotia.mediaPicker.utils.DisplayUtils;
import com.ralrotia.mediaPicker.utils.MimeType;
import com.ralrotia.mediaPicker.utils.SoftKeyboardWatcher;

import java.io.File;

public class BasePreviewActivity extends ImageBaseActivity {

    /**
     * Index of the page being shown; it is seeded from the intent and updated on every page
     * change.
     */
    protected int currentPosition;

    /**
     * Read from the intent in readIntentExtras; initViews and the listeners dereference it without
     * a null check.
     */
    protected MediaPickerOptions options;

    protected PhotoPagerAdapter adapter;
    protected ViewPagerFixed viewPager;
    private TextView countText;
    private SuperCheckBox selectCheckBox;

    private SuperCheckBox originCheckBox;

    private TextView editButton;

    private TextView okButton;


    private View topBar;

    private View bottomBar;

    private View marginBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before initViews, which reads options and the intent extras.
        readIntentExtras();

        initViews();

        setListeners();

    }

    private void readIntentExtras() {
        currentPosition = getIntent().getIntExtra("selected_image_position", 0);
        options = getIntent().getParcelableExtra("extra_options");
    }

    private void initViews() {
        setContentView(R.layout.activity_image_preview);
        View top_offset = findViewById(R.id.top_offset);
        ViewGroup.LayoutParams layoutParams = top_offset.getLayoutParams();
        // The spacer is resized to the status bar height so content starts below the translucent
        // status bar set up in ImageBaseActivity.
        top_offset.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, DisplayUtils.getStatusBarHeight((Context) this)));
        topBar = findViewById(R.id.top_bar);
        countText = (TextView) findViewById(R.id.tv_des);
        okButton = (TextView) findViewById(R.id.btn_ok);
        marginBottom = findViewById(R.id.margin_bottom);
        originCheckBox = (SuperCheckBox) findViewById(R.id.origin_check);
        bottomBar = findViewById(R.id.bottom_bar);
        editButton = (TextView) findViewById(R.id.btn_edit);
        selectCheckBox = (SuperCheckBox) findViewById(R.id.cb_check);

        viewPager = findViewById(R.id.viewpager);
        // The image engine travels as a Serializable extra and is handed to the adapter for
        // loading pages.
        adapter = new PhotoPagerAdapter(this, (ImageEngine) getIntent().getSerializableExtra("extra_image_engine"));
        viewPager.setAdapter(adapter);

        // Resource 0 replaces the primary-dark tint applied by ImageBaseActivity.
        statusBarTint.setStatusBarTintResource(0);

        editButton.setVisibility(options.editable ? View.VISIBLE : View.GONE);
        selectCheckBox.setVisibility(options.showCheckBox ? View.VISIBLE : View.GONE);
        originCheckBox.setVisibility(options.showOriginal ? View.VISIBLE : View.GONE);
        // The original-size box mirrors the shared flag, so its state carries over between screens
        // that use the same SelectionManager.
        originCheckBox.setChecked(SelectionManager.getInstance().isOriginalEnabled());

        // -1 means no custom background for the ok button
        if (options.okButtonBackground != -1) {
            okButton.setBackground(getDrawable(options.okButtonBackground));
        }

        // This sets the initial label from whatever is already selected when the screen opens.
        updateOkButton();
    }


    private void setListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // With an empty selection, the check box is ticked and the shown item is added or
                // removed to match its state, using the same branch as the check box listener.
                if (SelectionManager.getInstance().count() == 0) {
                    selectCheckBox.setChecked(true);
                    AlbumMedia item = adapter.getItem(currentPosition);
                    if (selectCheckBox.isChecked()) {
                        SelectionManager.getInstance().add(item);
                    } else {
                        SelectionManager.getInstance().remove(item);
                    }
                }

                // The result intent carries no extras; the chosen items stay in the
                // SelectionManager singleton.
                setResult(RESULT_OK, result);
                finish();
            }
        });
        topBar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        adapter.setTapListener(new PhotoPagerAdapter.PhotoTapCallback() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                // Visibility of the top bar decides the direction, and both bars always switch
                // together.
                if (topBar.getVisibility() == View.VISIBLE) {
                    topBar.setAnimation(AnimationUtils.loadAnimation(BasePreviewActivity.this, R.anim.top_out));
                    bottomBar.setAnimation(AnimationUtils.loadAnimation(BasePreviewActivity.this, R.anim.fade_out));
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                } else {
                    topBar.setAnimation(AnimationUtils.loadAnimation(BasePreviewActivity.this, R.anim.top_in));
                    bottomBar.setAnimation(AnimationUtils.loadAnimation(BasePreviewActivity.this, R.anim.fade_in));
                    topBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The counter is one-based, so the first of ten pages passes 1 and 10 to the
                // format string.
                countText.setText(getString(R.string.ip_preview_image_count,
                        (BasePreviewActivity.this.currentPosition + 1), adapter.getCount()));
                // refresh the check box for the newly shown image
                updateCheckState();
            }

        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumMedia item = adapter.getItem(currentPosition);
                // The crop screen reports back through onActivityResult with
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(new File(item.path)))
                        .setGuidelines(CropImageView.GuidelinesMode.ON)
                        .setCropConfig(options.cropConfig)
                        .start(BasePreviewActivity.this);
            }
        });
        originCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read after the click, so it already holds its new state when stored
                // in the shared flag.
                SelectionManager.getInstance().setOriginalEnabled(originCheckBox.isChecked());
            }
        });
        selectCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlbumMedia item = adapter.getItem(currentPosition);
                int selectLimit = options.selectLimit;
                // The limit is checked only when ticking. For example, with selectLimit 9 and nine
                // items already selected, ticking a tenth shows the toast and clears the box
                // again.
                if (selectCheckBox.isChecked() && SelectionManager.getInstance().count() >= selectLimit) {
                    showToast(getString(R.string.ip_select_limit, selectLimit));
                    selectCheckBox.setChecked(false);
                } else {
                    if (selectCheckBox.isChecked()) {
                        SelectionManager.getInstance().add(item);
                    } else {
                        SelectionManager.getInstance().remove(item);
                    }
                }
                // This runs on every click, including a rejected one, so the label always reflects
                // the current count.
                updateOkButton();
            }
        });
        SoftKeyboardWatcher.attachToActivity(this).setListener(new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height, int softHeight) {
                marginBottom.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = marginBottom.getLayoutParams();
                // The height is filled in only while it is still 0, so later keyboard shows reuse
                // the navigation bar height set the first time.
                if (layoutParams.height == 0) {
                    layoutParams.height = DisplayUtils.getNavigationBarHeight(BasePreviewActivity.this);
                    marginBottom.requestLayout();
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                marginBottom.setVisibility(View.GONE);
            }
        });

        SoftKeyboardWatcher.attachToActivity(this, 2).setListener(new SoftKeyboardWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int height, int softHeight) {
                // The bars are padded on their right edge by the reported soft height and reset to
                // zero when it hides.
                topBar.setPadding(0, 0, softHeight, 0);
                bottomBar.setPadding(0, 0, softHeight, 0);
            }

            @Override
            public void onKeyboardHidden(int height) {
                topBar.setPadding(0, 0, 0, 0);
                bottomBar.setPadding(0, 0, 0, 0);
            }
        });

    }

    /**
     * A non-empty selection shows the count and the limit, e.g. 3 and 9; otherwise the plain label
     * is shown.
     */
    private void updateOkButton() {
        if (SelectionManager.getInstance().count() > 0) {
            okButton.setText(getString(R.string.ip_select_complete, SelectionManager.getInstance().count(), options.selectLimit));
        } else {
            okButton.setText(getString(R.string.ip_complete));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always cancels, but items already added stay in the shared SelectionManager.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop error code is treated as a failed crop and shows a long toast.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped file takes the place of the shown item in the selection.
                SelectionManager.getInstance().remove(adapter.getItem(currentPosition));
                // The cropped result is added as a JPEG entry built from the Uri returned by the
                // crop screen.
                SelectionManager.getInstance().add(AlbumMedia.fromUri(result.getUri(), MimeType.JPEG.name()));
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * If the adapter returns null for the position, for example before the cursor is loaded, the
     * check box is left unchanged.
     */
    protected void updateCheckState() {

        AlbumMedia item = adapter.getItem(currentPosition);
        if (item != null) {
            boolean contains = SelectionManager.getInstance().contains(item);
            selectCheckBox.setChecked(contains);
        }
    }
}
