/*
 * Runs a single camera capture with no layout of its own. It reports by broadcasting
 * ACTION_TAKE_PICTURE in the app's package: extra_code 1 with one AlbumMedia on success, 0 on
 * cancel, 2 when camera permission is denied and 3 on failure. onCreate asks for the camera
 * permission and startCamera points the camera at a temp file. onActivityResult then asks for
 * write permission, has the file scanned, and broadcasts it, or sends it through the cropper
 * first. tempFile is kept in the instance state so a recreated activity can still handle the
 * capture result.
 */
package com.ralrotia.mediaPicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ralrotia.commonutils.PermissionUtil;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.croper.CropImage;
import com.ralrotia.mediaPicker.croper.CropImageView;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.internal.media.AlbumMediaFactory;
import com.ralrotia.mediaPicker.utils.DisplayUtils;
import com.ralrotia.mediaPicker.utils.MediaScanner;
import com.ralrotia.mediaPicker.utils.MimeType;
import com.ralrotia.mediaPicker.utils.ProviderAuthority;
import com.ralrotia.ui.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageTakeActivity extends Activity {

    /**
     * The camera's output file, set by startCamera or restored from saved state. Its path is
     * scanned when request 1001 returns.
     */
    private File tempFile;
    private MediaPickerOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        options = intent.getParcelableExtra("extra_options");

        // Only a non-null saved tempFile skips the permission request. A recreation before the
        // camera started asks again.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("extra_temp_file");
            if (tempFile != null) {
                // The camera was already started before recreation; its result is still to come.
                return;
            }
        }

        PermissionUtil.requestPermissions(this, new PermissionUtil.ResultListener() {
            @Override
            public void onResult(boolean hasPermission, boolean isTip, String name) {
                if (hasPermission) {
                    // startCamera returns false only when an exception was caught, which is
                    // reported as code 3.
                    if (!startCamera()) {
                        sendCode(3);
                        finish();
                    }
                } else {
                    // Code 2 is broadcast before any dialog, and both dialog outcomes simply
                    // finish.
                    sendCode(2);
                    if (isTip) {
                        PermissionDialog.showPermissionDialog(ImageTakeActivity.this, new PermissionDialog.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                finish();
                            }

                            @Override
                            public void onDenied() {
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that startCamera uses for the capture intent.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // Write permission is requested only after a successful capture, before the file
                // is scanned. A denial is reported as failure code 3.
                PermissionUtil.requestPermissions(this, new PermissionUtil.ResultListener() {
                    @Override
                    public void onResult(boolean hasPermission, boolean isTip, String name) {
                        if (hasPermission) {
                            new MediaScanner(ImageTakeActivity.this, tempFile.getAbsolutePath(), new MediaScanner.ScanCallback() {
                                @Override
                                public void onFileScanned(String filePath, Uri uri) {
                                    // A scanned file that the factory cannot turn into media ends
                                    // with code 3.
                                    AlbumMedia media = AlbumMediaFactory.create(ImageTakeActivity.this, uri, true);
                                    if (media == null) {
                                        sendCode(3);
                                        ImageTakeActivity.this.finish();
                                    } else {
                                        // When options.crop is set, the photo goes through the
                                        // cropper before it is reported. Otherwise it is reported
                                        // as is.
                                        if (options.crop) {
                                            cropMedia(media);
                                        } else {
                                            Intent intent = new Intent("ACTION_TAKE_PICTURE");
                                            intent.setPackage(ImageTakeActivity.this.getPackageName());
                                            intent.putExtra("extra_code", 1);
                                            ArrayList<AlbumMedia> medias = new ArrayList<>();
                                            medias.add(media);
                                            intent.putExtra("extra_image_items", medias);
                                            sendBroadcast(intent);
                                            ImageTakeActivity.this.finish();
                                        }
                                    }
                                }
                            });
                        } else {
                            sendCode(3);
                            ImageTakeActivity.this.finish();
                        }

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (resultCode == RESULT_CANCELED){
                sendCode(0);
                finish();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is parsed before resultCode is checked, and only RESULT_OK uses its uri.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                returnCapturedUri(result.getUri());
            } else {
                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_LONG).show();
                }
                // A cancelled or failed crop ends the take, so this UI-less screen doesn't stay.
                sendCode(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE ? 3 : 0);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when the camera has not started, which makes onCreate run the permission
        // request again after recreation.
        outState.putSerializable("extra_temp_file", tempFile);
    }

    /**
     * Broadcasts only a status code with no items. Each caller finishes the activity itself
     * afterwards.
     */
    private void sendCode(int code) {
        Intent intent = new Intent("ACTION_TAKE_PICTURE");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_code", code);
        sendBroadcast(intent);
    }

    /**
     * Same crop setup as the grid screen. The crop result returns to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropMedia(AlbumMedia media) {
        CropImage.activity(Uri.fromFile(new File(media.path)))
                .setGuidelines(CropImageView.GuidelinesMode.ON)
                .setCropConfig(options.cropConfig)
                .start(this);
    }

    /**
     * The cropped file is wrapped as JPEG media and marked selected before it is broadcast alone
     * with code 1.
     */
    private void returnCapturedUri(Uri uri) {
        AlbumMedia albumMedia = AlbumMedia.fromUri(uri, MimeType.JPEG.name());
        albumMedia.setSelected(true);
        ArrayList<AlbumMedia> result = new ArrayList<>();
        result.add(albumMedia);

        Intent intent = new Intent("ACTION_TAKE_PICTURE");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_code", 1);
        intent.putExtra("extra_image_items", result);
        sendBroadcast(intent);
        finish();
    }

    private boolean startCamera() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When no app handles the capture intent, this block is skipped.
            // startActivityForResult then throws ActivityNotFoundException, which the catch turns
            // into false.
            if (captureIntent.resolveActivity(getPackageManager()) != null) {

                if (DisplayUtils.isExternalStorageMounted()) {
                    // Photos go under DCIM/camera on mounted external storage, otherwise under the
                    // data directory. createTempFile then makes an IMG_-prefixed .jpg file there.
                    tempFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
                } else {
                    tempFile = Environment.getDataDirectory();
                }
                tempFile = DisplayUtils.createTempFile(tempFile, "IMG_", ".jpg");

                Uri uri;
                // API 23 and below take a file uri. From API 24 a file uri passed to another app
                // throws FileUriExposedException, so a FileProvider content uri is used, and read
                // and write access is granted to every app that resolves the intent.
                if (Build.VERSION.SDK_INT <= 23) {
                    uri = Uri.fromFile(tempFile);
                } else {
                    uri = FileProvider.getUriForFile(this,
                            ProviderAuthority.getProviderAuthority(this),
                            tempFile);
                    List<ResolveInfo> resolvedIntentActivities = getPackageManager()
                            .queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                        String packageName = resolvedIntentInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }

            if (!isFinishing())
                startActivityForResult(captureIntent, 1001);
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
