/*
 * Runs a chat screen. onViewCreated calls initViews, which binds a ChatMessageAdapter to the
 * messages list, hooks up the input panel, adds a banner ad and prepares a confirm dialog, then
 * calls initData and the superclass. Sent text goes from onSendContent to submitToSendQueue, which
 * builds a Message from the current user, appends it and hands it to MessageSender. Incoming
 * messages arrive through onMessageReceived, are converted, filtered by type and gid, and
 * appended. Both paths notify the adapter and scroll to the last row, and onDestroy empties and
 * drops the messages list and stops the shared voice player.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ChatMessageAdapter;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Group;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.network.MessageSender;
import com.zenrotec.tenwhapp.util.MessageConverter;
import com.zenrotec.tenwhapp.util.VoicePlayerHolder;
import com.zenrotec.tenwhapp.ui.ChatActivity;
import com.zenrotec.tenwhapp.ui.ChatSendListener;
import com.zenrotec.tenwhapp.ui.GroupChatActivity;
import com.zenrotec.tenwhapp.view.ChatListView;
import com.zenrotec.tenwhapp.view.ConfirmDialog;
import com.zenrotec.tenwhapp.view.ConfirmListener;
import com.zenrotec.tenwhapp.view.CustomInputPanelView;
import com.zenrotec.tenwhapp.view.PreviousListener;
import com.zenrotec.tenwhapp.view.SendContentListener;
import com.zenrotec.tenwhapp.view.TouchDownListener;
import com.zenrotec.tenwhapp.view.viewpageheader.helper.DragHelper;

import java.util.ArrayList;
import java.util.UUID;

public class GroupChatFragment extends BaseViewPagerFragment implements View.OnClickListener, SendContentListener, PreviousListener,
        TouchDownListener, ConfirmListener {
    private CustomInputPanelView inputPanel;
    private Message lastMessage;
    private Context context;
    private ChatMessageAdapter adapter;
    private ChatListView chatList;
    private User currentUser;
    private AdView adView;
    private DragHelper pageHeader = new DragHelper();

    private int pendingState = 1;

    /**
     * Handed to the adapter in initViews and appended to by both message paths; onDestroy sets it
     * to null, so it only holds data between view creation and destruction.
     */
    private ArrayList<Message> messages = new ArrayList<Message>();

    private ConfirmDialog dialog;

    /**
     * Type given to each message this fragment sends; onMessageReceived accepts incoming types "1"
     * and "3".
     */
    protected String messageType = "1";

    /**
     * The ad container is hidden and the AdView is added to it right away; the container is passed
     * to GroupChatAdListener, which receives the ad's load events.
     */
    private void initAd() {
        ViewGroup adLayout = (ViewGroup) findViewById(R.id.excellentLayout);
        adLayout.setVisibility(View.GONE);

        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new GroupChatAdListener(this, adLayout));
        adLayout.addView(adView);
    }

    /**
     * Returning false means the page header never treats a touch on this page as a drag, unlike
     * GroupListFragment, which asks its DragHelper.
     */
    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        return false;
    }

    /**
     * Builds a ChatActivity intent carrying a new Friend that holds only the account and icon,
     * under the extra key "othersFriend"; whoever reads the intent must use the same key.
     */
    public static Intent getChatIntent(Context context, String account, String icon) {
        Intent intent = new Intent(context, ChatActivity.class);

        Friend friend = new Friend();
        friend.account = account;
        friend.icon = icon;

        intent.putExtra("othersFriend", friend);

        return intent;
    }

    /**
     * Opens GroupChatActivity with the Group stored as the "chatGroup" extra.
     */
    public static Intent getIntent(Context context, Group group) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatGroup", group);

        return intent;
    }

    /**
     * The index is stored under the literal key "BaseFragment.BUNDLE_FRAGMENT_INDEX", the same
     * string GroupListFragment.newInstance uses.
     */
    public static GroupChatFragment newInstance(int position) {
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called from onViewCreated once onCreateView has inflated fragment_chat; it wires the list
     * and the input panel to this fragment's listener methods before the ad and the dialog are set
     * up.
     */
    protected void initViews() {
        chatList = (ChatListView) findViewById(R.id.chat_list);
        chatList.setOnPreviousListener(this);

        adapter = new ChatMessageAdapter(getActivity(), messages, null);

        chatList.setAdapter(adapter);
        chatList.setOnTouchDownListener(this);
        inputPanel = (CustomInputPanelView) findViewById(R.id.customInputPanelView);
        inputPanel.setPhotoBtnVisible(false);
        inputPanel.setOnOperationListener(this);

        initAd();

        // No history is loaded, so the "previous" indicator is completed straight away, here and
        // in onPrevious.
        chatList.previousComplete();

        // Both ConfirmListener callbacks, onLeftClick and onRightClick, only dismiss this dialog
        // when it is showing.
        dialog = new ConfirmDialog(context);
        dialog.setOperationListener(this);
        dialog.setTitle(getString(R.string.title_tips_message));
        dialog.setMessage(getString(R.string.title_chatroom_back_message));
        dialog.setButtonsText(getString(R.string.common_cancel), getString(R.string.common_confirm));

    }

    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // Inflate layout
        View root = inflater.inflate(R.layout.fragment_chat, container, false);

        // Read once here; submitToSendQueue takes sender, senderIcon and receiverIcon from it, so
        // it must not be null when text is sent.
        currentUser = BaseApplication.getInstance().currentUser;

        return root;
    }

    /**
     * After this, messages is null, so neither onMessageReceived nor submitToSendQueue may run on
     * this fragment again; the voice player is stopped before the superclass runs.
     */
    @Override
    public void onDestroy() {

        messages.clear();
        messages = null;

        VoicePlayerHolder.getPlayer().stop();

        super.onDestroy();
    }

    @Override
    public void onLeftClick() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A converted message is dropped unless its type is "1" or "3", and also when any held message
     * already has the same gid. Held entries with a null gid are skipped, and an incoming message
     * with a null gid is never counted as a duplicate.
     */
    @Override
    /**
     * 客户端接收到消息
     */
    public void onMessageReceived(com.zenrotec.tenwhapp.cim.nio.mutual.Message message) {
        Message msg = MessageConverter.transform(message);
        if ("3".equals(msg.type) || "1".equals(msg.type)) {
            // Example: with messages holding gids a and b, an incoming type "1" message with gid b
            // returns inside this loop and nothing is added; one with gid c is appended and
            // becomes the selected last row.
            for (int i = 0; i < messages.size(); i++) {
                Message entity = messages.get(i);
                if (null == entity || null == entity.gid) {
                    continue;
                }
                if (entity.gid.equals(msg.gid)) {
                    return;
                }
            }
            lastMessage = msg;
            messages.add(msg);
            adapter.notifyDataSetChanged();
            // getCount() - 1 selects the last row, so the list scrolls to the newest message.
            chatList.setSelection(chatList.getCount() - 1);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // adView is set only in initAd, so this check covers a pause before the views have been
        // built.
        if (null != adView) {
            adView.pause();
        }
    }

    @Override
    public void onPrevious() {
        chatList.previousComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adView) {
            adView.resume();
        }
    }

    @Override
    public void onRightClick() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

        }
    }

    @Override
    public void onSendContent(String content) {
        // Plain text is sent with no file name and file type "0"; the edit box is cleared only
        // after the message has been queued.
        submitToSendQueue(content, null, "0");
        EditText edit = (EditText) findViewById(R.id.messageEditText);
        edit.getText().clear();
    }

    @Override
    public void onTouchDown() {
        // A touch on the chat list resets the input panel, through the touch-down listener set in
        // initViews.
        inputPanel.reset();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are set up before the superclass's onViewCreated runs.
        initViews();
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The message is added to the list with status "-1" and passed to MessageSender with a
     * ChatSendListener that holds the adapter; it is shown straight away, without waiting for any
     * reply.
     */
    public void submitToSendQueue(String content, String fileName, String fileType) {
        Message message = new Message();

        // A random UUID without its four dashes gives a 32-character hex gid, which
        // onMessageReceived later compares against incoming gids.
        message.gid = UUID.randomUUID().toString().replace("-", "");
        message.content = content;
        message.sender = currentUser.account;
        message.senderIcon = currentUser.icon;
        message.receiver = "1";
        message.receiverIcon = currentUser.icon;
        message.fileType = fileType;
        message.file = fileName;
        message.type = messageType;
        // The creation time is stored as epoch milliseconds in text form.
        message.createTime = String.valueOf(System.currentTimeMillis());
        message.status = "-1";
        lastMessage = message;
        messages.add(message);
        new MessageSender().sendMessage(message, new ChatSendListener(adapter));

        adapter.notifyDataSetChanged();
        chatList.setSelection(chatList.getCount() - 1);
        if (messages.size() == 1 && pendingState == 0) {
            pendingState = 1;
        }

        // Sending also hides the emoticoPanelView view.
        findViewById(R.id.emoticoPanelView).setVisibility(View.GONE);
    }

}
