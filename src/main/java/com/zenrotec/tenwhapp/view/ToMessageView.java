/*
 * Specializes FromMessageView for messages sent by the current user. The avatar comes from the
 * current user's icon, and msg.status chooses the status mark shown beside the bubble. Voice
 * messages (fileType "2") are set up here through voiceView.initView with true, and a tap on the
 * bubble goes to voiceView; every other type goes to the parent's initMessage.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.util.OssUrls;

/**
 * A chat row of my own: my avatar, the bubble, and the sending ("-temp") or failed ("-3") mark.
 */
public class ToMessageView extends FromMessageView {

	ImageView statusView;

	public ToMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		statusView = (ImageView) findViewById(R.id.message_status);
	}

	@Override
	void displaySender(Message msg, User currentUser, Friend friend) {
		avatarView.load(OssUrls.getUserIconUrl(currentUser.icon), R.drawable.icon_head_default);
		// Any status other than these two hides the icon, so a reused row never keeps an earlier
		// mark.
		if ("-temp".equals(msg.status)) {
			statusView.setImageResource(R.drawable.msg_state_sending);
			statusView.setVisibility(View.VISIBLE);
		} else if ("-3".equals(msg.status)) {
			statusView.setImageResource(R.drawable.msg_state_fail_resend);
			statusView.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initMessage(Message msg, User currentUser, Friend friend) {
		// Voice messages skip the parent's initMessage entirely, so none of its work for other
		// types runs for them.
		if ("2".equals(msg.fileType)) {
			voiceView.initView(true, msg);
			contentView.setOnClickListener(voiceView);
		} else {
			super.initMessage(msg, currentUser, friend);
		}
	}
}
