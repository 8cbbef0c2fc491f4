/*
 * Reports IM message send results and conversation lists as analytics events. Both send reports
 * share buildMessageParams, which collects the sender, the receiver, the first element's type and
 * its text content; a failure report adds the error code and message. Nothing is reported when the
 * input is null or the message has no conversation.
 */
package com.ralrotia.report;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import com.ralrotia.commonutils.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImMessageReporter
{
    private static final String TAG = "d";

    public static void reportSendSuccess(TIMMessage msg)
    {
        if (msg == null)
        {
            return;
        }

        AppLogger.logDebug(TAG, "success msg:" + msg.toString());
        // A null result means the message had no conversation, so nothing is reported.
        List<EventReporter.EventParam> commonParams = buildMessageParams(msg);
        if (commonParams == null)
        {
            return;
        }
        EventReporter.getInstance().reportEvent("im_sendmessage_success", commonParams);
    }

    public static void reportSendFail(TIMMessage msg, int errCode, String errMsg)
    {
        if (msg == null)
        {
            return;
        }
        AppLogger.logDebug(TAG, "errCode:" + errCode + "<-->errMsg:" + errMsg + "<-->msg:" + msg.toString());

        List<EventReporter.EventParam> commonParams = buildMessageParams(msg);
        if (commonParams == null)
        {
            return;
        }
        // buildMessageParams returns a growable ArrayList, which is why the error fields can be
        // appended here.
        commonParams.add(new EventReporter.EventParam("errCode", errCode+""));
        commonParams.add(new EventReporter.EventParam("errMsg", errMsg));
        EventReporter.getInstance().reportEvent("im_sendmessage_fail", commonParams);
    }

    public static void reportConversations(List<TIMConversation> converstions)
    {
        if (converstions == null)
        {
            return;
        }

        // A slash follows every peer id, so peers a and b give "a/b/"; an empty list still reports
        // an empty peer_ids value.
        StringBuffer sb = new StringBuffer();
        for (TIMConversation cov : converstions)
        {
            sb.append(cov.getPeer());
            sb.append("/");
        }
        List<EventReporter.EventParam> evtParms = Arrays.asList(
                new EventReporter.EventParam("peer_ids",sb.toString()));
        EventReporter.getInstance().reportEvent("im_get_converstation", evtParms);
        AppLogger.logDebug(TAG, "Converstation_ids:" + sb.toString());

    }

    private static List<EventReporter.EventParam> buildMessageParams(TIMMessage msg)
    {
        if (msg == null)
        {
            return null;
        }

        List<EventReporter.EventParam> commonParams = new ArrayList<>();
        String senderID = msg.getSender();
        // The sender is added before the conversation check, but is discarded together with the
        // list if the conversation is missing.
        commonParams.add(new EventReporter.EventParam("sender", senderID));

        TIMConversation converstion = msg.getConversation();
        if (converstion == null)
        {
            return null;
        }

        String receiverID = converstion.getPeer();
        commonParams.add(new EventReporter.EventParam("receiver", receiverID));

        // Element reading is guarded, so an exception here is logged and the sender and receiver
        // gathered so far are still returned.
        try
        {
            // Only the first element describes the message: its type code is always sent, and
            // content is added only for text and custom elements.
            if (msg.getElementCount() > 0)
            {
                TIMElem elem = msg.getElement(0);
                TIMElemType type = elem.getType();
                commonParams.add(new EventReporter.EventParam("type", type.value()+""));

                if (type == TIMElemType.Text)
                {
                    String content = ((TIMTextElem) elem).getText();
                    commonParams.add(new EventReporter.EventParam("content", content));
                }
                else if (type == TIMElemType.Custom)
                {
                    String desc = ((TIMCustomElem) elem).getDesc();
                    commonParams.add(new EventReporter.EventParam("content", desc));
                }
            }
        }
        catch (Exception e)
        {
            AppLogger.logError(TAG, e.toString());
        }

        return commonParams;
    }
}
