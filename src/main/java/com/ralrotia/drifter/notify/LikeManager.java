/*
 * Tracks how many new likes the server reports for two message types and tells listeners when a
 * count request ends. requestLikes hands the type list to NewMsgCountRequester, stores the
 * returned count, then notifies weakly held listeners. createRequest builds a NotifyMsgParser over
 * the same types.
 */
package com.ralrotia.drifter.notify;

import com.ralrotia.drifter.notify2.NotifyMsgParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LikeManager {

    private static final LikeManager instance = new LikeManager();

    public static final LikeManager getInstance() {
        return instance;
    }

    /**
     * Weak references let listeners be collected; cleared entries are skipped but not removed.
     */
    private List<WeakReference<CompletionListener>> listeners = new ArrayList<WeakReference<CompletionListener>>();

    /**
     * Shared by createRequest and requestLikes, so both cover the same message types.
     */
    private String[] likeTypes = new String[]{
            "BAICAI_LIKE",
            "BC_COMMENT_LIKE"};

    /**
     * Starts at 0 and keeps the last successful count until setNewLikeCount changes it.
     */
    private int newLikeCount = 0;

    /**
     * Null and a listener that is already registered, compared by identity, are ignored.
     */
    public void addListener(CompletionListener listener) {
        if (listener == null) {
            return;
        }

        for (int i = 0; i < listeners.size(); ++i) {
            WeakReference<CompletionListener> temp = listeners.get(i);
            if (temp == null || temp.get() == null) {
                continue;
            }

            if (temp.get() == listener) {
                return;
            }
        }

        WeakReference<CompletionListener> temp = new WeakReference<CompletionListener>(listener);
        listeners.add(temp);
    }

    /**
     * Calls each live listener in registration order with the same flag.
     */
    public void notifyCompleted(boolean succeed) {
        for (WeakReference<CompletionListener> temp : listeners) {
            if (temp == null || temp.get() == null) {
                continue;
            }

            temp.get().onCompleted(succeed);
        }
    }

    public NotifyMsgParser createRequest() {
        NotifyMsgParser request = new NotifyMsgParser(likeTypes);
        return request;
    }

    public void requestLikes() {
        // On success the count is stored before listeners are told. On error the previous count
        // is kept and listeners get false.
        NewMsgCountRequester.requestNewMsgCount(likeTypes, new NewMsgCountRequester.NewMsgCountCallback() {
            @Override
            public void onNewMsgCount(int newMsgCount) {
                setNewLikeCount(newMsgCount);
                notifyCompleted(true);
            }

            @Override
            public void onNewMsgCountError(String error) {
                notifyCompleted(false);
            }
        });
    }

    public void setNewLikeCount(int newLikeCount) {
        this.newLikeCount = newLikeCount;
    }

    public int getNewLikeCount() {
        return this.newLikeCount;
    }

    public interface CompletionListener {
        public void onCompleted(boolean succeed);
    }
}
