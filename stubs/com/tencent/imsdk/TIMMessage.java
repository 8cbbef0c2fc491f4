// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMMessage. Its elements travel through the
// stand-in server's IM relay as the JSON text made by toPayload/fromPayload.
package com.tencent.imsdk;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    public static final int STATUS_SENDING = 1, STATUS_SUCCESS = 2, STATUS_FAIL = 3;

    private final List<TIMElem> elems = new ArrayList<>();
    private String sender = "";
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMConversation conversation;
    private int customInt;
    private int status = STATUS_SENDING;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elems.size() ? elems.get(index) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public int getStatus() {
        return status;
    }

    public void setCustomInt(int value) {
        customInt = value;
    }

    public int getCustomInt() {
        return customInt;
    }

    /**
     * The settings are kept but never sent, so offline push gets nothing from them, unlike the
     * real SDK.
     */
    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    void attach(TIMConversation conversation, String sender, int status) {
        this.conversation = conversation;
        this.sender = sender;
        this.status = status;
    }

    void sent(String id, long timeMillis, int status) {
        if (id != null) {
            timestamp = timeMillis / 1000;
        }
        this.status = status;
    }

    /**
     * Only text, custom and image elements carry content. An image carries just its path string,
     * not an upload, and fromPayload drops any other element type.
     */
    String toPayload() throws JSONException {
        JSONArray array = new JSONArray();
        for (TIMElem elem : elems) {
            JSONObject o = new JSONObject().put("type", elem.getType().name());
            if (elem instanceof TIMTextElem) {
                o.put("text", ((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem) {
                byte[] data = ((TIMCustomElem) elem).getData();
                o.put("data", data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP));
                o.put("desc", ((TIMCustomElem) elem).getDesc());
            } else if (elem instanceof TIMImageElem) {
                o.put("path", ((TIMImageElem) elem).getPath());
            }
            array.put(o);
        }
        return new JSONObject().put("elems", array).toString();
    }

    static TIMMessage fromPayload(String payload) throws JSONException {
        TIMMessage msg = new TIMMessage();
        JSONArray array = new JSONObject(payload).getJSONArray("elems");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String type = o.getString("type");
            if (type.equals("Text")) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(o.optString("text"));
                msg.addElement(elem);
            } else if (type.equals("Custom")) {
                TIMCustomElem elem = new TIMCustomElem();
                elem.setData(Base64.decode(o.optString("data"), Base64.NO_WRAP));
                elem.setDesc(o.optString("desc"));
                msg.addElement(elem);
            } else if (type.equals("Image")) {
                TIMImageElem elem = new TIMImageElem();
                elem.setPath(o.optString("path"));
                msg.addElement(elem);
            }
        }
        return msg;
    }
}
