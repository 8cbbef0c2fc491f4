/*
 * Keeps an in-memory list of blocked user ids and calls registered listeners each time an id is
 * added. One instance exists, created through the holder class. Listeners are held through
 * WeakReference, so a listener that has been garbage collected stops being called without needing
 * removal.
 */
package com.ralrotia.drifter.blacklist;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlackListManager {
    /**
     * Grows on every addBlack call, and the same id can appear more than once.
     */
    private List<Long> blackIds = new ArrayList<>();
    /**
     * Cleared references are not pruned; they are only skipped when notifying and when checking
     * for duplicates.
     */
    private List<WeakReference<OnBlackAddListener>> listeners = new ArrayList<>();

    private BlackListManager(){}

    public void addListener(OnBlackAddListener listener) {
        if (listener == null)
            return;

        // Compares by identity and ignores entries whose listener has already been collected.
        for (WeakReference<OnBlackAddListener> listenerRef : listeners) {
            if (listenerRef != null && listenerRef.get() != null && listenerRef.get() == listener) {
                return;
            }
        }

        listeners.add(new WeakReference<OnBlackAddListener>(listener));
    }

    public void removeListener(OnBlackAddListener listener) {
        Iterator<WeakReference<OnBlackAddListener>> it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference<OnBlackAddListener> listenerRef = it.next();
            if (listenerRef.get() != null && listenerRef.get() == listener) {
                it.remove();
                break;
            }
        }
    }

    /**
     * The id is recorded first, then each live listener is called synchronously on the caller's
     * thread.
     */
    public void addBlack(long uid) {
        blackIds.add(uid);
        for (WeakReference<OnBlackAddListener> listenerRef : listeners) {
            OnBlackAddListener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                listener.onAddBlack(uid);
            }
        }
    }

    public static final BlackListManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BlackListManager INSTANCE = new BlackListManager();
    }

    public interface OnBlackAddListener {
        void onAddBlack(long uid);
    }
}
