/*
 * A process-wide registry of message-update listeners, kept as weak references so that registering
 * does not keep a listener alive. addListener rejects a listener already present and queues the
 * add on the main thread after 10 ms. notifyMessageUpdate calls every listener that is still
 * reachable with the given flag.
 */
package com.ralrotia.drifter.im;

import com.ralrotia.drifter.util.MainThreadRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageUpdateNotifier {
    private List<WeakReference<MessageUpdateListener>> instance = new ArrayList<>();

    public interface MessageUpdateListener {
        void onMessageUpdate(boolean add);
    }

    private static class SingletonHolder {
        private static final MessageUpdateNotifier instance = new MessageUpdateNotifier();
    }

    private MessageUpdateNotifier() {
    }

    public static final MessageUpdateNotifier getInstance() {
        return SingletonHolder.instance;
    }

    public void notifyMessageUpdate(boolean isNew) {
        // Listeners added within the last 10 ms are not in the list yet and miss this
        // notification. Collected entries are skipped.
        for (WeakReference<MessageUpdateListener> listener : instance) {
            if (listener != null && listener.get() != null)
                listener.get().onMessageUpdate(isNew);
        }
    }

    /**
     * The duplicate check is repeated when the delayed add runs, so two calls within the 10 ms
     * delay add the listener only once.
     */
    public void addListener(MessageUpdateListener listener) {
        if (listener == null)
            return;

        // 已经加入过，直接返回
        for (WeakReference<MessageUpdateListener> weak : instance) {
            // The comparison is by identity, so an equal but distinct listener object is added as
            // a separate entry.
            if (weak != null && weak.get() != null && weak.get() == listener)
                return;
        }

        // 延迟10毫秒后再加入
        MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<MessageUpdateListener> weak : instance) {
                    if (weak != null && weak.get() == listener)
                        return;
                }
                instance.add(new WeakReference<>(listener));
            }
        }, 10);
    }
}
