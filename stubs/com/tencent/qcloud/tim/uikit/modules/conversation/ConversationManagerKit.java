// Stand-in for the TUIKit chat UI kit: ConversationManagerKit, the IM stand-in's conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.List;

public class ConversationManagerKit {
    public interface GetListLisenter {
        void OnListBack(List<TIMConversation> list);
    }

    public static void getConversationList(GetListLisenter listener) {
        listener.OnListBack(TIMManager.getInstance().getConversationList());
    }
}
