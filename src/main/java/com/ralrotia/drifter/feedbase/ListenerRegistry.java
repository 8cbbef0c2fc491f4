/*
 * Keeps one process-wide list of listeners, held by weak reference, and passes named events,
 * events carrying a FeedPost, and resets to each live listener in registration order. The registry
 * holds no strong reference, so a caller must keep its listener alive to go on receiving events.
 * Entries whose listener has been collected are skipped, not pruned.
 */
package com.ralrotia.drifter.feedbase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerRegistry {
    private List<WeakReference<Listener>> listeners;                     // 所有注册的listener集合

    /**
     * Lazy holder: the single instance is built on the first getInstance call, once, by the JVM's
     * class initialization.
     */
    private static class RegistryHolder {
        private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }

    private ListenerRegistry() {
        listeners = new ArrayList<>();
    }

    public static final ListenerRegistry getInstance() {
        return RegistryHolder.INSTANCE;
    }

    /**
     * 注册事件监听器
     * @param l 目标监听器
     */
    public void addListener(Listener l){
        if (l == null) {
            return;
        }

        // Identity check, so the same object registered twice keeps one entry.
        for (WeakReference<Listener> curInWeakRef: listeners) {       // 如果listener已经存在，就啥也别干
            if (curInWeakRef != null && curInWeakRef.get() != null && curInWeakRef.get() == l) {
                return;
            }
        }
        listeners.add(new WeakReference<>(l));
    }


    /**
     * 移除注册在系统中的事件监听器
     * @param l 要移除的事件监听器
     */
    public void removeListener(Listener l){
        if (l == null) {
            return;
        }

        Iterator<WeakReference<Listener>> ite = listeners.iterator();
        while (ite.hasNext()) {
            WeakReference<Listener> wl = ite.next();
            Listener curL = wl.get();
            if (curL == null) {
                continue;
            }

            // Stops at the first match, which is enough because addListener stores an object only
            // once.
            if (curL == l) {
                ite.remove();                            // 移除已经注册的listener
                break;
            }
        }
    }

    /**
     * 分发事件，发给所有监听器(自己监听的事件就自己处理，不监听的就啥也别干)
     */
    public void dispatchEvent(String eventName) {
        // A listener that adds or removes listeners from inside its callback makes the ArrayList
        // iterator throw ConcurrentModificationException.
        for (WeakReference<Listener> listener : listeners) {
            Listener l = listener != null ? listener.get() : null;
            if (l == null) {      // listener已经没有了，不用往下处理
                continue;
            }
            l.onEvent(eventName);
        }
    }

    public void dispatchEventWithData(String eventName, FeedPost eventData) {
        for (WeakReference<Listener> listener : listeners) {
            Listener l = listener != null ? listener.get() : null;
            if (l == null) {      // listener已经没有了，不用往下处理
                continue;
            }
            l.onEventWithData(eventName, eventData);
        }
    }

    public void dispatchReset(){
        for (WeakReference<Listener> listener : listeners) {
            Listener l = listener != null ? listener.get() : null;
            if (l == null) {      // listener已经没有了，不用往下处理
                continue;
            }
            l.onReset();
        }
    }


    /**
     * 事件监听器接口
     */
    public interface 	Listener{
        void onEvent(String eventName);
        void onEventWithData(String eventName, FeedPost eventData);
        /**
         * No-op by default, so implementers need only the two event methods.
         */
        default void onReset(){};
    }
}
