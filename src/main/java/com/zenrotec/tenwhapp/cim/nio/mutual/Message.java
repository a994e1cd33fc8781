/*
 * Plain holder for one pushed chat message, filled and read only through its accessors. Every
 * field is a String, type, fileType and createTime included. Nothing here validates or defaults
 * them, so any may be null when the push leaves it out.
 */
package com.zenrotec.tenwhapp.cim.nio.mutual;

/**
 * A message pushed by the chat server. Its fields mirror the app's bean.Message, plus title.
 * type "0" user chat, "1" group chat, "3" group view, "800" new moment, "801"/"802" comment notices.
 */
public class Message {

	private String gid;
	/**
	 * Held as text, so it matches codes such as "0" or "800" by string equality; a numeric test
	 * would need parsing first.
	 */
	private String type;
	private String title;
	private String content;
	private String sender;
	private String senderIcon;
	private String receiver;
	private String receiverIcon;
	private String file;
	private String fileType;
	/**
	 * Kept exactly as received; no time format is parsed or enforced here.
	 */
	private String createTime;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderIcon() {
		return senderIcon;
	}

	public void setSenderIcon(String senderIcon) {
		this.senderIcon = senderIcon;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiverIcon() {
		return receiverIcon;
	}

	public void setReceiverIcon(String receiverIcon) {
		this.receiverIcon = receiverIcon;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
