/*
 * Full-screen screen for one VideoItem sent in the Intent as a Serializable extra. It binds the
 * item to a DMPlayView with sound on and auto-play forced on, and starts playback straight away.
 * It closes itself when no item arrives, and tapping the video in full-screen mode finishes it.
 */
package com.nb.videolib.play.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrotia.ui.base.BaseActivity;
import com.nb.videolib.R;

public class SingleVideoActivity extends BaseActivity implements DMPlayView.PlayListener {

    public static final String VIDEO_BEAN = "video_bean";

    DMPlayView playView;

    VideoItem videoItem;

    /**
     * The item travels as a Serializable extra, so every field of its implementation must be
     * serializable.
     */
    public static void start(Context context, VideoItem item) {
        Intent intent = new Intent(context, SingleVideoActivity.class);
        intent.putExtra(VIDEO_BEAN, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_single);
        playView = findViewById(R.id.single_dm_playview);
        loadVideo();
    }

    private void loadVideo() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or null extra closes the screen before any playback setup.
            videoItem = (VideoItem) intent.getSerializableExtra(VIDEO_BEAN);
            if (videoItem == null) {
                finish();
                return;
            }
            // Auto-play is forced on whatever the sender set, so the progress handler may also
            // resume the player.
            videoItem.setAutoPlay(true);
            playView.setMute(false);
            playView.setFullScreen(true);
            playView.bindData(videoItem, this);
            playView.play();
            playView.setOnPlayLisenter(this);
        }
    }

    @Override
    public void playStart(long duration) {

    }

    @Override
    public void playComplete() {

    }

    @Override
    public void playFail(String msg) {

    }
}
