// Stand-in for the TUIKit chat UI kit: InputLayoutUI, the chat's input bar (layout
// new_chat_input_layout): a text field with a send button, a face panel and a hold-to-talk switch
// shown in the panel below the bar; the app's subclass adds its buttons and icons.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceLinearLayout;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatInputHandler;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.MessageHandler;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * Inflates the given layout into itself when constructed, then wires the send, face and voice
 * buttons. Sends go through the MessageHandler. Each click first reports its view id to the
 * IOpenLisenter, and clicks on other views go to onClickOtherView. The face panel is built on
 * first use and then added to or removed from the more-view container.
 */
public abstract class InputLayoutUI extends InputLayout implements View.OnClickListener, CustomInputInterface {
    protected Activity mActivity;
    protected int mLayoutRes;
    protected ViewGroup mInputMoreView;
    protected IOpenLisenter mOpenLisenter;
    protected EditText mTextInput;
    protected View mSendTextButton;
    protected ImageView mEmojiInputButton;
    protected ImageView mAudioInputSwitchButton;
    private MessageHandler mMessageHandler;
    private FaceLinearLayout facePanel;
    private boolean audioShown;

    public InputLayoutUI(Context context, int layoutId) {
        super(context);
        // The context must be an Activity, because the constructor casts it.
        mActivity = (Activity) context;
        mLayoutRes = layoutId;
        init(layoutId);
    }

    protected void init(int layoutId) {
        inflate(mActivity, layoutId, this);
        initUI();
    }

    protected void initUI() {
        mTextInput = findViewById(R.id.chat_message_input);
        mSendTextButton = findViewById(R.id.send_btn);
        mEmojiInputButton = findViewById(R.id.face_btn);
        mAudioInputSwitchButton = findViewById(R.id.voice_input_switch);
        mInputMoreView = findViewById(R.id.more_groups);
        mSendTextButton.setOnClickListener(this);
        mEmojiInputButton.setOnClickListener(this);
        mAudioInputSwitchButton.setOnClickListener(this);
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSendTextButton(TextUtils.isEmpty(s.toString().trim()) ? GONE : VISIBLE);
            }
        });
        mSendTextButton.setVisibility(GONE);
    }

    public void bindCustomView(IOpenLisenter lisenter) {
        mOpenLisenter = lisenter;
        if (lisenter != null) {
            lisenter.bind(this);
        }
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void sendMessage(MessageInfo msg) {
        if (mMessageHandler != null && msg != null) {
            mMessageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (mOpenLisenter != null) {
            mOpenLisenter.onReportClick(id);
        }
        if (id == R.id.send_btn) {
            String text = mTextInput.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                sendMessage(MessageInfoUtil.buildTextMessage(text));
                mTextInput.setText("");
            }
        } else if (id == R.id.face_btn) {
            // The panel counts as shown only while it is attached, so one tap shows it and the
            // next tap, after emptyInputView detaches it, hides it.
            boolean show = facePanel == null || facePanel.getParent() == null;
            emptyInputView(false);
            if (show) {
                showFacePanel();
            }
            mEmojiInputButton.setImageResource(getEmojiResByState(!show));
        } else if (id == R.id.voice_input_switch) {
            audioShown = !audioShown;
            showAudioInputView(audioShown);
            mAudioInputSwitchButton.setImageResource(getAudioResByState(!audioShown));
        } else {
            onClickOtherView(id);
        }
    }

    private void showFacePanel() {
        if (facePanel == null) {
            facePanel = new FaceLinearLayout(getContext());
            facePanel.setListener(new FaceLinearLayout.OnEmojiClickListener() {
                @Override
                public void onEmojiDelete() {
                    int end = mTextInput.getSelectionStart();
                    if (end > 0) {
                        mTextInput.getText().delete(end - 1, end);
                    }
                }

                @Override
                public void onEmojiClick(Emoji emoji) {
                    int index = Math.max(0, mTextInput.getSelectionStart());
                    mTextInput.getText().insert(index, emoji.getFilter());
                    FaceManager.handlerEmojiText(mTextInput, mTextInput.getText().toString(), -1);
                }

                @Override
                public void onCustomFaceClick(int groupIndex, Emoji emoji) {
                }
            });
        }
        mInputMoreView.addView(facePanel);
        mInputMoreView.setVisibility(VISIBLE);
    }

    protected void emptyInputView(boolean show) {
        if (facePanel != null && facePanel.getParent() != null) {
            mInputMoreView.removeView(facePanel);
        }
        if (!show) {
            showAudioInputView(false);
        }
        mInputMoreView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean startSendPhoto() {
        return mOpenLisenter != null && mOpenLisenter.startSendPhoto();
    }

    /** Hold to talk: the app's subclass shows the states; nothing is recorded here. */
    protected View.OnTouchListener getVoiceTouchLisenter() {
        // Down reports a press and resets the time to 0. Move reports record or press-out,
        // depending on isInCancleArea. Every other action reports short, and all events are
        // consumed.
        return (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    voiceTouchState(ChatInputHandler.VoiceState.BUTTON_PRESS);
                    undateTime(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    voiceTouchState(isInCancleArea(event) ? ChatInputHandler.VoiceState.PRESS_OUT : ChatInputHandler.VoiceState.RECORD);
                    break;
                default:
                    voiceTouchState(ChatInputHandler.VoiceState.SHORT);
                    break;
            }
            return true;
        };
    }

    public void voiceTouchState(ChatInputHandler.VoiceState state) {
    }

    protected void undateTime(int time) {
    }

    protected boolean isInCancleArea(MotionEvent event) {
        return false;
    }

    protected void showSendTextButton(int visibility) {
        mSendTextButton.setVisibility(visibility);
    }

    protected void vibrator() {
    }

    public interface IOpenLisenter {
        void bind(InputLayout layout);

        boolean startSendPhoto();

        boolean startSendFile();

        boolean startVideoRecord();

        boolean startCapture();

        void onReportClick(int viewId);

        void onBeforeAction(Runnable runnable);

        void permissionDialog(String permission);
    }
}
