// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMManager. A signed-in user's messages go
// to the peer through the stand-in server's IM relay (POST /im/send, long-polled GET /im/poll) under
// the base URL the app uses (system property drifter.server); conversations and unread counts are kept
// in memory. Listeners are called on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrotia.appctx.AccountManager;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the real SDK, which keeps its own connection to the IM service and a local message store,
 * this one carries messages over plain HTTP to the relay at the app's base URL and keeps
 * conversations in memory only.
 */
public class TIMManager {
    public static final int STATUS_LOGINED = 1, STATUS_LOGINING = 2, STATUS_LOGOUT = 3;

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "TIM-send");
        t.setDaemon(true);
        return t;
    });
    private TIMUserConfig userConfig = new TIMUserConfig();
    private volatile String loginUser = "";
    private volatile int loginStatus = STATUS_LOGOUT;
    private volatile Thread poller;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Signs in to the IM: an id and the userSig the app got at sign-in are needed. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        // Only the form of the id and userSig is checked here: the signature is never verified,
        // unlike the real SDK, whose server rejects a bad userSig.
        if (TextUtils.isEmpty(identifier) || "0".equals(identifier) || TextUtils.isEmpty(userSig)) {
            post(() -> callBack.onError(6013, "not signed in"));
            return;
        }
        synchronized (this) {
            if (!identifier.equals(loginUser)) {
                conversations.clear();
            }
            loginUser = identifier;
            loginStatus = STATUS_LOGINED;
            NetWorkUtils.sIMSDKConnected = true;
            Thread t = new Thread(() -> poll(identifier), "TIM-poll-" + identifier);
            t.setDaemon(true);
            poller = t;
            t.start();
        }
        post(callBack::onSuccess);
    }

    public void logout(TIMCallBack callBack) {
        synchronized (this) {
            loginUser = "";
            loginStatus = STATUS_LOGOUT;
            conversations.clear();
            Thread t = poller;
            poller = null;
            if (t != null) {
                t.interrupt();
            }
        }
        NetWorkUtils.sIMSDKConnected = false;
        if (callBack != null) {
            post(callBack::onSuccess);
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config == null ? new TIMUserConfig() : config;
    }

    /**
     * Ignored here, unlike the real SDK, which applies these settings to offline push.
     */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (loginStatus != STATUS_LOGINED) {
            post(() -> callBack.onError(6014, "not logged in"));
        } else {
            post(callBack::onSuccess);
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginStatus != STATUS_LOGINED || TextUtils.isEmpty(peer)) {
            return null;
        }
        TIMConversation conversation = conversations.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    /** The conversations that hold a message, the newest first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsg() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsg().timestamp(), a.getLastMsg().timestamp()));
        return list;
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    /**
     * This does the same as deleteConversation here, because the messages live only in the
     * conversation object and nothing is kept on disk.
     */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return deleteConversation(type, peer);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack callBack) {
        String from = loginUser;
        if (loginStatus != STATUS_LOGINED) {
            msg.sent(null, 0, TIMMessage.STATUS_FAIL);
            post(() -> callBack.onError(6014, "not logged in"));
            return;
        }
        sender.execute(() -> {
            try {
                JSONObject body = new JSONObject().put("from", Long.parseLong(from))
                        .put("to", Long.parseLong(conversation.getPeer())).put("payload", msg.toPayload());
                String[] reply = new String[1];
                int code = http("POST", "/im/send", body.toString(), reply, 10000);
                if (code == 200) {
                    JSONObject o = new JSONObject(reply[0]);
                    msg.sent("" + o.getLong("id"), o.getLong("time"), TIMMessage.STATUS_SUCCESS);
                    post(() -> callBack.onSuccess(msg));
                } else {
                    msg.sent(null, 0, TIMMessage.STATUS_FAIL);
                    post(() -> callBack.onError(code == 403 ? 6014 : 6011, reply[0]));
                }
            } catch (Exception e) {
                msg.sent(null, 0, TIMMessage.STATUS_FAIL);
                post(() -> callBack.onError(6012, String.valueOf(e)));
            }
        });
    }

    /**
     * This long-polls the relay instead of holding the SDK's own connection. A failed poll reports
     * a disconnect once and then retries every second, and the next good reply reports the
     * reconnect.
     */
    private void poll(String user) {
        boolean connected = true;
        while (poller == Thread.currentThread()) {
            try {
                String[] reply = new String[1];
                int code = http("GET", "/im/poll?user=" + user + "&wait=20000", null, reply, 30000);
                if (code != 200) {
                    throw new IOException("relay answered " + code);
                }
                if (!connected) {
                    connected = true;
                    NetWorkUtils.sIMSDKConnected = true;
                    post(() -> { if (userConfig.connListener != null) userConfig.connListener.onConnected(); });
                }
                JSONArray array = new JSONArray(reply[0]);
                List<TIMMessage> received = new ArrayList<>();
                List<TIMConversation> changed = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    TIMMessage msg = TIMMessage.fromPayload(o.getString("payload"));
                    msg.sent("" + o.getLong("id"), o.getLong("time"), TIMMessage.STATUS_SUCCESS);
                    synchronized (this) {
                        if (!user.equals(loginUser)) {
                            return;
                        }
                        TIMConversation conversation = getConversation(TIMConversationType.C2C, "" + o.getLong("from"));
                        conversation.saveMessage(msg, conversation.getPeer(), false);
                        if (!changed.contains(conversation)) {
                            changed.add(conversation);
                        }
                    }
                    received.add(msg);
                }
                if (!received.isEmpty()) {
                    post(() -> deliver(user, received, changed));
                }
            } catch (Exception e) {
                if (poller != Thread.currentThread()) {
                    return;
                }
                if (connected) {
                    connected = false;
                    NetWorkUtils.sIMSDKConnected = false;
                    post(() -> { if (userConfig.connListener != null) userConfig.connListener.onDisconnected(6002, String.valueOf(e)); });
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private void deliver(String user, List<TIMMessage> received, List<TIMConversation> changed) {
        if (!user.equals(loginUser)) {
            return;
        }
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(received)) {
                break;
            }
        }
        if (userConfig.refreshListener != null) {
            userConfig.refreshListener.onRefreshConversation(changed);
        }
    }

    private static int http(String method, String path, String body, String[] reply, int timeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AccountManager.getInstance().getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(timeout);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buffer.write(b, 0, n);
            }
            in.close();
        }
        reply[0] = buffer.toString("UTF-8");
        c.disconnect();
        return code;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
