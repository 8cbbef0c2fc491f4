/*
 * Drives DMPlayView players in a scrolling list from VisibleItemTracker callbacks. A row leaving
 * view has its player released. On a focus change, the newly focused row's player resumes before
 * the previous row's player pauses. Null views, or rows without a dm_playView child, are ignored.
 */
package com.ralrotia.drifter.feedbase;

import android.view.View;

import com.ralrotia.drifter.R;
import com.nb.videolib.play.video.DMPlayView;
import com.nb.videolib.play.video.VisibleItemTracker;

public class PlayViewEventHandler implements VisibleItemTracker.VisibleItemCallback {
    @Override
    public void onItemExit(int index, View itemView) {
        if(itemView != null) {
            DMPlayView tmpView = null;
            if ((tmpView = (DMPlayView) itemView.findViewById(R.id.dm_playView)) != null) {
                tmpView.release();
            }
        }
    }
    @Override
    public void onFocusChanged(int index, View newView, View lastView) {
        if(newView != null) {
            DMPlayView tmpView = null;
            if ((tmpView = (DMPlayView) newView.findViewById(R.id.dm_playView)) != null) {
                tmpView.resume();
            }
        }
        if(lastView != null) {
            DMPlayView tmpView = null;
            if ((tmpView = (DMPlayView) lastView.findViewById(R.id.dm_playView)) != null) {
                tmpView.pause();
            }
        }

    }

}
