/*
 * Feedback page shown in a web view, reachable through the "feedback" route. onCreate puts the
 * title and submit URL on its own intent before the base web activity starts. The right button
 * opens a history page. When the page navigates to a URL from which FeedbackUtils.parseFeedbackId
 * extracts an id, the app log file is uploaded against that id. The upload copies the log, posts
 * the copy as multipart form data with its MD5, and deletes the copy when the request either fails
 * or answers.
 */
package com.ralrotia.drifter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralrotia.boot.feedback.FeedbackUtils;
import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.Md5Util;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.permission.BCSimpleWebActivity;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;
import com.google.common.base.Strings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@DMRouteUri(host = "feedback")
public class FeedbackWebActivity extends BCSimpleWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Written ahead of super.onCreate so the extras are already on the intent when the base
        // class starts.
        getIntent().putExtra("title", ResourceUtils.getString(R.string.feedback));
        getIntent().putExtra("url", FeedbackUtils.buildSubmitUrl(this));

        super.onCreate(savedInstanceState);
        pageType = ReportBaseActivity.IGNORE_PAGE_TYPE;
    }

    @Override
    public void onClickRightBtn() {
        //打开反馈历史记录
        Intent intent = new Intent(this, BCSimpleWebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", "https://h5.aisee.qq.com/user-feedbacks");
        startActivity(intent);
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // about: URLs return true straight away and never reach the feedback id check.
        if (url.startsWith("about:")) {
            return true;
        }

        String id = FeedbackUtils.parseFeedbackId(url);

        if (!Strings.isNullOrEmpty(id)) {
            uploadFeedbackLog(id);//上传日志
        }

        // All other URLs return false, including ones that started a log upload.
        return false;
    }

    /**
     * Nothing is sent for an empty id, a missing log file or a zero-size log.
     */
    private void uploadFeedbackLog(String id) {
        if (Strings.isNullOrEmpty(id)) {
            return;
        }

        File file = AppLogger.getInstance().getLogFile();
        if (file == null) {
            return;
        }
        long size = FileUtil.getFileSize(file.getPath());
        if (size == 0) {
            return;
        }

        String md5 = Md5Util.fileMd5(file);
        String url = FeedbackUtils.buildUploadUrl(id);
        // The upload reads a copy of the log rather than the live file. Both callbacks delete that
        // copy.
        String fileCopy = FeedbackUtils.copyLogFile(file);

        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody body = RequestBody.create(mediaType, new File(fileCopy));

        // The form carries the file type, the MD5 of the original log, a bind flag, and the copy
        // under the part name "file".
        MultipartBody multiBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileType", "csv")
                .addFormDataPart("fileMd5", md5)
                .addFormDataPart("needBind", "true")
                .addFormDataPart("file", "logFile", body).build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "multipart/form-data")
                .url(url)
                .post(multiBody)
                .build();

        OkHttpClient client = new OkHttpClient();
        // enqueue runs the call asynchronously, and its callbacks arrive on a background thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.logInfo("FeedBackActivity", "" + e.toString());

                FileUtil.deleteFile(fileCopy);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, because string() does blocking I/O.
                // Only the logging and the delete are posted to the main thread.
                String resp = response.body().string();
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("FeedBackActivity", resp);

                        FileUtil.deleteFile(fileCopy);
                    }
                });
            }
        });
    }
}
