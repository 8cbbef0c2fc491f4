// Stand-in for the RQD crash SDK's SoFile (not served); lets the app's code run.
package com.tencent.feedback.eup;

public class SoFile {
    public SoFile(String fileName, String arch, String sha1) {
    }
}
