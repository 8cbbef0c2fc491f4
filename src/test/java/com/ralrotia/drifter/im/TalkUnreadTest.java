/*
 * The peer sends two texts before the talk tab exists, so the conversation starts with two unread
 * messages. A MainTalkView is then put in a FragmentActivity, and onShow loads its list. The test
 * finds the peer's TalkItem by peerId, checks its count and that its message view has width, and
 * clicks the row to open ChatActivity. openChat then has the conversation read, and showing the
 * tab again must leave the count at zero.
 */
package com.ralrotia.drifter.im;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.talk.MainTalkView;
import com.ralrotia.drifter.talk.TalkItem;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The talk tab lists the peer's conversation with its unread count, and tapping it clears the count. */
@RunWith(RobolectricTestRunner.class)
public class TalkUnreadTest {
    @After
    public void logout() {
        ImTestSupport.logout();
    }

    /**
     * Scans adapter items rather than child views, so rows scrolled off screen count too. Returns
     * -1 when no TalkItem has that peerId, including while the list is still empty.
     */
    private static int find(ListView list, long peer) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TalkItem && ((TalkItem) item).peerId == peer) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void unreadCountShowsAndClearsWhenRead() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.User me = ImTestSupport.signIn("talk-a"), peer = ImTestSupport.signIn("talk-b");
        ImTestSupport.loginIm(me);
        ImTestSupport.peerSends(peer, me, "Text", "在吗");
        ImTestSupport.peerSends(peer, me, "Text", "聊聊");
        // Waits until the SDK holds both messages, so the list cannot be built with only one
        // counted.
        ImTestSupport.waitFor(() -> TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + peer.uid).getUnreadMessageNum() == 2);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainTalkView talk = new MainTalkView(activity);
        activity.setContentView(talk);
        talk.onShow();
        ListView list = talk.findViewById(R.id.main_talk_list);
        ImTestSupport.waitFor(() -> find(list, peer.uid) >= 0);
        int position = find(list, peer.uid);
        assertEquals(2, ((TalkItem) list.getAdapter().getItem(position)).unreadCount);
        // ListView children cover only visible rows, so the child index is the position minus the
        // first visible position.
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        // A positive width means the message text was given room next to the unread badge.
        assertTrue("the last message has width beside the unread count", shown.findViewById(R.id.talk_list_item_message).getWidth() > 0);

        // A fresh row from the adapter is passed in; performItemClick hands the listener the
        // position and id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The click alone zeroes the item's unreadCount, before any chat reads the conversation.
        assertEquals(0, ((TalkItem) list.getAdapter().getItem(position)).unreadCount);
        ChatRelayTest.openChat(activity, peer); // the chat screen reads the conversation
        talk.onShow(); // back on the talk tab

        // The row is looked up again on each poll because the refreshed list may place it at
        // another position.
        ImTestSupport.waitFor(() -> ((TalkItem) list.getAdapter().getItem(find(list, peer.uid))).unreadCount == 0);
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + peer.uid).getUnreadMessageNum());
    }
}
