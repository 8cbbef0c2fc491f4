/*
 * Takes one photo with the system camera and reports the outcome as an "ACTION_TAKE_PICTURE"
 * broadcast, finishing the activity after each. Its "extra_code" is 0 for cancel, 1 for success
 * with an "extra_image_items" list, 2 for a denied camera permission and 3 for failure. Control
 * runs from the CAMERA permission request to openCamera, which creates the target file and starts
 * capture with request code 1001. The photo is then inserted into MediaStore by insertImage and
 * either sent back directly or, when options.isCrop is set, passed through CropImage and returned
 * by saveCropResult. imageFile is kept in the saved state so the result can still be found after
 * the activity is rebuilt.
 */
package com.ralrotia.ui.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Size;
import android.widget.Toast;

import com.ralrotia.commonutils.PermissionHelper;
import com.ralrotia.ui.imagepicker.ImagePickerOptions;
import com.ralrotia.ui.imagepicker.bean.ImageItem;
import com.ralrotia.ui.imagepicker.croper.CropImage;
import com.ralrotia.ui.imagepicker.croper.CropImageView;
import com.ralrotia.ui.imagepicker.util.FileUtils;
import com.ralrotia.ui.imagepicker.util.ImageSizes;
import com.ralrotia.ui.imagepicker.util.ProviderAuthorities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照页面
 */
public class ImageTakeActivity extends Activity {

