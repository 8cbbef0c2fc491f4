/*
 * Callbacks for chat input: a tap on the input area, and recording state changes reported as
 * VoiceState values.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

public interface ChatInputHandler {

    enum VoiceState {
        RECORD,
        PRESS_OUT,
        NORMAL,
        SHORT,
        FAIL,
        BUTTON_PRESS
    }

    void onInputAreaClick();

    void onRecordStatusChanged(VoiceState voiceState);

}
