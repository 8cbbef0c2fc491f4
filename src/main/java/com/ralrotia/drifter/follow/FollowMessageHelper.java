/*
 * Picks a random canned greeting and sends it as a custom FOLLOW chat message to a user, using the
 * mutual list when the follow made the relation two-way. The singleton holds no state: each pick
 * rebuilds its message list and creates a new Random.
 */
package com.ralrotia.drifter.follow;

import android.text.TextUtils;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.im.custome.CustomMessageSender;
import com.ralrotia.drifter.im.custome.follow.FollowMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FollowMessageHelper {

    private FollowMessageHelper() {
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and Java class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder{
        private static final FollowMessageHelper INSTANCE = new FollowMessageHelper();
    }

    public static FollowMessageHelper getInstance() {
        return FollowMessageHelper.SingletonHolder.INSTANCE;
    }

    public void sendFollowMessage(long userId, String nickname, boolean isMutually){
        String followMsg = isMutually
                ? pickMutualMessage(nickname)
                : pickFollowMessage(nickname);
        if(TextUtils.isEmpty(followMsg)){
            return;
        }

        FollowMessage followMessage = new FollowMessage();
        followMessage.message = followMsg;
        followMessage.type = CustomMessageBase.MessageType.FOLLOW;
        // The message text also serves as the description passed to the sender.
        String description = followMsg;
        CustomMessageSender.getInstance().sendCustomMessage(userId, followMessage, description, null);
    }

    public String pickFollowMessage(String nickname) {
        int size = getFollowMessages().size();
        Random random = new Random();
        // The index runs from 0 to size - 1; with five messages, index 0, a one-in-five chance,
        // gets the nickname prefix.
        int randomInt = random.nextInt(size);
        String followMsg = getFollowMessages().get(randomInt);

        // The first message is meant to be prefixed with the nickname
        if(randomInt == 0){
            followMsg = nickname + followMsg;
        }
        return followMsg;
    }

    public String pickMutualMessage(String nickname) {
        int size = getMutualMessages().size();
        Random random = new Random();
        int randomInt = random.nextInt(size);
        String followMsg = getMutualMessages().get(randomInt);

        // The first message is meant to be prefixed with the nickname
        if(randomInt == 0){
            followMsg = nickname + followMsg;
        }
        return followMsg;
    }

    /**
     * Public and rebuilt on every call; the fourth entry includes the app name read from
     * resources, so resources must be available when it runs.
     */
    public static List<String> getFollowMessages(){
        return Arrays.asList(
                "我关注了你哦[微笑]",
                "有种关心叫做：我已经关注了你",
                "茫茫人海相遇，能关注你也是一种缘分",
                ResourceUtils.getString(R.string.app_name) + "这个小世界里，我关注了你哦",
                "我关注了你，今天开始我们就是朋友了"
        );
    }

    private static List<String> getMutualMessages(){
        return Arrays.asList(
                "你之前关注了我，现在我也关注了你哦",
                "嘿嘿，我跟你互关了哦",
                "缘分就是，你关注了我，我也关注了你",
                "告诉你：从今天开始，我的关注动态里，能够看到你啦",
                "我们两互关了，咱们就算是朋友了哦"
        );
    }

}
