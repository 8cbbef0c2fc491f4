/*
 * Holds the per-conversation data that the chat layout and adapter read: avatar URLs, nicknames,
 * ids, conversation kind, suspension flag and anonymous style. All are public mutable fields,
 * defaulting to empty strings, zero, false or COMMON.
 */
package com.ralrotia.drifter.im;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class DMChatInfo extends ChatInfo {
	/**
	 * 聊天的类型
	 */
	public enum ChatType {
		COMMON,
		OFFICIAL,
		WISH,
		ANONYMOUS,
	}

	public DMChatInfo() {
	}

    // 自己的头像
    public String selfAvatarUrl = "";
	// 好友的头像
    public String peerAvatarUrl = "";
    // 自己的昵称
    public String selfNickname = "";
	// 好友的昵称
	public String peerNickname = "";
	// 自己的ID
    public long selfId;
    // 聊天的对方
    public long receiverId;
    // 会话类型
    public ChatType chatType = ChatType.COMMON;
    // 被暂停？
    public boolean suspended = false;
	// 匿名类型
	public int anonymousStyle = 0;
	public boolean peerOfficial = false;
}
