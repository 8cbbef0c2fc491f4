/*
 * Plays a bundled guide video with a skip control and reports completion through a listener.
 * Construction marks first start as done and wires the skip button; setPackageName must then be
 * called to locate the video view and start playback, and until it is, pause and resume do
 * nothing. Video completion and skip both end in the same listener call.
 */
package com.ralrotia.drifter.register;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;

public class UserGuideView extends RelativeLayout {

    private VideoView videoView;
    private int savedPosition;

    public UserGuideView(Context context) {
        super(context);
        init(context);
    }

    public UserGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private GuideListener callback = null;

    public void init(Context context) {
        // Marked at construction, before any playback, so it is set even if the guide is skipped
        // at once.
        UserInfo2.getInstance().setFirstStart(false);
        LayoutInflater.from(context).inflate(R.layout.user_guide_view, this);

        bindSkipButton();
    }

    public void setPackageName(String packageName) {
        videoView = (VideoView) findViewById(R.id.video_player);
        // Builds an android.resource URI for the raw video in this package.
        String uriPath = "android.resource://" + packageName + "/" + R.raw.user_guide;
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call the completion listener; skip is then the only way to finish.
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // On the first rendered frame the mask fades from opaque to clear over 200 ms, and
                // fillAfter keeps it clear.
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setFillAfter(true);
                    findViewById(R.id.video_player_mask).startAnimation(alphaAnimation);
                }

                return false;
            }
        });
        videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted(mediaPlayer));
        videoView.start();
    }

    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        notifyGuideCompleted();
    }

    public void setCallback(GuideListener callback) {
        this.callback = callback;
    }

    public void resumePlayback() {
        if (videoView != null) {
            videoView.seekTo(savedPosition);
            videoView.start();
        }
    }

    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
            // Position is read after pausing so resumePlayback can seek back to it; before any
            // pause it is 0.
            savedPosition = videoView.getCurrentPosition();
        }
    }

    private void bindSkipButton() {
        TextView skipButton = (TextView) findViewById(R.id.user_guide_view_skip);
        skipButton.setOnClickListener(v -> onSkipClick(v));
    }

    private void onSkipClick(View v) {
        notifyGuideCompleted();
    }

    private void notifyGuideCompleted() {
        if (callback != null) {
            callback.onGuideCompleted();
        }
    }

    public interface GuideListener {
        void onGuideCompleted();
    }
}
