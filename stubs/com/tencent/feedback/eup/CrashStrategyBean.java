// Stand-in for the RQD crash SDK's CrashStrategyBean (not served); lets the app's code run. Settings are ignored.
package com.tencent.feedback.eup;

public class CrashStrategyBean {
    public void setMerged(boolean merged) {
    }

    public void setStoreCrashSdcard(boolean store) {
    }

    public void setCrashSdcardMaxSize(int size) {
    }

    public void setMaxStoredNum(int num) {
    }

    public void setMaxUploadNumGprs(int num) {
    }

    public void setMaxUploadNumWifi(int num) {
    }

    public void setMaxLogRow(int rows) {
    }
}
