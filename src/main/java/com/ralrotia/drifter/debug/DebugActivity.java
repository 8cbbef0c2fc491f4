/*
 * Shows a debug screen whose three checkboxes mirror the shared DebugSettings flags, and whose
 * buttons share logs, open a user's profile or a wish by a typed id, and switch the backend server
 * type. onCreate copies the current flags into the checkboxes before attaching listeners, and
 * onCheckedChanged writes each toggle back into the same singleton. A server switch runs
 * showEnvDialog, then confirmEnvSwitch, then logoutAndExit, which signs out of the account and the
 * IM SDK, sets the chosen server type and ends the process. Long-pressing the DUA or push-token
 * text copies it.
 */
package com.ralrotia.drifter.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.ClipboardUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.ServerSelectDialog;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.config.AppConfig;
import com.ralrotia.drifter.login.LoginApi;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.wish.WishDetailLauncher;
import com.ralrotia.push.PushManager2;
import com.ralrotia.report.inspector.InspectorManager;
import com.ralrotia.route.DMRouteUri;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.base.BaseActivity;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * Debug screen opened through route host "debug". The toggles change DebugSettings in memory and
 * are written to storage in onDestroy, or before a server switch ends the process.
 */
@DMRouteUri(host = "debug")
public class DebugActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * onCreate fills the three checkboxes from DebugSettings, and each one's view id selects which
     * flag onCheckedChanged writes.
     */
    private CheckBox reportCheckBox;
    private CheckBox gmInfoCheckBox;
    private CheckBox bannerPreviewCheckBox;
    private UIButton shareLogButton;
    /**
     * The two text fields are only read when their paired button is tapped.
     */
    private EditText userIdEdit;
    private UIButton userIdButton;
    private EditText wishIdEdit;
    private UIButton wishIdButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        // Drops the full-screen window flag so the status bar is not hidden by it on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initTopBar();
        initEnvSetting();

        reportCheckBox = (CheckBox) findViewById(R.id.debug_checkbox_show_report);
        // Each box is checked from the stored flag before its listener is set, so this first
        // setChecked does not reach onCheckedChanged or change the inspector.
        reportCheckBox.setChecked(DebugSettings.getInstance().showReport);
        reportCheckBox.setOnCheckedChangeListener(this);

        gmInfoCheckBox = (CheckBox) findViewById(R.id.debug_checkbox_show_gminfo);
        gmInfoCheckBox.setChecked(DebugSettings.getInstance().showGmInfo);
        gmInfoCheckBox.setOnCheckedChangeListener(this);

        bannerPreviewCheckBox = (CheckBox) findViewById(R.id.debug_checkbox_banner_preview);
        bannerPreviewCheckBox.setChecked(DebugSettings.getInstance().bannerPreview);
        bannerPreviewCheckBox.setOnCheckedChangeListener(this);

        shareLogButton = findViewById(R.id.debug_btn_share_log);
        shareLogButton.setOnClickListener(this);

        userIdEdit = findViewById(R.id.debug_edit_user_id);
        userIdButton = findViewById(R.id.debug_btn_user_id);
        userIdButton.setOnClickListener(this);

        wishIdEdit = findViewById(R.id.debug_edit_wish_id);
        wishIdButton = findViewById(R.id.debug_btn_wish_id);
        wishIdButton.setOnClickListener(this);

        // The DUA and the push token are shown as plain text, and onLongClick copies them,
        // trimmed, to the clipboard.
        TextView duaTextView = findViewById(R.id.dua);
        duaTextView.setText(AccountManager.getInstance().getDua());
        duaTextView.setOnLongClickListener(this);

        TextView xgTextView = findViewById(R.id.xg_token);
        xgTextView.setText(PushManager2.getInstance().getToken());
        xgTextView.setOnLongClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The settings are saved here, and also before a server switch ends the process.
        DebugSettings.getInstance().save(this, DebugSettings.PREF_NAME);
    }

    private void initTopBar() {
        DMTopBar topBar = (DMTopBar) findViewById(R.id.debug_top_bar);
        topBar.setTitle("调试");
        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    /**
     * Shows the current server type on the env button and opens the server picker when it is
     * tapped. The account info is cast to AppConfig to read that type.
     */
    private void initEnvSetting() {
        UIButton envButton = (UIButton) findViewById(R.id.debug_user_setting_env);
        int env = ((AppConfig) AccountManager.getInstance().getAccountInfo()).getServerType();
        updateEnvLabel(env, envButton);

        envButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnvDialog();
            }
        });
    }

    /**
     * Maps a server type to its label: 2 gives the test label, 0 the development label, and any
     * other value the production label.
     */
    private void updateEnvLabel(int env, UIButton envButton) {
        String envStr;
        if (env == 2) {
            envStr = "测试环境";
        } else if (env == 0) {
            envStr = "开发环境";
        } else {
            envStr = "正式环境";
        }
        envButton.setText(envStr);
    }

    /**
     * Asks for confirmation because the switch logs out the current account. Confirm runs
     * logoutAndExit with the chosen type. Cancel re-reads the stored type and resets the button
     * label, undoing the early label change made in showEnvDialog.
     */
    private void confirmEnvSwitch(int server2switch) {
        QueryDialog.showQueryDialog(true, this, "切换环境", "切换环境后当前账号失效，退出当前账号?", "确定", "取消", new QueryDialog.Callback() {
            @Override public void onConfirm() {
                logoutAndExit(server2switch);
            }
            @Override public void onCancel() {
                updateEnvLabel(((AppConfig) AccountManager.getInstance().getAccountInfo()).getServerType(), (UIButton) findViewById(R.id.debug_user_setting_env));
            }
        });
    }

    /**
     * The current type is captured when the dialog opens, so picking it again changes nothing. A
     * different pick updates the label at once, before confirmation, and confirmEnvSwitch then
     * either commits it or restores the old label.
     */
    private void showEnvDialog() {
        final int currentEnv = ((AppConfig) AccountManager.getInstance().getAccountInfo()).getServerType();
        new ServerSelectDialog().createDialog(this, new ServerSelectDialog.OnServerSelectListener() {
            @Override
            public void onServerSelected(int server2swtich) {
                if (currentEnv == server2swtich) {
                    return;
                }

                UIButton envButton = (UIButton) findViewById(R.id.debug_user_setting_env);
                updateEnvLabel(server2swtich, envButton);

                confirmEnvSwitch(server2swtich);
            }
        }).show();
    }

    /**
     * Settings are saved first because System.exit below ends the process without onDestroy
     * running. Every outcome ends the same way: sign-out succeeding, returning false or failing,
     * and the IM logout succeeding or erroring. In each case local user info is cleared, the
     * chosen server type is set on the account config, and the process exits.
     */
    private void logoutAndExit(final int env) {
        DebugSettings.getInstance().save(this, DebugSettings.PREF_NAME);
        LoginApi.signOut(new LoginApi.SignOutCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    // Only a sign-out that reports true goes on to log out of the IM SDK before
                    // exiting.
                    TIMManager.getInstance().logout(new TIMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.i("DebugActivity", "loginout__success");
                            UserInfo2.getInstance().logout(true);
                            ((AppConfig) AccountManager.getInstance().getAccountInfo()).setServerType(env);
                            System.exit(0);
                        }

                        @Override
                        public void onError(int i, String s) {
                            AppLogger.logError("DebugActivity", "loginout__fail: "+s);
                            UserInfo2.getInstance().logout(true);
                            ((AppConfig) AccountManager.getInstance().getAccountInfo()).setServerType(env);
                            System.exit(0);
                        }
                    });
                } else {
                    UserInfo2.getInstance().logout(true);
                    ((AppConfig) AccountManager.getInstance().getAccountInfo()).setServerType(env);
                    System.exit(0);
                }
            }

            @Override
            public void onFailure(String msg) {
                UserInfo2.getInstance().logout(true);
                ((AppConfig) AccountManager.getInstance().getAccountInfo()).setServerType(env);
                System.exit(0);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches by view id, so one listener serves all three checkboxes. Only the report box
        // has an immediate effect; the other two only change the in-memory flag.
        switch (buttonView.getId()) {
            case R.id.debug_checkbox_show_report: {
                DebugSettings.getInstance().showReport = isChecked;
                // 动态更新inspector的可见性
                InspectorManager.getInstance().setInspectorEnabled(isChecked);
            } break;
            case R.id.debug_checkbox_show_gminfo: {
                DebugSettings.getInstance().showGmInfo = isChecked;
            } break;
            case R.id.debug_checkbox_banner_preview: {
                DebugSettings.getInstance().bannerPreview = isChecked;
            } break;
            default:
                break;
        }
    }

    @Override
    public boolean useNoTitleActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // A failed check shows a toast and breaks out of the switch without opening anything.
        switch (v.getId()) {
            case R.id.debug_btn_share_log: {
                AppLogger.getInstance().shareLog(this);
            } break;
            case R.id.debug_btn_user_id: {
                String userId = userIdEdit.getText().toString();
                if (TextUtils.isEmpty(userId)) {
                    TopToast.showShortToast("请输入他人的UserId");
                    break;
                }

                // Text that is not a number leaves uid at 0, so "abc" and "0" both reach the same
                // error toast below. "12345" parses to 12345 and opens that profile.
                long uid = 0L;
                try {
                    uid = Long.parseLong(userId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (uid == 0L) {
                    TopToast.showShortToast("请输入正确的UserId");
                    break;
                }

                // The profile is started from the application context, which is not an activity,
                // so FLAG_ACTIVITY_NEW_TASK is added. Name and avatar are passed empty.
                Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), PeopleActivity.class);
                intent.putExtra("nickName", "");
                intent.putExtra("avatarIcon", "");
                intent.putExtra("userId", uid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DMApplicationLike.getApplicationInstance().startActivity(intent);
            } break;
            case R.id.debug_btn_wish_id: {
                // The wish id is passed on as text after only an emptiness check; it is not parsed
                // as a number here.
                String wishId = wishIdEdit.getText().toString();
                if (TextUtils.isEmpty(wishId)) {
                    TopToast.showShortToast("请输入正确的WishId");
                    break;
                }

                // The host activity comes from the drifter AccountManager, a different class from
                // the imported account AccountManager.
                WishDetailLauncher.getInstance().openDetailWithFlag(
                        com.ralrotia.drifter.AccountManager.getInstance().getCurrentActivity(), wishId, false);
            } break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only TextView sources are handled. Returning true consumes the long press, and false
        // leaves it to other handling.
        if (view instanceof TextView) {
            ClipboardUtils.copyToClipboard(((TextView)view).getText().toString().trim());
            TopToast.showShortToast("复制成功");
            return true;
        }
        return false;
    }
}
