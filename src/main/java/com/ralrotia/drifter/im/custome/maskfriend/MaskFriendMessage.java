/*
 * A mask-friend notice that only sets its message type and adds no fields of its own.
 */
package com.ralrotia.drifter.im.custome.maskfriend;

import com.ralrotia.drifter.im.custome.CustomMessageBase;

/**
 * 面具好友消息
 */
public class MaskFriendMessage extends CustomMessageBase {

    public MaskFriendMessage() {
        super();
        type = MessageType.MASKFRIEND;
    }
}
