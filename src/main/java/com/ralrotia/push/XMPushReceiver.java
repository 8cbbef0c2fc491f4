/*
 * After XMPushMessageReceiver's own handling, a notification click goes to PushManager2 listeners
 * as a bare TYPE_NOTIFICATION Bundle, with no message content, no Uri and a null context.
 */
package com.ralrotia.push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.android.mipush.XMPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 这里是小米推送的入口。
 */
public class XMPushReceiver extends XMPushMessageReceiver {
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		super.onNotificationMessageClicked(context, message);
		Bundle bundle = new Bundle();
		bundle.putInt(PushManager2.KEY_TYPE, PushManager2.TYPE_NOTIFICATION);
		PushManager2.getInstance().dispatchMessage(bundle);
	}
}
