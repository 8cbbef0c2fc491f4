/*
 * Serves the match flow from local data without any request. seedPrompts replaces
 * MatchAnswerManager's contents with three fixed questions and their options, then signals
 * completion on the main thread a second later. loadProfile returns null for its first five calls
 * and afterwards builds a profile from UserInfo2. The static call counter only ever grows.
 */
package com.ralrotia.drifter.notify.prompt;

import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.match.MatchAnswerManager;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.ralrotia.drifter.util.MainThreadRunner;

import java.util.List;

public class MatchPrompts
{
    private static final String TAG = "a";

    public interface PromptsCallback
    {
        void onPromptsLoaded(List<MatchAnswerManager.AnswerItem> answerList);
    }

    public interface ProfileCallback
    {
        void onProfileLoaded(UserInfoData profile);
    }

    /**
     * Counts loadProfile calls for the whole process and is never reset here.
     */
    static int callCount = 0;

    public static void seedPrompts(final PromptsCallback callback)
    {
        // Clearing first keeps repeated calls from piling up duplicate questions.
        MatchAnswerManager.getInstance().clear();

        MatchAnswerManager.AnswerItem item1 = new MatchAnswerManager.AnswerItem();

        item1.text = "01.遇到喜欢的人，我会...";
        item1.options.add("大胆告白");
        item1.options.add("默默关注");
        item1.options.add("慢慢试探");
        item1.options.add("给我去死");

        MatchAnswerManager.getInstance().addAnswer(item1);

        MatchAnswerManager.AnswerItem item2 = new MatchAnswerManager.AnswerItem();

        item2.text = "02.节日落单，我会...";
        item2.options.add("看场电影");
        item2.options.add("宅在家里");
        item2.options.add("吃顿好的");

        MatchAnswerManager.getInstance().addAnswer(item2);

        MatchAnswerManager.AnswerItem item3 = new MatchAnswerManager.AnswerItem();

        item3.text = "03.在朋友眼中你是一个...";
        item3.options.add("乐观开朗的人");
        item3.options.add("多愁善感的人");
        item3.options.add("自由潇洒的人");

        MatchAnswerManager.getInstance().addAnswer(item3);

        // Delivery is posted to the main thread after 1000 ms, so it never runs inside this call.
        MainThreadRunner.runOnMainThreadDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The callback receives null, so listeners must read the questions back from
                // MatchAnswerManager.
                callback.onPromptsLoaded(null);
            }
        }, 1000);
    }

    public static void loadProfile(final ProfileCallback callback)
    {
        // callCount is read before it is incremented, so calls that see 0 through 4 (the first
        // five) get null, and from the sixth call on a profile is built. Both branches call back
        // synchronously on the caller's thread.
        if(callCount <= 4)
        {
            callback.onProfileLoaded(null);
        }
        else
        {
            UserInfoData profile = new UserInfoData();

            profile.userId = UserInfo2.getInstance().userId;
            profile.avatarUrl = UserInfo2.getInstance().avatarUrl;
            profile.fansCount = UserInfo2.getInstance().gender;
            profile.name = UserInfo2.getInstance().nickName;

            callback.onProfileLoaded(profile);
        }

        ++callCount;
    }
}
