/*
 * Receives messages from the push SDK's PushService and relays them inside the app as broadcasts.
 * An AppMessage produces a feedback broadcast with type 1 and an SptDataMessage produces a
 * push-message broadcast with type 2, while command messages are only logged. Both broadcasts
 * carry PUSH.CHANNEL 6 and are limited to the app's own package. Each one picks its action string
 * by checking at runtime whether the XGVipPushService class is present.
 */
package com.tencent.android.oppopush;

import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.tencent.android.tpush.logging.TLogger;

/**
 * OPPO 接收事件监听
 */
public class PushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        TLogger.i("OtherPush_XG_OPPO", "processMessage , commandMessage : " + commandMessage.toString());
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        String data = appMessage.getContent();
        TLogger.i("OtherPush_XG_OPPO", "content :" + data + " , appMessage : " + appMessage.toString());

        String feedbackAction = "com.tencent.android.tpush.action.FEEDBACK";
        try {
            // If this class loads, the "vip" action replaces the default; a ClassNotFoundException
            // leaves the default action in place.
            Class.forName("com.tencent.android.tpush.service.XGVipPushService");
            feedbackAction = "com.tencent.android.xg.vip.action.FEEDBACK";
        } catch (ClassNotFoundException e) {
        }
        try {
            Intent pushIntent = new Intent(feedbackAction);
            pushIntent.putExtra("TPUSH.FEEDBACK", 5);
            pushIntent.putExtra("PUSH.CHANNEL", 6);
            pushIntent.putExtra("content", data);
            pushIntent.putExtra("title", appMessage.getTitle());
            pushIntent.putExtra("type", Long.valueOf(1L));
            // Setting the package restricts delivery to this app's receivers, so other apps do not
            // get the broadcast.
            pushIntent.setPackage(context.getPackageName());
            context.sendBroadcast(pushIntent);
        } catch (Throwable e) {
        }
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String customContent = sptDataMessage.getContent();

        String handleAction = "com.tencent.android.tpush.action.PUSH_MESSAGE";
        try {
            Class.forName("com.tencent.android.tpush.service.XGVipPushService");
            handleAction = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
        } catch (ClassNotFoundException e) {
        }
        try {
            TLogger.i("OtherPush_XG_OPPO", "onMessage :" + sptDataMessage.toString() + " , processMessage : " + customContent);
            Intent pushIntent = new Intent(handleAction);
            pushIntent.putExtra("PUSH.CHANNEL", 6);
            pushIntent.putExtra("content", customContent);
            // custom_content is always sent empty; the message body travels in "content".
            pushIntent.putExtra("custom_content", "");
            pushIntent.putExtra("type", Long.valueOf(2L));
            pushIntent.setPackage(context.getPackageName());
            context.sendBroadcast(pushIntent);
        } catch (Throwable e) {
        }
    }
}
