/*
 * Connects the app's push layer to the IM SDK and raises local notifications for chat messages
 * that arrive while the app is in the background. Push callbacks reach onMessage. Notification
 * clicks are dispatched as URIs, and new push tokens are either registered with the IM server at
 * once or held in pendingToken until flushPendingToken reports that login is done.
 * ForegroundTracker counts started activities and attaches its IM listener only while none are
 * started. That listener picks the first one-to-one message, resolves the sender's nickname from
 * the cache or the server, and shows a notification built from buildMessageSummary and
 * createNotifyIntent on the main thread.
 */
package com.ralrotia.drifter.im;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.im.custome.CustomMessageBase;
import com.ralrotia.drifter.userinfo.UserInfoCache;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.ralrotia.drifter.thirdCall.ThirdCallDispatcher;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.push.PushListener;
import com.ralrotia.push.PushManager2;
import com.ralrotia.push.PushNotifier;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMPushManager implements PushListener {

    /**
     * The instance is created when the holder class is first initialised, which happens on the
     * first call here, so every caller shares one object.
     */
    public static IMPushManager getInstance() {
        return IMPushManagerHolder.instance;
    }

    /**
     * Must run before tokens or background messages are handled. loggedIn starts from whether the
     * SDK already reports a login user, so a session restored before init still registers tokens
     * directly. Each call adds another activity-lifecycle tracker.
     */
    public void init(Context context) {
        PushManager2.getInstance().addListener(this);
        loggedIn = !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /**
     * Call after the IM login succeeds. It marks the session as logged in and registers the one
     * buffered token, if any. Only the last token received before login is kept, because each new
     * one overwrites the previous.
     */
    public void flushPendingToken() {
        loggedIn = true;
        if (pendingToken != null) {
            registerOfflinePushToken(pendingToken, pendingTokenType);
            pendingToken = null;
        }
    }

    @Override
    public void onMessage(Context context, Bundle extras) {
        // Type 2 is a notification click: its URI goes on to the page it names
        if (extras != null && extras.getInt(PushManager2.KEY_TYPE) == PushManager2.TYPE_NOTIFICATION && extras.getParcelable(PushManager2.KEY_URI) != null) {
            ThirdCallDispatcher.getInstance().dispatch(context, (Uri) extras.getParcelable(PushManager2.KEY_URI));
            return;
        }
        // Type 3 carries a new push token; it is kept until the IM login has completed
        if (extras == null || extras.getInt(PushManager2.KEY_TYPE) != PushManager2.TYPE_TOKEN) {
            return;
        }
        // Before login the token cannot be bound to an account, so it is buffered. A later token
        // replaces an earlier one.
        if (loggedIn) {
            registerOfflinePushToken(extras.getString(PushManager2.KEY_TOKEN), extras.getInt(PushManager2.KEY_TOKEN_TYPE));
        } else {
            pendingToken = extras.getString(PushManager2.KEY_TOKEN);
            pendingTokenType = extras.getInt(PushManager2.KEY_TOKEN_TYPE);
        }
    }

    /**
     * Enables offline push first, then wraps the token with the certificate id for its channel
     * type. Types outside 1 to 5 leave message null, so nothing is registered even though offline
     * push has already been enabled.
     */
    private void registerOfflinePushToken(String token, int pushType) {

        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(settings);
        TIMOfflinePushToken message;
        // Each push channel type maps to its own certificate id on the IM server
        if (pushType == 1) {
            message = new TIMOfflinePushToken(8695L, token);
        } else if (pushType == 2) {
            message = new TIMOfflinePushToken(8696L, token);
        } else if (pushType == 3) {
            message = new TIMOfflinePushToken(8697L, token);
        } else if (pushType == 4) {
            message = new TIMOfflinePushToken(8698L, token);
        } else if (pushType == 5) {
            message = new TIMOfflinePushToken(8699L, token);
        } else {
            message = null;
        }
        if (message != null) {
            // Exceptions thrown while submitting are only printed. Asynchronous failures arrive in
            // onError, which logs the code and does nothing else.
            try {
                TIMManager.getInstance().setOfflinePushToken(message, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.d("IMPushManager", "setOfflinePushToken err code = " + i);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("IMPushManager", "setOfflinePushToken success");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class IMPushManagerHolder {
        private static final IMPushManager instance = new IMPushManager();
    }

    /**
     * Concatenates one fragment per element with no separator; element types not listed add
     * nothing. For example, a text element "hi" followed by an image gives "hi" plus the image
     * label string, and a message with no elements gives "".
     */
    private String buildMessageSummary(TIMMessage message) {
        StringBuffer buffer = new StringBuffer();
        int size = message.getElementCount();
        for (int index = 0; index < size; ++index) {
            TIMElem elem = message.getElement(index);
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Image) {
                buffer.append(ResourceUtils.getString(R.string.push_message_image));
            } else if (type == TIMElemType.Sound) {
                buffer.append(ResourceUtils.getString(R.string.push_message_audio));
            } else if (type == TIMElemType.Face) {
                buffer.append("[表情]");
            } else if (type == TIMElemType.Text) {
                buffer.append(((TIMTextElem) elem).getText());
            } else if (type == TIMElemType.Custom) {
                // Both null (no payload) and "" (unparsable or unhandled type) fall back to the
                // fixed placeholder text.
                String text = extractCustomSummary((TIMCustomElem) elem);
                if (TextUtils.isEmpty(text)) {
                    text = "[动态消息]";
                }
                buffer.append(text);
            }
        }
        return buffer.toString();
    }

    /**
     * Returns null when the element has no data, the "message" field for DYNAMIC or FOLLOW
     * payloads, and "" for non-JSON data, other types or a missing key. The type is compared by
     * enum ordinal, so reordering MessageType changes which payloads match.
     */
    private String extractCustomSummary(TIMCustomElem elem) {
        byte[] data = elem.getData();
        if (data == null) {
            return null;
        }
        // new String(byte[]) decodes with the platform default charset.
        JSONObject jsonObject = CustomMessageBase.parseJson(new String(data));
        if (jsonObject == null) {
            return "";
        }
        try {
            int type = jsonObject.getInt("type");
            if (type == CustomMessageBase.MessageType.DYNAMIC.ordinal()) {
                return jsonObject.getString("message");
            } else if (type == CustomMessageBase.MessageType.FOLLOW.ordinal()) {
                return jsonObject.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a VIEW intent limited to this app's package with a fixed chat URI. Because request
     * code 0 and an equal intent are used every time, Android hands back the same PendingIntent
     * token on each call.
     */
    private PendingIntent createNotifyIntent() {
        Intent intent = new Intent();
        intent.setPackage(AppContextHolder.getAppContext().getPackageName());
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("dmscheme://com.bc.push/notify?action=chat"));
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    // Listens for new IM messages only while the app is in the background
    class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities currently started; zero means the app has no visible activity.
         */
        private int startedCount = 0;

        /**
         * Attached only while the app is in the background (see onActivityStopped), so foreground
         * chats raise no notifications.
         */
        private final IMEventListener messageListener = new IMEventListener() {
            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage message : msgs) {
                    TIMConversation conversation = message.getConversation();
                    // Group and system conversations are skipped, and the loop moves on to the
                    // next message.
                    if (conversation.getType() != TIMConversationType.C2C) {
                        continue;
                    }
                    try {
                        // A sender id that is not a decimal number throws here and lands in the
                        // catch below, which still shows a notification with the default title.
                        long id = Long.valueOf(message.getSender());
                        UserInfoData info = UserInfoCache.getInstance().findById(id);
                        // On a cache hit the nickname is used at once. On a miss, the profile is
                        // fetched and the cache is read again in the callback.
                        if (info != null) {
                            // Notifications are always posted through the main-thread runner,
                            // whichever thread delivered the message or callback.
                            MainThreadRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    PushNotifier.show(AppContextHolder.getAppContext(), R.mipmap.ic_launcher, info.name, buildMessageSummary(message), createNotifyIntent());
                                }
                            });
                        } else {
                            // Loads just this sender's profile with the current user's
                            // credentials. onSuccess uses the cached nickname if the load filled
                            // it, otherwise the default title; onError always uses the default
                            // title.
                            UserProfileManager.loadUserInfoList(UserInfo2.getInstance().userId, UserInfo2.getInstance().userKey,
                                    new long[]{id}, new UserProfileManager.ListCallback() {
                                        @Override
                                        public void onSuccess() {
                                            UserInfoData info = UserInfoCache.getInstance().findById(id);
                                            final String title = info != null ? info.name : ResourceUtils.getString(R.string.im_push_default_title);
                                            MainThreadRunner.runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PushNotifier.show(AppContextHolder.getAppContext(), R.mipmap.ic_launcher, title, buildMessageSummary(message), createNotifyIntent());
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            MainThreadRunner.runOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PushNotifier.show(AppContextHolder.getAppContext(), R.mipmap.ic_launcher, ResourceUtils.getString(R.string.im_push_default_title), buildMessageSummary(message), createNotifyIntent());
                                                }
                                            });
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        // Any exception during the lookup still produces a notification, using the
                        // default title.
                        MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                PushNotifier.show(AppContextHolder.getAppContext(), R.mipmap.ic_launcher, ResourceUtils.getString(R.string.im_push_default_title), buildMessageSummary(message), createNotifyIntent());
                            }
                        });
                    }
                    // Only the first C2C message produces a notification
                    break;
                }
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Increments before checking, so the first activity started after a background period
            // takes the count from 0 to 1.
            ++startedCount;
            // The listener is removed when the count goes from 0 to 1; a rotation's stop never
            // added it (see onActivityStopped).
            if (startedCount == 1) {
                TUIKit.removeIMEventListener(messageListener);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --startedCount;
            // Re-attaching is skipped when the last activity stops because of a configuration
            // change, since its replacement starts right away.
            if (startedCount == 0 && !activity.isChangingConfigurations()) {
                TUIKit.addIMEventListener(messageListener);
            }
        }
    }

    /**
     * Latest push token received before login, together with its channel type. It is cleared once
     * flushPendingToken has registered it.
     */
    private String pendingToken = null;
    private int pendingTokenType = 0;
    /**
     * Set by init and flushPendingToken; nothing in this class sets it back to false.
     */
    private boolean loggedIn = false;

}
