/*
 * Hooks for an input layout: choosing toggle icons, handling extra clicks, showing the audio
 * panel, and permission prompts.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

public interface CustomInputInterface {
    int getAudioResByState(boolean show);

    int getEmojiResByState(boolean show);

    void onClickOtherView(int id);

    void showAudioInputView(boolean show);

    void permissionDialog(String msg);
}
