// Stand-in for the TUIKit chat UI kit: MessageInfo, one row of the chat list.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    TIMMessage timMessage;
    int msgType;
    String dataPath = "";
    Object extra;
    private int status = MSG_STATUS_SENDING;
    private long msgTime;
    private boolean noShowTime;

    public boolean isSelf() {
        return timMessage.isSelf() || timMessage.getSender().isEmpty();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgType() {
        return msgType;
    }

    public TIMElem getElement() {
        return timMessage.getElementCount() > 0 ? timMessage.getElement(0) : null;
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public int getCustomInt() {
        return timMessage.getCustomInt();
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isNoShowTime() {
        return noShowTime;
    }

    public void setNoShowTime(boolean noShowTime) {
        this.noShowTime = noShowTime;
    }

    public Object getExtra() {
        return extra;
    }

    public String getDataPath() {
        return dataPath;
    }
}
