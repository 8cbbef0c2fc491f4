/*
 * A FrameLayout that stacks a video surface, a cover image, a play button, a spinning loading
 * indicator and a debug text over a Tencent TXVodPlayer. Player events switch those overlays on
 * and off and are passed on to a PlayListener. Progress, auto-play and completion are kept on the
 * bound VideoItem, which play() reads to decide where to start. bindData must come before play(),
 * since play() does nothing without an item. When the context is a LifecycleOwner, host pause,
 * resume and destroy events also drive the player.
 */
package com.nb.videolib.play.video;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nb.videolib.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 播放视频
 */
public class DMPlayView extends FrameLayout implements LifecycleObserver, View.OnClickListener {

    private PlayListener playListener;
    private TXCloudVideoView videoView;
    private TXVodPlayer player;
    private VideoItem videoItem;
    private ImageView playButton;
    private FrameLayout loadingContainer;
    private ImageView loadingView;
    private ImageView coverView;
    /**
     * Set once on destroy. From then on updateCover returns early, so no Glide load is started
     * against a dead host.
     */
    private boolean destroyed;
    /**
     * Used only to append an event code to the debug text when it differs from the previous event,
     * so repeated progress events do not flood it.
     */
    private int lastEvent;
    /**
     * When true, a tap anywhere except the play button finishes the host activity.
     */
    private boolean fullScreen;
    private TextView debugView;
    /**
     * True between the host's ON_PAUSE and ON_RESUME. It stops the progress handler from resuming
     * playback while the host is in the background.
     */
    private boolean paused;

    public DMPlayView(Context context) {
        super(context);
        initView(context);
    }

    public DMPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The observer is only registered for LifecycleOwner contexts. In other contexts the
        // lifecycle methods below never run, and release() has to be called by hand.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        setOnClickListener(this);

        videoView = new TXCloudVideoView(context);
        coverView = new ImageView(context);
        coverView.setBackgroundColor(Color.TRANSPARENT);
        coverView.setScaleType(ImageView.ScaleType.CENTER);
        playButton = new ImageView(context);
        loadingView = new ImageView(context);
        playButton.setImageResource(R.drawable.ic_video_play);
        loadingView.setImageResource(R.drawable.video_loading);
        loadingContainer = new FrameLayout(context);
        setStartAnim(context);

        // The add order sets the stacking order: video at the bottom, then cover, play button and
        // loading spinner, with the debug text on top.
        addView(videoView);
        LayoutParams coverParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverParams.gravity = Gravity.CENTER;
        addView(coverView, coverParams);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER;
        addView(playButton, buttonParams);
        LayoutParams loadingContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingContainerParams.gravity = Gravity.CENTER;
        addView(loadingContainer, loadingContainerParams);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        loadingContainer.addView(loadingView, loadingParams);

        debugView = new TextView(context);
        debugView.setTextColor(Color.WHITE);
        debugView.setBackgroundResource(R.color.deug_bg);
        LayoutParams debugLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        debugLP.gravity = Gravity.LEFT;
        addView(debugView, debugLP);

