/*
 * Hosts the chat screen: it inflates its layout and, when the extras carry a DMChatInfo, tags
 * itself as a "chat_thread" page with the receiver id and conversation type. It then hands the
 * same extras bundle to a ChatFragment placed in the chat_main container. The tags set in onCreate
 * are what onHide passes to PageTracker when the page is left.
 */
package com.ralrotia.drifter.im;

import android.os.Bundle;
import android.util.Log;

import com.ralrotia.drifter.R;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.PageTracker;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

import java.util.Arrays;

@DMRouteUri(host="chat", interceptor=ChatInterceptor.class)
public class ChatActivity extends ReportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Bundle fragArgs = getIntent().getExtras();
        // Without extras the layout stays empty: no fragment is added and no page tags are set
        // here.
        if (fragArgs == null) {
            return ;
        }

        DMChatInfo chatInfo = (DMChatInfo)fragArgs.getSerializable("chatInfo");

        if(chatInfo != null) {
            this.pageType = "chat_thread";
            // WISH chats are reported as "lantern" conversations, every other chat type as
            // "regular".
            if(chatInfo.chatType == DMChatInfo.ChatType.WISH){
                this.dataList =  Arrays.asList(new EventReporter.EventParam("receiver_id", chatInfo.receiverId + ""),new EventReporter.EventParam("conversation_type", "lantern"));

            }else{
                this.dataList =  Arrays.asList(new EventReporter.EventParam("receiver_id",  chatInfo.receiverId + ""),new EventReporter.EventParam("conversation_type", "regular"));
            }
        }

        ChatFragment ctf = new ChatFragment();
        ctf.setArguments(fragArgs);

        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the change possibly not surviving a state restore.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.chat_main, ctf)
                .commitAllowingStateLoss();

    }

    @Override
    public void onHide() {
        Log.i("","onHide");
        PageTracker.getInstance().exitPage(this.pageType,dataList);
    }
}
