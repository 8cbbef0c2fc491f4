/*
 * Playback data that DMPlayView reads and updates; Serializable so it can travel inside an Intent.
 */
package com.nb.videolib.play.video;

import java.io.Serializable;

public interface VideoItem extends Serializable {

    void setProgress(long progress);

    long getProgress();

    boolean isAutoPlay();

    void setAutoPlay(boolean autoPlay);

    void setCompleted(boolean completed);

    String getVideoUrl();

    String getCoverUrl();
}