        // The player starts muted and looping, with render mode 0. setMute and setFullScreen
        // change these later.
        player = new TXVodPlayer(context);
        player.setMute(true);
        player.setLoop(true);
        player.setPlayerView(videoView);
        player.setRenderMode(0);

        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                //播放事件
                if (lastEvent != event) {
                    lastEvent = event;
                    appendDebug(event + "");
                }
                // The cases only change overlays and item state; none of them start or stop
                // playback, except the resume in the progress case.
                switch (event) {
                    // playback errors
                    case -2305:
                    case -2301:
                        setLoadingVisible(false);
                        updateCover(true);
                        setPlayButtonVisible(true);
                        if (playListener != null) {
                            // The player's EVT_MSG text is passed through as the failure message.
                            playListener.playFail(bundle.getString("EVT_MSG"));
                        }
                        break;
                    // playback begins
                    case 2004:
                        setPlayButtonVisible(false);
                        setLoadingVisible(false);
                        updateCover(true);
                        break;
                    // loading
                    case 2007:
                        setPlayButtonVisible(false);
                        setLoadingVisible(true);
                        break;
                    // loading finished
                    case 2014:
                        setPlayButtonVisible(false);
                        setLoadingVisible(false);
                        updateCover(false);
                        break;
                    // prepared
                    case 2013:
                        setLoadingVisible(true);
                        updateCover(true);
                        break;
                    // progress update
                    case 2005: {
                        // Only a non-zero progress is stored. When it differs from the stored
                        // value, frames are advancing, so the cover is hidden. For example, stored
                        // 0 and reported 1200 hides the cover and stores 1200.
                        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                        if (videoItem != null && progress != 0) {
                            if (progress != videoItem.getProgress()) {
                                coverView.setVisibility(GONE);
                            }
                            videoItem.setProgress(progress);
                        }

                        // resume() never calls the player itself, and this is the only place
                        // player.resume() is called. A paused player restarts here only when the
                        // item wants auto-play and the host is not paused.
                        if (videoItem != null && videoItem.isAutoPlay() && !player.isPlaying() && !paused) {
                            player.resume();
                        }
                        int duration = bundle.getInt("EVT_PLAY_DURATION");
                        // This fires on every progress event while auto-play is set, not just
                        // once, so listeners must tolerate repeated calls.
                        if (playListener != null && videoItem != null && videoItem.isAutoPlay()) {
                            playListener.playStart(duration);
                        }
                        // duration 是总进度
                        break;
                    }
                    case 2006:
                        //视频播放结束
                        if (videoItem != null) {
                            videoItem.setCompleted(true);
                        }
                        if (playListener != null) {
                            playListener.playComplete();
                        }
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });

        TXVodPlayConfig config = new TXVodPlayConfig();
        // Playback cache lives in a txcache folder on external storage, limited to 10 items.
        config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        config.setMaxCacheItems(10);
        player.setConfig(config);

        // The play button has its own click listener as well as the whole view, and onClick tells
        // the two apart by comparing views.
        playButton.setOnClickListener(this);
        debugView.setText("调试：");
        debugView.setVisibility(GONE);
    }

    /**
     * The rotation is attached and started once at construction. Afterwards only the container's
     * visibility is toggled.
     */
    private void setStartAnim(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        loadingView.setAnimation(animation);
        animation.start();
    }

    public void setMute(boolean isMute) {
        player.setMute(isMute);
    }

    /**
     * Switches render mode between 1 in full screen and 0 otherwise, and enables the tap-to-finish
     * behaviour in onClick.
     */
    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        player.setRenderMode(isFullScreen ? 1 : 0);
    }

    public void setDebugShow(boolean debugShow) {
        debugView.setVisibility(debugShow ? VISIBLE : GONE);
    }

    /**
     * When the item has a stored progress, playback starts from it; at 0 it starts from the
     * beginning. The item's auto-play flag is handed to the player before startPlay.
     */
    public void play() {
        if (videoItem != null) {
            appendDebug("play");
            if (videoItem.getProgress() != 0) {
                player.setStartTime(videoItem.getProgress());
            }
            player.setAutoPlay(videoItem.isAutoPlay());
            player.startPlay(videoItem.getVideoUrl());
            updateCover(true);
        }
    }

    public void setPlayButtonVisible(boolean visible) {
        playButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLoadingVisible(boolean visible) {
        loadingContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A cover URL without an http prefix is treated as a file name in the app files folder; for
     * example, cover.jpg becomes filesDir + "/cover.jpg". With no item or a null cover URL, the
     * view is still shown with whatever it last displayed.
     */
    public void updateCover(boolean show) {
        if (destroyed) {
            return;
        }
        if (!show) {
            coverView.setVisibility(GONE);
            return;
        }
        if (videoItem != null && videoItem.getCoverUrl() != null) {
            String coverUrl = videoItem.getCoverUrl();
            if (!videoItem.getCoverUrl().startsWith("http")) {
                coverUrl = getContext().getFilesDir().toString() + "/" + videoItem.getCoverUrl();
            }
            com.bumptech.glide.Glide.with(getContext()).load(coverUrl).into(coverView);
        }
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Clearing auto-play keeps the progress handler from resuming the player on its own. Only a
     * play-button tap or resume() sets it again.
     */
    public void pause() {
        appendDebug("pause");
        if (videoItem != null) {
            videoItem.setAutoPlay(false);
        }
        player.pause();
        setLoadingVisible(false);
        setPlayButtonVisible(true);
    }

    /**
     * Text keeps growing with each call until bindData resets it.
     */
    public void appendDebug(String s) {
        debugView.setText(debugView.getText() + " | " + s);
    }

    /**
     * This hides the overlays and sets auto-play again. The player is restarted later, by the
     * progress handler.
     */
    public void resume() {
        appendDebug("resume");
        setLoadingVisible(false);
        setPlayButtonVisible(false);

        if (videoItem != null) {
            videoItem.setAutoPlay(true);
        }
    }

    /**
     * This swaps in a new item and listener and shows its cover, but does not start playback;
     * play() must follow.
     */
    public void bindData(VideoItem videoItem, PlayListener listener) {
        debugView.setText("调试：");
        this.videoItem = videoItem;
        this.playListener = listener;
        updateCover(true);
    }

    /**
     * Stops the player, tears down the surface, drops the listener and marks the view destroyed,
     * so later cover updates are ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestory() {
        player.stopPlay(true);
        videoView.onDestroy();
        playListener = null;
        destroyed = true;
    }

    /**
     * Pauses the player without touching auto-play, so after ON_RESUME clears the flag, the
     * progress handler can resume an item that still wants auto-play.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        paused = true;
        player.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        paused = false;
    }

    /**
     * Same teardown as on destroy, but it keeps the listener and leaves the destroyed flag unset.
     */
    public void release() {
        player.stopPlay(true);
        videoView.onDestroy();
    }

    public PlayListener getOnPlayLisenter() {
        return playListener;
    }

    public void setOnPlayLisenter(PlayListener playLisenter) {
        this.playListener = playLisenter;
    }

    /**
     * A play-button tap sets auto-play and restarts through play(), from the stored progress. Any
     * other tap finishes the host only in full screen, and the cast expects the context to be an
     * Activity.
     */
    @Override
    public void onClick(View view) {
        if (view == playButton) {
            if (videoItem != null) {
                videoItem.setAutoPlay(true);
            }
            play();
        } else if (getContext() != null && fullScreen) {
            ((Activity) getContext()).finish();
        }
    }

    public interface PlayListener {

        void playStart(long duration);

        void playComplete();

        void playFail(String msg);
    }
}
