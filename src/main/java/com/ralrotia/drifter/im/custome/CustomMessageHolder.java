/*
 * Chat-list row holder for custom IM messages. layoutVariableViews parses the element payload into
 * a CustomMessageBase subclass, picks a matching renderer, and lets it bind the row. Payloads that
 * are not JSON are treated as shared dynamics. Chat info is held weakly, and its peer nickname is
 * only used to title such shares.
 */
package com.ralrotia.drifter.im.custome;

import android.util.Log;
import android.view.View;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.im.DMChatInfo;
import com.ralrotia.drifter.im.custome.dynamic.DynamicHolder;
import com.ralrotia.drifter.im.custome.dynamic.DynamicMessage;
import com.ralrotia.drifter.im.custome.follow.FollowHolder;
import com.ralrotia.drifter.im.custome.follow.FollowMessage;
import com.ralrotia.drifter.im.custome.maskfriend.MaskFriendHolder;
import com.ralrotia.drifter.im.custome.maskfriend.MaskFriendMessage;
import com.ralrotia.drifter.im.custome.openmask.OpenMaskHolder;
import com.ralrotia.drifter.im.custome.openmask.OpenMaskMessage;
import com.ralrotia.drifter.im.custome.system.SystemHolder;
import com.ralrotia.drifter.im.custome.system.SystemMessage;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageHolder extends MessageCustomHolder {
    protected static final String TAG = "d";
    /**
     * A weak reference, so the holder does not keep the chat info alive. Readers must handle null,
     * both before setChatInfo is called and after the object is collected.
     */
    protected WeakReference<DMChatInfo> chatInfoRef = null;
    public CustomMessageHolder(View itemView) {
        super(itemView);
    }

    public void setChatInfo(DMChatInfo chatInfo) {
        this.chatInfoRef = new WeakReference<>(chatInfo);
    }

    public DMChatInfo getChatInfo() {
        return (chatInfoRef != null && chatInfoRef.get() != null) ? chatInfoRef.get() : null;
    }

    /**
     * Hides only the avatar view inside the right-hand user icon, not the icon's container.
     */
    public void hideRightIcon() {
        rightUserIcon.mIconView.setVisibility(View.GONE);
    }

    public void hideLeftIcon() {
        leftUserIcon.mIconView.setVisibility(View.GONE);
    }

    /**
     * Returns null unless the message is a custom message whose element is a custom element with
     * data. JSON payloads go to parseJsonMessage. Any other bytes are taken as a shared dynamic
     * whose URL is the raw payload text and whose content is the element description.
     */
    protected CustomMessageBase parseCustomMessage(MessageInfo message) {
        // 128 is the custom message type
        if (message.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) {
            return null;
        }
        TIMElem element = message.getElement();
        if (element == null) {
            return null;
        }
        if (element.getType() != TIMElemType.Custom) {
            return null;
        }
        TIMCustomElem customElem = (TIMCustomElem) element;

        byte[] data = customElem.getData();
        if (data == null) {
            return null;
        }
        JSONObject object = CustomMessageBase.parseJson(new String(data));
        if (object == null) { // 可能是动态的分享消息
            DynamicMessage dynamicMessage = new DynamicMessage();
            dynamicMessage.url = new String(data);
            dynamicMessage.content = customElem.getDesc();
            // The title needs the chat info's peerNickname; it is empty when no chat info is
            // available.
            dynamicMessage.name = (chatInfoRef != null && chatInfoRef.get() != null) ? "来自 " + chatInfoRef.get().peerNickname + " 的动态" : "";
            // Marks this as a fallback share rather than a parsed dynamic; the JSON path sets it
            // to true.
            dynamicMessage.visible = false;
            return dynamicMessage;
        } else {
            return parseJsonMessage(object);
        }
    }

    /**
     * Dispatches on the "type" ordinal. A missing required key throws JSONException, which is
     * logged and gives null. ANONYMOUSE and unknown type values also give null, and such rows are
     * left unbound.
     */
    private CustomMessageBase parseJsonMessage(JSONObject object) {
        if (object == null) {
            return null;
        }
        try {
            int type = object.getInt("type");
            if (type == CustomMessageBase.MessageType.DYNAMIC.ordinal()) {
                DynamicMessage dynamicMessage = new DynamicMessage();
                dynamicMessage.url = object.getString("url");
                dynamicMessage.content = object.getString("content");
                dynamicMessage.name = object.getString("name");
                dynamicMessage.message = object.getString("message");
                // Defaults are set first, so payloads without "post_id" or "mode" still get an
                // empty post id and the plain dynamic mode.
                dynamicMessage.postId = "";
                dynamicMessage.mode = DynamicMessage.DynamicType.DYNAMIC_TYPE;
                dynamicMessage.visible = true;

                if (!object.isNull("post_id")) {
                    dynamicMessage.postId = object.getString("post_id");
                }

                // Only 0 and 1 are mapped; any other mode value keeps the DYNAMIC_TYPE default.
                if (!object.isNull("mode")) {
                    int mode = object.getInt("mode");
                    if (mode == 0) {
                        dynamicMessage.mode = DynamicMessage.DynamicType.DYNAMIC_TYPE;
                    } else if (mode == 1) {
                        dynamicMessage.mode = DynamicMessage.DynamicType.WISH_TYPE;
                    }
                }

                return dynamicMessage;
            } else if (type == CustomMessageBase.MessageType.FOLLOW.ordinal()) {
                FollowMessage followMessage = new FollowMessage();
                followMessage.message = object.getString("message");
                return followMessage;
            } else if (type == CustomMessageBase.MessageType.SYSTEM.ordinal()) {
                SystemMessage systemMessage = new SystemMessage();
                systemMessage.message = object.getString("message");
                return systemMessage;
            } else if (type == CustomMessageBase.MessageType.OPENMASK.ordinal()) {
                // No payload fields are read for these two types; the type alone decides the
                // renderer.
                OpenMaskMessage openMaskMessage = new OpenMaskMessage();
                return openMaskMessage;
            } else if (type == CustomMessageBase.MessageType.MASKFRIEND.ordinal()) {
                MaskFriendMessage maskFriendMessage = new MaskFriendMessage();
                return maskFriendMessage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.logError(TAG, e.toString());
        }
        return null;
    }

    /**
     * Creates a new renderer on every bind, each sharing this holder and its root view. A message
     * type with no renderer here gives null.
     */
    protected CustomMessageRenderer createRenderer(CustomMessageBase message) {
        if (message == null) {
            return null;
        }
        if (message instanceof DynamicMessage) {
            return new DynamicHolder(this, rootView);
        } else if (message instanceof FollowMessage) {
            return new FollowHolder(this, rootView);
        } else if (message instanceof SystemMessage) {
            return new SystemHolder(this, rootView);
        } else if (message instanceof OpenMaskMessage) {
            return new OpenMaskHolder(this, rootView);
        } else if (message instanceof MaskFriendMessage) {
            return new MaskFriendHolder(this, rootView);
        }
        return null;
    }

    /**
     * Runs parse, then renderer choice, then bind. If any step gives null, the method returns
     * without touching the row, so a recycled view keeps what it last showed.
     */
    @Override
    public void layoutVariableViews(MessageInfo data, int position) {
        Log.d(TAG, "layoutVariableViews");
        CustomMessageBase message = parseCustomMessage(data);
        if (message == null) {
            return;
        }
        CustomMessageRenderer renderer = createRenderer(message);
        if (renderer == null) {
            return;
        }
        renderer.bindMessage(message, data);
    }

    @Override
    public int getVariableLayout() {
        Log.d(TAG, "getVariableLayout");
        return super.getVariableLayout();
    }

    @Override
    public void initVariableViews() {
        Log.d(TAG, "initVariableViews");
        super.initVariableViews();
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
    }

}
