/*
 * Holds one recorded event as a category, a name, a parameter map and the moment the object was
 * created, and renders it in a compact text form.
 */
package com.ralrotia.report.inspector;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 打点事件信息类
 */

public class ReportEvent {
    public String category;
    public String name;
    public Map params;
    public Date time;

    public ReportEvent(String name, Map params) {
        // The category defaults to "Event".
        this("Event", name, params);
    }

    public ReportEvent(String category, String name, Map params) {
        this.category = category;
        this.name = name;
        this.params = params;
        // The time at creation is used as the event's time.
        this.time = new Date();
    }

    @NonNull
    @Override
    public String toString() {
        String paramString;
        if (params == null) {
            paramString = "{}";
        } else {
            // e.g. name "home_enter" with {enter_from=home} prints
            // (home_enter={"enter_from":"home"}); a null map prints {}.
            paramString = new JSONObject(params).toString();
        }
        return String.format("(%s=%s)", name, paramString);
    }
}
