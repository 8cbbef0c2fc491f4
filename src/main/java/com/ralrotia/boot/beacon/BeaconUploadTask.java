/*
 * Holds one event's fields and, when run on the uploader's worker thread, either sends the event
 * to Beacon or puts itself back on the uploader's pending list. The uploader's canUpload check
 * decides which, and that check may itself start Beacon initialization. After a successful send,
 * an uploader that is already ready also flushes the Beacon database.
 */
package com.ralrotia.boot.beacon;

import com.ralrotia.commonutils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Beacon上报任务Task
 */
public class BeaconUploadTask extends BeaconTask {
    public String name;
    public boolean succeeded;
    public long elapse;
    public long size;
    public boolean realTime;
    public boolean defaultRealTime;
    public Map<String, String> details = new HashMap<String, String>();

    public BeaconUploadTask(String eventName, boolean isSucc, long elapse, long size, Map<String, String> params,
            boolean realTime, boolean defaultRealTime) {
        this.name = eventName;
        this.succeeded = isSucc;
        this.elapse = elapse;
        this.size = size;
        this.realTime = realTime;
        this.defaultRealTime = defaultRealTime;
        // A null params map keeps the empty HashMap, so details is never null and the toString
        // call on it in run cannot fail.
        if (null != params) {
            details = params;
        }
    }

    @Override
    public String getEventName() {
        return name;
    }

    @Override
    public void run() {
        if (null == uploader) {
            Logger.logWithTag("BeaconUploadTask", "Uploader in BeaconUploadTask is NULL!");
            return;
        }
        Logger.logWithTag("BeaconUploadTask", "BeaconUploadTask begins: eventName = " + name);
        if (uploader.canUpload()) {
            boolean uploadRet = uploader.doUploadToBeacon(name, succeeded, elapse, size, details, realTime,
                    defaultRealTime);
            // The flush happens only when the uploader has finished startBootUpload and the SDK
            // returned true for the event; a false result skips it.
            if (uploader.isReady() && uploadRet) {
                uploader.flushBeaconDb(true);
                Logger.logWithTag("BeaconUploadTask", "uploader has shut down, flush to db: name=" + name);
            }
            Logger.logWithTag("BeaconUploadTask", "Beacon is ready, upload to beacon complete: eventName = " + name);
            Logger.logWithTag("DevTestBeacon", "EventName = " + name + ", details = " + details.toString());
        } else {
            // A re-queued task runs again only when notifyPendingTasks posts it after a later
            // successful startBootUpload.
            uploader.addPendingTask(this);
            Logger.logWithTag("BeaconUploadTask", "Beacon is NOT ready, add to pending tasks: eventName = " + name);
        }
    }

    @Override
    public String toString() {
        return "eventName=" + name + ", isSuceed=" + succeeded + ", eplapse=" + elapse + ", size=" + size
                + ", isRealTime=" + realTime;
    }

}
