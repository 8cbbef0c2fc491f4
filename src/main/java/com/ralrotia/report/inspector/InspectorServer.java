/*
 * Wraps an embedded NanoHTTPD server on port 10001 that hands the text in each request's postData
 * body entry to a listener. Every request gets the reply OK, whether or not the body parsed or the
 * listener ran. start and serve only print errors.
 */
package com.ralrotia.report.inspector;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * 数据可视化服务器，事件和事件参数通过当前机器的10001端口接收。
 */
public class InspectorServer {

    private PostDataHttpServer server;
    private OnPostDataListener listener;

    public InspectorServer () {
        this(null);
    }

    public InspectorServer (OnPostDataListener listener) {
        this.server = new PostDataHttpServer(10001);
        this.listener = listener;
    }

    public void start() {
        try {
            this.server.start();
            System.out.println(String.format("\nRunning! Point your browsers to [http://0.0.0.0:%d/](http://localhost:%d/)\n",
                    10001, 10001));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void stop() {
        this.server.stop();
    }

    class PostDataHttpServer extends fi.iki.elonen.NanoHTTPD {

        public PostDataHttpServer(int port) {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession session) {

            HashMap<String, String> bodyParams = new HashMap<>();
            try {
                // For a non-multipart POST, NanoHTTPD's parseBody stores the raw body under the
                // postData key. An empty value or a missing listener skips the callback.
                session.parseBody(bodyParams);
                String postData = bodyParams.get("postData");
                if (!TextUtils.isEmpty(postData) && listener != null) {
                    listener.onPostData(postData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return newFixedLengthResponse("OK");
        }
    }

    public interface OnPostDataListener {
        void onPostData(@NonNull String data);
    }
}
