/*
 * Single callback through which a composed MessageInfo is handed off for sending.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface MessageHandler {
    /**
     * 发送消息
     *
     * @param message 消息
     */
    void sendMessage(MessageInfo message);

}
