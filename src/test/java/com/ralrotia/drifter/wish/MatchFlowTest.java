package com.ralrotia.drifter.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.im.ChatActivity;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.match.MainMatchTopView;
import com.ralrotia.drifter.match.MainMatchView;
import com.ralrotia.drifter.match.MatchActivity;
import com.ralrotia.drifter.match.MatchAnswerActivity;
import com.ralrotia.drifter.match.MatchWaitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The match flow from the match tab: its top view opens the waiting screen, the start button leads
 * to the three questions, the answers to the match screen, and the match to an anonymous chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFlowTest {

    @Test
    public void matchTabLeadsThroughQuestionsToChat() {
        UserInfo2.getInstance().saveLogin("13800001234", 4242L, "skey", "sig", System.currentTimeMillis() / 1000 + 3600);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainMatchView tab = new MainMatchView(host);
        MainMatchTopView top = (MainMatchTopView) tab.getChildAt(0);
        top.performClick();
        Intent wait = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchWaitActivity.class.getName(), wait.getComponent().getClassName());

        Activity waiting = Robolectric.buildActivity(MatchWaitActivity.class, wait).setup().get();
        idle(0);
        waiting.findViewById(R.id.start_match).performClick();
        idle(1100);
        Intent answer = shadowOf(waiting).getNextStartedActivity();
        assertEquals(MatchAnswerActivity.class.getName(), answer.getComponent().getClassName());

        Activity answering = Robolectric.buildActivity(MatchAnswerActivity.class, answer).setup().get();
        idle(50);
        for (int i = 0; i < 3; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.answer1).performClick();
            idle(300);
        }
        Intent match = shadowOf(answering).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());

        Activity matching = Robolectric.buildActivity(MatchActivity.class, match).setup().get();
        idle(1000);
        Intent chat = shadowOf(matching).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        DMChatInfo info = (DMChatInfo) chat.getSerializableExtra("chatInfo");
        assertNotNull(info);
        assertEquals(DMChatInfo.ChatType.ANONYMOUS, info.chatType);
        assertEquals(UserInfo2.getInstance().userId, info.receiverId);
        assertTrue(matching.isFinishing());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
