package com.ralrotia.commonutils;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

final class ActivityRegistry$1 implements GenericLifecycleObserver {
    Activity activity;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // On destroy, the observer unregisters itself and removes the activity from activityMap.
        // Nothing else removes it from the map.
        if(Lifecycle.Event.ON_DESTROY == event) {
            source.getLifecycle().removeObserver(this);
            ActivityRegistry.activityMap.remove(activity);
        }
    }
}
