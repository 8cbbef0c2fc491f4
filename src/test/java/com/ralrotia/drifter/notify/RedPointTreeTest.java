package com.ralrotia.drifter.notify;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.ui.reddot.ReddotListener;
import com.ralrotia.ui.reddot.ReddotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The talk tab's red point tree: entry counts add up to the tab's count, reach the listener and clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedPointTreeTest {

    @Test
    public void entryCountsAddUpAndClear() {
        ReddotManager.init();
        Map<String, Integer> heard = new HashMap<>();
        ReddotListener.Callback listener = new ReddotListener.Callback() {
            @Override
            public void onReddotChanged(String key, int value) {
                heard.put(key, value);
            }
        };
        ReddotManager.register(listener);

        TalkRedPoints.warmNode.setCount(2);
        TalkRedPoints.replyNode.setCount(1);
        TalkRedPoints.imNode.setCount(3);
        assertEquals(6, TalkRedPoints.talkNode.getCount());
        assertEquals(Integer.valueOf(2), heard.get("warm"));
        assertEquals(Integer.valueOf(6), heard.get("tall"));

        // Reading the replies page clears its point; the tab keeps the others.
        TalkRedPoints.replyNode.setCount(0);
        assertEquals(Integer.valueOf(5), heard.get("tall"));

        // An unread count taken below zero stays at zero.
        TalkRedPoints.imNode.setCount(TalkRedPoints.imNode.getCount() - 4);
        assertEquals(0, TalkRedPoints.imNode.getCount());

        TalkRedPoints.rootNode.clear();
        assertEquals(0, TalkRedPoints.rootNode.getCount());
        assertEquals(Integer.valueOf(0), heard.get("tall"));
        assertEquals(Integer.valueOf(0), heard.get("warm"));
    }
}
