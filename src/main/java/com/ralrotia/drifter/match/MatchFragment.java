/*
 * Polls for a match profile and, once one arrives, opens an anonymous one-to-one chat with that
 * user and closes this screen. requestMatch asks MatchPrompts for a profile. A null result
 * schedules the same request again after a delay, so polling continues until a profile comes back,
 * and a non-null one goes to openChat. The back and cancel buttons both just finish the hosting
 * activity.
 */
package com.ralrotia.drifter.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.im.anonymous.AnonymousChatInfo;
import com.ralrotia.drifter.notify.prompt.MatchPrompts;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.ui.button.UIButton;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

public class MatchFragment extends BaseFragment {
    private View rootView;
    private ViewGroup backButton;
    private UIButton cancelButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.match_fragment, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        backButton = rootView.findViewById(R.id.match_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        cancelButton = rootView.findViewById(R.id.match_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        requestMatch();
    }

    private void requestMatch() {
        //TODO: 请求匹配用户
        MatchPrompts.loadProfile(new MatchPrompts.ProfileCallback() {
            @Override
            public void onProfileLoaded(UserInfoData profile) {
                // A null profile means no match yet; the retry is posted on the main thread with
                // delay 100 and repeats with no limit on attempts.
                if (profile == null) {
                    //TODO: 暂时没人，旋转一会再说
                    MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestMatch();
                        }
                    }, 100);
                    return;
                }
                openChat(profile);
            }
        });
    }

    private void openChat(UserInfoData profile) {
        // The callback may arrive after the fragment has detached, in which case there is no
        // activity to start the chat from and the result is dropped.
        if (getActivity() == null) {
            return;
        }
        //直接拉起聊天界面
        AnonymousChatInfo info = new AnonymousChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setChatName(profile.name);
        // The chat id is the peer's user id converted to a string.
        info.setId("" + profile.userId);
        info.selfAvatarUrl = UserInfo2.getInstance().avatarUrl;
        info.peerAvatarUrl = profile.avatarUrl;
        // selfId holds the local user's id, while receiverId is always 1.
        info.selfId = UserInfo2.getInstance().userId;
        info.receiverId = 1;
        info.selfNickname = UserInfo2.getInstance().nickName;
        info.peerNickname = profile.name;
        info.chatType = DMChatInfo.ChatType.ANONYMOUS;
        // Target gender is fixed to female; self gender maps 0 to male and any other value to
        // female.
        info.targetGender = AnonymousChatInfo.Gender.FEMALE;
        info.selfGender = UserInfo2.getInstance().gender == 0 ? AnonymousChatInfo.Gender.MALE : AnonymousChatInfo.Gender.FEMALE;

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The whole chat description travels in the intent under the "chatInfo" key, and finishing
        // this activity afterwards removes the matching screen from the back stack.
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
