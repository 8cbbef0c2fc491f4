/*
 * Builds the profile page for the user id, nickname, avatar and source taken from the host
 * activity's intent. onCreateView inflates the layout and registers a blacklist listener, plus a
 * follow listener unless the profile belongs to the logged-in user. It then wires the views, top
 * bar, MainMineView and chat button, and starts an asynchronous block check. initViews must run
 * first because the later steps use the fields it fills. onDestroy removes the same listeners
 * under the same condition. A chat click makes sure the user is logged in, then either closes the
 * page or opens a one-to-one chat.
 */
package com.ralrotia.drifter.people;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.StatusBarUtils;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.blacklist.BlackListManager;
import com.ralrotia.drifter.blacklist.BlockApi;
import com.ralrotia.drifter.blacklist.BlockHelper;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.ChatMoreDialog;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.main.MainMineView;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.drifter.uibase.UserSuspendView;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.button.UIButton;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.Arrays;

import bellenor.FcgiImsession;
import bellenor.FcgiSns;

public class PeopleFragment extends BaseFragment {
    private DMTopBar topBar = null;

    private MainMineView mineView = null;
    private UserSuspendView suspendView = null;
    private UIButton chatButton = null;
    private RelativeLayout chatGroup = null;

    /**
     * Stays 0 when the intent has no id; onChatClick does nothing in that case.
     */
    private long userId = 0;
    private String nickName = null;
    private String avatarIcon = null;
    /**
     * Holds the "from" extra; the value "chat" makes the chat button close this page instead of
     * opening a new chat.
     */
    private String fromSource = "";

    private View rootView;

    /**
     * Ignores follow changes for other users. Only the ME_FOLLOW and FRIEND relations update the
     * view; any other relation leaves the shown follow type as it was.
     */
    FollowManager.FollowListener followListener = (isFollow,toUserId) ->{
        if(toUserId != userId)
            return;

        FollowManager.FollowRelation follow =
                FollowManager.getInstance().getRelation(userId);

        if(follow == FollowManager.FollowRelation.ME_FOLLOW
                || follow == FollowManager.FollowRelation.FRIEND){
            mineView.setFollowType(follow);
        }
    };

    /**
     * MainMineView reports the account's official status through this; initViews uses it to clear
     * the top bar's right-side images.
     */
    public interface OfficialFlagCallback {
        void onOfficialChanged(boolean isOfficial);
    }

    /**
     * Fires for every blacklist addition; the page closes only when the added user is the one
     * shown here.
     */
    private BlackListManager.OnBlackAddListener blackAddListener = userId -> {
        finishIfSameUser(userId);
    };

    private void finishIfSameUser(long userId) {
        if (userId == this.userId) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.people_fragment, container, false);

        Intent intent = getActivity().getIntent();
        // Missing extras leave userId at 0 and the strings null.
        userId = intent.getLongExtra("userId", 0);
        nickName = intent.getStringExtra("nickName");
        avatarIcon = intent.getStringExtra("avatarIcon");
        fromSource = intent.getStringExtra("from");

