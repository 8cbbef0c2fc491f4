/*
 * Sends three messages from the app's chat layout to a peer and reads them on the peer's side
 * through the server's IM relay. The peer then answers, and the test checks that the answer shows
 * in the open chat without raising the unread count. Text and the emoji go in through the layout's
 * own input and send button, and the image goes straight through sendMessage. openChat builds the
 * layout for a one-to-one chat with the peer and is also used by CustomCardTest and
 * TalkUnreadTest.
 */
package com.ralrotia.drifter.im;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrotia.drifter.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.NewInputLayout;
import org.robolectric.shadows.ShadowLooper;
import com.tencent.qcloud.tim.uikit.component.face.FaceLinearLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Text, an emoji and an image typed into the chat go through the relay to the peer, and its answer shows up in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatRelayTest {
    @After
    public void logout() {
        ImTestSupport.logout();
    }

    @Test
    public void messagesReachThePeerAndTheAnswerComesBack() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.User me = ImTestSupport.signIn("relay-a"), peer = ImTestSupport.signIn("relay-b");
        ImTestSupport.loginIm(me);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DMChatLayout chat = openChat(activity, peer);

        EditText input = chat.findViewById(R.id.chat_message_input);
        input.setText("你好");
        chat.findViewById(R.id.send_btn).performClick();
        // The face button fills more_groups with a FaceLinearLayout whose first child is the emoji
        // grid. Clicking the first cell puts that emoji's text into the input, so the second send
        // goes out as a text element.
        chat.findViewById(R.id.face_btn).performClick();
        FaceLinearLayout faces = (FaceLinearLayout) ((ViewGroup) chat.findViewById(R.id.more_groups)).getChildAt(0);
        ViewGroup grid = (ViewGroup) faces.getChildAt(0);
        grid.getChildAt(0).performClick();
        chat.findViewById(R.id.send_btn).performClick();
        // The image path is sent as given; the peer sees it as the element's "path".
        chat.sendMessage(MessageInfoUtil.buildImageMessage("/sdcard/DCIM/cat.jpg", true), false);

        List<String> got = new ArrayList<>();
        // got accumulates across polls, so the exact three-item check below holds only if each
        // poll returns a message just once.
        ImTestSupport.waitFor(() -> {
            try {
                JSONArray elems = ImTestSupport.peerReceives(peer);
                for (int i = 0; i < elems.length(); i++) {
                    // Each element becomes "type:text", falling back to "path" when there is no
                    // "text"; for example, the image becomes "Image:/sdcard/DCIM/cat.jpg".
                    got.add(elems.getJSONObject(i).getString("type") + ":" + elems.getJSONObject(i).optString("text", elems.getJSONObject(i).optString("path")));
                }
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so they are rethrown as
                // AssertionError.
                throw new AssertionError(e);
            }
            return got.size() >= 3;
        });
        assertEquals("[Text:你好, Text:[微笑], Image:/sdcard/DCIM/cat.jpg]", got.toString());

        ImTestSupport.peerSends(peer, me, "Text", "收到");
        ImTestSupport.waitFor(() -> chat.getAdapter().getItemCount() == 1 + 1 + 3 + 1); // header, hint row, 3 sent, 1 answer
        // With a header, a hint row and three sent rows first, the answer sits at index 5.
        assertEquals("收到", ((TIMTextElem) chat.getAdapter().getItem(5).getElement()).getText());
        // The chat is open, so the incoming answer is marked read and the count stays at 0.
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + peer.uid).getUnreadMessageNum());
    }

    /** The app's chat screen layout, opened on a chat with peer, as ChatFragment sets it up. */
    static DMChatLayout openChat(Activity activity, ImTestSupport.User peer) {
        DMChatLayout layout = new DMChatLayout(activity);
        DMChatInfo info = new DMChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("" + peer.uid);
        info.receiverId = peer.uid;
        layout.setTag(info); // the layout holds its chat info weakly
        layout.setInputLayout(new NewInputLayout(activity, null));
        layout.setChatInfo(info);
        // initDefault runs after the input layout and chat info are in place, and the info is set
        // again afterwards through its ChatInfo type.
        layout.initDefault();
        layout.setChatInfo((ChatInfo) info);
        activity.setContentView(layout);
        // Lets work posted during setup run before the layout is returned.
        ShadowLooper.idleMainLooper();
        return layout;
    }

}
