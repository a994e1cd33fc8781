/*
 * Binds one received message to a row inflated from layout: onFinishInflate looks up the child
 * views by id, then displayMessage sets the avatar and fills the bubble. The displayed message is
 * kept in a field so that the long-press menu acts on it. The menu dialog is built once and
 * reused, and it takes the current message as its tag each time it opens. Copy puts the message
 * text on the clipboard, and delete is handed to the owner's OnMessageDeleteListener.
 */
package com.zenrotec.tenwhapp.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.util.OssUrls;

/**
 * A chat row from someone else: avatar and a bubble holding text, an image, a voice clip or a
 * file, as the message's fileType says ("0" to "3"). A long press on the bubble offers copy and
 * delete.
 */
public class FromMessageView extends RelativeLayout implements View.OnLongClickListener, OnOptionItemClickListener {

	Context context;

	Message message;

	CircleImageView avatarView;

	/**
	 * The bubble; it holds whichever of the views below the row's layout has.
	 */
	View contentView;
	TextView textView;
	ChatWebImageView imageView;
	ChatVoiceView voiceView;
	ChatFileView fileView;

	CustomOptionsDialog optionsDialog;

	OnMessageDeleteListener onMessageDeleteListener;

	public FromMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (CircleImageView) findViewById(R.id.message_avatar);
		contentView = findViewById(R.id.message_content);
		textView = (TextView) findViewById(R.id.message_text);
		imageView = (ChatWebImageView) findViewById(R.id.message_image);
		voiceView = (ChatVoiceView) findViewById(R.id.message_voice);
		fileView = (ChatFileView) findViewById(R.id.message_file);
		// Only the bubble reacts to a long press; the avatar gets its own click listener in
		// displaySender.
		contentView.setOnLongClickListener(this);
	}

	public void setOnMessageDeleteListener(OnMessageDeleteListener listener) {
		this.onMessageDeleteListener = listener;
	}

	public void displayMessage(Message msg, User currentUser, Friend friend) {
		this.message = msg;
		displaySender(msg, currentUser, friend);
		initMessage(msg, currentUser, friend);
	}

	/**
	 * In a group chat there is no friend, so the sender comes from the message itself.
	 */
	void displaySender(Message msg, User currentUser, Friend friend) {
		Friend sender = friend;
		if (sender == null) {
			sender = new Friend();
			sender.account = msg.sender;
			sender.icon = msg.senderIcon;
		}
		// The avatar URL comes from the sender's icon, with icon_head_default passed to load as
		// the placeholder resource.
		avatarView.load(OssUrls.getUserIconUrl(sender.icon), R.drawable.icon_head_default);
		// Each display creates a new click listener bound to this sender, replacing the one left
		// on a reused row.
		avatarView.setOnClickListener(new FriendAvatarClickListener(this, sender));
	}

	/**
	 * Fills the bubble for the message's file type.
	 */
	public void initMessage(Message msg, User currentUser, Friend friend) {
		// fileType is compared as text; null or any value other than "1", "2" and "3" falls
		// through to the text branch.
		if ("1".equals(msg.fileType)) {
			imageView.initViews(msg);
			// The image, voice and file views serve as the bubble's click handler, so a tap
			// anywhere on the bubble goes to the content view.
			contentView.setOnClickListener(imageView);
		} else if ("2".equals(msg.fileType)) {
			voiceView.initView(false, msg);
			contentView.setOnClickListener(voiceView);
		} else if ("3".equals(msg.fileType)) {
			fileView.initView(msg);
			contentView.setOnClickListener(fileView);
		} else {
			textView.setText(msg.content);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (optionsDialog == null) {
			optionsDialog = new CustomOptionsDialog(context);
			optionsDialog.setOperationListener(this);
		}
		// only text can be copied
		optionsDialog.findViewById(R.id.copy).setVisibility(textView != null ? View.VISIBLE : View.GONE);
		// The tag is reset on every press, so the reused dialog always acts on the message shown
		// now.
		optionsDialog.setTag(message);
		optionsDialog.show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	@Override
	public void onItemClick(View v) {
		Message msg = (Message) optionsDialog.getTag();
		optionsDialog.dismiss();
		switch (v.getId()) {
		case R.id.copy:
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(msg.content);
			break;
		case R.id.delete:
			if (onMessageDeleteListener != null) {
				// The row does not remove itself; taking the message away is left to the listener.
				onMessageDeleteListener.onDelete(msg);
			}
			break;
		}
	}
}
