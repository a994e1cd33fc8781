/*
 * List adapter for a chat conversation. Each message is drawn on the right when the current user
 * sent it and on the left otherwise, with a layout picked by message file type. The list is shared
 * with the caller and mutated in place on delete. The adapter registers itself as delete listener
 * on each message view, so a delete there removes the message from the database and the list and
 * then refreshes the rows. A timestamp row is shown only when enough time has passed since the
 * previous message.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.sqlite.sql.StringUtils;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.FromMessageView;
import com.zenrotec.tenwhapp.view.OnMessageDeleteListener;
import com.zenrotec.tenwhapp.view.ToMessageView;

import java.util.List;

/**
 * Implements OnMessageDeleteListener so message views can report a delete back to this adapter.
 */
public class ChatMessageAdapter extends BaseAdapter  implements OnMessageDeleteListener {


	protected Context context;
	protected List<Message> messages;	
	private User currentUser;
	Friend friend;	
	public ChatMessageAdapter(final Context context, List<Message> messages, Friend friend) {
		this.context = context;	
		
		// The user is read once here, so a later login change is not seen by this adapter.
		this.currentUser = BaseApplication.getInstance().currentUser;
		this.friend = friend;
		this.messages = messages;				
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Message getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the hash of the message gid as the row id.
		return messages.get(position).gid.hashCode();
	}

	/**
	 * The type is the numeric file type for own messages and that number plus 5 for received ones;
	 * for example, a received "2" gives 7. With 10 view types, fileType must lie in 0 to 4 for the
	 * recycled view to match.
	 */
	@Override
	public int getItemViewType(int position) {
		Message msg = getItem(position);		
		String fileType = msg.fileType;
		if (StringUtils.isEmpty(fileType)) {
			fileType = "0";
		}
		// Compares sender to the current account; a null sender counts as received.
		boolean showRight = currentUser.account.equals(msg.sender);
		if (showRight) {
			return Integer.parseInt(fileType);
		} else {
			return Integer.parseInt(fileType) + 5;
		}
	}
	public List<Message> getList(){
	    return messages;
	}
	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for the rows to
	 * update.
	 */
	public void setList(List<Message> messages) {
		this.messages = messages;
	}

	@Override
	public int getViewTypeCount() {
		return 10;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View currentView = convertView;
		MessageViewHolder holder = null;
		Message msg = getItem(position);
		boolean showRight = currentUser.account.equals(msg.sender);
		// Only fileType "0" to "3" inflate a layout, and a null or empty fileType is first set to
		// "0" on the message itself.
		if (currentView == null) {
			if (StringUtils.isEmpty(msg.fileType)) {
				msg.fileType = "0";
			}
			if (showRight && "0".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_to_text, null);
			}
			if (showRight && "1".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_to_image, null);
			}
			if (showRight && "2".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_to_voice, null);
			}
			if (showRight && "3".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_to_file, null);
			}
			if (!showRight && "0".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_from_text, null);
			}
			if (!showRight && "1".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_from_image, null);
			}
			if (!showRight && "2".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_from_voice, null);
			}
			if (!showRight && "3".equals(msg.fileType)) {
				currentView = LayoutInflater.from(context).inflate(R.layout.item_chat_record_from_file, null);
			}		
			holder = new MessageViewHolder();
			holder.toMessageView = (ToMessageView) currentView.findViewById(R.id.to_message_view);
			holder.fromMessageView = (FromMessageView) currentView.findViewById(R.id.from_message_view);
			holder.timeText = (TextView) currentView.findViewById(R.id.datetime);
			currentView.setTag(748562824, holder);
		} else {
			holder = (MessageViewHolder) currentView.getTag(748562824);
		}
		// For type "3" this row's sender is read from the content's "user" object.
		Friend rowFriend = friend;
		if ("3".equals(msg.type)){
		// If the content is not valid JSON or lacks "user", the exception is printed and the
		// conversation friend is used instead.
		try {
			rowFriend = JSON.parseObject(JSON.parseObject(msg.content).getString("user"), Friend.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		// Only the holder view matching the side is filled, because each inflated layout carries
		// just one of the two message views.
		if(showRight){
			holder.toMessageView.displayMessage(msg,currentUser,rowFriend);	
			holder.toMessageView.setOnMessageDeleteListener(this);
		}else{
			holder.fromMessageView.displayMessage(msg,currentUser,rowFriend);	
			holder.fromMessageView.setOnMessageDeleteListener(this);
		}
		// For a position p greater than 0, this compares the createTime values of messages p and
		// p-1; for p = 0 the test fails and the time is shown.
		boolean displayTime = position - 1 >= 0 && position - 1 < getCount();
		Message current = null;
		Message pre = null;		
		if (displayTime) {
			pre = getItem(position - 1);
			current = getItem(position);
			// show the time only when more than two minutes passed since the previous message
			displayTime = pre != null && current != null && TimeUtils.isMoreTwoMinute(current.createTime, pre.createTime);
		} else {
			// the first message always shows its time
			displayTime = true;
		}
		if (displayTime) {
			holder.timeText.setVisibility(View.VISIBLE);
			// createTime must be a numeric string, since Long.parseLong throws on anything else.
			holder.timeText.setText(TimeUtils.howTimeAgo(context,Long.parseLong(msg.createTime)));
		} else {
			holder.timeText.setVisibility(View.GONE);
		}
		return currentView;
	}
	@Override
	public void onDelete(Message message) {
		MessageDao.getManager().deleteById(message.gid);
		messages.remove(message);
		notifyDataSetChanged();
	}
}
