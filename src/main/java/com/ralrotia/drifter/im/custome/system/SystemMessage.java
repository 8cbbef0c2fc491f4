/*
 * A system notice that only sets its message type and adds no fields.
 */
package com.ralrotia.drifter.im.custome.system;

import com.ralrotia.drifter.im.custome.CustomMessageBase;

/**
 * 系统消息
 */
public class SystemMessage extends CustomMessageBase {

    public SystemMessage() {
        type = MessageType.SYSTEM;
    }
}