        BlackListManager.getInstance().addListener(blackAddListener);
        // The follow listener is only needed for other users' profiles; onDestroy repeats this
        // test so that removal matches registration.
        if(userId != UserInfo2.getInstance().userId)
            FollowManager.getInstance().addListener(followListener);
        initViews();
        initTopBar();
        bindMineView();
        initChatButton();
        checkBlockStatus();
        StatusBarUtils.setTransparent(getActivity());
        StatusBarUtils.setColor(getActivity(), ResourceUtils.getColor(R.color.TOPBAR_BKG));
        return rootView;
    }

    private void checkBlockStatus() {
        // Asks for the block relation between the logged-in user and this profile. RBlock or
        // RDuaBlocked gives the black_result message and RBeBlocked gives black_not_look. Any
        // other relation leaves content empty, so no dialog appears.
        BlockApi.getRelation(UserInfo2.getInstance().userId, userId, new BlockApi.BlockTypeCallback() {
            @Override
            public void onRelation(FcgiSns.BlockType type) {
                String content = "";
                if (type == FcgiSns.BlockType.RBlock
                    || type == FcgiSns.BlockType.RDuaBlocked) {
                    //拉黑对方
                    content = ResourceUtils.getString(R.string.black_result);
                } else if (type == FcgiSns.BlockType.RBeBlocked) {
                    //被对方拉黑
                    content = ResourceUtils.getString(R.string.black_not_look);
                }

                if (TextUtils.isEmpty(content))
                    return;

                // The answer can arrive after the fragment has been detached, when there is no
                // activity to show a dialog on.
                if (null == getActivity())
                    return;

                // Shows only a confirm button (empty cancel label), and confirming closes the
                // profile.
                QueryDialog.showQueryDialog(true, getActivity(), "", content
                        , ResourceUtils.getString(R.string.button_confirm), "", new QueryDialog.Callback() {
                            @Override
                            public void onConfirm() {
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onError(String error) {
                // Failures are only logged, and the page stays open.
                Log.i("", error);
            }
        });
    }

    /**
     * PeopleActivity calls this to pass lifecycle events on to the profile view.
     */
    public MainMineView getMineView() {
        return mineView;
    }

    void initViews() {
        topBar = rootView.findViewById(R.id.people_top_bar);
        mineView = rootView.findViewById(R.id.people_mine);
        chatButton = rootView.findViewById(R.id.people_chat);
        chatGroup = rootView.findViewById(R.id.people_chat_group);
        suspendView = rootView.findViewById(R.id.user_suspend_view);

        mineView.pageType = MainMineView.PageType.PROFILE;
        OfficialFlagCallback callback = (isOfficial) -> {
            if (isOfficial) {
                // Same call as for the user's own profile in initTopBar.
                topBar.setRightImages(0, 0);
            }
        };
        mineView.setOfficialFlagListener(callback);
    }

    void initTopBar() {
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
                showMoreMenu();
            }
        });

        if (userId == UserInfo2.getInstance().userId) {
            topBar.setRightImages(0, 0);
        }
    }

    void showMoreMenu() {
        // The option code 8 given to the dialog is the one handled below as the block action.
        ChatMoreDialog moreDialog = new ChatMoreDialog(getActivity(), 8);
        moreDialog.setListener(new ChatMoreDialog.ChatMoreListener() {
            @Override
            public void onOptionSelected(int optionType) {
                if (optionType == 8) {
                    BlockHelper.getInstance().showBlockDialog(getActivity(), userId);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        moreDialog.show();
    }

    void bindMineView() {
        // The intent's nickname and avatar are shown straight away. The nickname listener gets a
        // reason and flags and decides whether the suspended state replaces the profile.
        mineView.bindProfile(userId);
        mineView.setNickname(nickName);
        mineView.loadAvatar(avatarIcon);
        mineView.setNicknameListener(this::showSuspendView);

        // Checked here right after binding, in addition to the official-flag callback set in
        // initViews.
        if(mineView.isOfficialAccount()){
            topBar.setRightImages(0, 0);
        }
    }

    private void showSuspendView(String reason, long flags){
        // lowest bit set: the account is suspended
        if((flags & 1) == 1){
            mineView.setVisibility(View.GONE);

            suspendView.setVisibility(View.VISIBLE);
            chatGroup.setVisibility(View.GONE);
        }
    }

    void initChatButton() {
        // Users cannot chat with themselves, so the chat controls are hidden on the own profile.
        if (userId == UserInfo2.getInstance().userId) {
            chatGroup.setVisibility(View.GONE);
        }
        chatButton.setOnClickListener(this::onChatClick);
    }

    private void onChatClick(View v) {
        // Clicks are ignored when the intent gave no user id.
        if (userId == 0)
            return;

        UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
            @Override
            public void onUpdate() {
                // The page was opened from a chat, so closing it avoids stacking a second chat
                // screen.
                if(!TextUtils.isEmpty(fromSource) && fromSource.equals("chat")){
                    getActivity().finish();
                } else {
                    // Before opening the chat, clears this user's cached talk info and changes the
                    // session type on the server, passing no callback.
                    TalkInfoCache.getInstance().removeInfo(userId);
                    ImSessionApi.changeSessionType(UserInfo2.getInstance().userId,
                            userId, "",
                            FcgiImsession.IMSessionType.IllegalNormalSession,
                            null);

                    // Builds a one-to-one chat: the id is the decimal user id (42 becomes "42"),
                    // and the peer's name and avatar come from the intent extras.
                    DMChatInfo info = new DMChatInfo();
                    info.setType(TIMConversationType.C2C);
                    info.setChatName(nickName);
                    info.setId("" + userId);
                    info.selfId = UserInfo2.getInstance().userId;
                    info.receiverId = userId;
                    info.selfAvatarUrl = UserInfo2.getInstance().avatarUrl;
                    info.peerAvatarUrl = avatarIcon;
                    info.selfNickname = UserInfo2.getInstance().nickName;
                    info.peerNickname = nickName;
                    info.chatType = DMChatInfo.ChatType.COMMON;

                    if(mineView.isOfficialAccount()){
                        info.chatType = DMChatInfo.ChatType.OFFICIAL;
                    }

                    // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), ChatActivity.class);
                    intent.putExtra("chatInfo", info);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DMApplicationLike.getApplicationInstance().startActivity(intent);
                }

            }
        });

        // The click is reported right away, without waiting for the login callback; is_followed
        // comes from the follow type the view currently shows.
        boolean isFollowed = FollowManager.isFollowedBy(mineView.getFollowType());
        EventReporter.getInstance().reportEvent("profile_chat_button_click", Arrays.asList(
                new EventReporter.EventParam("profile_id", "" + userId),
                new EventReporter.EventParam("is_followed", "" + isFollowed)
        ));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mineView.onDestroy();
        BlackListManager.getInstance().removeListener(blackAddListener);
        // Uses the current logged-in id, mirroring the check made when the listener was
        // registered.
        if(userId != UserInfo2.getInstance().userId)
            FollowManager.getInstance().removeListener(followListener);
    }

}
