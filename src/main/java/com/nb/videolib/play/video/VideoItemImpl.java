/*
 * Mutable data holder for one video, implementing VideoItem for DMPlayView and adding list and
 * display fields of its own. It has no logic: each setter stores its value, and each getter
 * returns it unchanged. Instances are serialized whole when passed to SingleVideoActivity, so
 * every field here travels with the item.
 */
package com.nb.videolib.play.video;

public class VideoItemImpl implements VideoItem {

    private String title;
    private String videoUrl;
    private String coverUrl;
    private int position;
    private int duration;
    /**
     * Holds the last non-zero position reported by the player. play() passes it to setStartTime so
     * that playback continues from it.
     */
    private long progress;
    /**
     * Defaults to true, so a freshly bound item is resumed by the player's progress handler unless
     * pause() clears it.
     */
    private boolean autoPlay = true;
    private boolean completed;
    private boolean isLive;
    private boolean playReported;
    private boolean unplayed;
    private int width;
    private int height;


    @Override
    public void setProgress(long progress) {
        this.progress = progress;
    }

    @Override
    public long getProgress() {
        return progress;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isPlayReported() {
        return playReported;
    }

    public void setPlayReported(boolean playReported) {
        this.playReported = playReported;
    }

    public void setUnplayed(boolean unplayed) {
        this.unplayed = unplayed;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
