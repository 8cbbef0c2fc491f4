/*
 * Process-wide trigger for loading the current user's followers. loadFollowMe runs one fetch at a
 * time and, when it ends, tells weakly held listeners whether it succeeded, then logs the follower
 * ids. The follower list itself is not kept, so listeners only learn success or failure.
 */
package com.ralrotia.drifter.notify;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.follow2.FollowApi;
import com.ralrotia.drifter.follow2.FollowUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotifyFollowMeSource {
    private static final NotifyFollowMeSource instance = new NotifyFollowMeSource();
    private boolean isLoading = false;

    public static final NotifyFollowMeSource getInstance() {
        return instance;
    }

    private List<WeakReference<FollowMeCallback>> callbacks = new ArrayList<WeakReference<FollowMeCallback>>();

    public interface FollowMeCallback {
        void onCompleted( boolean isSuccess );
    }

    public void addCallback( FollowMeCallback callback ) {
        if( callback == null ) {
            return;
        }

        for( int i = 0; i < callbacks.size(); i++ ) {
            WeakReference<FollowMeCallback> reference = callbacks.get( i );
            if( reference != null && reference.get() != null && reference.get() == callback ) {
                return;
            }
        }

        callbacks.add( new WeakReference<FollowMeCallback>( callback ) );
    }
    
    public void notifyCompleted( boolean isSuccess ) {
    	for(WeakReference<FollowMeCallback> callbackWeakReference : callbacks) {
    		if(callbackWeakReference != null && callbackWeakReference.get() != null) {
    			FollowMeCallback callback  = callbackWeakReference.get();
    			callback.onCompleted( isSuccess );
    		}
    		
    	}
	}

    public void loadFollowMe()
    {
        // Calls made while a fetch is running are dropped rather than queued. Their callers still
        // hear the result through the shared listeners.
        if( isLoading ) {
            return;
        }

        isLoading = true;

		FollowApi.fetchFollowers(UserInfo2.getInstance().userId, new FollowApi.FollowListCallback() {
			@Override
			public void onFollowListLoaded(List<FollowUser> followerList) {
				// The flag is cleared before listeners run, so a listener can start a new load
				// from onCompleted.
				isLoading = false;
				notifyCompleted( true );

				try {
					if (null != followerList) {
						// Builds a log line of uids, each followed by a slash, for example
						// "12/34/" for two followers; null entries are skipped.
						StringBuffer ids = new StringBuffer();
						for (FollowUser item : followerList) {
							if (item != null) {
								ids.append(item.uid + "/");
							}
						}

						AppLogger.logDebug("FollowModule", "getFollowMeList size: " + followerList.size() + "idlist: " + ids);

					} else {
						AppLogger.logDebug("FollowModule", "getFollowMeList size empyt");
					}
				} catch (Exception e) {
					AppLogger.logInfo("FollowModule", e.toString());
				}
			}

			@Override
			public void onFollowListError(String err) {
				isLoading = false;
				notifyCompleted( false );
				AppLogger.logDebug( "FollowModule" , "getFollowMeList error: " + err );
			}
		});
    	
    }

}
