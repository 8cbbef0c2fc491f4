// Stand-in for LiveEventBus (com.jeremyliao:live-event-bus), served only for androidx: an in-process
// event bus keyed by string; observers are bound to a support-library LifecycleOwner and get the
// events posted after they subscribed, while their owner is at least started.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Observable<?>> BUS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<?> o = BUS.get(key);
        if (o == null) {
            o = new Observable<T>();
            BUS.put(key, o);
        }
        return (Observable<T>) o;
    }

    public static class Observable<T> {
        private final MutableLiveData<Event<T>> data = new MutableLiveData<>();
        private int seq;

        public void post(final T value) {
            MAIN.post(() -> data.setValue(new Event<>(++seq, value)));
        }

        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int from = seq;
            data.observe(owner, e -> {
                if (e != null && e.seq > from) {
                    observer.onChanged(e.value);
                }
            });
        }
    }

    private static final class Event<T> {
        final int seq;
        final T value;

        Event(int seq, T value) {
            this.seq = seq;
            this.value = value;
        }
    }
}
