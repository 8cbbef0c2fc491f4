// Stand-in for the TUIKit chat UI kit: AudioPlayer (nothing is played or recorded here).
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getDB() {
        return 0;
    }
}
