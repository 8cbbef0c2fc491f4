/*
 * Base class for paged notify message lists. loadPage asks a NotifyMsgPageLoader for a page,
 * converts each message with the subclass's parseItem, and splits results into items for new
 * messages and historyItems for the rest. Message ids already loaded are skipped so overlapping
 * pages don't duplicate entries, and a refresh first wipes both lists and the id set. Weakly held
 * listeners get 0 on success or the loader's error code.
 */
package com.ralrotia.drifter.notify;

import com.ralrotia.commonutils.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import bellenor.common.notify.cgi.FcgiMvpNotify;

// 通用的加载notify消息的数据源
public abstract class NotifyDataSource<T>{
    public interface NotifyDataSourceCallback {
        void onCompleted(int code);
    }

    // 纯新消息列表
    public List<T> items = new ArrayList<>();
    // 历史消息列表
    public List<T> historyItems = new ArrayList<>();
    private NotifyMsgPageLoader pageLoader;
    /**
     * Ids of messages added to either list since the last refresh, used to drop repeats across
     * pages.
     */
    private HashSet<Long> loadedMsgIds = new HashSet<>();
    private List<WeakReference<NotifyDataSourceCallback>> callbacks = new ArrayList<>();

    public NotifyDataSource(String[] msgTypes) {
        pageLoader = new NotifyMsgPageLoader(msgTypes);
    }

    public void addCallback(NotifyDataSourceCallback callback) {
        if (callback == null) {
            return;
        }

        for (int i = 0; i < callbacks.size(); i++) {
            WeakReference<NotifyDataSourceCallback> reference = callbacks.get(i);
            if (reference != null && reference.get() != null && reference.get() == callback) {
                return;
            }
        }

        callbacks.add(new WeakReference<NotifyDataSourceCallback>(callback));
    }

    public void removeCallback(NotifyDataSourceCallback callback) {
        if (callback == null) {
            return;
        }
        for (WeakReference<NotifyDataSourceCallback> reference : callbacks) {
            if (reference != null && reference.get() == callback){
                callbacks.remove(reference);
                // Stopping right after the removal keeps the for-each from continuing over a list
                // it has just changed.
                break;
            }
        }
    }

    public void loadPage(boolean isRefresh) {
        // If the loader declines because a request is already pending, no listener is notified for
        // this call.
        pageLoader.loadPage(isRefresh, new NotifyMsgPageLoader.NotifyMsgPageCallback() {
            @Override
            public void onLoadSuccess(boolean isRefresh, List<FcgiMvpNotify.GetNotifyMsgInfo> msgInfos) {
                if (isRefresh) {
                    items.clear();
                    historyItems.clear();
                    loadedMsgIds.clear();
                }

                int countDupMsg = 0;
                int countNewMsg = 0;
                int countHistoryMsg = 0;

                for (FcgiMvpNotify.GetNotifyMsgInfo msgInfo : msgInfos) {
                    if (loadedMsgIds.contains(msgInfo.getMsgID())) {
                        countDupMsg++;
                        continue;
                    }
                    // A null from parseItem drops the message without recording its id, so a later
                    // page repeating it parses it again. Example: with 9 and 8 loaded, a page of
                    // 9, 7, 7 counts 9 as a duplicate, adds 7, then counts the second 7 as a
                    // duplicate.
                    T item = parseItem(msgInfo);
                    if (item != null) {
                        // Pull status 0 marks a new message; any other value sends it to the
                        // history list.
                        if (msgInfo.getPullStatus() == 0) {
                            countNewMsg++;
                            items.add(item);
                        } else {
                            countHistoryMsg++;
                            historyItems.add(item);
                        }
                        loadedMsgIds.add(msgInfo.getMsgID());
                    }
                }
                // A success that added nothing still reports code 0.
                notifyCompleted(0);
                AppLogger.logInfo("NotifyDataSource", "duplicate_count=" + countDupMsg + " new_count="
                        + countNewMsg + " history_count=" + countHistoryMsg);
            }

            @Override
            public void onLoadError(boolean isRefresh, int errCode) {
                notifyCompleted(errCode);
            }
        });
    }

    private void notifyCompleted(int code) {
        for (WeakReference<NotifyDataSourceCallback> reference : callbacks) {
            if (reference != null && reference.get() != null) {
                NotifyDataSourceCallback callback = reference.get();
                callback.onCompleted(code);
            }
        }
    }

    protected abstract T parseItem(FcgiMvpNotify.GetNotifyMsgInfo msgInfo);
}
