/*
 * Base for queued Beacon jobs: setUploader must be called before run, and getEventName names the
 * job in logs.
 */
package com.ralrotia.boot.beacon;

/**
 * Beacon Task基类
 */
public abstract class BeaconTask implements Runnable {
    protected BeaconUploader uploader;
    protected String eventName;

    public void setUploader(BeaconUploader uploader) {
        this.uploader = uploader;
    }

    public String getEventName() {
        return eventName;
    }
}
