/*
 * Lets the user edit their nickname and send it to the server. The starting value comes from the
 * hosting activity's intent extra "name". As the field changes, a character counter and the save
 * button's state follow it. Saving removes spaces, rejects an empty or unchanged name, hides the
 * keyboard and calls UserProfileManager.updateNickName. The callbacks reset the button and show a
 * toast or dialog, and the activity finishes once the server reports the name valid.
 */
package com.ralrotia.drifter.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.Arrays;

public class UserNickFragment extends BaseFragment {
    private View rootView;

    /**
     * The name this screen was opened with. Saves are compared against it to reject an unchanged
     * name.
     */
    private String nickname = "";
    /**
     * Starts equal to nickname and is replaced only after the server reports a new name valid.
     */
    private String savedNickname = "";

    private UIButton saveButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_nick_fragment, container, false);

        // A missing extra gives null, which becomes "" so the length and equals calls below cannot
        // fail.
        nickname = getActivity().getIntent().getStringExtra("name");
        if ( nickname == null ) {
            nickname = "";
        }
        savedNickname = nickname;

        EditText editText = rootView.findViewById(R.id.user_nick_edit_text);
        editText.setText(nickname);
        TextView countView = rootView.findViewById(R.id.user_nick_count);
        // Shows the starting length before any typing happens, e.g. "Alex" shows "4/10".
        countView.setText(nickname.length() + "/10");
        saveButton = rootView.findViewById(R.id.user_nickname_save);
        saveButton.setOnClickListener(v -> onSaveClicked(editText, v));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, spaces included, so "a b" shows 3/10 even though saving
                // would send "ab".
                countView.setText(editText.getText().length() + "/10");
                // state 3 while the field is empty, state 0 otherwise
                if (editText.getText().length() == 0) {
                    saveButton.setState(3);
                } else {
                    saveButton.setState(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        DMTopBar topBar = rootView.findViewById(R.id.user_nick_top_bar);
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
        return rootView;
    }

    private void onSaveClicked(EditText editText, View view) {
        // trim drops leading and trailing whitespace and replace removes inner spaces, so "  Al ex
        // " becomes "Alex".
        String newNick = editText.getText().toString().trim().replace(" ","");
        if ( TextUtils.isEmpty(newNick) ) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.nickname_null));
            return;
        }
        // Compares with the name passed in at creation, so re-saving the same name after only
        // adding spaces is rejected too.
        if ( newNick.equals(nickname) ) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.nickname_same));
            return;
        }

        // Runs only after both checks pass, so the keyboard stays open while the user corrects an
        // invalid name.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        updateNickname(newNick);
    }

    private void updateNickname(String newNick) {
        // state 2 while the request is running
        saveButton.setState(2);
        UserProfileManager.updateNickName(newNick, new UserProfileManager.NickNameCallback() {
            @Override
            public void onSuccess() {
                saveButton.setState(0);
                // The request may complete after the fragment is detached, so the dialog is shown
                // only while an activity is still attached.
                if(getActivity()!=null){
                    // The dialog has an OK label, an empty cancel label and empty callbacks, so it
                    // only informs and changes nothing.
                    QueryDialog.showQueryDialog(true,getActivity(), ResourceUtils.getString(R.string.dialog_title), ResourceUtils.getString(R.string.unuse_nick_name),ResourceUtils.getString(R.string.dialog_ok), "", new QueryDialog.Callback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void onResult(boolean valid) {
                if (valid) {
                    EventReporter.getInstance().reportEvent("edit_info_page_nickname_update_success",
                            Arrays.asList(new EventReporter.EventParam("nickname", newNick)));
                    // Records the accepted name before the activity is finished.
                    savedNickname = newNick;
                    TopToast.showShortToast(ResourceUtils.getString(R.string.people_edit_ok));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    TopToast.showShortToast(ResourceUtils.getString(R.string.people_edit_error));
                    saveButton.setState(0);
                }
            }

            @Override
            public void onError(String errorMsg) {
                saveButton.setState(0);
                // A null or empty message falls back to the generic edit-error string.
                if(TextUtils.isEmpty(errorMsg)) {
                    TopToast.showShortToast(ResourceUtils.getString(R.string.people_edit_error));
                    return;
                }
                TopToast.showShortToast(errorMsg);
            }
        });
    }
}
