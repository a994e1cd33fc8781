/*
 * Runs a group chat screen for the Group passed under "chatGroup". On creation it joins the group
 * through GroupRequest; on destroy it removes the membership and stops voice playback. Incoming
 * pushes are converted to Message, filtered by type, skipped if their gid is already listed and
 * appended to the shared messages list that ChatMessageAdapter renders. Outgoing text is built in
 * submitToSendQueue, appended at once and handed to MessageSender. Back and home open a confirm
 * dialog, and only confirming finishes the screen.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ChatMessageAdapter;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Group;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.network.GroupRequest;
import com.zenrotec.tenwhapp.network.MessageSender;
import com.zenrotec.tenwhapp.ui.base.BaseCIMActivity;
import com.zenrotec.tenwhapp.util.MessageConverter;
import com.zenrotec.tenwhapp.util.VoicePlayerHolder;
import com.zenrotec.tenwhapp.view.ChatListView;
import com.zenrotec.tenwhapp.view.ConfirmDialog;
import com.zenrotec.tenwhapp.view.ConfirmListener;
import com.zenrotec.tenwhapp.view.CustomInputPanelView;
import com.zenrotec.tenwhapp.view.PreviousListener;
import com.zenrotec.tenwhapp.view.SendContentListener;
import com.zenrotec.tenwhapp.view.TouchDownListener;

import java.util.ArrayList;
import java.util.UUID;

public class GroupChatActivity extends BaseCIMActivity implements View.OnClickListener, SendContentListener, PreviousListener, TouchDownListener, ConfirmListener {
	/** content */
	private int sendState = 1;
	/** comment information */
	private ArrayList<Message> messages = new ArrayList<Message>();
	/** comment adapter */
	private ChatMessageAdapter messageAdapter;
	/** comment listview */
	private ChatListView chatListView;
	/** input panel view */
	private CustomInputPanelView inputPanel;
	/**确认对话框*/
	private ConfirmDialog confirmDialog;
	private Group group;
	/** last message type */
	protected String messageType = "1";
	/** current user */
	private User currentUser;
	private Message lastMessage;
	/**
	 * 加入群组
	 */
	private void joinGroup(){
		showProgressDialog(getString(R.string.chatroom_add_waiting), true);
		// The progress dialog is shown before the request; GroupAddListener receives this activity
		// for the reply.
		GroupRequest.getInstance().addGroupMember(group.groupId,new GroupAddListener(this));
	}
	private void removeMember(){
		GroupRequest.getInstance().removeGroupMember(group.groupId,new GroupRemoveListener(this));
	}
	/**
	 * 弹出聊天页面
	 * @param context 上下文
	 * @param account 好友账号
	 * @param icon 好友头像
	 * @return Intent
	 */
	public static Intent getChatIntent(Context context,String account,String icon){
		// Targets ChatActivity, not this class, and wraps the account and icon in a Friend stored
		// under "othersFriend".
		Intent intent=new Intent(context,ChatActivity.class);
		Friend friend=new Friend();
		friend.account=account;
		friend.icon=icon;
		intent.putExtra("othersFriend", friend);
		return intent;
	}
	//弹出群组聊天框
	public static Intent getIntent(Context context,Group group){
		Intent intent=new Intent(context,GroupChatActivity.class);
		intent.putExtra("chatGroup", group);
		return intent;
	}
	/**
	 * 重置状态，目前无操作
	 */
	private void resetState() {
		
	}
	/**
	 * 初始化界面数据
	 */
	@Override
	protected void initAccount() {
		joinGroup();
	}
	/**
	 * 初始化界面View
	 */
	@Override
	protected void initView() {
		// Needs group already read from the intent in onCreate, or this throws.
		setupActionBar(group.name);
		// 获取ChatListView
		chatListView = (ChatListView) findViewById(R.id.chat_list);
		chatListView.setOnPreviousListener(this);
		// 实例化ChatMessageAdapter
		messageAdapter = new ChatMessageAdapter(this, messages,null);
		// 设置适配器
		chatListView.setAdapter(messageAdapter);
		// 设置触摸监听
		chatListView.setOnTouchDownListener(this);
		inputPanel = (CustomInputPanelView) findViewById(R.id.customInputPanelView);
		inputPanel.setPhotoBtnVisible(false);
		inputPanel.setOnOperationListener(this);
		// 重置状态
		resetState();
		// Marks loading of earlier messages as finished at once; no history is fetched, and
		// onPrevious does the same.
		chatListView.previousComplete();
		
		confirmDialog=new ConfirmDialog(this);
		confirmDialog.setOperationListener(this);
		confirmDialog.setTitle(getString(R.string.title_tips_message));
		confirmDialog.setMessage(getString(R.string.title_chatroom_back_message));
		confirmDialog.setButtonsText(getString(R.string.common_cancel), getString(R.string.common_confirm));
	}

	/**
	 * OnBackPress方法
	 */
	@Override
	public void onBackPressed() {
		// Back never leaves directly; it shows the dialog, and a second back while the dialog is
		// up does nothing here.
		if(confirmDialog!=null && !confirmDialog.isShowing()){
			confirmDialog.show();
		 }
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
	/**
	 * OnCreate方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		currentUser = BaseApplication.getInstance().currentUser;
		// Read before initLayout because initView and initAccount both use group.
		group = (Group) this.getIntent().getSerializableExtra("chatGroup");
		initLayout();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
			this.getMenuInflater().inflate(R.menu.group_chat_menu, menu);
			return super.onCreateOptionsMenu(menu);
	}
	/**
	 * 重写Activity的onDestory方法，清空并赋NULL听相关对象
	 */
	@Override
	public void onDestroy() {
		// Membership is dropped whenever the screen is destroyed, whether or not the user
		// confirmed.
		this.removeMember();
		messages.clear();
		messages = null;
		VoicePlayerHolder.getPlayer().stop();//停止播放语音
		super.onDestroy();
	}
	@Override
	public void onLeftClick() {
		if(confirmDialog!=null && confirmDialog.isShowing()){
			confirmDialog.dismiss();
		 }
	}
	/** 
	 * 服务器推送的数据
	 */
	@Override
	public void onMessageReceived(final com.zenrotec.tenwhapp.cim.nio.mutual.Message msg) {
				Message message =MessageConverter.transform(msg);
				// Only types "3" and "1" are shown; for example, a type "0" push is dropped.
				if (!"3".equals(message.type) && !"1".equals(message.type)) {
					return;
				}
				// Linear scan by gid to drop duplicates. A push whose gid is null never matches
				// anything, so it is always added.
				for(int i=0;i<messages.size();i++){
					Message currentMessage=messages.get(i);
					if(currentMessage!=null && currentMessage.gid!=null){
						if(currentMessage.gid.equals(message.gid)){
							return;
						}
					}
				}
				// 添加消息到列表
				lastMessage=message;
				messages.add(message);
				// 刷新适配器
				messageAdapter.notifyDataSetChanged();
				// 滚动到底部
				chatListView.setSelection(chatListView.getCount() - 1);
			}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result=true;
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
				break;
			case R.id.action_getmember:
                 // Opens the member list for this group's id.
                 startActivity(GroupMemberActivity.getIntent(this, group.groupId));
				break;
			default:
				result= super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onPrevious() {
		// No earlier history is loaded, so the pull-to-load is ended at once.
		chatListView.previousComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onRightClick() {
		if(confirmDialog!=null && confirmDialog.isShowing()){
			confirmDialog.dismiss();
		 }
		//退出聊天界面
		finish();
	}
	@Override
	public void onSendContent(String content) {
		// Plain text carries no file, so file is null and fileType is "0".
		this.submitToSendQueue(content, null, "0");
		EditText editText=(EditText)this.findViewById(R.id.messageEditText);
		// The input field is looked up by id and cleared after each send.
		editText.getText().clear();
	}
	@Override
	public void onTouchDown() {
		inputPanel.reset();
	}
	public void submitToSendQueue(String content, String file, String fileType) {
		// 实例化Message
		Message message = new Message();
		// A random UUID with dashes removed gives 32 hex characters; a later push with the same
		// gid is dropped by onMessageReceived.
		message.gid=UUID.randomUUID().toString().replace("-", "");
		message.content = content;
		message.sender =currentUser.account;
		message.senderIcon=currentUser.icon;
		message.receiver = group.groupId;
		message.receiverIcon=group.getId();
		message.fileType = fileType;
		message.file = file;
		message.type = messageType;
		message.createTime=String.valueOf(System.currentTimeMillis());
		// New messages start with status "-1" before the send.
		message.status="-1";
		lastMessage=message;
		// 添加消息到列表
		messages.add(message);
		// The message is listed before sending so it appears immediately; ChatSendListener gets
		// the adapter rather than this activity.
		new MessageSender().sendMessage(message, new ChatSendListener(messageAdapter));
		// 刷新适配器
		messageAdapter.notifyDataSetChanged();
		// 滚动到底部
		chatListView.setSelection(chatListView.getCount() - 1);
		// 列表中只有一条消息时恢复发送状态
		if (messages.size() == 1 && sendState == 0) {
			sendState = 1;
		}
		// The emoticon panel is hidden after every send.
		findViewById(R.id.emoticoPanelView).setVisibility(View.GONE);
	}
}
