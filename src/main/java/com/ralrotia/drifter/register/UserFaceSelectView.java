/*
 * Runs the registration step where a new user picks a nickname and an avatar, then saves both to
 * the profile service. Construction fills the nickname field with the stored nickname or a
 * generated one, and shows a random built-in face on a random background colour. The user may
 * regenerate the nickname, or pick, crop and upload a photo. Confirm runs a remote config check if
 * the nickname was typed by hand, then the nickname check, then, if no photo was uploaded, renders
 * the built-in face to PNG and uploads it, and finally submits nickname and avatar id. avatarUrl,
 * nickEdited and the confirm button state are shared across these asynchronous steps.
 */
package com.ralrotia.drifter.register;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrotia.config.RealTimeConfigManager;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.login.NickNameChecker;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.upload.ImageUploader;
import com.ralrotia.drifter.util.AvatarProvider;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.ralrotia.ui.toast.TopToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserFaceSelectView extends LinearLayout {

    /**
     * Optional listener, told only after the profile update succeeds.
     */
    private UserSelectListener callback;

    private EditText nickEdit;
    private UIButton changeNickButton;
    private UIButton confirmButton;
    private RoundedImageView avatarView;

    /**
     * Last generated nickname; assigned only when the text came from the generator, so it stays
     * null if the stored nickname was used.
     */
    private String defaultNick;
    /**
     * Set by the text watcher on any change and cleared after each programmatic generated text; it
     * decides whether confirm must consult the remote config first.
     */
    private boolean nickEdited;
    /**
     * Media id of the uploaded avatar; null means the built-in face is still in use and must be
     * rendered and uploaded on confirm.
     */
    private String avatarUrl;
    /**
     * Indices into AvatarProvider's faces and colours, picked at random in loadAvatarConfig and
     * saved with the profile.
     */
    private int faceIndex = 0;
    private int colorIndex = 0;

    /**
     * Result of the latest checkFaceDisabled call; read only by the actions that call runs
     * afterwards.
     */
    private boolean faceDisabled;

    private NicknameGenerator nickGenerator;

    private ImageUploader mediaUploader = new ImageUploader();

    public UserFaceSelectView(Context context) {
        super(context);
        init(context);
    }

    public UserFaceSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setCallback(UserSelectListener callback) {
        this.callback = callback;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.user_face_view, this);

        nickGenerator = new NicknameGenerator(UserInfo2.getInstance().gender);

        nickEdit = (EditText) findViewById(R.id.user_face_view_nick);
        String userName = UserInfo2.getInstance().nickName;
        // A null or empty stored nickname is replaced by a generated one.
        if (TextUtils.isEmpty(userName)) {
            nickEdit.setText(nickGenerator.nextNickname());
            defaultNick = nickEdit.getText().toString();
            nickEdited = false;
        } else {
            nickEdit.setText(UserInfo2.getInstance().nickName);
        }

        // The watcher is added after the initial setText, so the starting text does not count as
        // an edit.
        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmState();
                nickEdited = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        changeNickButton = (UIButton) findViewById(R.id.user_face_view_change_nick);
        changeNickButton.setOnClickListener(this::onChangeNickClick);

        confirmButton = (UIButton) findViewById(R.id.user_face_view_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);

        avatarView = (RoundedImageView) findViewById(R.id.user_face_view_image);
        // Placeholder image, replaced right away by refreshAvatar via loadAvatarConfig.
        SafeImageLoader.loadDrawableImage(context, getResources().getDrawable(R.drawable.avatar_cover), avatarView);

        avatarView.setOnClickListener(v -> onAvatarClick(context, v));

        loadAvatarConfig();

        updateConfirmState();
    }

    private void onChangeNickClick(View view) {
        List<EventReporter.EventParam> data = Arrays.asList(new EventReporter.EventParam("nickname", nickEdit.getText().toString()));
        String eventId = "reg_avator_info_change_nickname_click";
        EventReporter.getInstance().reportEvent(eventId, data);

        // setText fires the watcher, which sets nickEdited to true, so the reset below must come
        // after it.
        nickEdit.setText(nickGenerator.nextNickname());
        defaultNick = nickEdit.getText().toString();
        nickEdited = false;
    }

    private void onConfirmClick(View view) {
        String nick = nickEdit.getText().toString();
        int nickLength = nick.length();
        // Rejects a whitespace-only nickname: "  " has length 2 but trims to 0. An empty string
        // passes this check.
        if (nick.trim().length() == 0 && nickLength > 0) {
            TopToast.showShortToast("\u6635\u79f0\u4e0d\u5408\u6cd5");
            return;
        }
        // State 2 makes updateConfirmState ignore text changes; every failure path below sets
        // state 0 before asking for a new state.
        confirmButton.setState(2);
        // Only a hand-typed nickname is gated by the remote config; a generated or stored nickname
        // goes straight to the check.
        if (nickEdited) {
            checkFaceDisabled(new Runnable() {
                @Override
                public void run() {
                    if (!faceDisabled) {
                        checkNickAndSubmit();
                    } else {
                        confirmButton.setState(0);
                        TopToast.showShortToast("\u6280\u672f\u7ef4\u62a4\u4e2d");
                        // Puts the generated nickname back; the watcher fires again, hence the
                        // reset after it.
                        nickEdit.setText(defaultNick);
                        nickEdited = false;
                    }
                }
            });
        } else {
            checkNickAndSubmit();
        }
    }

    private void onAvatarClick(Context context, View view) {
        String eventId = "reg_avator_info_change_avator_click";
        EventReporter.getInstance().reportSimpleEvent(eventId);

        // One image only, no video or GIF, cropped to 360 by 360.
        MediaPickerOptions mediaoptions = new MediaPickerOptions();
        mediaoptions.includeVideo = false;
        mediaoptions.multiSelect = false;
        mediaoptions.cropWidth = 360;
        mediaoptions.cropHeight = 360;
        mediaoptions.excludedMimeTypes.add("image/gif");
        MediaPicker.from(getContext()).setOptions(
                mediaoptions
        ).setCallback(new MediaPicker.MediaPickerCallback() {
            @Override
            public void onResult(int type, ArrayList<AlbumMedia> photos, boolean fromCamera) {
                if (photos == null || photos.size() <= 0) {
                    return;
                }

                String eventId2 = "avator_info_change_avator_confirm_click";
                EventReporter.getInstance().reportSimpleEvent(eventId2);

                final AlbumMedia media = photos.get(0);
                // Shows the picked bytes as a preview before the upload finishes; refreshAvatar
                // reverts it if the upload does not happen.
                SafeImageLoader.loadBytesImage(context, media.getExtraData(), avatarView);
                TopToast.showLoading(getContext());

                checkFaceDisabled(new Runnable() {
                    @Override
                    public void run() {
                        if (!faceDisabled) {
                            mediaUploader.uploadBytes(media.getExtraData(), true, (taskId, success, mediaId) -> onUploadResult(taskId, success, mediaId));
                        } else {
                            TopToast.hideLoading();
                            TopToast.showShortToast("\u6280\u672f\u7ef4\u62a4\u4e2d");
                            // Reverts the preview to the previous uploaded avatar or to the
                            // built-in face.
                            refreshAvatar();
                        }

                    }

                    private void onUploadResult(String taskId, boolean success, String mediaId) {
                        if (success) {
                            String eventId = "avator_info_change_avator_send_success";
                            List<EventReporter.EventParam> params = Arrays.asList(new EventReporter.EventParam("media_id", mediaId));
                            EventReporter.getInstance().reportEvent(eventId, params);

                            // The upload callback may not run on the main thread, so UI work is
                            // posted there.
                            MainThreadUtils.runOnMainThread(() -> onUploadSuccess(mediaId));
                        } else {
                            MainThreadUtils.runOnMainThread(() -> onUploadFailed());
                        }
                    }

                    private void onUploadSuccess(String mediaId) {
                        TopToast.hideLoading();
                        TopToast.showShortToast("\u5934\u50cf\u4e0a\u4f20\u6210\u529f");
                        // From here on, confirm submits this id instead of rendering and uploading
                        // the built-in face.
                        avatarUrl = mediaId;
                    }

                    private void onUploadFailed() {
                        TopToast.hideLoading();
                        TopToast.showShortToast("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        refreshAvatar();
                    }
                });
            }
        }).start();
    }

    private void checkNickAndSubmit() {
        NickNameChecker.checkNickName(nickEdit.getText().toString(), new NickNameChecker.NickNameCallback() {
            @Override
            public void onResult(NickNameChecker.CheckType checkType, boolean passed) {
                if (!passed) {
                    // State 0 comes first because updateConfirmState leaves state 2 alone.
                    confirmButton.setState(0);
                    updateConfirmState();
                    showUnusableNickDialog(getContext());
                } else {
                    if (avatarUrl == null) {
                        // Renders the avatar view with its face colour as PNG, so the built-in
                        // face becomes an uploaded image like a picked photo.
                        byte[] pngBytes = ResourceUtils.captureViewAsPng(avatarView, AvatarProvider.getInstance().getFaceColor(colorIndex));
                        // Null or empty bytes end the attempt with a toast instead of an upload.
                        if (pngBytes != null && pngBytes.length > 0) {
                            mediaUploader.uploadBytes(pngBytes, true, (taskId, success, mediaId) -> onUploadResult(taskId, success, mediaId));
                        } else {
                            confirmButton.setState(0);
                            updateConfirmState();
                            TopToast.showShortToast("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    } else {
                        submitProfile();
                    }
                }
            }

            private void onUploadResult(String taskId, boolean success, String mediaId) {
                if (success) {
                    // Keeping the id means a retry after a failed submit skips this upload.
                    avatarUrl = mediaId;
                    submitProfile();
                } else {
                    MainThreadUtils.runOnMainThread(() -> onUploadFailed());
                }
            }

            private void onUploadFailed() {
                confirmButton.setState(0);
                updateConfirmState();
                TopToast.showShortToast("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                refreshAvatar();
            }

            @Override
            public void onFailure(NickNameChecker.CheckType checkType, String e) {
                // Check request failed, as opposed to the nickname being refused above.
                confirmButton.setState(0);
                updateConfirmState();
                TopToast.showShortToast("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
            }
        });
    }

    private void submitProfile() {
        UserProfileManager.updateUserInfo(nickEdit.getText().toString(), avatarUrl, new UserProfileManager.UpdateCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    confirmButton.setState(0);
                    updateConfirmState();
                    TopToast.showShortToast("\u7f51\u7edc\u5931\u8d25\uff0c \u8bf7\u91cd\u8bd5\uff01");
                    return;
                }
                // Local copies are saved only after the server accepted the update.
                UserInfo2.getInstance().saveAvatarNick(faceIndex, colorIndex, nickEdit.getText().toString());
                UserInfo2.getInstance().setAvatarUrl(avatarUrl);
                // The submit event is reported only when a listener is set.
                if (callback != null) {
                    reportSubmit();
                    callback.onUserSelectCompleted();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                confirmButton.setState(0);
                updateConfirmState();
                // Shows the server message when there is one, otherwise a generic toast.
                if (TextUtils.isEmpty(errorMessage)) {
                    TopToast.showShortToast("\u7f51\u7edc\u5931\u8d25\uff0c \u8bf7\u91cd\u8bd5\uff01");
                } else {
                    TopToast.showShortToast(errorMessage);
                }
            }
        });
    }

    private void reportSubmit() {
        List<EventReporter.EventParam> params = new ArrayList<>();
        params.add(new EventReporter.EventParam("nickname", nickEdit.getText().toString()));
        String eventId = "reg_avatar_info_submit_click";
        EventReporter.getInstance().reportEvent(eventId, params);
    }

    private void updateConfirmState() {
        // Leave the button alone while a submit is in progress
        if (confirmButton.getState() == 2) {
            return;
        }

        // Empty text gives state 3, any text gives state 0.
        boolean nickOk = nickEdit.length() > 0;
        if (nickOk) {
            confirmButton.setState(0);
        } else {
            confirmButton.setState(3);
        }
    }

    private void showUnusableNickDialog(Context context) {
        // Informational only: one button, an empty second label, and both callbacks do nothing.
        QueryDialog.showQueryDialog(true, context, ResourceUtils.getString(R.string.dialog_title),
                ResourceUtils.getString(R.string.unuse_nick_name),
                ResourceUtils.getString(R.string.dialog_ok), "",
                new QueryDialog.Callback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void loadAvatarConfig() {
        // Random face and colour indices; refreshAvatar shows them while avatarUrl is null.
        faceIndex = AvatarProvider.getInstance().randomAvatarIndex();
        colorIndex = AvatarProvider.getInstance().randomColorIndex();
        refreshAvatar();
    }

    private void refreshAvatar() {
        if (avatarUrl != null) {
            SafeImageLoader.loadImage(getContext(), avatarUrl, avatarView);
        } else {
            int resId = AvatarProvider.getInstance().getAvatarAt(faceIndex);
            SafeImageLoader.loadResourceImage(getContext(), resId, avatarView);
            // The view background must be a GradientDrawable for the cast below; the colour
            // resource comes from colorIndex.
            int color = AvatarProvider.getInstance().getFaceColor(colorIndex);
            ((GradientDrawable) avatarView.getBackground()).setColor(ResourceUtils.getColor(color));
        }
    }

    /**
     * Reads the live login config, sets faceDisabled, then runs readyAction on the main thread.
     */
    private void checkFaceDisabled(Runnable readyAction) {
        RealTimeConfigManager.getInstance().getRealTimeValues("root.bc.conf.login_config", new RealTimeConfigManager.ValuesCallback() {
            @Override
            public void onValues(HashMap<String, String> values) {
                // Only the exact value "1" disables; a missing key, another value or a null map
                // leaves it enabled.
                faceDisabled = values != null && "1".equals(values.get("root.bc.conf.login_config.face_disable"));
                // readyAction touches views, so it is posted to the main thread whatever thread
                // delivers the values.
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (readyAction != null) {
                            readyAction.run();
                        }
                    }
                });
            }
        });
    }

    public interface UserSelectListener {
        void onUserSelectCompleted();
    }
}
