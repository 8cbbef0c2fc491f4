/*
 * Checks two ways into ChatActivity: the DMRouter "chat" route with a userId query, and the chat
 * button on PeopleActivity for the peer. For each way, the started intent is taken from the
 * Robolectric application shadow. assertChatWith then builds the chat activity from that intent
 * and finds its DMChatLayout by walking the view tree, so it can compare the receiver id. Two
 * users are signed in on the test server and the first is logged in to IM before either screen
 * opens.
 */
package com.ralrotia.drifter.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.route.DMRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen opens on the peer from the `chat` route and from a profile's chat button (the talk tab: TalkUnreadTest). */
@RunWith(RobolectricTestRunner.class)
public class ChatEntryTest {
    @After
    public void logout() {
        ImTestSupport.logout();
    }

    @Test
    public void chatOpensFromTheRouteAndAProfile() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.User me = ImTestSupport.signIn("entry-a"), peer = ImTestSupport.signIn("entry-b");
        ImTestSupport.loginIm(me);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // jump must report success; under Robolectric the started intent is only queued, and
        // getNextStartedActivity reads it back.
        assertTrue(DMRouter.getInstance().build("chat?userId=" + peer.uid).withActivity(caller).jump());
        assertChatWith(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), peer.uid);

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), PeopleActivity.class).putExtra("userId", peer.uid);
        Activity people = Robolectric.buildActivity(PeopleActivity.class, profile).setup().visible().get();
        // Lets work posted during the profile screen's setup run before the chat button is
        // clicked.
        ShadowLooper.idleMainLooper();
        people.findViewById(R.id.people_chat).performClick();
        assertChatWith(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), peer.uid);
    }

    private static void assertChatWith(Intent intent, long peer) {
        // The intent must name ChatActivity before it is built; otherwise the receiver check would
        // run on the wrong screen.
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        DMChatLayout layout = find(chat.getWindow().getDecorView());
        assertEquals(peer, layout.getChatInfo().receiverId);
    }

    /**
     * Depth-first search that returns the first DMChatLayout found, or null when the tree has
     * none.
     */
    private static DMChatLayout find(View view) {
        if (view instanceof DMChatLayout) {
            return (DMChatLayout) view;
        }
        // The loop condition tests for ViewGroup each round, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DMChatLayout found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
