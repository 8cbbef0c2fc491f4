/*
 * Recording panel for voice input, holding a central press image, a timer, a tip text and two
 * level meters on either side. Callers attach the touch listener to the center image and toggle
 * the timer and tip. They feed decibel readings through setVoiceValue, which maps each reading to
 * a bar count and applies it to both meters. The center and radius getters halve the image size,
 * so they return 0 before layout has measured it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

public class ChatAudioInputView extends FrameLayout {

    //音浪
    private AudioVoiceLayout mLeftAudio;
    private AudioVoiceLayout mRightAudio;
    //录音时间控件
    private TextView mTimeTextView;
    //状态文字显示
    private TextView mTipTextView;
    //录音图片
    private ImageView mAudioImageView;
    //计时布局
    private View mTimeLayout;
    public ChatAudioInputView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ChatAudioInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.chat_audio_input_layout, this);
        mAudioImageView = findViewById(R.id.chat_audio_input_iv);

        mTimeTextView = findViewById(R.id.chat_input_time_tv);
        mTipTextView = findViewById(R.id.chat_input_tip_tv);
        mTimeLayout = findViewById(R.id.chat_input_time_layout);


        mLeftAudio = findViewById(R.id.left_audio_voice);
        mRightAudio = findViewById(R.id.right_audio_voice);
        // Opposite fill types make the two meters mirror each other: the left one fills from its
        // right end, the right one from its left end.
        mLeftAudio.setType(AudioVoiceLayout.RIGHT);
        mRightAudio.setType(AudioVoiceLayout.LEFT);
    }

    public void setAudioOnTouchLisenter(OnTouchListener listener) {
        if (mAudioImageView != null) {
            mAudioImageView.setOnTouchListener(listener);
        }
    }

    public void setCenterImageRes(int res) {
        mAudioImageView.setImageResource(res);
    }

    public int getCenterX() {
        // The center is relative to the image itself, matching touch coordinates delivered to a
        // listener on that image.
        return mAudioImageView.getWidth() / 2;
    }

    public int getCenterY() {
        return mAudioImageView.getHeight() / 2;
    }


    public void setTipTextViewVisible(boolean isVisible) {
        mTipTextView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTipTextViewStr(int res) {
        mTipTextView.setText(res);
    }

    public void setTimeTextViewStr(String text) {
        mTimeTextView.setText(text);
    }

    public void setTimeLayoutVisible(boolean isVisible) {
        mTimeLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setVoiceValue(int value) {
        int v = getValueFromDB(value);
        mLeftAudio.updateView(v);
        mRightAudio.updateView(v);
    }

    /**
     * Readings under 50 give 0, and above that every 4 units lights one more bar. For example, 70
     * gives (70 - 50) / 4 = 5 bars, and 90 or more fills all ten.
     */
    private int getValueFromDB(int db) {
        if (db < 50) {
            return 0;
        }

        return (db - 50) / 4;
    }

    public int getR() {
        return mAudioImageView.getWidth() / 2;
    }
}
