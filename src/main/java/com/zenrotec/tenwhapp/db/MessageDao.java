/*
 * Local store for chat messages in t_ichat_message, reached through one lazily created shared
 * instance that destroy closes and drops. Writers save rows and move them through the status
 * codes. Readers page one conversation newest first, count unread rows, or build the
 * recent-conversation list, where a MessageParser picked by message type decides which contact a
 * row belongs to and what preview it shows. resetSendingStatus belongs at startup, before anything
 * new is queued.
 */
package com.zenrotec.tenwhapp.db;

import com.zenrotec.tenwhapp.bean.ChatItem;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.message.parser.MessageParser;
import com.zenrotec.tenwhapp.message.parser.MessageParserFactory;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 聊天消息；status："-1"待发送，"-temp"发送中，"-3"发送失败，"0"未读，"1"已读/已发送，"2"语音已播放；
 */
public class MessageDao extends BaseDao<Message> {

	static MessageDao instance = null;

	/** 每页条数 **/
	static final int PAGE_SIZE = 10;

	public static void destroy() {
		if (instance != null) {
			instance.close();
		}
		// Cleared even when nothing was open, so the next getManager call builds a fresh DAO.
		instance = null;
	}

	public static MessageDao getManager() {
		if (instance == null) {
			instance = new MessageDao();
		}
		return instance;
	}

	private MessageDao() {
		super(Message.class);
	}

	public void saveMessage(Message message) {
		dao.insert(message);
	}

	/**
	 * 与friend的聊天记录，page从1开始，第1页是最新的PAGE_SIZE条；每页内按时间倒序，调用者自行排序
	 */
	public List<Message> queryMessage(String friend, String me, int page) {
		// The contact/me pair is bound once per direction, so both sides of the chat come back.
		// The offset is (page - 1) * PAGE_SIZE: page 3 skips 20 rows and returns the next 10, so
		// page must be at least 1.
		String sql = "SELECT * FROM t_ichat_message where (sender = ? and receiver = ?) or (sender = ? and receiver = ?)"
				+ " order by createTime desc LIMIT ?,?";
		return dao.queryList(sql, new String[] { friend, me, me, friend,
				String.valueOf((page - 1) * PAGE_SIZE), String.valueOf(PAGE_SIZE) });
	}

	public void updateStatus(String gid, String status) {
		dao.execute("update t_ichat_message set status = ? where gid = ?", new String[] { status, gid });
	}

	/**
	 * 把sender发来的未读消息标记为已读，已播放的语音保持"2"
	 */
	public void readBySender(String sender) {
		dao.execute("update t_ichat_message set status = ? where sender = ? and status = ?",
				new String[] { "1", sender, "0" });
	}

	/**
	 * 每个会话对象只取最新的一条，最新的会话在前；没有解析器的类型不列出
	 */
	public Collection<ChatItem> getRecentMessage(String account) {
		List<Message> list = dao.queryList(
				"SELECT * FROM t_ichat_message where sender = ? or receiver = ? order by createTime desc",
				new String[] { account, account });
		// Insertion order is kept and rows arrive newest first, so the first row seen for a
		// contact is its latest and conversations stay ordered by their latest message. For
		// example, rows A 10:05, B 10:03, A 10:01 give A (10:05) then B.
		LinkedHashMap<String, ChatItem> items = new LinkedHashMap<String, ChatItem>();
		for (Message message : list) {
			MessageParser parser = MessageParserFactory.getFactory().getMessageParser(message.type);
			if (parser == null) {
				continue;
			}
			ChatItem item = new ChatItem();
			item.source = parser.decodeMessageSource(message);
			if (items.containsKey(item.source.getId())) {
				continue;
			}
			// Replaces content on the in-memory row only; no save follows, so the stored text is
			// unchanged.
			message.content = parser.decodeContentToString(message);
			item.message = message;
			items.put(item.source.getId(), item);
		}
		return items.values();
	}

	/**
	 * 删除与该联系人的整个会话，包括发给他的消息
	 */
	public void deleteBySender(String sender) {
		dao.execute("delete from t_ichat_message where sender = ? or receiver = ?", new String[] { sender, sender });
	}

	public void deleteById(String gid) {
		dao.execute("delete from t_ichat_message where gid = ?", new String[] { gid });
	}

	/**
	 * 启动时还在队列中或发送中的消息已无法继续发送，标记为发送失败
	 */
	public void resetSendingStatus() {
		dao.execute("update t_ichat_message set status = ? where status = ? or status = ?",
				new String[] { "-3", "-1", "-temp" });
	}

	public int countNewBySender(String sender) {
		// Only status "0" counts, so read ("1") and played voice ("2") rows are left out.
		return dao.count("SELECT count(gid) FROM t_ichat_message where sender = ? and status = ?",
				new String[] { sender, "0" });
	}
}
