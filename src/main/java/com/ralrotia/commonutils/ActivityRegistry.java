package com.ralrotia.commonutils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegistry {
    /**
     * Entries are removed by ActivityRegistry$1 on ON_DESTROY. This is a plain HashMap with no
     * synchronization.
     */
    static Map<Activity, Object> activityMap = new HashMap<>();
}
