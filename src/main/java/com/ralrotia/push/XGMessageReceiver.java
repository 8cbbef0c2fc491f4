/*
 * Entry point for XG SDK callbacks. Registration, tag and account results and notification events
 * are only logged under the PushManager tag, while a text message becomes a TYPE_MESSAGE Bundle
 * dispatched to PushManager2's listeners.
 */
package com.ralrotia.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 这里是信鸽推送的入口。
 */
public class XGMessageReceiver extends XGPushBaseReceiver {

	/**
	 * The error code and result object are not inspected here; PushManager2.init deals with
	 * registration through its own callback.
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		Log.i("PushManager", "onRegisterResult");
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Log.i("PushManager", "onUnregisterResult");
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Log.i("PushManager", "onSetTagResult");
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		Log.i("PushManager", "onDeleteTagResult");
	}

	@Override
	public void onSetAccountResult(Context context, int errorCode, String accountName) {
		Log.i("PushManager", "onSetAccountResult");
	}

	@Override
	public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
		Log.i("PushManager", "onDeleteAccountResult");
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Log.i("PushManager", "onTextMessage");

		// 往listener里面传递，具体处理可以寻找listener的实现类。
		Bundle bundle = new Bundle();
		bundle.putInt(PushManager2.KEY_TYPE, PushManager2.TYPE_MESSAGE);

		// KEY_CUSTOM_CONTENT is left out when the message has none, so listeners must handle its
		// absence; the title and body are never forwarded.
		if (message.getCustomContent() != null) {
			bundle.putString(PushManager2.KEY_CUSTOM_CONTENT, message.getCustomContent());
		}

		PushManager2.getInstance().dispatchMessage(bundle);
	}

	/**
	 * Clicks are only logged here, and no message is dispatched.
	 */
	@Override
	public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
		Log.i("PushManager", "onNotificationClickedResult");
	}

	@Override
	public void onNotificationShowedResult(Context context, XGPushShowedResult message) {
		Log.i("PushManager", "onNotificationShowedResult");
	}

}
