package com.velbevo.app.chat;

/**
 * 聊天的消息集合
 * @category chat
 */
public class ChatMessage {
	/**
	 * Public fields with no accessors, so callers read and write them directly.
	 */
	public int userID;//用户ID
	/**
	 * Control messages are recognised only by userID being 0, so real users must never get ID 0.
	 */
	public String chatMsg;//消息  当userID=0时，则为控制消息
	public String nickName;//客服昵称
}
