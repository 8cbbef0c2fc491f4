/*
 * Receives an upload's local path, success flag and remote url.
 */
package com.ralrotia.drifter.upload;

public interface UploadCallback {
    void onResult(String filePath, boolean success, String url);
}
