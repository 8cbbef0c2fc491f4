// Stand-in for the TUIKit chat UI kit: MessageInfoUtil.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return build(elem);
    }

    public static MessageInfo buildImageMessage(String path, boolean compressed) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        return build(elem);
    }

    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        return build(elem);
    }

    private static MessageInfo build(TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return TIMMessage2MessageInfo(msg, false).get(0);
    }

    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
        List<MessageInfo> list = new ArrayList<>();
        if (msg == null || msg.getElementCount() == 0) {
            return list;
        }
        MessageInfo info = new MessageInfo();
        info.timMessage = msg;
        info.setMsgTime(msg.timestamp());
        info.setStatus(msg.getStatus());
        TIMElem elem = msg.getElement(0);
        switch (elem.getType()) {
            case Text:
                info.msgType = MessageInfo.MSG_TYPE_TEXT;
                info.extra = ((TIMTextElem) elem).getText();
                break;
            case Image:
                info.msgType = MessageInfo.MSG_TYPE_IMAGE;
                info.dataPath = ((TIMImageElem) elem).getPath();
                info.extra = "[图片]";
                break;
            default:
                info.msgType = MessageInfo.MSG_TYPE_CUSTOM;
                info.extra = "[自定义消息]";
                break;
        }
        list.add(info);
        return list;
    }
}