    /**
     * File the camera writes into. openCamera sets it and onActivityResult reads it back, so it
     * must survive recreation.
     */
    private File imageFile;
    /**
     * Picker options from the "extra_options" extra; isCrop and cropStyle decide whether and how
     * the crop step runs.
     */
    private ImagePickerOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = getIntent().getParcelableExtra("extra_options");
        // A saved path means openCamera already ran before recreation, so the permission request
        // and camera launch are skipped and only the pending result is awaited.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("image_file");
            if (path != null) {
                imageFile = new File(path);
            }
        }
        if (imageFile == null) {
            PermissionHelper.requestPermissions(this, (success, allNeverAsk, deniedPermissions) -> onPermissionResult(success, allNeverAsk, deniedPermissions), new String[]{Manifest.permission.CAMERA});
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageFile != null) {
            outState.putString("image_file", imageFile.getAbsolutePath());
        }
    }

    /**
     * Callback for PermissionHelper. Only a granted result acts, by opening the camera; a denial
     * does nothing here.
     */
    private void onPermissionResult(boolean success, boolean allNeverAsk, String deniedPermissions) {
        if (success) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) { // 拍照成功
                // A null item means the MediaStore insert or the read-back failed, and that is
                // reported as code 3.
                ImageItem imageItem = insertImage(imageFile);
                if (imageItem == null) { // 系统拍照成功后图片插入失败
                    Intent intent = new Intent("ACTION_TAKE_PICTURE");
                    intent.putExtra("extra_code", 3);
                    sendBroadcast(intent);
                    ImageTakeActivity.this.finish();
                    return;
                }

                // With cropping on, no broadcast is sent yet. The reply is deferred until the crop
                // activity returns in the 203 branch.
                if (options.isCrop) { // 是否需要裁剪
                    startCrop(imageItem);
                } else { // 拍照完成直接返回拍摄图片
                    Intent intent = new Intent("ACTION_TAKE_PICTURE");
                    intent.putExtra("extra_code", 1);
                    // The single photo is wrapped in an ArrayList so the extra has the same list
                    // form as the crop path in saveCropResult.
                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                    imageItems.add(imageItem);
                    intent.putExtra("extra_image_items", imageItems);
                    sendBroadcast(intent);
                    ImageTakeActivity.this.finish();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) { // 取消拍照
                Intent intent = new Intent("ACTION_TAKE_PICTURE");
                intent.putExtra("extra_code", 0);
                sendBroadcast(intent);
                ImageTakeActivity.this.finish();
            }

        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent("ACTION_TAKE_PICTURE");
                intent.putExtra("extra_code", 1);
                intent.putExtra("extra_image_items", (Parcelable) intent.getParcelableExtra("extra_image_items"));
                sendBroadcast(intent);
                ImageTakeActivity.this.finish();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                openCamera();
            }

        } else if (requestCode == 203) { // 拍照完成后裁剪回调
            // 203 is the crop result. A cancelled crop sends code 0, a failed one 3; both finish the
            // activity.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) { // 裁剪成功
                saveCropResult(result.getUri());
            } else {
                if (resultCode == 204) {
                    Toast.makeText(this, "裁剪失败，请重试", Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent("ACTION_TAKE_PICTURE");
                intent.putExtra("extra_code", resultCode == 204 ? 3 : 0);
                sendBroadcast(intent);
                ImageTakeActivity.this.finish();
            }
        }
    }

    /**
     * 拍照之后裁剪
     */
    private void startCrop(ImageItem imageItem) {
        // The crop screen reads the saved file through a file URI, shows guidelines and uses the
        // crop style from options. start(this) makes its result come back to this activity's
        // onActivityResult.
        CropImage.activity(Uri.fromFile(new File(imageItem.path)))
                 .setGuidelines(CropImageView.Guidelines.ON)
                 .setCropStyle(options.cropStyle)
                 .start(this);
    }

    /**
     * 裁剪完成后返回结果
     */
    private void saveCropResult(Uri resultUri) {
        // Only path is filled, from the cropped file's URI; name, size, dimensions and MIME type
        // stay at their defaults.
        ImageItem imageItem = new ImageItem();
        imageItem.path = resultUri.getPath();

        ArrayList<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItem);

        Intent intent = new Intent("ACTION_TAKE_PICTURE");
        intent.putExtra("extra_code", 1);
        intent.putExtra("extra_image_items", imageItems);
        sendBroadcast(intent);
        ImageTakeActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since only CAMERA is requested. An empty array
        // falls through to openCamera.
        if (grantResults == null) {
            return;
        }

        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent("ACTION_TAKE_PICTURE");
            intent.putExtra("extra_code", 2);
            sendBroadcast(intent);
            ImageTakeActivity.this.finish();

        } else {
            openCamera();
        }

    }

    /** 打开系统相机 */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When no app can handle the capture intent, the request ends at once with code 3.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // The photo goes under DCIM/camera on external storage when FileUtils reports a card,
            // otherwise under the data directory. FileUtils.createFile then makes the file there
            // with an "IMG_" prefix and a ".jpg" suffix.
            if (FileUtils.existSDCard()) {
                imageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            } else {
                imageFile = Environment.getDataDirectory();
            }

            imageFile = FileUtils.createFile(imageFile, "IMG_", ".jpg");

            Uri uri;
            // Up to API 23 a plain file URI is passed. From API 24, exposing a file URI to another
            // app throws FileUriExposedException, so a FileProvider content URI is used instead.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                uri = Uri.fromFile(imageFile);
            } else {
                uri = FileProvider.getUriForFile(this, ProviderAuthorities.getAuthority(this), imageFile);
                // The camera app needs explicit write access to store the photo there. Each
                // activity matching the capture intent is therefore granted read and write on the
                // URI.
                List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            // EXTRA_OUTPUT makes the camera write the full image into imageFile instead of
            // returning a thumbnail in the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1001);
        } else {
            Intent result = new Intent("ACTION_TAKE_PICTURE");
            result.putExtra("extra_code", 3);
            sendBroadcast(result);
            ImageTakeActivity.this.finish();
        }
    }

    /** 把拍好的照片插入到系统中 */
    private ImageItem insertImage(File cameraFile) {
        // Registers the file by its absolute path in the DATA column, then queries the new row
        // back to fill an ImageItem. A null from insert or query, or an empty cursor, leaves the
        // returned value null.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri url = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ImageItem imageItem = null;
        if (url != null) {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.DATE_ADDED
            };
            Cursor cursor = this.getContentResolver().query(url, projection, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        imageItem = new ImageItem();
                        imageItem.name = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                        imageItem.path = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                        imageItem.size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                        imageItem.width = cursor.getInt(cursor.getColumnIndexOrThrow(projection[3]));
                        imageItem.height = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
                        imageItem.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[5]));
                        imageItem.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[6]));

                        // When MediaStore has not yet recorded dimensions, both read as 0, so they
                        // are measured from the file itself through ImageSizes.
                        if (imageItem.width == 0 && imageItem.height == 0) {
                            Size imageSize = ImageSizes.getImageSize(cameraFile.getAbsolutePath());
                            imageItem.width = imageSize.getWidth();
                            imageItem.height = imageSize.getHeight();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed even when reading a column throws, and the scan
                    // broadcast below still follows.
                    cursor.close();
                }
                // 更新图库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(cameraFile));
                this.sendBroadcast(intent);
            }
        }

        return imageItem;
    }

}
