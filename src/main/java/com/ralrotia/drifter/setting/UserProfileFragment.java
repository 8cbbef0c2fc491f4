/*
 * Shows the current user's avatar, nickname and birthday, read from the UserInfo2 singleton, and
 * lets each be changed. For the avatar, one non-GIF image cropped to 360x360 is picked, previewed
 * at once, uploaded through UserProfileManager, and replaced by the stored avatar again if the
 * upload fails. For the nickname, UserNickActivity is opened with the shown name, and a listener
 * registered on UserInfo2 in onCreateView (removed in onDestroy) refreshes the label when the
 * profile changes. For the birthday, a date picker updates the fields and label at once, sends the
 * change only when the date differs, and restores the old date on error.
 */
package com.ralrotia.drifter.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.register.DatePickerDialog;
import com.ralrotia.drifter.util.SafeImageLoader;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.mediaPicker.MediaPicker;
import com.ralrotia.mediaPicker.MediaPickerOptions;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener {
    private View rootView = null;
    /**
     * Copied from UserInfo2's avatarFaceIndex and avatarBkgIndex and passed unchanged to
     * uploadAvatar along with the new image.
     */
    private int mediaType = 0;
    private int mediaSource = 0;
    private String avatarUrl = null;

    /**
     * These defaults are overwritten from UserInfo2 in onCreateView before anything reads them.
     */
    private int birthYear = 2000;
    private int birthMonth = 0;
    private int birthDay = 1;

    private RoundedImageView avatarView = null;
    private TextView nickView = null;
    private TextView birthdayView = null;

    /**
     * Kept in a field so that the same listener instance can be removed in onDestroy.
     */
    private UserInfo2.UpdateListener profileListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_profile_fragment, container, false);

        mediaType = UserInfo2.getInstance().avatarFaceIndex;
        mediaSource = UserInfo2.getInstance().avatarBkgIndex;
        avatarUrl = UserInfo2.getInstance().avatarUrl;

        avatarView = rootView.findViewById(R.id.user_profile_avatar);
        SafeImageLoader.loadImage(getActivity(), avatarUrl, avatarView);

        nickView = rootView.findViewById(R.id.user_profile_nick_text);
        nickView.setText(UserInfo2.getInstance().nickName);

        birthYear = UserInfo2.getInstance().year;
        birthMonth = UserInfo2.getInstance().month;
        birthDay = UserInfo2.getInstance().day;

        birthdayView = rootView.findViewById(R.id.user_profile_birthday_text);
        String birthday = formatBirthday();
        birthdayView.setText(birthday);

        rootView.findViewById(R.id.user_profile_icon_item).setOnClickListener(this);
        rootView.findViewById(R.id.user_profile_nickname_item).setOnClickListener(this);
        rootView.findViewById(R.id.user_profile_birthday_item).setOnClickListener(this);

        DMTopBar topBar = rootView.findViewById(R.id.setting_top_bar);
        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        // Each notification re-reads nickName from UserInfo2. The avatar and birthday labels are
        // not refreshed by this listener.
        profileListener = () -> refreshNickname();
        UserInfo2.getInstance().addListener(profileListener);
        return rootView;
    }

    private void refreshNickname() {
        nickView.setText(UserInfo2.getInstance().nickName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so the singleton stops calling back into a destroyed
        // fragment.
        UserInfo2.getInstance().removeListener(profileListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_profile_icon_item:
                EventReporter.getInstance().reportSimpleEvent("edit_info_page_avatar_option_click");
                pickAvatar(getActivity());
                break;
            case R.id.user_profile_nickname_item:
                EventReporter.getInstance().reportEvent("edit_info_page_nickname_option_click",
                        Arrays.asList(new EventReporter.EventParam("nickname", nickView.getText().toString())));
                editNickname();
                break;
            case R.id.user_profile_birthday_item:
                EventReporter.getInstance().reportEvent("edit_info_page_dob_option_click",
                        Arrays.asList(new EventReporter.EventParam("nickname", birthdayView.getText().toString())));
                pickBirthday(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * The picker allows one image and no video, crops to 360x360 and leaves out GIF files.
     */
    private void pickAvatar(Context context) {
        MediaPickerOptions options = new MediaPickerOptions();
        options.multiSelect = false;
        options.includeVideo = false;
        options.cropWidth = 360;
        options.cropHeight = 360;
        options.excludedMimeTypes.add("image/gif");
        MediaPicker.from(context)
                .setOptions(options)
                .setCallback(new MediaPicker.MediaPickerCallback() {
                    @Override
                    public void onResult(int resultCode, ArrayList<AlbumMedia> arrayList, boolean isOriginal) {
                        // A null or empty result, such as when the picker is closed without a
                        // choice, leaves the avatar and server untouched.
                        if (arrayList != null && arrayList.size() > 0) {
                            EventReporter.getInstance().reportSimpleEvent("avator_info_change_avator_confirm_click");
                            AlbumMedia media = arrayList.get(0);
                            // Previews the chosen local file before the upload confirms it, so the
                            // error path must reload the stored avatar.
                            SafeImageLoader.loadImage(getActivity(), media.path, avatarView);
                            // Posted to the main thread with a 1 ms delay rather than shown
                            // directly, so the loading indicator appears after onResult returns.
                            MainThreadUtils.runOnMainThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TopToast.showLoading(getActivity());
                                }
                            }, 1);
                            // Uploads the media's extra data, not media.path, together with the
                            // two indices copied in onCreateView.
                            UserProfileManager.uploadAvatar(media.getExtraData(), mediaType, mediaSource, new UserProfileManager.SaveCallback() {
                                @Override
                                public void onSuccess() {
                                    EventReporter.getInstance().reportEvent("avator_info_change_avator_send_success",
                                            Arrays.asList(new EventReporter.EventParam("media_id",UserInfo2.getInstance().avatarUrl)));
                                    TopToast.hideLoading();
                                    TopToast.showShortToast(ResourceUtils.getString(R.string.people_edit_ok));
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    TopToast.hideLoading();
                                    // A null or empty server message falls back to the generic
                                    // edit-error string.
                                    if(TextUtils.isEmpty(errorMsg)) {
                                        TopToast.showShortToast(ResourceUtils.getString(R.string.people_edit_error));
                                    }else {
                                        TopToast.showShortToast(errorMsg);
                                    }
                                    // restore the avatar that is still stored
                                    avatarUrl = UserInfo2.getInstance().avatarUrl;
                                    SafeImageLoader.loadImage(getActivity(), avatarUrl, avatarView);
                                }
                            });

                        }
                    }
                }).start();
    }

    private void editNickname() {
        // Sends the name as currently displayed, which profileListener keeps in step with
        // UserInfo2.
        String currNickName = nickView.getText().toString();
        Intent intent = new Intent(getActivity(), UserNickActivity.class);
        intent.putExtra("name", currNickName);
        // This fragment does not read a result from the activity. The nickname label changes
        // through profileListener instead.
        startActivityForResult(intent,0);
    }

    private void pickBirthday(Context context) {
        DatePickerDialog picker = new DatePickerDialog(context);
        // Opens the picker at the currently shown date, which may already be an optimistic value
        // from an earlier pick.
        picker.setDate(birthYear, birthMonth, birthDay);

        picker.setListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Computed before the fields are overwritten, because afterwards the comparison
                // would always be equal.
                boolean changed = !(year == birthYear && month == birthMonth && day == birthDay);
                // Captured as finals so the error callback can restore the date shown before this
                // pick.
                final int oldYear = birthYear, oldMonth = birthMonth, oldDay = birthDay;
                birthYear = year;
                birthMonth = month;
                birthDay = day;

                // The label shows the new date before the server answers. Picking the same date
                // just sets the same text again.
                String birthday = formatBirthday();
                birthdayView.setText(birthday);

                // An unchanged date sends no request and shows no toast.
                if (changed) {
                    UserProfileManager.updateBirthDate(birthYear, birthMonth, birthDay, new UserProfileManager.AvatarCallback() {
                        @Override
                        public void onSuccess() {
                            EventReporter.getInstance().reportEvent("edit_info_page_dob_update_success",
                                    Arrays.asList(new EventReporter.EventParam("new_dob", birthdayView.getText().toString())));
                            TopToast.showShortToast(ResourceUtils.getString(R.string.people_edit_ok));
                        }

                        @Override
                        public void onError(String errorMsg) {
                            TopToast.showShortToast(ResourceUtils.getString(R.string.people_edit_error));
                            // Rolls the fields and label back to the captured date, so the screen
                            // matches what the server kept.
                            birthYear = oldYear;
                            birthMonth = oldMonth;
                            birthDay = oldDay;
                            birthdayView.setText(formatBirthday());
                        }
                    });
                }
            }
        });
        picker.show();
    }

    private String formatBirthday() {
        // Both the initial display and every later update format through this one call, so the
        // label text stays consistent.
        return TextFormatter.formatDate(birthYear, birthMonth, birthDay);
    }
}
