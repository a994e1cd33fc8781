/*
 * Drives the chat screens with Robolectric against the servers from StandIns.start(). It sends
 * text, voice, a file and a picture from ChatActivity, opens a group room from GroupListFragment,
 * and checks how ChatMessageAdapter, the conversation list and the member screen show what
 * arrives. Accounts, opening activities and await come from ProfileJobsTest. Each test registers
 * the friend first and the sending account last, and sent queries under that last account.
 * Outcomes are read from MessageDao through sent, which returns only a row that the server
 * accepted, and closeStore destroys MessageDao after every test.
 */
package com.zenrotec.tenwhapp.ui;

import static com.zenrotec.tenwhapp.ui.ProfileJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.ChatMessageAdapter;
import com.zenrotec.tenwhapp.bean.ChatItem;
import com.zenrotec.tenwhapp.bean.Group;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.network.MessageSender;
import com.zenrotec.tenwhapp.ui.fragment.GroupListFragment;
import com.zenrotec.tenwhapp.view.viewpageheader.scroll.ScrollCallback;
import com.zenrotec.tenwhapp.view.viewpageheader.scroll.ScrollableFragment;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * One-to-one chat sending text, voice, a file and a picture, and the group list leading to the chat room,
 * against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    @BeforeClass
    public static void startStandIns() {
        // Started once for the class; each test registers its own accounts, so the tests do not
        // share conversations.
        standin.StandIns.start();
    }

    @After
    public void closeStore() {
        // Runs after every test, so the message store one test used does not carry into the next.
        MessageDao.destroy();
    }

    @Test
    public void textFromChatIsStoredUnderServerIdAsSent() throws Exception {
        User friend = ProfileJobsTest.register();
        final User me = ProfileJobsTest.register();
        // a finger taps the screen, as on a phone
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        final ChatActivity chat = ProfileJobsTest.open(ChatActivity.class,
                ChatActivity.getChatIntent(RuntimeEnvironment.getApplication(), friend.account, friend.icon));

        ((EditText) chat.findViewById(R.id.messageEditText)).setText("hello friend");
        chat.findViewById(R.id.chat_send).performClick();

        final String account = friend.account;
        // Waits until the server has accepted the text; fileType "0" is the plain text kind.
        await("sent", () -> sent(account, me.account, "0") != null);
        Message row = sent(account, me.account, "0");
        assertEquals("hello friend", row.content);
        // Sending clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.messageEditText)).getText().toString());

        // a second message, with the first one listed on a laid out screen, scrolls the list to its last row
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        list.layout(0, 0, 480, 800);
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("hello again");
        chat.findViewById(R.id.chat_send).performClick();
        // The second message is in the list right after the click, before the server replies, so
        // the count is already 2.
        assertEquals(2, list.getCount());
        assertEquals("hello again", ((Message) list.getItemAtPosition(1)).content);
        // the reply is handled here, not in the next test
        await("second sent", () -> MessageDao.getManager().queryMessage(account, me.account, 1).stream()
                .anyMatch(m -> "hello again".equals(m.content) && "1".equals(m.status)));
    }

    @Test
    public void voiceAndFileFromInputPanelAreUploadedAndSent() throws Exception {
        User friend = ProfileJobsTest.register();
        final User me = ProfileJobsTest.register();
        ChatActivity chat = ProfileJobsTest.open(ChatActivity.class,
                ChatActivity.getChatIntent(RuntimeEnvironment.getApplication(), friend.account, friend.icon));
        final String account = friend.account;

        // voice: held down records with the panel shown, released sends the take
        View record = chat.findViewById(R.id.chat_record);
        // A DOWN event on the record button starts a take and shows the record panel.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_record_panel).getVisibility());
        // The file being recorded into is read from the activity's recordFile field, and three
        // bytes are written to it so the take is not empty.
        File take = ReflectionHelpers.getField(chat, "recordFile");
        FileUtils.writeByteArrayToFile(take, new byte[] {1, 2, 3});
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // ACTION_UP hides the panel and sends the take.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_record_panel).getVisibility());
        await("voice sent", () -> sent(account, me.account, "2") != null);
        // The stored voice message names the take's file.
        assertEquals(take.getName(), sent(account, me.account, "2").file);

        // file: the button opens a picker for request 3; the picked file goes out as type "3"
        chat.findViewById(R.id.chat_file).performClick();
        // Robolectric records started activities without running them; the picker's Intent is
        // taken from the shadow and answered by hand.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File doc = new File(Environment.getExternalStorageDirectory(), "Download/report.pdf");
        FileUtils.writeStringToFile(doc, "report", "UTF-8");
        // receiveResult hands the picked file's Uri to the activity. The file holds "report",
        // which is 6 bytes in UTF-8, and that is the size checked below.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        await("file sent", () -> sent(account, me.account, "3") != null);
        // A file message's content is JSON that carries the file's name and size.
        JSONObject info = JSON.parseObject(sent(account, me.account, "3").content);
        assertEquals("report.pdf", info.getString("name"));
        assertEquals(6, info.getIntValue("size"));

        // picture: the button offers camera or album; the album's pick (request 2) goes out as type "1"
        chat.findViewById(R.id.chat_photo).performClick();
        // The right button of the dialog is the album choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ImageChoiceActivity.class.getName(), album.getComponent().getClassName());
        // The picture comes from ProfileJobsTest.picture, and the ow value in the sent JSON must
        // be 60 for it.
        File photo = ProfileJobsTest.picture("DCIM/photo.png");
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("file", photo));
        await("picture sent", () -> sent(account, me.account, "1") != null);
        assertEquals(60, JSON.parseObject(sent(account, me.account, "1").content).getIntValue("ow"));
        // The picked picture is still on disk after sending.
        assertTrue(photo.exists());
    }

    @Test
    public void groupListOpensRoomWhoseMessagesReachServer() throws Exception {
        final User me = ProfileJobsTest.register();
        FragmentActivity host = Robolectric.buildActivity(PagerHost.class).setup().get();
        // commitNow adds the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GroupListFragment.newInstance(3)).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // The first group is read at position 1, so the wait needs at least two rows.
        await("groups", () -> list.getAdapter() != null && list.getCount() > 1);
        assertEquals("1", ((Group) list.getItemAtPosition(1)).groupId);

        // Clicking row 1 asks to open GroupChatActivity. The Intent is taken from the shadow and
        // started by hand, since Robolectric does not launch it.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), open.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        GroupChatActivity room = ProfileJobsTest.open(GroupChatActivity.class, open);
        ((EditText) room.findViewById(R.id.messageEditText)).setText("hello room");
        room.findViewById(R.id.chat_send).performClick();
        await("room message sent", () -> sent("1", me.account, "0") != null);
        // In the room, the receiver is the group id "1" and the stored type is "1".
        assertEquals("1", sent("1", me.account, "0").type);

        ListView messages = (ListView) room.findViewById(R.id.chat_list);
        messages.layout(0, 0, 480, 800);
        ((EditText) room.findViewById(R.id.messageEditText)).setText("hello again");
        room.findViewById(R.id.chat_send).performClick();
        // The new message is the list's last row right after the click.
        assertEquals("hello again", ((Message) messages.getItemAtPosition(messages.getCount() - 1)).content);
        // the reply is handled here, not in the next test
        await("second sent", () -> MessageDao.getManager().queryMessage("1", me.account, 1).stream()
                .anyMatch(m -> "hello again".equals(m.content) && "1".equals(m.status)));
    }

    @Test
    public void emoticonButtonOpensThePanelWhileNothingHoldsFocus() throws Exception {
        User friend = ProfileJobsTest.register();
        ProfileJobsTest.register();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ChatActivity chat = ProfileJobsTest.open(ChatActivity.class,
                ChatActivity.getChatIntent(RuntimeEnvironment.getApplication(), friend.account, friend.icon));
        // With no view holding focus, the emoticon button must still open its panel.
        chat.getWindow().getDecorView().clearFocus();
        chat.findViewById(R.id.chat_emotion).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emoticoPanelView).getVisibility());
    }

    @Test
    public void receivedMessageWithEmptyFileTypeShowsAsText() throws Exception {
        ProfileJobsTest.register();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A received message of type "1" with an empty fileType must render in the text view.
        ChatMessageAdapter adapter = new ChatMessageAdapter(host, rows(received("carol", "1", "", "hi there")), null);
        View row = adapter.getView(0, null, new ListView(host));
        // Trimmed, so whitespace around the shown text does not fail the comparison.
        assertEquals("hi there", ((TextView) row.findViewById(R.id.message_text)).getText().toString().trim());
    }

    @Test
    public void roomRowAfterATypeThreeMessageOpensItsOwnSendersProfile() throws Exception {
        ProfileJobsTest.register();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Row 0 is a type "3" message whose content is a JSON user from bob; row 1 is a room
        // message from carol.
        ChatMessageAdapter adapter = new ChatMessageAdapter(host, rows(
                received("bob", "3", "0", "{\"user\":{\"account\":\"bob\"}}"),
                received("carol", "1", "0", "hello room")), null);
        ListView list = new ListView(host);
        // Row 0 is built before row 1, in the order a list asks for rows.
        adapter.getView(0, null, list);
        adapter.getView(1, null, list).findViewById(R.id.message_avatar).performClick();
        // The avatar of row 1 must open carol's profile, not the profile of bob from the row
        // before it.
        assertEquals("carol", shadowOf(host).getNextStartedActivity().getStringExtra("INTENT_USER_ID"));
    }

    /** A message as the push server hands it to this device. */
    private static Message received(String sender, String type, String fileType, String content) {
        Message m = new Message();
        // The gid joins sender, type and the content's hash, so the two rows of one test differ;
        // equal inputs would give equal gids.
        m.gid = sender + type + content.hashCode();
        m.sender = sender;
        m.type = type;
        m.fileType = fileType;
        m.content = content;
        m.createTime = String.valueOf(System.currentTimeMillis());
        return m;
    }

    private static List<Message> rows(Message... messages) {
        // Arrays.asList alone gives a fixed-size list; the ArrayList copy can grow.
        return new ArrayList<>(Arrays.asList(messages));
    }

    @Test
    public void chatNewsReachTheConversationListWithinTheAppOnly() throws Exception {
        User friend = ProfileJobsTest.register();
        final User me = ProfileJobsTest.register();
        // The conversation list is taken before the chat opens, so the message must reach a list
        // that is already on screen.
        ListView conversations = conversationList(Robolectric.buildActivity(MokuActivity.class).setup().get());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ChatActivity chat = ProfileJobsTest.open(ChatActivity.class,
                ChatActivity.getChatIntent(RuntimeEnvironment.getApplication(), friend.account, friend.icon));
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("hello list");
        chat.findViewById(R.id.chat_send).performClick();
        final String account = friend.account;
        await("sent", () -> sent(account, me.account, "0") != null);
        // Finishing the chat and idling the looper lets the list handle what was posted to it.
        chat.finish();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, conversations.getCount());
        assertEquals("hello list", ((ChatItem) conversations.getItemAtPosition(0)).message.content);
        // the message went to the list alone: no broadcast that other apps can take was sent
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The action is the assertion's message, so a failure names the broadcast that broke
            // the rule.
            assertTrue(broadcast.getAction(), !broadcast.getAction().contains("ichat"));
        }
    }

    @Test
    public void messageOfATypeWithNoParserLeavesTheConversationListAsItIs() throws Exception {
        User friend = ProfileJobsTest.register();
        User me = ProfileJobsTest.register();
        MokuActivity moku = Robolectric.buildActivity(MokuActivity.class).setup().get();
        ListView conversations = conversationList(moku);

        // one pushed to me, and one of mine whose send outcome comes back
        com.zenrotec.tenwhapp.cim.nio.mutual.Message pushed = new com.zenrotec.tenwhapp.cim.nio.mutual.Message();
        // A 32-character hex gid, from a UUID with the dashes removed.
        pushed.setGid(UUID.randomUUID().toString().replace("-", ""));
        // Both messages use type "2", the kind that, as the test's name says, has no parser.
        pushed.setType("2");
        pushed.setContent("unknown kind");
        pushed.setSender(friend.account);
        pushed.setReceiver(me.account);
        pushed.setFileType("0");
        // Handed straight to the message fragment, the same way a pushed message would be.
        moku.messageFragment.onMessageReceived(pushed);
        final Message mine = new Message();
        mine.gid = UUID.randomUUID().toString().replace("-", "");
        mine.type = "2";
        mine.content = "unknown kind";
        mine.sender = me.account;
        mine.receiver = friend.account;
        mine.fileType = "0";
        mine.createTime = String.valueOf(System.currentTimeMillis());
        // No callback is given; the outcome is read from mine.status, and either "1" or "-3" ends
        // the wait.
        new MessageSender().sendMessage(mine, null);
        await("send outcome", () -> "1".equals(mine.status) || "-3".equals(mine.status));
        shadowOf(Looper.getMainLooper()).idle();

        // Neither the pushed message nor the sent one may add a row.
        assertEquals(0, conversations.getCount());
    }

    @Test
    public void groupListKeepsItsGroupsOnAnEmptyNextPageAndWhenItsViewIsBuiltAgain() throws Exception {
        ProfileJobsTest.register();
        FragmentActivity host = Robolectric.buildActivity(PagerHost.class).setup().get();
        final GroupListFragment groups = GroupListFragment.newInstance(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, groups).commitNow();
        await("groups", () -> listed(groups));

        // the stand-in has one group: pulling up gets an empty page
        groups.onPullUpToRefresh(null);
        // loading is a private field read by reflection; false means the page request has
        // finished.
        await("next page", () -> !(Boolean) ReflectionHelpers.getField(groups, "loading"));
        // An empty next page must leave the list visible.
        assertEquals(View.VISIBLE, groups.getView().findViewById(R.id.pull_refresh_list).getVisibility());

        // paging away and back builds the view again
        host.getSupportFragmentManager().beginTransaction().detach(groups).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(groups).commitNow();
        await("groups again", () -> listed(groups));
        // The rebuilt view loads the first page again, and the test waits for that to finish
        // before reading rows.
        await("first page", () -> !(Boolean) ReflectionHelpers.getField(groups, "loading"));
        assertEquals("1", ((Group) listOf(groups).getItemAtPosition(1)).groupId);
        assertEquals(View.VISIBLE, groups.getView().findViewById(R.id.pull_refresh_list).getVisibility());
    }

    private static ListView listOf(GroupListFragment groups) {
        // The pull-to-refresh view holds the actual ListView under android.R.id.list.
        return (ListView) groups.getView().findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
    }

    private static boolean listed(GroupListFragment groups) {
        ListView list = listOf(groups);
        return list.getAdapter() != null && list.getCount() > 1;
    }

    /** The home screen's conversation page, brought into the pager. */
    private static ListView conversationList(MokuActivity moku) {
        ((ViewPager) moku.findViewById(R.id.moku_pager)).setCurrentItem(2, false);
        // Idling lets the pager create the page at index 2, so that messageFragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) moku.messageFragment.getView().findViewById(R.id.messageList);
    }

    @Test
    public void memberListIsShownOnceAfterTheScreenIsRecreated() throws Exception {
        ProfileJobsTest.register();
        // a turn of the device recreates the screen from its saved state
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class,
                GroupMemberActivity.getIntent(RuntimeEnvironment.getApplication(), "1")).setup().recreate().get();
        // recreate() destroys the activity and builds it again from saved state; exactly one child
        // in content shows the member list was not added twice.
        assertEquals(1, ((ViewGroup) members.findViewById(R.id.content)).getChildCount());
    }

    /** The group list is a home pager page: its host takes the pages' scroll callbacks. */
    public static class PagerHost extends FragmentActivity implements ScrollCallback {
        /**
         * No scroll handling is needed here; the empty bodies only satisfy ScrollCallback.
         */
        public void onFragmentAttached(ScrollableFragment fragment, int index) {
        }

        public void onFragmentDetached(ScrollableFragment fragment, int index) {
        }
    }

    /** My stored message to the receiver of this file type, once the server has taken it. */
    private static Message sent(String receiver, String me, String fileType) {
        List<Message> rows = MessageDao.getManager().queryMessage(receiver, me, 1);
        for (Message m : rows) {
            // Only rows with status "1" count, so a message still waiting for the server is
            // skipped; the first match is returned.
            if (fileType.equals(m.fileType) && "1".equals(m.status)) {
                // An accepted row must carry a createTime.
                assertNotEquals(null, m.createTime);
                return m;
            }
        }
        // null keeps await polling.
        return null;
    }
}
