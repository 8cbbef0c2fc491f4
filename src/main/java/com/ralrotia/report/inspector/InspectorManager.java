/*
 * Runs a singleton inspector that shows reported events in an overlay view, appends them to a log
 * file in the app's files directory, and can share that file or switch to receiving events over
 * HTTP. setInspectorEnabled(true) creates the view, starts a Looper-backed writer thread and shows
 * the view; setInspectorEnabled(false) stops the writer and any server and hides the view.
 * recordEvent and the server callback both hand events to the writer thread. That thread posts
 * each event to the view on the main thread, passes it to the record listener and writes one line
 * to the log. While the server runs, recordEvent ignores local events, so the view shows only
 * posted ones.
 */
package com.ralrotia.report.inspector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;

import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.commonutils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inspector View Manager
 */

public class InspectorManager {
    private InspectorManager () {

    }

    private boolean enabled;

    private InspectorView view;
    private RecordWriterThread writerThread;
    /**
     * Called from the writer thread, not the main thread, with each written event's name and
     * params; it is skipped when null.
     */
    private OnRecordListener adapter;


    private InspectorServer server;

    private String fileName = "dm_data_log.txt";//文件名
    /**
     * Resolved when the singleton is created, so the app context must already be available then.
     * The writer appends to this file, and exportLog copies it.
     */
    private File logFile = new File(AppContextHolder.getAppContext().getFilesDir(), fileName);

    private ReportMoreSheet.MoreSheetListener moreListener = new ReportMoreSheet.MoreSheetListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onShare() {
            exportLog();
        }

