/*
 * Handles file-upload requests from a web page by opening a system picker and returning the chosen
 * Uri to the page. Both chooser callbacks store the page's ValueCallback, reset a temp output
 * file, and launch an intent with request code 1 through the ActivityStarter. The host must
 * forward its onActivityResult here so the stored callback is answered and cleared. On Lollipop
 * and later, a result without data uses captureFilePath when it is set, compressing that image
 * into the temp file and returning the file's Uri.
 */
package com.ralrotia.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.ralrotia.upload.image.ImageCompressor;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * 处理安卓文件上传相关
 */
public class FileChooserClient extends WebChromeClient {

    /**
     * Pending callback for the multi-Uri API, answered and cleared on each request-code-1 result
     * handled on Lollipop and later.
     */
    private ValueCallback<Uri[]> uriArrayCallback;
    private ValueCallback<Uri> uriCallback;

    private String tempPath = "";// 最终压缩结果输出的路径
    private String sourcePath = "";// 拍照功能是传入的图片路径
    private String captureFilePath = "";// 拍照时传入的文件路径

    /**
     * Without a launcher, launchIntent does nothing and the stored callback stays pending.
     */
    private ActivityStarter launcher;

    public interface ActivityStarter {
        void startForResult(Intent intent, int requestCode);
    }

    public void setLauncher(ActivityStarter launcher) {
        this.launcher = launcher;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        prepareTempFile();

        uriCallback = valueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent chooser = Intent.createChooser(intent, "File Chooser");

        // Request code 1 is the only code onActivityResult accepts.
        launchIntent(chooser, 1);// 启动一个intent然后等待onActivityResult返回结果
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        prepareTempFile();

        // A callback still pending from an earlier request is answered with null before being
        // replaced, so that page request ends.
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
        }
        uriArrayCallback = filePathCallback;
        // 本地图片文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent localIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        localIntent.putExtra(Intent.EXTRA_TITLE, "选择上传的图片");
        launchIntent(localIntent, 1);// 启动一个intent然后等待onActivityResult返回结果

        // Returning true tells the web view that this client will answer filePathCallback.
        return true;
    }

    /**
     * Sets tempPath to compress.png in a temp folder on external storage. The folder is created if
     * needed, and any earlier file is deleted so each request starts without a stale result.
     */
    private void prepareTempFile() {
        // 准备好压缩结果存放地址
        tempPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file1 = new File(tempPath);
        if(!file1.exists()){
            file1.mkdirs();
        }
        tempPath = tempPath + File.separator + "compress.png";
        File file = new File(tempPath);
        if(file.exists()){
            file.delete();
        }
    }

    private void launchIntent(Intent intent, int requestCode) {
        if (launcher != null) {
            launcher.startForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1) {
            return;
        }
        // Lollipop and later answer the Uri-array callback from onShowFileChooser; earlier
        // versions answer the single-Uri callback from openFileChooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0 以上
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                if (uriArrayCallback == null) {
                    return;
                }
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (captureFilePath != null && !captureFilePath.isEmpty()) {
                        Uri uri = compressToUri(captureFilePath, tempPath);
                        results = uri != null ? new Uri[]{uri} : null;
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};

                        Log.d("tag", data.toString());
                    }
                }
            }
            // A cancelled or empty result sends null, which ends the page's request.
            if (uriArrayCallback != null) {
                uriArrayCallback.onReceiveValue(results);
            }
            uriArrayCallback = null;
        } else { // 5.0 以下
            if (requestCode == 1) {
                if (uriCallback == null) {
                    return;
                }
                // A cancelled or data-less result gives null.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                uriCallback.onReceiveValue(result);
                uriCallback = null;
            }
        }
    }

    // 压缩图片并返回结果文件的Uri，失败时返回null
    private Uri compressToUri(String sourcePath, String tempPath) {
        File compressImage;
        try {
            compressImage = ImageCompressor.compressImage(sourcePath, tempPath, 1000, 92);
        } catch (Exception e) {
            e.printStackTrace();
            compressImage = null;
        }
        return compressImage != null ? Uri.fromFile(compressImage) : null;
    }
}
