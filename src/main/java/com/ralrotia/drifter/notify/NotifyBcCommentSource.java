/*
 * Process-wide holder for the unread count of BC_COMMENT notifications. loadBcComment fetches the
 * count through NewMsgCountRequester, stores it, then tells every registered listener whether the
 * load succeeded. Listeners are held weakly and added at most once. createReplySource builds a
 * reply loader for the same message type.
 */
package com.ralrotia.drifter.notify;

import com.ralrotia.drifter.reply.ReplyDataLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotifyBcCommentSource {
    private static final NotifyBcCommentSource instance = new NotifyBcCommentSource();
    /**
     * References whose listener has been collected stay in the list and are skipped when
     * notifying.
     */
    private List<WeakReference<NotifyBcCommentCallback>> callbacks = new ArrayList<WeakReference<NotifyBcCommentCallback>>();
    private String[] msgTypes = {"BC_COMMENT"};
    private int unreadCount = 0;

    public static final NotifyBcCommentSource getInstance() {
        return instance;
    }

    public interface NotifyBcCommentCallback {
        void onCompleted(boolean isSuccess);
    }

    public void addCallback(NotifyBcCommentCallback callback) {
        if (callback == null) {
            return;
        }

        for (int i = 0; i < callbacks.size(); i++) {
            WeakReference<NotifyBcCommentCallback> reference = callbacks.get(i);
            // Compares by identity, so the same listener object is never registered twice.
            if (reference != null && reference.get() != null && reference.get() == callback) {
                return;
            }
        }

        callbacks.add(new WeakReference<NotifyBcCommentCallback>(callback));
    }

	public void notifyCompleted( boolean isSuccess ) {
		for(WeakReference<NotifyBcCommentCallback> callbackWeakReference : callbacks) {
			if(callbackWeakReference != null && callbackWeakReference.get() != null) {
				NotifyBcCommentCallback callback  = callbackWeakReference.get();
				callback.onCompleted( isSuccess );
			}
			
		}
	}
	
    public ReplyDataLoader createReplySource() {
        return new ReplyDataLoader(msgTypes);
    }

    public void loadBcComment() {
        NewMsgCountRequester.requestNewMsgCount(msgTypes, new NewMsgCountRequester.NewMsgCountCallback() {
            @Override
            public void onNewMsgCount(int msgCount) {
                // The count is stored before listeners run, so getUnreadCount already returns the
                // new value inside onCompleted; on error the previous count is kept.
                setUnreadCount(msgCount);
                notifyCompleted(true);
            }

            @Override
            public void onNewMsgCountError(String error) {
                notifyCompleted(false);
            }
        });
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
