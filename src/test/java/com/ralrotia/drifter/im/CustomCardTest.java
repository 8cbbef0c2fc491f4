/*
 * Opens a chat with ChatRelayTest.openChat and has the peer send a custom follow message through
 * the relay. It then renders two adapter rows: the system hint row at position 1 and the follow
 * card at position 2. render builds and binds a view holder outside any RecyclerView, so row
 * contents can be read without a layout pass.
 */
package com.ralrotia.drifter.im;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import android.widget.TextView;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.im.custome.CustomMessageHolder;
import com.ralrotia.drifter.im.custome.follow.FollowMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat draws a follow card from the peer and the system hint row as custom messages. */
@RunWith(RobolectricTestRunner.class)
public class CustomCardTest {
    @After
    public void logout() {
        ImTestSupport.logout();
    }

    @Test
    public void followAndSystemCardsRender() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.User me = ImTestSupport.signIn("card-a"), peer = ImTestSupport.signIn("card-b");
        ImTestSupport.loginIm(me);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DMChatLayout chat = ChatRelayTest.openChat(activity, peer);

        // The follow message is serialized with toJsonString and sent as a "Custom" element, which
        // peerSends encodes in Base64 into "data".
        FollowMessage follow = new FollowMessage();
        follow.message = "我关注了你[微笑]";
        ImTestSupport.peerSends(peer, me, "Custom", follow.toJsonString());
        // Three rows: header at 0, hint row at 1 and the card at 2.
        ImTestSupport.waitFor(() -> chat.getAdapter().getItemCount() == 3); // header, hint row, card

        RecyclerView.ViewHolder system = render(chat, 1);
        assertTrue(system instanceof CustomMessageHolder);
        // The hint row's title lives in the holder's header frame and must match the
        // chat_not_noisy_tip string.
        assertEquals(activity.getString(R.string.chat_not_noisy_tip), ((TextView) ((CustomMessageHolder) system).headerContentFrame.findViewById(R.id.system_title_bar)).getText().toString());

        CustomMessageHolder card = (CustomMessageHolder) render(chat, 2);
        assertEquals("我关注了你[微笑]", card.msgBodyText.getText().toString());
    }

    private static RecyclerView.ViewHolder render(DMChatLayout chat, int position) {
        RecyclerView.Adapter adapter = chat.getAdapter();
        // A bare FrameLayout is the parent, and the view type comes from the adapter for that
        // position, so the holder class is chosen as the list itself would choose it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(chat.getContext()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
