/*
 * Wraps a plain Dialog holding a DynamicBar preview, a cover image, a text field and send and
 * cancel buttons, and reports the user's choice through a DialogListener. The constructor wires
 * the views, keeps the send button's state in step with whether the field has text, and asks for
 * the soft keyboard 200 ms later. Callers set the listener and preview content, optionally call
 * setupStyle and setAutoDismiss, then call show. With auto dismiss off, they drive the button with
 * setSendLoading and close the dialog with dismiss.
 */
package com.ralrotia.drifter.im.custome.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.ralrotia.ui.toast.TopToast;

import java.lang.reflect.Field;

public class WishDialog {

    public interface DialogListener{
        void onCancel();
        void onSend(String text);
    }

    private Dialog dialog = null;
    private RoundedImageView coverImage = null;
    private DynamicBar dynamicBar = null;
    private UIButton sendButton = null;
    private EditText editText = null;
    private DialogListener listener = null;
    private TextView titleText = null;
    private ViewGroup cancelContainer = null;
    /**
     * When true, a valid send closes the dialog right after the listener runs; when false the
     * caller must call dismiss.
     */
    private boolean autoDismiss = true;

    public WishDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.chat_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Full screen width and centred, over a transparent window background so only the layout's
        // own shapes show.
        layoutParams.width = DeviceInfo.getScreenWidth(context);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        cancelContainer = (ViewGroup) dialog.findViewById(R.id.chat_cancel);
        sendButton = (UIButton) dialog.findViewById(R.id.chat_send);
        titleText = (TextView) dialog.findViewById(R.id.chat_title);
        coverImage = (RoundedImageView) dialog.findViewById(R.id.chat_cover_image_view);
        editText = (EditText)dialog.findViewById(R.id.chat_edit);
        dynamicBar = (DynamicBar) dialog.findViewById(R.id.dynamic_view);
        dynamicBar.setBkgType(DynamicBar.BkgType.GRAY);
        bindTextWatcher();
        cancelContainer.setOnClickListener(v -> onCancelClicked(v));
        sendButton.setOnClickListener(v -> onSendClicked(v));
        try {
            // Looks up a declared field named behavior on the dialog's runtime class. When it is
            // found, any drag is answered by forcing the sheet back to expanded, so it cannot be
            // swiped shut. When the field is missing, the exception is printed and the dialog
            // works without this callback.
            Field behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int newState) {
                    switch (newState){
                        case BottomSheetBehavior.STATE_DRAGGING:
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {

                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The keyboard request runs on the main thread 200 ms after construction, whether or not
        // show has been called by then.
        MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(context);
            }
        }, 200);
    }

    private void onCancelClicked(View v){
        // Only this button reaches onCancel; a back press or an outside touch also cancels the
        // dialog but skips the listener.
        if(listener != null){
            listener.onCancel();
        }
        dialog.cancel();
    }

    private void onSendClicked(View v){
        String content = editText.getText().toString();
        // Whitespace-only text enables the button through the watcher but is rejected here with a
        // toast, and the listener is not called.
        if(TextUtils.isEmpty(content) || content.trim().length() <= 0){
            TopToast.showShortToast("消息内容不能为空");
            return;
        }
        if(listener != null){
            listener.onSend(content);
        }
        if(autoDismiss)
            dialog.cancel();
    }

    // 按钮状态: 0 正常, 2 加载中, 3 不可用
    private void bindTextWatcher(){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field itself rather than the callback's sequence; any character,
                // including a space, enables sending, and clearing the field disables it.
                if(editText.getText().length() > 0){
                    sendButton.setState(0);
                }else
                    sendButton.setState(3);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void showKeyboard(Context context){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void setCoverImage(String url){
        // The url must be non-null. A non-empty url only loads the image and does not set it
        // visible again, so once an empty url has hidden it, it stays hidden in this dialog.
        if(url.length() > 0) {
            SafeImageLoader.loadImage(dialog.getContext(), url, this.coverImage);
        }else{
            this.coverImage.setVisibility(View.GONE);
        }
    }

    public void setContent(String content){
        dynamicBar.setContent(content);
    }

    public void setFlag(String flag){
        dynamicBar.setFlag(flag);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.cancel();
    }

    /**
     * Overrides the layout's title and the send button's normal, pressed and disabled gradient
     * colours with the wish theme; call it once after construction.
     */
    public void setupStyle(){
        titleText.setText(ResourceUtils.getString(R.string.wish_talk_title));
        sendButton.setBackgroundColor(ResourceUtils.getColor(R.color.MC6_NORMAL));
        sendButton.setGradient_backgroundColor(ResourceUtils.getColor(R.color.MC7_NORMAL));
        sendButton.setPressedBackgroundColor(ResourceUtils.getColor(R.color.MC6_TAP));
        sendButton.setGradientPressedBackgroundColor(ResourceUtils.getColor(R.color.MC7_TAP));
        sendButton.setDisabledBackgroundColor(ResourceUtils.getColor(R.color.MC6_DISABLE));
        sendButton.setGradient_disabledBackgroundColor(ResourceUtils.getColor(R.color.MC7_DISABLE));
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Turning loading off always returns to the normal state, even when the field is empty.
     */
    public void setSendLoading(boolean bLoading){
        if(bLoading){
            sendButton.setState(2);
        }else{
            sendButton.setState(0);
        }
    }
}
