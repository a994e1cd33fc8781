/*
 * Runs a one-to-one chat with the friend passed in the launching intent. Stored history is paged
 * in from MessageDao into one messages list that also backs the adapter, and each text, image,
 * voice or file the user sends, and each incoming chat message from that friend, is appended to
 * the same list and scrolled into view. Voice takes are recorded while the record button is held;
 * a repeating alarm broadcast drives RecordBroadcastReceiver, which updates timerText and can end
 * the take. On load the relation with the friend is fetched for the block and unblock menu items,
 * and on finish the latest message is broadcast locally.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ChatMessageAdapter;
import com.zenrotec.tenwhapp.bean.ChatItem;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.network.BlockRequest;
import com.zenrotec.tenwhapp.network.MessageSender;
import com.zenrotec.tenwhapp.network.RelationRequest;
import com.zenrotec.tenwhapp.ui.base.BaseCIMActivity;
import com.zenrotec.tenwhapp.util.ImageUtil;
import com.zenrotec.tenwhapp.util.MessageConverter;
import com.zenrotec.tenwhapp.util.MessageTimeComparator;
import com.zenrotec.tenwhapp.util.ObjectUtils;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.VoicePlayerHolder;
import com.zenrotec.tenwhapp.view.ChatListView;
import com.zenrotec.tenwhapp.view.CustomInputPanelView;
import com.zenrotec.tenwhapp.view.PreviousListener;
import com.zenrotec.tenwhapp.view.SendContentListener;
import com.zenrotec.tenwhapp.view.TouchDownListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class ChatActivity extends BaseCIMActivity implements View.OnClickListener, SendContentListener, PreviousListener, TouchDownListener, View.OnTouchListener
{

	private ChatListView					chatListView;
	/**
	 * Most recent message sent or received in this session; finish broadcasts it and skips the
	 * broadcast while it is still null.
	 */
	private Message 						lastMessage;
	/**
	 * Same list the adapter is built on, so changes appear after notifyDataSetChanged; onDestroy
	 * clears it and sets it to null.
	 */
	private ArrayList<Message>				messages			= new ArrayList<Message>();
	/**
	 * Page of stored history last loaded, starting at 1. onPrevious advances it and loadChatRecord
	 * steps it back when that page is empty, so it drops to 0 if even page 1 held nothing.
	 */
	private int								  pageIndex			  = 1;
	private ChatMessageAdapter	messageAdapter;
	private Friend							  friend;
	private User     					  	currentUser;
	/**
	 * Written into every outgoing message's type; onMessageReceived accepts only incoming messages
	 * whose type is "0".
	 */
	protected  String 						messageType			= "0";

	private MediaRecorder					mediaRecorder;
	private File							recordFile;
	private PendingIntent					alarmIntent;
	private Intent							recordIntent;
	/**
	 * True only between a successful start in startRecording and the next stopRecording.
	 */
	private boolean							recording			= false;
	private View							recordPanel;
	TextView							    timerText;
	/**
	 * Wall-clock milliseconds; the receiver reads the start to drive the timer, and the end minus
	 * the start, in whole seconds, is the length sent with a voice message.
	 */
	long									recordStartTime;
	long									recordEndTime;
	CustomInputPanelView inputPanel;
	private RecordBroadcastReceiver			recordReceiver;

	private AdView							  adView;
	/**
	 * Read by onPrepareOptionsMenu; while it is null or has no type, the block and unblock items
	 * keep the visibility the menu resource gives them.
	 */
	RelationConfig							relationConfig;

	/**
	 * Only account and icon are filled into a new Friend, passed serialized under "othersFriend",
	 * the key onCreate reads back.
	 */
	public static Intent getChatIntent(Context context, String account, String icon)
	{
		Intent intent = new Intent(context, ChatActivity.class);
		Friend friend = new Friend();
		friend.account = account;
		friend.icon = icon;
		intent.putExtra("othersFriend", friend);
		return intent;
	}
	
	/**
	 * Shows the loading dialog, then requests the relation between the current user and the
	 * friend; ChatRelationListener gets the reply with this activity.
	 */
	private void loadRelation()
	{
		showLoadingDialog(true);
		RelationRequest.getInstance().getRelation(BaseApplication.getInstance().currentUser.account, friend.account, new ChatRelationListener(this));
	}
	/**
	 * Block and unblock follow the same pattern: loading dialog first, then an asynchronous
	 * request whose listener is handed this activity.
	 */
	private void blockFriend()
	{
		showLoadingDialog(true);
		BlockRequest.getInstance().block(BaseApplication.getInstance().currentUser.account, friend.account, new ChatBlockListener(this));
	}
	private void unblockFriend()
	{
		showLoadingDialog(true);
		BlockRequest.getInstance().unBlock(BaseApplication.getInstance().currentUser.account, friend.account, new ChatUnblockListener(this));
	}
	
	/**
	 * Records into a new file directly under cachePath (only its name is sent), shows the panel
	 * and starts the one-second timer broadcast.
	 */
	final void startRecording()
	{
		recordFile = new File(StorageConfig.cachePath + "/" + ObjectUtils.getUUID() + ".amr");
		// Makes sure cachePath exists before the recorder opens the file.
		recordFile.getParentFile().mkdirs();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
		try
		{
			mediaRecorder.prepare();
		}
		catch (IOException e)
		{
			// On a failed prepare the method returns with recording still false, so the panel
			// stays hidden and a later stopRecording skips this recorder.
			return;
		}
		mediaRecorder.start();
		recording = true;
		recordStartTime = System.currentTimeMillis();
		timerText.setText("00:00");
		recordPanel.setVisibility(View.VISIBLE);
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// First tick one second after start, then one each second; ELAPSED_REALTIME does not wake
		// the device.
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, 1000, alarmIntent);
	}

	/**
	 * The record button: held down records, released sends, dragged off cancels.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			startRecording();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			recordEndTime = System.currentTimeMillis();
			stopRecording(event.getAction() == MotionEvent.ACTION_UP);
		}
		// Returns false for every action, so the touch is not consumed here.
		return false;
	}

	/**
	 * Cancels the timer alarm, stops and always releases the recorder; the panel is still hidden.
	 * The take is sent when recorded is true and stop succeeded, and deleted otherwise.
	 */
	final void stopRecording(boolean recorded)
	{
		// Guarded by recording, so when the receiver has already stopped a take at 60 seconds, the
		// later finger release does nothing.
		if (recording)
		{
			AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(alarmIntent);
			try
			{
				mediaRecorder.stop();
			}
			catch (Exception e)
			{
				// stop throws when the take holds no valid data, e.g. one too short: nothing to send
				recorded = false;
			}
			finally
			{
				mediaRecorder.release();
			}
			recordPanel.setVisibility(View.GONE);
			if (recorded)
			{
				// Truncated to whole seconds: a take of 4800 ms is sent as "4". The length goes as
				// content and the file name as file.
				long recordLength = (recordEndTime - recordStartTime) / 1000;
				submitToSendQueue(String.valueOf(recordLength), recordFile.getName(), "2");
			}
			else
			{
				FileUtils.deleteQuietly(recordFile);
			}
		}
		recording = false;
	}

	@Override
	protected void initAccount()
	{
		// Loads page 1 of history from the local store, then asks the server for the relation.
		loadChatRecord();
		loadRelation();
	}

	@Override
	public void onPrevious()
	{
		// The page is advanced before loading; loadChatRecord takes it back if that page turns out
		// empty.
		pageIndex++;
		loadChatRecord();
	}

	public void loadChatRecord()
	{

		List<Message> olderMessages = MessageDao.getManager().queryMessage(friend.account,currentUser.account, pageIndex);

		if (olderMessages == null || olderMessages.isEmpty())
		{
			// Stepping back means the next onPrevious asks for the same page number again.
			pageIndex--;
		}
		else
		{
			messages.addAll(olderMessages);
			// Sorted after every merge so an older page falls into time order with what is already
			// shown.
			Collections.sort(messages, new MessageTimeComparator());
			messageAdapter.notifyDataSetChanged();

			// The first page jumps to the end to show the newest. A later page selects index
			// olderMessages.size(), e.g. index 20 after a page of 20, to keep the reader near
			// where they were.
			if (pageIndex == 1)
			{
				chatListView.setSelection(messages.size());
			}
			else
			{
				chatListView.setSelection(olderMessages.size());
			}
		}
		// Ends the list's loading state whether or not a page was found.
		chatListView.previousComplete();

	}

	@Override
	public void finish()
	{
        // A ChatItem pairing the friend with the last message goes out through
        // LocalBroadcastManager, so it is delivered only inside this app.
        if(lastMessage!=null) {
            ChatItem item = new ChatItem();
            item.source = friend;
            item.message  = lastMessage;

            Intent intent = new Intent();
            intent.putExtra("data", item);
            intent.setAction("com.farsunset.ichat.MESSAGE_APPEND");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// Code 1 reads the image from inputPanel.photoFile; compressThenToSend then moves that
			// same file under the user's cache folder.
			if (requestCode == 1)
			{
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + inputPanel.photoFile.getAbsolutePath());
				compressThenToSend(bitmap, inputPanel.photoFile);
			}
			else if (requestCode == 2)
			{
				// Code 2 gets a File extra; a copy is passed on, so the moved file is the copy and
				// the picked file stays in place.
				try
				{
					inputPanel.photoFile = (File) data.getSerializableExtra("file");
					Bitmap bmp = ImageLoader.getInstance().loadImageSync("file://" + inputPanel.photoFile.getAbsolutePath());
					File copy = new File(StorageConfig.cachePath + "/" + ObjectUtils.getUUID());
					FileUtils.copyFile(inputPanel.photoFile, copy);
					compressThenToSend(bmp, copy);
				}
				catch (IOException e)
				{
					// A failed copy is only logged; nothing is sent.
					e.printStackTrace();
				}
			}
			else if(requestCode == 3)
			{
				// The picker gives a Uri: the file is copied into the cache and described as the
				// send expects it, {"name","size"} as "info" and its cache name as "file".
				String fileName = ObjectUtils.getUUID();
				File copy = new File(StorageConfig.cachePath + "/" + fileName);
				try
				{
					FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), copy);
				}
				catch (IOException e)
				{
					// If the content cannot be opened or copied, nothing is sent.
					return;
				}
				HashMap<String, Object> info = new HashMap<String, Object>();
				info.put("name", data.getData().getLastPathSegment());
				info.put("size", copy.length());
				data.putExtra("info", JSON.toJSONString(info)).putExtra("file", fileName);
				submitToSendQueue(data.getStringExtra("info"), data.getStringExtra("file"), "3");
			}
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		// The title button opens the friend's profile; the file button opens the system picker for
		// any openable type, answered as request code 3.
		case R.id.titlebar_rightbtn:
			startActivity(ProfileActivity.getIntent(this, friend.account));
			break;
		case R.id.chat_file:
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 3);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ImageLoader.getInstance().clearMemoryCache();
		currentUser = BaseApplication.getInstance().currentUser;
		// When this extra is missing, initView finishes the activity.
		friend = (Friend) getIntent().getSerializableExtra("othersFriend");
		initLayout();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chat_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		// Releases what initView set up, plus the shared voice player and the ad.
		unregisterReceiver(recordReceiver);
		messages.clear();
		messages = null;
		VoicePlayerHolder.getPlayer().stop();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onMessageReceived(com.zenrotec.tenwhapp.cim.nio.mutual.Message message)
	{
		Message coming = MessageConverter.transform(message);

		// Only type "0" messages from this friend are shown; any other message is ignored by this
		// screen.
		if (!"0".equals(coming.type) || !coming.sender.equals(friend.account))
		{
			return;
		}
		lastMessage = MessageConverter.transform(message);
		messages.add(lastMessage);

		messageAdapter.notifyDataSetChanged();

		chatListView.setSelection(chatListView.getCount() - 1);

		// The stored copy gets status "1" once it is shown.
		MessageDao.getManager().updateStatus(coming.gid, "1");

		// If page 1 was empty, pageIndex sits at 0; the first message shown sets it back to 1. The
		// same check follows a send.
		if (messages.size() == 1 && pageIndex == 0)
		{
			pageIndex = 1;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Every item returns true after the base handling has run.
		switch (item.getItemId()) {
			case R.id.action_profile:
				startActivity(ProfileActivity.getIntent(this, friend.account));
				break;
			case R.id.action_block:
				blockFriend();
				break;
			case R.id.action_unblock:
				unblockFriend();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(relationConfig != null && !StringUtils.isStringNull(relationConfig.type)) {
			// With a known relation, blocking equal to 1 shows only unblock; any other value shows
			// only block.
			if (StringUtils.convertStringToInteger(relationConfig.blocking) == 1) {
				menu.findItem(R.id.action_block).setVisible(false);
				menu.findItem(R.id.action_unblock).setVisible(true);
			} else {
				menu.findItem(R.id.action_block).setVisible(true);
				menu.findItem(R.id.action_unblock).setVisible(false);
			}
		}
		// For this one fixed account all three items are hidden, overriding the relation choice
		// above.
		if("admin@mail.example".equalsIgnoreCase(friend.account)){
			menu.findItem(R.id.action_block).setVisible(false);
			menu.findItem(R.id.action_unblock).setVisible(false);
			menu.findItem(R.id.action_profile).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onSendContent(String content) {
		// Text goes out as fileType "0" with no file, then the input box is cleared.
		submitToSendQueue(content, null, "0");
		EditText msgText = (EditText)findViewById(R.id.messageEditText);
		msgText.getText().clear();
	}
	/**
	 * fileType is "0" for text, "1" for an image, "2" for voice and "3" for a file. The message
	 * gets a fresh 32-character id (a 36-character UUID minus its 4 dashes), status "-1", and a
	 * creation time in milliseconds; MessageSender then stores and sends it.
	 */
	public void submitToSendQueue( String content, String file, String fileType)
	{
		Message send = new Message();
		send.gid = UUID.randomUUID().toString().replace("-", "");
		send.content = content;
		send.sender = currentUser.account;
		send.senderIcon = currentUser.icon;
		send.receiver = friend.account;
		send.receiverIcon = friend.icon;
		send.fileType = fileType;
		send.file = file;
		send.type = messageType;
		send.createTime = String.valueOf(System.currentTimeMillis());
		send.status = "-1";

		lastMessage = send;
		// Added to the list before sending so it shows at once; ChatSendListener is handed the
		// adapter for when the send reports back.
		messages.add(send);
		new MessageSender().sendMessage(send, new ChatSendListener(messageAdapter));

		messageAdapter.notifyDataSetChanged();

		chatListView.setSelection(chatListView.getCount() - 1);

		if (messages.size() == 1 && pageIndex == 0)
		{
			pageIndex = 1;
		}
		// Sending also closes the emoticon panel.
		findViewById(R.id.emoticoPanelView).setVisibility(View.GONE);
	}
	

	@Override
	protected void initView()
	{
		if (friend == null)
		{
			// Without a friend nothing below could work, so the screen finishes before any view is
			// bound.
			finish();
		}
		else
		{
			setupActionBar(friend.getId());
			chatListView = (ChatListView) findViewById(R.id.chat_list);
			chatListView.setOnPreviousListener(this);
			messageAdapter = new ChatMessageAdapter(this, messages, friend);
			chatListView.setAdapter(messageAdapter);
			chatListView.setOnTouchDownListener(this);
			inputPanel =  (CustomInputPanelView)  findViewById(R.id.customInputPanelView);
			inputPanel.setOnOperationListener(this);
			// The record and file buttons come from this inflated layout, so they can only be
			// looked up after this line.
			getLayoutInflater().inflate(R.layout.chat_input_tools, inputPanel);
			findViewById(R.id.chat_record).setOnTouchListener(this);
			findViewById(R.id.chat_file).setOnClickListener(this);
			recordPanel = findViewById(R.id.chat_record_panel);
			timerText = (TextView) findViewById(R.id.chat_record_timer);

			// Marks every stored message from this friend as read on entry.
			MessageDao.getManager().readBySender(friend.account);
			recordReceiver = new RecordBroadcastReceiver(this);
			registerReceiver(recordReceiver, recordReceiver.getIntentFilter());

			recordIntent = new Intent("ACTION_RECORDING");

			// The alarm fires this broadcast; its action matches
			// RecordBroadcastReceiver.getIntentFilter, and FLAG_IMMUTABLE keeps the intent
			// unmodifiable by the sender.
			alarmIntent = PendingIntent.getBroadcast(this, 0, recordIntent, PendingIntent.FLAG_IMMUTABLE);

			setupAd();

		}
	}
	private void setupAd() {
		ViewGroup adRoot = (ViewGroup) findViewById(R.id.excellentLayout);
		// The ad container starts hidden; ChatAdListener is given the container along with this
		// activity.
		adRoot.setVisibility(View.GONE);
		// Create an ad.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

		adView.setAdListener(new ChatAdListener(this, adRoot));
		// Add the AdView to the view hierarchy.
		adRoot.addView(adView);
	}
	public void compressThenToSend(Bitmap bitmap, File file)
	{
		StringBuffer sb = new StringBuffer();

		// Names are relative to cachePath: a per-user folder plus a fresh id. The same string goes
		// in the file field and in the content map.
		String imageName = BaseApplication.getInstance().getCurrentUserMD5() + "/" + ObjectUtils.getUUID();
		File imageFile = new File(StorageConfig.cachePath + "/" + imageName);

		if (imageFile != null)
		{
			if(imageFile.getParentFile()!= null && !imageFile.getParentFile().exists())
			{
				imageFile.getParentFile().mkdirs();
			}
			// The source file is moved, not copied, to the new name.
			file.renameTo(imageFile);
		}

		// Content becomes JSON with the original size (ow, oh), the thumbnail size (tw, th) and
		// the image and thumbnail names.
		HashMap<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("ow", bitmap.getWidth());
		contentMap.put("oh", bitmap.getHeight());
		contentMap.put("image",imageName);

		String thumbImageName = BaseApplication.getInstance().getCurrentUserMD5() + "/" + ObjectUtils.getUUID();
		sb.append(imageName);

		Bitmap thumbnail = ImageUtil.getThumbnail(bitmap, thumbImageName);
		contentMap.put("tw", thumbnail.getWidth());
	    contentMap.put("th", thumbnail.getHeight());
		// When getThumbnail returns a new bitmap, both names go in file, comma-separated;
		// otherwise the thumbnail entry points at the image itself.
		if (thumbnail != bitmap)
		{
			contentMap.put("thumbnail", thumbImageName);
			sb.append(",").append(thumbImageName);
		}
		else
		{
			contentMap.put("thumbnail", imageName);
		}

		submitToSendQueue(JSON.toJSONString(contentMap), sb.toString(), "1");

		// The bitmap is recycled once queued, so callers must not use it afterwards.
		bitmap.recycle();
	}

	@Override
	public void onTouchDown()
	{
	    // Any touch on the message list resets the input panel.
	    inputPanel.reset();
	}

	
}
