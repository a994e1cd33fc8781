/*
 * Shows the user's contacts in a FriendListPanel with an empty-state hint. Each loadFriends call
 * passes this fragment as the CompletionListener, and completed shows the hint when the panel
 * holds no friends. The views are looked up in onViewCreated before the first load, and the list
 * loads again on each resume.
 */
package com.zenrotec.tenwhapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.cim.nio.constant.Command;
import com.zenrotec.tenwhapp.cim.nio.constant.ReplyCode;
import com.zenrotec.tenwhapp.cim.nio.mutual.Message;
import com.zenrotec.tenwhapp.cim.nio.mutual.ReplyBody;
import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.view.CompletionListener;
import com.zenrotec.tenwhapp.view.FriendListPanel;

import java.util.List;

public class ContactFragment extends BaseFragment implements View.OnClickListener, CompletionListener
{

	private FriendListPanel	friendList;
	
	private TextView		emptyTips;
	
	private User			currentUser;

	@Override
	public void completed(int unReadCount)
	{
		// The unread count is ignored; only the panel's friend count decides.
		if (friendList.getFriendCount() == 0)
		{
			emptyTips.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyTips.setVisibility(View.GONE);
		}
	}

	public void initViews()
	{
		// Before the view exists getView is null, and the fields stay unset.
		if (getView() != null)
		{
			friendList = (FriendListPanel) getView().findViewById(R.id.friendList);
			emptyTips = (TextView) getView().findViewById(R.id.hasnoFriendTips);
		}
		
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentUser = BaseApplication.getInstance().currentUser;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_contactlist, parent, false);
	}

	public void onGetFriendListError(int tag)
	{
	}

	public void onGetFriendListSuccess(int tag, List<Friend> friends)
	{
		// A null or empty result triggers no reload, so the hint keeps its last state.
		if (friends != null && !friends.isEmpty())
		{
			friendList.loadFriends(this);
		}
	}

	@Override
	public void onMessageReceived(Message message)
	{
	   
	}

	@Override
	public void onReplyReceived(ReplyBody content)
	{
		if (content.getKey().equals(Command.COMMAND_CONFIRM))
		{
			if (content.getCode().equals(ReplyCode.REPLY_TOKEN_EXPIRED_CODE))
			{
				
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		friendList.loadFriends(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Must run before loadFriends so friendList is already set.
		initViews();
		friendList.loadFriends(this);
		super.onViewCreated(view, savedInstanceState);
	}
}
