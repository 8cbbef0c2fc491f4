/*
 * Asks the system media scanner to index one file and reports back. The constructor connects at
 * once, onMediaScannerConnected scans the stored path, and onScanCompleted disconnects before
 * passing the path and content Uri to the optional ScanCallback.
 */
package com.ralrotia.mediaPicker.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private String filePath;
    private ScanCallback callback;

    public MediaScanner(Context context, String filePath, ScanCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        // With a null callback the scan and disconnect still happen; only the notification is
        // skipped.
        if (callback != null) {
            callback.onFileScanned(path, uri);
        }
    }

    public interface ScanCallback {
        void onFileScanned(String videoPath, Uri uri);
    }
}
