/*
 * Keeps a static map keyed by Activity and drops an activity's entry once a lifecycle observer
 * sees that activity's owner reach ON_DESTROY.
 */
package com.ralrotia.commonutils;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegistry {
    /**
     * Entries are removed by DestroyObserver on ON_DESTROY. This is a plain HashMap with no
     * synchronization.
     */
    static Map<Activity, Object> activityMap = new HashMap<>();

    /**
     * Must be added to the activity's lifecycle with activity set, because removal uses that field
     * as the map key.
     */
    static final class DestroyObserver implements GenericLifecycleObserver {
        Activity activity;

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if(Lifecycle.Event.ON_DESTROY == event) {
                // Unregisters itself first so it receives no further events after destruction.
                source.getLifecycle().removeObserver(this);
                ActivityRegistry.activityMap.remove(activity);
            }
        }
    }
}
