/*
 * Route interceptor for the "chat" host. It reads a numeric userId extra and either opens a
 * one-to-one chat with that user or, when no usable id is given, sends the user to the main
 * screen's talk page. A chat launch builds a DMChatInfo from the current user's profile in
 * UserInfo2 and starts ChatActivity from the application context, so it needs the new-task flag.
 */
package com.ralrotia.drifter.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.MainActivity;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.route.DMRouteInterceptor;
import com.ralrotia.route.DMRouter;
import com.tencent.imsdk.TIMConversationType;

public class ChatInterceptor implements DMRouteInterceptor {

    @Override
    public void onIntercept(@NonNull DMRouter.DMRouteNavigator navigator) {
        String userId1 = navigator.getIntent().getStringExtra("userId");
        long id = 0;
        try {
            // A missing or non-numeric userId throws here and leaves id at 0, which selects the
            // fallback branch below: "abc" gives 0 and the talk page, while "42" opens a chat with
            // user 42.
            id = Long.parseLong(userId1);
        } catch (Exception err) {
            err.printStackTrace();
        };

        if (id == 0) {
            Activity ctx = AccountManager.getInstance().getCurrentActivity();
            // An already visible MainActivity switches tabs in place instead of being relaunched.
            if (ctx instanceof MainActivity) {
                ((MainActivity) ctx).switchTalkPageByPush();
            } else {
                // without a live activity the intent is built from the application context
                Context launchContext = ctx != null ? ctx : DMApplicationLike.getApplicationInstance();
                Intent intent =new Intent(launchContext, MainActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity in the task and
                // removes the activities above it, and the route URI travels along as the intent
                // data.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(navigator.getUri());
                if(ctx != null){
                    ctx.startActivity(intent);
                } else{
                    // The application context is not an activity, so starting from it requires
                    // NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DMApplicationLike.getApplicationInstance().startActivity(intent);
                }
            }
            return ;
        }

        DMChatInfo chatInfo = new DMChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId("" + id);
        chatInfo.selfAvatarUrl=UserInfo2.getInstance().avatarUrl;
        chatInfo.selfId=UserInfo2.getInstance().userId;
        chatInfo.selfNickname=UserInfo2.getInstance().nickName;
        // Routed chats are always COMMON, so ChatActivity reports them as "regular" conversations.
        chatInfo.chatType= DMChatInfo.ChatType.COMMON;
        chatInfo.receiverId = id;

        Intent intent=new Intent(DMApplicationLike.getApplicationInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        DMApplicationLike.getApplicationInstance().startActivity(intent);
    }

}
