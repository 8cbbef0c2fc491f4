// Stand-in for the Tencent LiteAV player SDK's TXVodPlayer (com.tencent.rtmp), not served.
// It decodes nothing: startPlay reports the SDK's event sequence (2013 prepared, 2004 begin,
// 2005 progress) to the listener on the main thread, or -2301 for an empty URL; pause/resume/stop
// track the state.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean playing, autoPlay = true, mute, loop;
    private float startTime;
    private String url;

    public TXVodPlayer(Context context) {
    }

    public void setMute(boolean mute) { this.mute = mute; }

    public void setLoop(boolean loop) { this.loop = loop; }

    /**
     * Ignores the view, unlike the SDK, which renders the video into it.
     */
    public void setPlayerView(TXCloudVideoView view) { }

    public void setRenderMode(int mode) { }

    public void setVodListener(ITXVodPlayListener listener) { this.listener = listener; }

    public void setConfig(TXVodPlayConfig config) { }

    public void setStartTime(float seconds) { startTime = seconds; }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    /**
     * Unlike the SDK, this fetches and decodes nothing; it only posts the events, with a fixed
     * duration of 10.
     */
    public int startPlay(String url) {
        this.url = url;
        if (url == null || url.isEmpty()) {
            Bundle b = new Bundle();
            b.putString("EVT_MSG", "播放地址为空");
            event(-2301, b);
            return -1;
        }
        event(2013, new Bundle());
        if (autoPlay) {
            playing = true;
            event(2004, new Bundle());
            Bundle p = new Bundle();
            p.putInt("EVT_PLAY_PROGRESS", (int) startTime + 1);
            p.putInt("EVT_PLAY_DURATION", 10);
            event(2005, p);
        }
        return 0;
    }

    public void pause() { playing = false; }

    public void resume() { playing = url != null; }

    public boolean isPlaying() { return playing; }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    private void event(final int code, final Bundle b) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPlayEvent(TXVodPlayer.this, code, b);
            }
        });
    }
}
