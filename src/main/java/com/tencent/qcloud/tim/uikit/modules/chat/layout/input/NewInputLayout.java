/*
 * Chat input bar that adds an image-picker button and a voice recording panel to InputLayoutUI
 * through overridden hooks. init builds the views and wires the recording touch listener.
 * voiceTouchState switches the ChatAudioInputView among pressed, recording, cancel and idle looks.
 * undateTime refreshes the timer and meters from AudioPlayer's decibel reading, and isInCancleArea
 * decides whether a drag has left the center. An optional alphaView overlay is shown while
 * recording and hidden when recording ends.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatInputHandler;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class NewInputLayout extends InputLayoutUI {
    private ChatAudioInputView mAudioInputView;
    public static final int SELECT_LIMIT = 9;
    private View mImageSelect;
    private View alphaView;

    public NewInputLayout(final Context context, View alphaView) {
        this(context, alphaView, R.layout.new_chat_input_layout);
    }

    public NewInputLayout(final Context context, View alphaView, int layoutId) {
        super(context, layoutId);
        this.alphaView = alphaView;
        mLayoutRes = layoutId;
    }


    @Override
    protected void init(int layoutId) {
        inflate(mActivity, layoutId, this);
        initUI();
        // The panel is created here, but it is attached to mInputMoreView only when
        // showAudioInputView(true) first runs.
        mAudioInputView = new ChatAudioInputView(getContext());
        mAudioInputView.setAudioOnTouchLisenter(getVoiceTouchLisenter());

        mImageSelect = findViewById(R.id.chat_img_iv);
        mImageSelect.setOnClickListener(this);

    }

    public void setIOpenLisenter(IOpenLisenter lisenter) {
        this.bindCustomView(lisenter);
    }

    @Override
    public int getAudioResByState(boolean show) {

        if (show) {
            return R.drawable.ic_chat_new_voice;


        } else {
            return R.drawable.ic_chat_new_voice_select;

        }
    }

    @Override
    public int getEmojiResByState(boolean show) {
        if (show) {

            return R.drawable.ic_chat_new_emoji;

        } else {
            return R.drawable.action_textinput_selector;

        }
    }


    @Override
    public void onClickOtherView(int id) {
        // Only the image button is handled here; any other id is ignored.
        if (id == R.id.chat_img_iv) {//从相册中获取
            startSendPhoto();
        }

    }

    @Override
    public void showAudioInputView(boolean show) {
        if (show) {
            emptyInputView(false);
            // The panel is added once and reused, so later calls only toggle its visibility.
            // Hiding it leaves mInputMoreView itself visible.
            if (mAudioInputView.getParent() == null) {
                mInputMoreView.addView(mAudioInputView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mInputMoreView.setVisibility(View.VISIBLE);
            mAudioInputView.setVisibility(View.VISIBLE);
        } else {
            mAudioInputView.setVisibility(View.GONE);
        }
    }

    @Override
    public void permissionDialog(String msg) {
        if (mOpenLisenter != null) {
            mOpenLisenter.permissionDialog(msg);
        }
    }

    @Override
    public void voiceTouchState(ChatInputHandler.VoiceState state) {
        switch (state) {
            case RECORD:   //录音
                mAudioInputView.setCenterImageRes(R.drawable.audio_input_bg_press);
                visibleAlphaView();
                mAudioInputView.setTimeLayoutVisible(true);
                mAudioInputView.setTipTextViewVisible(false);
                break;
            // NORMAL, SHORT and FAIL share the reset to the idle look; SHORT and FAIL each show
            // their toast first.
            case NORMAL:  //	默认状态
            case SHORT:  //短时间录音
            case FAIL: {
                if (state == ChatInputHandler.VoiceState.SHORT) {
                    ToastUtil.toastShortMessage(ResourceUtils.getString(R.string.tip_short));
                }
                if (state == ChatInputHandler.VoiceState.FAIL) {
                    ToastUtil.toastShortMessage(ResourceUtils.getString(R.string.tip_fail));
                }

                mAudioInputView.setCenterImageRes(R.drawable.audio_input_bg_nomal);
                if (alphaView != null) {
                    alphaView.setVisibility(GONE);
                }
                mAudioInputView.setTipTextViewVisible(true);
                mAudioInputView.setTimeLayoutVisible(false);
                mAudioInputView.setTipTextViewStr(R.string.audio_long_press);

            }

            break;
            // Dragging out of the press area vibrates and shows the cancel tip in place of the
            // timer.
            case PRESS_OUT: {
                vibrator();
                mAudioInputView.setTipTextViewStr(R.string.audio_cancle);
                mAudioInputView.setTipTextViewVisible(true);
                mAudioInputView.setTimeLayoutVisible(false);
            }

            break;
            // A fresh press resets the timer text to 0:00 and empties both meters before any time
            // update arrives.
            case BUTTON_PRESS:
                mAudioInputView.setTimeLayoutVisible(true);
                mAudioInputView.setTipTextViewVisible(false);
                mAudioInputView.setTimeTextViewStr(getTimeStr(0));
                mAudioInputView.setVoiceValue(0);
                mAudioInputView.setCenterImageRes(R.drawable.audio_input_bg_press);

                break;
            default:
                break;
        }
    }

    /**
     * 显示带透明的view，录音时生效
     */
    private void visibleAlphaView() {
        if (alphaView != null) {
            // A bottom margin equal to the panel height keeps the overlay above the panel. The
            // cast requires alphaView's layout params to be FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) alphaView.getLayoutParams();
            layoutParams.bottomMargin = mAudioInputView.getHeight();
            alphaView.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void undateTime(int time) {
        mAudioInputView.setTimeTextViewStr(getTimeStr(time));
        // Each update passes AudioPlayer's decibel value through setVoiceValue, so readings below
        // 50 leave the meters empty.
        mAudioInputView.setVoiceValue(AudioPlayer.getInstance().getDB());
    }

    @Override
    protected boolean isInCancleArea(MotionEvent event) {
        // A point counts as cancel when it lies outside a 40dp circle around the image center. For
        // example, if 40dp converts to 80px, a touch 60px right and 60px below the center gives
        // 3600 + 3600 = 7200 > 6400, so it cancels.
        float x = event.getX();
        float y = event.getY();
        float x1 = x - mAudioInputView.getCenterX();
        float y1 = y - mAudioInputView.getCenterY();
        float r = ScreenUtils.dpToPx(40);
        return x1 * x1 + y1 * y1 > r * r;
    }

    /**
     * Formats seconds as m:ss, so 75 gives 1:15 and 5 gives 0:05. A negative time leaves s at -1,
     * so an empty string is returned.
     */
    private String getTimeStr(int time) {
        int m = -1;
        int s = -1;
        String str = "";
        if (time >= 0) {
            m = time / 60;
            s = time % 60;
            str = m + ":";
        }
        if (s >= 0) {
            if (s > 9) {
                str += s;
            } else {
                str += ("0" + s);
            }
        }
        return str;
    }


    @Override
    protected void showSendTextButton(int show) {
        super.showSendTextButton(show);
        // The image button is hidden exactly when show is 0, and shown for any other value.
        mImageSelect.setVisibility(show == 0 ? GONE : VISIBLE);
    }
}
