/*
 * Sends app-defined custom messages to one-to-one IM conversations and turns send failures into
 * user-facing text. sendCustomMessage serialises the payload, attaches offline-push settings,
 * sends through the SDK, reports the outcome and calls the caller's callback. canSendWishMessage
 * scans existing conversations to decide whether a wish may be sent to a user.
 */
package com.ralrotia.drifter.im.custome;

import android.text.TextUtils;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.im.custome.dynamic.DynamicMessage;
import com.ralrotia.drifter.talk.TalkInfoCache;
import com.ralrotia.report.ImMessageReporter;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.IMStatusCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageSender {
    private static final String TAG = "e";

    public interface SendCallback {
        void onSuccess();
        void onError(String error);
    }


    private CustomMessageSender() {

    }

    /**
     * The offline push shown to the recipient carries the sender's own nickname as its title. A
     * null message is ignored.
     */
    public void addOfflinePushSettings(TIMMessage timMessage) {
        if (timMessage == null) {
            return;
        }
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(true);

        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        androidSettings.setTitle(UserInfo2.getInstance().nickName);
        settings.setAndroidSettings(androidSettings);
        timMessage.setOfflinePushSettings(settings);
    }
    public static CustomMessageSender getInstance() {
        return CustomMessageSenderHolder.instance;
    }

    /**
     * Returns false only when a conversation with the target already exists and the talk cache has
     * no record for it. With no such conversation it returns true. For example, peer "42" with no
     * talk record blocks target 42. Peers that are empty or not numeric are skipped.
     */
    public boolean canSendWishMessage(long target) {
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
        for (TIMConversation conversation : conversationList) {
            String peer = conversation.getPeer();
            if (TextUtils.isEmpty(peer)) {
                continue;
            }
            try {
                long peerId = 0;
                peerId = Long.valueOf(peer);
                if (peerId != target) {
                    continue;
                }
                // A conversation with the target blocks sending unless a talk record exists for it
                if (TalkInfoCache.getInstance().findInfo(peerId) != null) {
                    continue;
                }
                return false;
            } catch (Exception e) {
                AppLogger.logInfo("canSendWishMessage", e.toString());
            }
        }
        return true;
    }

    /**
     * Checks run in order: null message, payload bytes, then adding the element. Each failure
     * reports through the callback, if there is one, and stops before anything is sent.
     */
    public void sendCustomMessage(long userId, CustomMessageBase message, String text, SendCallback callback) {
        if (message == null) {
            if (callback != null) {
                callback.onError("message is null");
            }
            return;
        }

        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        // String.getBytes never returns null and uses the platform default charset.
        byte[] bytes = message.toJsonString().getBytes();
        if (bytes == null) {
            if (callback != null) {
                AppLogger.logError(TAG, "message get bytes failed");
                callback.onError("message get bytes failed");
            }
            return;
        }
        customElem.setData(bytes);

        // An empty text falls back to the fixed placeholder, so the element description is never
        // empty.
        customElem.setDesc(TextUtils.isEmpty(text) ? "[动态消息]" : text);
        int code = timMessage.addElement(customElem);
        if (code != 0) {
            if (callback != null) {
                AppLogger.logError(TAG, "addElement failed");
                callback.onError("addElement failed");
            }
            return;
        }
        // Evaluated before sending so the asynchronous error callback can treat wish messages
        // differently.
        final boolean wish = message instanceof DynamicMessage
                && ((DynamicMessage) message).mode == DynamicMessage.DynamicType.WISH_TYPE;
        addOfflinePushSettings(timMessage);
        // The peer is addressed by the decimal form of the user id.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + userId).sendMessage(timMessage, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((TIMMessage) data);
            }

            @Override
            public void onError(int code, String reason) {
                ImMessageReporter.reportSendFail(timMessage, code, reason);
                String err = handleSendError(timMessage, code, reason);
                if (callback != null) {
                    // For wish messages these error codes are reported as success
                    if ((code == IMStatusCode.SAFETY_CODE || code==IMStatusCode.APP_FORBID) && wish) {
                        callback.onSuccess();
                    } else {
                        callback.onError(err);
                    }
                }
            }

            public void handleSuccess(TIMMessage message) {
                ImMessageReporter.reportSendSuccess(message);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * For a blacklist code, stores the code on the message and returns fixed text. For the safety
     * and forbid codes, it logs, stores the code and returns "". Otherwise it reads "Msg" from the
     * reason as JSON: {"Msg":"x"} gives "x", while non-JSON or an empty Msg gives the default
     * failure text.
     */
    public String handleSendError(TIMMessage timMessage, int code, String json) {
        String msg = "";
        if (code == IMStatusCode.USER_WAS_BLACKED) {
            timMessage.setCustomInt(code);
            msg = "已拉黑，消息发送失败。";
        } else if (code == IMStatusCode.SAFETY_CODE || code == IMStatusCode.APP_FORBID) {
            AppLogger.logError(TAG, json);
            timMessage.setCustomInt(code);
        } else {
            String desc = "消息发送失败";
            try {
                JSONObject object = new JSONObject(json);
                String message = object.getString("Msg");
                if (!TextUtils.isEmpty(message)) {
                    desc = message;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.logError(TAG, e.toString());
            }
            msg = desc;
        }
        return msg;
    }

    private static class CustomMessageSenderHolder {
        private static final CustomMessageSender instance = new CustomMessageSender();
    }
}
