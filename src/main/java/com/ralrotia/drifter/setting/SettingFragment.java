/*
 * Settings screen. onCreateView inflates the layout, binds the views, then wires the top bar,
 * feedback, logout, account removal and upgrade rows. It also fills a footer with two clickable
 * policy links. Logout and account removal both confirm through QueryDialog and call LoginApi. On
 * a true result they reset follow data, log out of the IM SDK, zero the analytics user id, clear
 * red points and restart at WelcomeActivity in a fresh task. The debug row stays hidden unless a
 * real-time config lookup keyed by the user id answers "1".
 */
package com.ralrotia.drifter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.account.AccountManager;
import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.boot.rqd.UpgradeManager;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.login.LoginApi;
import com.ralrotia.drifter.debug.DebugActivity;
import com.ralrotia.drifter.permission.PrivacyTextHelper;
import com.ralrotia.drifter.register.WelcomeActivity;
import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.report.EventReporter;
import com.ralrotia.config.RealTimeConfigManager;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.toast.TopToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.HashMap;

public class SettingFragment extends BaseFragment {
    /**
     * The tag uses the activity's class name, not this fragment's.
     */
    private final static String TAG = SettingActivity.class.getSimpleName();
    private View rootView;
    private DMTopBar topBar = null;
    private TextView feedbackView = null;
    private TextView debugView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_fragment, container, false);

        // bindViews must run first, because the setup calls and checkDebugEntry use the fields it
        // fills.
        bindViews();
        setupTopBar();
        setupFeedbackClick();
        setupLogout();
        setupAccountRemove();
        setupUpgrade();
        checkDebugEntry();//动态下发的功能

        TextView proxyText = (TextView) rootView.findViewById(R.id.setting_proxy_text);
        proxyText.setText(buildProxyText());
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        proxyText.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    /**
     * Records each link's start and end offsets as it appends the text, so each span covers
     * exactly its own segment. The " | " separator between the links gets no span.
     */
    private SpannableString buildProxyText() {
        StringBuffer msgBuilder = new StringBuffer();
        msgBuilder.append("");
        int span1Start = msgBuilder.length();
        msgBuilder.append("");
        int span1End = msgBuilder.length();

        msgBuilder.append(" | ");

        int span2Start = msgBuilder.length();
        msgBuilder.append("");
        int span2End = msgBuilder.length();

        SpannableString message = new SpannableString(msgBuilder.toString());

        ClickableSpan userAgreementSpan = PrivacyTextHelper.createUserAgreementSpan(getActivity(), false);
        ClickableSpan privacySpan = PrivacyTextHelper.createPrivacyPolicySpan(getActivity(), false);

        int linkColor = ResourceUtils.getColor(R.color.A1_BLACK88);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a span is not covered by
        // it. Each link gets both a click span and the same colour span.
        message.setSpan(userAgreementSpan, span1Start, span1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(linkColor), span1Start, span1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(privacySpan, span2Start, span2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(linkColor), span2Start, span2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return message;
    }

    private void bindViews() {
        topBar = (DMTopBar) rootView.findViewById(R.id.setting_top_bar);
        feedbackView = (TextView) rootView.findViewById(R.id.setting_feedback);//意见反馈
        debugView = (TextView) rootView.findViewById(R.id.setting_debug);//调试入口

        TextView versionView = rootView.findViewById(R.id.version);//版本号
        versionView.setText("" + AccountManager.getInstance().getAccountInfo().getVersion());
    }

    private void setupTopBar() {
        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override
            public void onLeftClick() {
                 getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void setupFeedbackClick() {
        feedbackView.setOnClickListener((View v) -> {
            onFeedbackClicked(v);
        });
    }

    private void onFeedbackClicked(View v) {
        EventReporter.getInstance().reportSimpleEvent("setrings_feedback_option_click");
        startActivity(new Intent(getActivity(), FeedbackWebActivity.class));
    }

    private void checkDebugEntry() {
        // Hidden by default. Only the asynchronous config callback below can show the row.
        debugView.setVisibility(View.GONE);

        // The same user id string is both the key queried and the key looked up in the answer.
        String userId = "" + UserInfo2.getInstance().userId;
        RealTimeConfigManager.getInstance().getRealTimeValues("" + userId, new RealTimeConfigManager.ValuesCallback() {
            @Override
            public void onValues(HashMap<String, String> values) {
                // Only the exact value "1" shows the row. A null map, a missing key or any other
                // value leaves it hidden.
                if (values != null && "1".equals(values.get(userId))) {
                    // The view change is posted to the main thread, since the callback thread
                    // isn't guaranteed.
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            debugView.setVisibility(View.VISIBLE);

                            debugView.setOnClickListener((View v) -> {
                                onDebugClicked(v);
                            });
                        }

                        private void onDebugClicked(View v) {
                            openDebugActivity();
                        }
                    });
                }
            }
        });
    }

    private void setupLogout() {
        ((TextView)rootView.findViewById(R.id.login_out)).setOnClickListener((View v) -> {
            onLogoutClicked(v);
        });
    }

    private void onLogoutClicked(View v) {
        EventReporter.getInstance().reportSimpleEvent("settings_logout_option_click");
        // QueryDialog.current is dismissed in every callback path, whether confirm leads to
        // success or failure, or the user cancels.
        QueryDialog.showQueryDialog(false, getActivity(), ResourceUtils.getString(R.string.loginout_title),
                ResourceUtils.getString(R.string.loginout_message), ResourceUtils.getString(R.string.loginout_confirm),
                ResourceUtils.getString(R.string.loginout_cancel), new QueryDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        LoginApi.signOut(new LoginApi.SignOutCallback() {
                            @Override
                            public void onResult(boolean result) {

                                // This event is reported on every onResult, before result is
                                // checked.
                                EventReporter.getInstance().reportSimpleEvent("settings_logout_success");
                                if (QueryDialog.current != null) {
                                    QueryDialog.current.dismiss();
                                }
                                if (result) {//退出成功
                                    // The local cleanup runs in order. The IM logout is
                                    // asynchronous, and its outcome is only logged, so the user
                                    // moves to WelcomeActivity without waiting for it.
                                    FollowManager.getInstance().reset();
                                    TIMManager.getInstance().logout(new TIMCallBack() {
                                        @Override
                                        public void onError(int i, String s) {
                                            AppLogger.logError(TAG, "loginout__fail: " + s);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.i(TAG, "loginout__success");
                                        }
                                    });
                                    UserInfo2.getInstance().logout(true);

                                    BeaconUploader.getInstance().setUserId(0L);

                                    Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), WelcomeActivity.class);
                                    // CLEAR_TASK with NEW_TASK drops the whole back stack, so
                                    // WelcomeActivity becomes the only screen. NEW_TASK is also
                                    // required because the application context starts it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    DMApplicationLike.getApplicationInstance().startActivity(intent);

                                    TalkRedPoints.rootNode.clear();

                                    // The fragment may already be detached when the callback runs.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                } else {//退出失败
                                    TopToast.showShortToast("");
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                if (QueryDialog.current != null) {
                                    QueryDialog.current.dismiss();
                                }
                                TopToast.showShortToast("");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        if (QueryDialog.current != null) {
                            QueryDialog.current.dismiss();                        }
                    }
                });

        // Called right after showing the dialog, the same way as in the account removal flow.
        QueryDialog.stressConfirm();
    }

    private void setupAccountRemove() {
        ((TextView)rootView.findViewById(R.id.account_remove)).setOnClickListener((View v) -> {
            onRemoveAccountClicked(v);
        });
    }

    private void onRemoveAccountClicked(View v) {
        QueryDialog.showQueryDialog(false, getActivity(), ResourceUtils.getString(R.string.remove_account_title),
                ResourceUtils.getString(R.string.remove_account_message), ResourceUtils.getString(R.string.remove_confirm),
                ResourceUtils.getString(R.string.remove_cancel), new QueryDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // Unlike sign-out, this path also deletes the follow file, calls
                        // UserInfo2.logout(false) before the IM logout, and reports no events.
                        LoginApi.logout(new LoginApi.LogoutCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (QueryDialog.current != null) {
                                    QueryDialog.current.dismiss();
                                }
                                if (result) {//注销成功
                                    FollowManager.getInstance().reset();
                                    FollowManager.getInstance().deleteFile();
                                    UserInfo2.getInstance().logout(false);

                                    TIMManager.getInstance().logout(new TIMCallBack() {
                                        @Override
                                        public void onError(int i, String s) {
                                            AppLogger.logInfo(TAG, "loginout__fail: " + s);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.i(TAG, "loginout__success");
                                        }
                                    });

                                    BeaconUploader.getInstance().setUserId(0L);

                                    Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), WelcomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    DMApplicationLike.getApplicationInstance().startActivity(intent);

                                    TalkRedPoints.rootNode.clear();

                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                } else {//注销失败
                                    // A false result only shows a toast. Local state is left as it
                                    // was.
                                    TopToast.showShortToast("");
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                if (QueryDialog.current != null) {
                                    QueryDialog.current.dismiss();
                                }
                                TopToast.showShortToast("");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        if (QueryDialog.current != null) {
                            QueryDialog.current.dismiss();                        }
                    }
                });

        QueryDialog.stressConfirm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupUpgrade() {
        TextView view = (TextView) rootView.findViewById(R.id.version_upgrade);//检查更新
        view.setOnClickListener((View v) -> {
            onUpgradeClicked(v);
        });
    }

    /**
     * The method is static because it uses only singletons. checkUpgrade is passed true and the
     * click is reported afterwards.
     */
    private static void onUpgradeClicked(View v) {
        UpgradeManager.getInstance().checkUpgrade(true);
        EventReporter.getInstance().reportSimpleEvent("settings_app_update_option_click");
    }

    /**
     * Reached only through the debug row, which is shown once the config lookup allows it.
     */
    public void openDebugActivity() {
        startActivity(new Intent(getActivity(), DebugActivity.class));
    }
}
