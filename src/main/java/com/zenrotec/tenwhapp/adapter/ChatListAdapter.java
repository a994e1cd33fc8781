/*
 * Shows one row per conversation in item_message: sender id, avatar, unread badge, last message
 * preview, a sending or failed status icon, and a relative time. Rows are recycled through a
 * ChatViewHolder stored as the view's tag. The unread count is read from MessageDao on every bind.
 * notifyDataSetChanged reorders and prunes the shared item list before the list redraws, so
 * callers change items first and then call it.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.ChatItem;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.MessageItemSource;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.util.ChatItemComparator;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.CircleImageView;
import com.zenrotec.tenwhapp.view.EmoticonsTextView;

import java.util.Collections;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
	protected List<ChatItem> items;
	protected Context context;

	public ChatListAdapter(Context context, List<ChatItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ChatItem getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		// Source and last message both come from the same ChatItem at this position.
		MessageItemSource itemSource = getItem(position).source;
		Message lastMessage = items.get(position).message;

		ChatViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message, null);
			viewHolder = new ChatViewHolder();
			viewHolder.headIcon = (CircleImageView) convertView
					.findViewById(R.id.itemMsgHead);
			viewHolder.senderName = (TextView) convertView
					.findViewById(R.id.senderName);
			viewHolder.staticIcon = (ImageView) convertView
					.findViewById(R.id.static_icon);
			viewHolder.newMsgLabel = (TextView) convertView
					.findViewById(R.id.item_newmsg_label);
			viewHolder.msgPreview = (EmoticonsTextView) convertView
					.findViewById(R.id.msgPreview);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.timeText);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) convertView.getTag();
		}

		viewHolder.senderName.setText(itemSource.getId());
		// Without a web icon the default drawable is set directly; otherwise the image loads from
		// the web with the same default as fallback.
		if (itemSource.getWebIcon() == null) {
			viewHolder.headIcon.setImageDrawable(context.getResources()
					.getDrawable(itemSource.getDefaultIconRID()));
		} else {
			viewHolder.headIcon.load(itemSource.getWebIcon(),
					itemSource.getDefaultIconRID());
		}
		// Counts over 99 are shown as "99+", so 150 displays "99+" while 99 displays "99".
		int unreadCount = MessageDao.getManager().countNewBySender(
				itemSource.getId());
		if (unreadCount > 0) {
			viewHolder.newMsgLabel.setVisibility(View.VISIBLE);
			viewHolder.newMsgLabel.setText(unreadCount > 99 ? "99+" : String
					.valueOf(unreadCount));
		} else {
			viewHolder.newMsgLabel.setVisibility(View.GONE);
		}
		viewHolder.msgPreview.setText(lastMessage.content);
		
		// Hidden first so a recycled row drops an earlier status icon; only the two statuses below
		// show it again.
		viewHolder.staticIcon.setVisibility(View.GONE);
		// "-temp": message still being sent
		if ("-temp".equals(lastMessage.status)) {
			viewHolder.staticIcon.setVisibility(View.VISIBLE);
			viewHolder.staticIcon
					.setImageResource(R.drawable.msg_state_sending);
		}

		// "-3": sending failed
		if ("-3".equals(lastMessage.status)) {
			viewHolder.staticIcon.setVisibility(View.VISIBLE);
			viewHolder.staticIcon
					.setImageResource(R.drawable.msg_state_fail_resend);
		}
		viewHolder.timeText.setText(TimeUtils.howTimeAgo(context,
				Long.valueOf(lastMessage.createTime)));
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void notifyDataSetChanged() {
		// Sorts with ChatItemComparator, then removes entries whose source is null from the same
		// list the caller passed in. After each removal i steps back, so the element that moved
		// into slot i is checked too: for [A, null, null, B] both nulls go and [A, B] remains.
		Collections.sort(this.items, new ChatItemComparator());
		for (int i = 0; i < this.items.size(); i++) {
			if (this.items.get(i).source == null) {
				this.items.remove(i);
				i--;
			}
		}
		super.notifyDataSetChanged();
	}
}
