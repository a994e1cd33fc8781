/*
 * Shows the current user's recent conversations as a list with the newest at the top, and keeps
 * that list in step with incoming messages and local broadcasts. onViewCreated builds the adapter
 * over chatItems, sets up the delete dialog and the network warning panel, and then fills the list
 * from MessageDao. After that, appendMessage moves a conversation to the top. The long-press
 * dialog removes a row and asks MessageDao to delete by its sender. ChatBroadcastReceiver appends,
 * refreshes or removes rows for other screens. Each change edits chatItems in place and then calls
 * notifyDataSetChanged on the adapter.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ChatListAdapter;
import com.zenrotec.tenwhapp.bean.ChatItem;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.MessageItemSource;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.message.parser.MessageParser;
import com.zenrotec.tenwhapp.message.parser.MessageParserFactory;
import com.zenrotec.tenwhapp.service.MessageNotifyService;
import com.zenrotec.tenwhapp.ui.ChatActivity;
import com.zenrotec.tenwhapp.ui.MokuActivity;
import com.zenrotec.tenwhapp.util.MessageConverter;
import com.zenrotec.tenwhapp.util.NetworkUtil;
import com.zenrotec.tenwhapp.util.SoundEffectPlayerHolder;
import com.zenrotec.tenwhapp.view.ConfirmDialog;
import com.zenrotec.tenwhapp.view.ConfirmListener;
import com.zenrotec.tenwhapp.view.viewpageheader.helper.DragHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseViewPagerFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ConfirmListener {
    /**
     * Created and registered in onAttach, and kept so that onDestroy unregisters this same
     * instance.
     */
    ChatBroadcastReceiver chatReceiver;
    /**
     * Rows shown by the list, with index 0 at the top. The adapter and the receiver both work on
     * this object, and the shown code only clears and refills it, never reassigns it.
     */
    List<ChatItem> chatItems = new ArrayList<ChatItem>();
    protected ChatListAdapter messageAdapter;
    ListView messageList;
    /**
     * One dialog serves every row. The long-pressed ChatItem is stored as its tag, and
     * onRightClick reads it back.
     */
    ConfirmDialog deleteDialog;
    private User currentUser;

    private View networkWarnPanel;
    private View emptyLayout;

    private DragHelper pageHeaderHelper = new DragHelper();

    /**
     * Passes the pager index through the arguments bundle, so the index survives when the system
     * recreates the fragment.
     */
    public static MessageFragment newInstance(int index) {
        MessageFragment f = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
        f.setArguments(args);
        return f;
    }

    /**
     * Accepts a Message or a ChatItem. A Message is wrapped in a new ChatItem whose source is
     * decoded by the parser for its type; a ChatItem is used as it is. The row is listed only when
     * a parser exists for the message type. An equal item already in the list is removed before
     * the new one goes to index 0, so a listed conversation moves up instead of appearing twice.
     */
    public void appendMessage(Object object) {
        ChatItem item = null;

        if (object instanceof Message) {
            Message message = (Message) object;
            item = new ChatItem();
            item.message = message;
            MessageParser p = MessageParserFactory.getFactory().getMessageParser(message.type);
            if (null != p)
                item.source = p.decodeMessageSource(message);
        }

        if (object instanceof ChatItem) {
            item = (ChatItem) object;
        }

        MessageParser parser = MessageParserFactory.getFactory().getMessageParser(item.message.type);
        if (null != parser) {
            if (null != emptyLayout)
                emptyLayout.setVisibility(View.GONE);
            // Writes the display string onto the same Message object the item holds, so anyone
            // holding that object sees the decoded content afterwards.
            item.message.content = parser.decodeContentToString(item.message);
            // Removing before inserting turns rows [A, B, C] plus a new message for C into [C, A,
            // B]. remove(Object) uses ChatItem.equals and drops only the first match.
            chatItems.remove(item);
            chatItems.add(0, item);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Answers the base class's drag check from the message list, using DragHelper.
        return pageHeaderHelper.isViewBeingDragged(event, messageList);
    }

    /**
     * Replaces all rows with what MessageDao returns for the current account, then shows or hides
     * the empty layout. It needs currentUser from onCreate and the adapter and emptyLayout from
     * onViewCreated, which calls it last.
     */
    public void loadMessage() {
        chatItems.clear();
        chatItems.addAll(MessageDao.getManager().getRecentMessage(currentUser.account));
        messageAdapter.notifyDataSetChanged();

        if (chatItems.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and unregistered in onDestroy. The local broadcast manager keeps these
        // broadcasts inside this app on every API level.
        chatReceiver = new ChatBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(chatReceiver, chatReceiver.getIntentFilter());
    }

    @Override
    public void onClick(View v) {
        // Only the network warning panel has this listener in the code shown. Tapping it opens the
        // system wireless settings.
        switch (v.getId()) {
            case R.id.networkWarnPanel:
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }

    private void notifyContentChanged() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here, which is before onViewCreated, where loadMessage reads its account.
        currentUser = BaseApplication.getInstance().currentUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_message, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(chatReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row click hides the activity's unread counter and the clicked row's new-message
        // label. Only a row whose source is a Friend opens ChatActivity, with that friend passed
        // as an extra.
        MessageItemSource source = chatItems.get(position).source;
        if (getActivity() instanceof MokuActivity) {
            ((MokuActivity) getActivity()).unVisibleUnReadCountTextView();
        }

        view.findViewById(R.id.item_newmsg_label).setVisibility(View.GONE);

        if (source instanceof Friend) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("othersFriend", (Friend) source);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        deleteDialog.setTag(chatItems.get(position));
        deleteDialog.show();
        return true;
    }

    @Override
    public void onLeftClick() {
        // Cancel only closes the dialog; the row and its stored messages stay.
        deleteDialog.dismiss();
    }

    @Override
    public void onMessageReceived(com.zenrotec.tenwhapp.cim.nio.mutual.Message cimMessage) {

        // Converted first so that the type checks and appendMessage work on the app's own Message
        // bean. For example, type "801" starts with 8 and is skipped below.
        Message message = MessageConverter.transform(cimMessage);

        if (message.isActionMessage()) {
            return;
        }

        // system notices and type 3 messages are not listed here
        if (message.type.startsWith("8") || message.type.equals("3")) {
            return;
        }

        // Type 1 is also kept off the list. The receiver below drops types 1 and 3 from broadcasts
        // in the same way.
        if (message.type.equals("1")) {
            return;
        }

        // The sound plays only for messages that passed every filter above.
        SoundEffectPlayerHolder.getPlayer().playMessageSound();
        appendMessage(message);
        notifyContentChanged();
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        // A null NetworkInfo is treated as having no network.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            networkWarnPanel.setVisibility(View.VISIBLE);
        } else {
            networkWarnPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops MessageNotifyService each time the fragment comes to the foreground.
        getActivity().stopService(new Intent(getActivity(), MessageNotifyService.class));
    }

    /**
     * Confirm removes the tagged row. If the row has a source, MessageDao is asked to delete by
     * that source's id; a row without a source is removed from the list only. The empty layout
     * appears once the last row is gone.
     */
    @Override
    public void onRightClick() {
        deleteDialog.dismiss();
        chatItems.remove(deleteDialog.getTag());
        messageAdapter.notifyDataSetChanged();

        MessageItemSource source = ((ChatItem) deleteDialog.getTag()).source;
        if (source != null) {
            String sender = source.getId();
            MessageDao.getManager().deleteBySender(sender);
            notifyContentChanged();
        }

        if (chatItems != null && chatItems.size() <= 0)
            emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. The adapter, the dialog and emptyLayout must all exist before
        // loadMessage runs at the end, because it notifies the adapter and toggles emptyLayout.
        messageList = (ListView) findViewById(R.id.messageList);
        messageAdapter = new ChatListAdapter(getActivity(), chatItems);
        messageList.setAdapter(messageAdapter);
        messageList.setOnItemClickListener(this);
        messageList.setOnItemLongClickListener(this);
        deleteDialog = new ConfirmDialog(getActivity());
        // The buttons read cancel then confirm. onLeftClick only dismisses the dialog;
        // onRightClick deletes.
        deleteDialog.setOperationListener(this);
        deleteDialog.setTitle(getString(R.string.title_delete_message));
        deleteDialog.setMessage(getString(R.string.tip_delete_message));
        deleteDialog.setButtonsText(getString(R.string.common_cancel), getString(R.string.common_confirm));
        networkWarnPanel = findViewById(R.id.networkWarnPanel);
        networkWarnPanel.setOnClickListener(this);

        emptyLayout = findViewById(R.id.nocontent_layout);

        TextView titleName = (TextView) findViewById(R.id.titlebar_name);
        if (titleName != null)
            titleName.setText(getString(R.string.app_main_message));

        // Only the offline case is set here; onNetworkChanged updates the panel after this.
        if (!NetworkUtil.netWorkAvailable(getActivity())) {
            networkWarnPanel.setVisibility(View.VISIBLE);
        }

        loadMessage();
    }

    /**
     * Static nested receiver that reaches the fragment through an explicit reference and handles
     * three actions. The append action goes through appendMessage. The send-status action replaces
     * a listed row with a freshly decoded copy. The delete action removes the first row whose
     * sender id and source type both match.
     */
    public static class ChatBroadcastReceiver extends BroadcastReceiver {
        final MessageFragment fragment;

        public ChatBroadcastReceiver(MessageFragment fragment) {
            this.fragment = fragment;
        }

        public IntentFilter getIntentFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.farsunset.ichat.MESSAGE_APPEND");
            intentFilter.addAction("com.example.ichat.MESSAGE_SEND_STATUS");
            intentFilter.addAction("com.farsunset.cim.DELETE_APPEND");
            return intentFilter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            Message message = (Message) intent.getSerializableExtra(Message.NAME);
            // This check runs before any action is handled. A message extra of type 1 or 3 stops
            // all handling, matching what onMessageReceived keeps off the list.
            if (null != message && ("1".equals(message.type) || "3".equals(message.type))) {
                return;
            }

            if ("com.farsunset.ichat.MESSAGE_APPEND".equals(intent.getAction())) {
                // The data extra may be a Message or a ChatItem; appendMessage accepts both.
                fragment.appendMessage(intent.getSerializableExtra("data"));
            }
            if ("com.example.ichat.MESSAGE_SEND_STATUS".equals(intent.getAction())) {
                MessageParser parser = MessageParserFactory.getFactory().getMessageParser(message.type);
                if (null == parser) {
                    return;
                }
                ChatItem item = new ChatItem();
                // A copy takes the display string: the sender's own message is delivered here,
                // and its chat still shows it from its content.
                message = JSON.parseObject(JSON.toJSONString(message), Message.class);
                message.content = parser.decodeContentToString(message);
                item.message = message;
                item.source = parser.decodeMessageSource(message);
                // Only a row that is already listed is replaced, found by ChatItem.equals. A
                // status for a conversation that is not listed changes nothing.
                int index = fragment.chatItems.indexOf(item);
                if (index >= 0) {
                    fragment.chatItems.set(index, item);
                    fragment.messageAdapter.notifyDataSetChanged();
                }
            }

            if ("com.farsunset.cim.DELETE_APPEND".equals(intent.getAction())) {
                String sender = intent.getStringExtra("sender");
                String type = intent.getStringExtra("type");
                for (int i = 0; i < fragment.chatItems.size(); i++) {
                    // Both the id and the source type must match, so a row with the same id but
                    // another type stays. The loop stops after the first removal.
                    if (fragment.chatItems.get(i).source != null && fragment.chatItems.get(i).source.getId().equals(sender) && type.equals(fragment.chatItems.get(i).source.getSourceType())) {
                        fragment.chatItems.remove(i);
                        fragment.messageAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // The empty layout is found again through the fragment's view rather than through
                // the emptyLayout field.
                if (fragment.chatItems != null && fragment.chatItems.size() <= 0)
                    fragment.findViewById(R.id.nocontent_layout).setVisibility(View.VISIBLE);
            }
        }
    }
}
