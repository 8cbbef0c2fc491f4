/*
 * Sends each tracking event, with the same name and parameter map, first to the inspector's event
 * record and then to the beacon uploader.
 */
package com.ralrotia.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.report.inspector.InspectorManager;

import java.util.Map;

/**
 * 上报事件分发
 */

public class ReportDispatcher {

    public static void dispatch(@NonNull String name, @Nullable Map<String, String> params) {
        InspectorManager.getInstance().recordEvent(name, params);
        BeaconUploader.getInstance().uploadEvent(name, params);
    }
}