        // Clears the events already shown before starting the server, so the list then holds only
        // events that arrive over HTTP.
        @Override
        public void onRemoteService() {
            view.clearEvents();
            startServer();
        }
    };

    private void exportLog() {
        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        if(logFile != null) {
            // The log is copied into a DMLog child file that arrives through a callback; a null
            // target means nothing is copied or shared.
            FileUtils.requestChildFile("DMLog/" + fileName, new FileUtils.FileCallback() {
                @Override
                public void onFileReady(File targetFile) {
                    if (targetFile != null) {
                        try {
                            FileUtil.copyFile(logFile, targetFile);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Shares the copy through a plain file Uri, wrapped in a chooser and
                            // started from the current activity. A failed copy only prints the
                            // stack trace, and no chooser opens.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetFile));
                            shareIntent.setType("text/plain");
                            shareIntent = Intent.createChooser(shareIntent, "Open File");
                            AppContextHolder.getCurrentActivity().startActivity(shareIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, true);
        }
    }

    private static final InspectorManager INSTANCE = new InspectorManager();
    // get instance
    public static InspectorManager getInstance() {
        return INSTANCE;
    }

    // save config
    private void saveEnabled(boolean enabled) {
        // Updates the in-memory flag and persists it under KEY_SHOW_DATA_REPORT with commit, which
        // writes synchronously before returning.
        this.enabled = enabled;
        SharedPreferences r = AppContextHolder.getAppContext().getSharedPreferences("KEY_REPORT_INSPECTOR", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = r.edit();
        e.putBoolean("KEY_SHOW_DATA_REPORT", enabled);
        e.commit();
    }

    // start write data stream
    private void startWriter() {
        // Only one writer thread exists at a time; calling this while one is running does nothing.
        if (this.writerThread == null) {
            this.writerThread = new RecordWriterThread();
            this.writerThread.start();
        }
    }
    // stop write data stream
    private void stopWriter() {
        if (this.writerThread != null) {
            // quit only queues a stop for the thread's looper, so events already queued ahead of
            // it are still handled. The field is cleared at once, so recordEvent stops enqueuing
            // right away.
            this.writerThread.quit();
            this.writerThread = null;
        }
    }
    // create view
    private void ensureView() {
        // The view is created once and reused across enable and disable cycles; closing it through
        // its own callback disables the whole inspector.
        if (this.view == null) {
            this.view = new InspectorView(AppContextHolder.getAppContext());
            this.view.setCallback(new InspectorView.InspectorCallback() {
                @Override
                public void onClose() {
                    // close
                    setInspectorEnabled(false);
                }

                @Override
                public void onMore() {
                    ReportMoreSheet sheet = new ReportMoreSheet(AppContextHolder.getCurrentActivity());
                    sheet.setListener(moreListener);
                    sheet.show(view.getViewManager(), view.getViewParams());
                }
            });
        }
    }

    // set inspector status
    public void setInspectorEnabled(boolean enabled) {
        // The flag is saved first in both branches. Enabling creates the view, then starts the
        // writer, then shows the view. Disabling stops the writer, then the server, and hides the
        // view only if it was ever created.
        saveEnabled(enabled);
        if (enabled) {
            // start watcher
            this.ensureView();
            this.startWriter();
            this.view.show(true);
        } else {
            this.stopWriter();
            this.stopServer();
            // hide
            if (this.view != null) {
                this.view.hide();
            }
        }
    }

    /**
     * Any running server is stopped first, so only one instance listens at a time.
     */
    private void startServer() {
        // prepare
        stopServer();
        // create new instance.
        this.server = new InspectorServer(new InspectorServer.OnPostDataListener() {
            @Override
            public void onPostData(@NonNull String data) {
                try {
                    // Expects a JSON array holding exactly one object with an "id" string and a
                    // "params" object. For example, [{"id":"login","params":{"k":"v"}}] becomes
                    // ReportEvent("login", {k=v}). Arrays of any other length are ignored, and any
                    // parse error is caught and printed.
                    JSONArray j = new JSONArray(data);
                    if (j.length() == 1) {
                        JSONObject o = (JSONObject) j.get(0);
                        String id = o.getString("id");
                        // parse json
                        Map<String, Object> map = parseJson(o);
                        // Because params comes from parseJson, a nested object arrives here as a
                        // HashMap. The cast is unchecked, and the values keep whatever JSON types
                        // the object held.
                        Map<String, String> params = (Map<String, String>) map.get("params");
                        // save data.
                        writerThread.enqueue(new ReportEvent(id, params));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // start server
        this.server.start();
    }

    /**
     * Copies the object's keys into a HashMap and recurses into nested objects so they also become
     * maps. Arrays and primitive values are stored as JSONObject.get returns them.
     */
    private Map<String, Object> parseJson(JSONObject object) throws JSONException {
        Map<String, Object> ret = new HashMap<>();
        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if(value instanceof JSONObject) {
                value = parseJson((JSONObject) value);
            }
            ret.put(key, value);
        }
        return ret;
    }

    private void stopServer() {
        if (this.server != null) {
            this.server.stop();
            this.server = null;
        }
    }

    public void recordEvent(String eventName, Map params) {
        // Events are kept only while the writer runs and no server is active; otherwise the call
        // does nothing.
        if (this.writerThread != null && this.server == null) {
            Map paramsMap;
            // The caller's map is copied, so adding device info below never changes it; a null map
            // starts empty.
            if (params == null) {
                paramsMap = new HashMap<>();
            } else {
                paramsMap = new HashMap<>(params);
            }

            Map<String,Object> deviceInfo = BeaconUploader.getInstance().getAdditionalInfo();
            // Device info is added after the caller's params, so a key present in both takes the
            // device value; A1 is set last, to the user id.
            paramsMap.putAll(deviceInfo);
            paramsMap.put("A1", BeaconUploader.getInstance().getUserId());
            this.writerThread.enqueue(new ReportEvent(eventName, paramsMap));
        }
    }

    /**
     * Creates its Looper and Handler inside run, so events can be enqueued before the handler
     * exists. Those wait in pendingRecords under lock and are sent once run has created the
     * handler. A message with what -1 stops the looper; any other message carries a ReportEvent in
     * obj.
     */
    class RecordWriterThread extends Thread {
        private ArrayList<ReportEvent> pendingRecords;
        private Handler handler = null;
        private Object lock = new Object();
        private boolean quitRequested = false;

        @Override
        public void run() {
            Looper.prepare();
            this.handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == -1) {
                        Looper looper = Looper.myLooper();
                        if (looper != null) {
                            looper.quit();
                        }

                    } else {
                        // write
                        final ReportEvent event = (ReportEvent) msg.obj;
                        // Only the main thread touches the view; the file write below runs on this
                        // writer thread.
                        if (event != null) {
                            // dispatch to main thread
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    view.addEvent(event);
                                }
                            });

                            if (adapter != null) {
                                adapter.onRecord(event.name, event.params);
                            }

                            FileWriter writer = null;
                            try {
                                // The file is opened in append mode, so each event adds one line:
                                // its toString followed by the platform line separator. On an IO
                                // error the writer is flushed and closed if it was opened, and the
                                // event is not written.
                                writer = new FileWriter(logFile, true);
                                writer.append(event.toString());
                                writer.append(System.lineSeparator());
                                writer.flush();
                                writer.close();
                            } catch (IOException e) {
                                if (writer != null) {
                                    try {
                                        writer.flush();
                                        writer.close();
                                    } catch (IOException e1) {

                                    }
                                }
                            }
                        }
                    }

                    super.handleMessage(msg);
                }
            };

            // events enqueued before the handler was set wait in pendingRecords: send them now
            this.flushPending();
            // a quit requested before the handler was set is sent now
            synchronized (this.lock) {
                if (this.quitRequested) {
                    Message q = new Message();
                    q.what = -1;
                    this.handler.sendMessage(q);
                }
            }
            // start loop
            Looper.loop();
            // clean up
            this.handler = null;
        }

        /**
         * Sets the flag under the same lock that run checks. If the handler already exists, the
         * quit message is sent here; if not, run sends it right after creating the handler.
         */
        public void quit() {
            synchronized (this.lock) {
                this.quitRequested = true;
                if (this.handler != null) {
                    Message m = new Message();
                    m.what = -1;
                    this.handler.sendMessage(m);
                }
            }
        }

        // write all pending action
        private void flushPending() {
            // Pending events are sent in the order they were queued. The list is then dropped, so
            // later events go straight to the handler.
            synchronized (this.lock) {
                if (this.pendingRecords != null) {
                    for (ReportEvent e : this.pendingRecords) {
                        this.dispatch(e);
                    }
                    this.pendingRecords.clear();
                    this.pendingRecords = null;
                }
            }
        }

        public void enqueue(ReportEvent event) {
            // Any events still pending are flushed before the new one, which keeps the order in
            // which they were enqueued.
            if (this.handler != null) {
                this.flushPending();
                // dispatch event
                this.dispatch(event);
            } else {
                // pending wait
                synchronized (this.lock) {
                    // the handler may have been set (and the pending ones sent) since the check above
                    if (this.handler != null) {
                        this.dispatch(event);
                        return;
                    }
                    if (this.pendingRecords == null) {
                        this.pendingRecords = new ArrayList<>();
                    }
                    this.pendingRecords.add(event);
                }
            }
        }

        /**
         * Needs handler to be set; enqueue calls it only after seeing a non-null handler, and run
         * calls flushPending only after creating it.
         */
        private void dispatch(ReportEvent event) {
            Message m = new Message();
            m.obj = event;
            this.handler.sendMessage(m);
        }
    }

    /**
     * 通知 Recorder 记录数据事件的监听
     */
    public interface OnRecordListener {
        void onRecord(String type, Map<String, String> params);
    }
}
