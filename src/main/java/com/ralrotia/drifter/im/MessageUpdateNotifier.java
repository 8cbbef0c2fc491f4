package com.ralrotia.drifter.im;

import com.ralrotia.drifter.util.MainThreadRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of weakly held listeners. Collected entries are skipped during notify but
 * never removed.
 */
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
        for (WeakReference<MessageUpdateListener> listener : instance) {
            if (listener != null && listener.get() != null)
                listener.get().onMessageUpdate(isNew);
        }
    }

    /**
     * The duplicate check sees only listeners already added. Two calls within the 10 ms delay both
     * pass, and the listener is then added twice.
     */
    public void addListener(MessageUpdateListener listener) {
        if (listener == null)
            return;

        // 已经加入过，直接返回
        for (WeakReference<MessageUpdateListener> weak : instance) {
            if (weak != null && weak.get() != null && weak.get() == listener)
                return;
        }

        // 延迟10毫秒后再加入
        MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                instance.add(new WeakReference<>(listener));
            }
        }, 10);
    }
}
