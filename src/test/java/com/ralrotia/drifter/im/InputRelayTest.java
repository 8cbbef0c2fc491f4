package com.ralrotia.drifter.im;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrotia.drifter.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.NewInputLayout;
import com.tencent.qcloud.tim.uikit.component.face.FaceLinearLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Text and a face typed into the chat's input bar (NewInputLayout) reach the peer through the relay; its answer lands in the open chat, read. */
@RunWith(RobolectricTestRunner.class)
public class InputRelayTest {
    @Test
    public void typedTextAndFaceReachThePeer() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.User me = ImTestSupport.signIn("input-a"), peer = ImTestSupport.signIn("input-b");
        ImTestSupport.loginIm(me);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLayout chat = new ChatLayout(activity);
        chat.setInputLayout(new NewInputLayout(activity, null));
        chat.initDefault();
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("" + peer.uid);
        chat.setChatInfo(info);
        activity.setContentView(chat);
        EditText input = chat.findViewById(R.id.chat_message_input);
        input.setText("你好");
        chat.findViewById(R.id.send_btn).performClick();
        chat.findViewById(R.id.face_btn).performClick();
        FaceLinearLayout faces = (FaceLinearLayout) ((ViewGroup) chat.findViewById(R.id.more_groups)).getChildAt(0);
        ((ViewGroup) faces.getChildAt(0)).getChildAt(0).performClick();
        chat.findViewById(R.id.send_btn).performClick();
        List<String> got = new ArrayList<>();
        ImTestSupport.waitFor(() -> {
            try {
                JSONArray e = ImTestSupport.peerReceives(peer);
                for (int i = 0; i < e.length(); i++) {
                    got.add(e.getJSONObject(i).optString("text"));
                }
            } catch (Exception x) {
                throw new AssertionError(x);
            }
            return got.size() >= 2;
        });
        assertEquals("[你好, [微笑]]", got.toString());
        ImTestSupport.peerSends(peer, me, "Text", "收到");
        ImTestSupport.waitFor(() -> chat.getMessageLayout().getAdapter().getItemCount() == 4);
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + peer.uid).getUnreadMessageNum());
        ImTestSupport.logout();
    }
}
