/*
 * Process-wide singleton holding TalkInfo records looked up by userId, plus listeners held weakly.
 * setInfos replaces the whole list and then calls every listener that is still alive. addInfo and
 * removeInfo change the list without notifying anyone. Listeners whose referents were collected
 * stay in the list and are skipped on each pass.
 */
package com.ralrotia.drifter.talk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TalkInfoCache {
    public static final TalkInfoCache INSTANCE = new TalkInfoCache();

    private TalkInfoCache() {

    }

    public static final TalkInfoCache getInstance() {
        return INSTANCE;
    }

    private List<TalkInfo> infos = new ArrayList<TalkInfo>();
    private List<WeakReference<CompletionListener>> listeners = new ArrayList<WeakReference<CompletionListener>>();

    /**
     * Linear scan that returns the first record with a matching userId, or null when none matches.
     */
    public TalkInfo findInfo(long _userId) {
        TalkInfo foundInfo = null;
        for (TalkInfo info : infos) {
            if (info.userId == _userId) {
                foundInfo = info;
                break;
            }
        }
        return foundInfo;
    }

    /**
     * Copies the records into the cache's own list, so later changes to the caller's list don't
     * show here; duplicate userIds in the input are kept as given, unlike in addInfo.
     */
    public void setInfos(List<TalkInfo> _infos) {

        infos.clear();

        infos.addAll(_infos);

        notifyListeners();
    }

    public void removeInfo(long _userId) {

        TalkInfo foundInfo = null;
        for (TalkInfo info : infos) {
            if (info.userId == _userId) {
                foundInfo = info;
                break;
            }
        }

        if (foundInfo != null) {
            infos.remove(foundInfo);
        }
    }

    /**
     * Replaces any record with the same userId and appends the new one at the end, so this path
     * keeps at most one record per user; null is ignored.
     */
    public void addInfo(TalkInfo _info) {

        if (_info == null) {
            return;
        }

        TalkInfo foundInfo = findInfo(_info.userId);
        if (foundInfo != null) {
            infos.remove(foundInfo);
        }

        infos.add(_info);

    }

    /**
     * The duplicate check compares by identity against live referents only, so adding the same
     * listener twice leaves one entry; cleared or null references are passed over, not removed.
     */
    public void addListener(CompletionListener _listener) {
        if (_listener == null) {
            return;
        }

        boolean exists = false;
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<CompletionListener> listenerRef = listeners.get(i);
            if (listenerRef == null) {
                continue;
            }

            CompletionListener listener = listenerRef.get();
            if (listener == null) {
                continue;
            }

            if (listener == _listener) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            listeners.add(new WeakReference<CompletionListener>(_listener));
        }
    }

    public void notifyListeners() {

        for (WeakReference<CompletionListener> listenerRef : listeners) {
            if (listenerRef == null) {
                continue;
            }


            CompletionListener listener = listenerRef.get();
            if (listener == null) {
                continue;
            }

            listener.onCompleted();
        }
    }

    public interface CompletionListener {
        void onCompleted();

    }

}
