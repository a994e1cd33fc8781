/*
 * Drives end-to-end chat flows under Robolectric with two random accounts. The process-wide chat
 * client is signed in as one account at a time, and the other account acts through its HTTP send
 * request. The screen listener collects pushed messages and "key:code" reply strings in shared
 * lists. signIn and the assertions read those lists, and they only fill up while await idles the
 * main looper. setUp has to initialise the client before registering the listener. tearDown
 * unregisters it and drops the message store, so the next signIn reopens the store from scratch.
 */
package com.zenrotec.tenwhapp.cim;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.MessageSendProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.bean.ChatItem;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.cim.client.ChatClient;
import com.zenrotec.tenwhapp.cim.client.CimClientHelper;
import com.zenrotec.tenwhapp.cim.client.CimMessageListener;
import com.zenrotec.tenwhapp.cim.nio.constant.RequestKey;
import com.zenrotec.tenwhapp.cim.nio.mutual.ReplyBody;
import com.zenrotec.tenwhapp.cim.nio.mutual.SentBody;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.network.MessageSender;
import com.zenrotec.tenwhapp.network.UserBgManager;
import com.zenrotec.tenwhapp.service.MessageNotifyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Two accounts on the stand-ins. The app process is one account at a time (the chat client is
 * process-wide); the other account's device is played by its HTTP send request.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {

    /**
     * Random eight-character suffixes give every test instance two new accounts, so server-side
     * messages for other accounts never match these assertions.
     */
    private final String a = "a" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    private final String b = "b" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    /**
     * Written only by screen.onMessageReceived; tests read it after await has idled the main
     * looper.
     */
    private final List<com.zenrotec.tenwhapp.cim.nio.mutual.Message> pushed = new ArrayList<>();
    /**
     * Each entry joins a reply's key and code with a colon; signIn waits for
     * RequestKey.CLIENT_BIND followed by ":200".
     */
    private final List<String> replies = new ArrayList<>();

    private final CimMessageListener screen = new CimMessageListener() {
        @Override
        public void onMessageReceived(com.zenrotec.tenwhapp.cim.nio.mutual.Message message) {
            // Pins that the client hands pushes to listeners on the main looper's thread; a push
            // on any other thread fails the test.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            pushed.add(message);
        }

        @Override
        public void onReplyReceived(ReplyBody reply) {
            replies.add(reply.getKey() + ":" + reply.getCode());
        }

        @Override
        public void onConnectionStatus(boolean success) {
        }

        @Override
        public void onNetworkChanged(NetworkInfo networkInfo) {
        }
    };

    @Before
    public void setUp() {
        StandIns.start();
        BaseApplication app = BaseApplication.getInstance();
        ChatClient.init(app, "chat.example", 28888);
        // Registered per test and removed in tearDown, so an old test instance's listener never
        // stays registered.
        CimClientHelper.registerMessageListener(screen, app);
    }

    @After
    public void tearDown() {
        CimClientHelper.removeMessageListener(screen);
        // Dropping the store here makes every test's signIn start from a freshly opened database.
        MessageDao.destroy();
    }

    @Test
    public void textToOnlineFriendIsListedAsUnread() throws Exception {
        signIn(b);
        // b is bound first, so a's type "0" message is pushed to b at once.
        sendFromDevice(a, b, "0", "hello b");

        await(() -> !pushed.isEmpty());
        assertEquals("hello b", pushed.get(0).getContent());
        // The push must also be stored as b's only recent conversation, with exactly one new
        // message from a.
        assertUnreadFrom(a, "hello b");
        // no chat screen in front: a notification is shown
        Intent notify = Shadows.shadowOf(BaseApplication.getInstance()).getNextStartedService();
        // Robolectric records started services; the first one must be MessageNotifyService
        // carrying the pushed message under Message.NAME.
        assertEquals(MessageNotifyService.class.getName(), notify.getComponent().getClassName());
        assertEquals("hello b", ((Message) notify.getSerializableExtra(Message.NAME)).content);
    }

    @Test
    public void messageSentWhileAwayArrivesOnBind() throws Exception {
        signIn(a);
        // newMessage gives the message status "-1"; the await below watches for the sender to
        // change it to "1".
        final Message message = newMessage(a, b, "0", "while you were away");
        final String localGid = message.gid;
        new MessageSender().sendMessage(message, null);
        // the sender keeps it under the server's id, sent
        await(() -> "1".equals(message.status));
        List<Message> mine = MessageDao.getManager().queryMessage(b, a, 1);
        assertEquals(1, mine.size());
        // Exactly one row on page 1 of the a/b chat shows the local row was replaced under the
        // server gid, not duplicated.
        assertNotEquals(localGid, mine.get(0).gid);
        assertEquals(message.createTime, mine.get(0).createTime);
        assertEquals("1", mine.get(0).status);

        // Switching to b replaces the current user and reopens the store, so b starts with no
        // stored messages.
        signIn(b);
        // Binding alone pushes nothing; messages sent while b was away arrive only after the
        // explicit request below.
        assertTrue(pushed.isEmpty());
        // as the home screen's OfflineMessageHandler does after binding
        SentBody body = new SentBody();
        body.setKey(RequestKey.GET_OFFLINE_MESSAGE);
        body.put("account", b);
        ChatClient.sendRequest(BaseApplication.getInstance(), body);

        await(() -> !pushed.isEmpty());
        // The pushed gid equals the gid a's store holds, so both sides end up keeping the server's
        // id.
        assertEquals(mine.get(0).gid, pushed.get(0).getGid());
        assertUnreadFrom(a, "while you were away");
    }

    @Test
    public void groupRoomMessageReachesOtherMember() throws Exception {
        signIn(b);
        BaseApplication.getInstance().enterChatRoom();
        // b must be in the room before a sends, so the test waits on chatRoomJoined rather than
        // sending straight away.
        await(() -> BaseApplication.getInstance().chatRoomJoined);

        // The receiver and type are both "1"; the push must come back with type "1" and a as
        // sender.
        sendFromDevice(a, "1", "1", "hello room");

        await(() -> !pushed.isEmpty());
        assertEquals("1", pushed.get(0).getType());
        assertEquals("hello room", pushed.get(0).getContent());
        assertEquals(a, pushed.get(0).getSender());
        // room messages are not conversations
        assertTrue(MessageDao.getManager().getRecentMessage(b).isEmpty());
    }

    @Test
    public void notificationFetchesTheSenderIconOffTheMainThread() throws Exception {
        signIn(b);
        // a connection asks for its proxy on the thread that opens it
        final List<Thread> iconFetchers = new CopyOnWriteArrayList<>();
        final ProxySelector system = ProxySelector.getDefault();
        // Records every thread that opens a connection to the icon host, then passes each call to
        // the saved selector, so routing is unchanged.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost().startsWith("demo-chat-user-icon.")) {
                    iconFetchers.add(Thread.currentThread());
                }
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Message message = newMessage(a, b, "0", "hello with icon");
            message.senderIcon = UUID.randomUUID() + ".png";
            // Starts the service directly with the message as the extra it reads, bypassing the
            // chat push path.
            Robolectric.buildService(MessageNotifyService.class, new Intent().putExtra(Message.NAME, message))
                    .create().startCommand(0, 1);

            NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // One posted notification marks the point after which the icon fetch has been
            // attempted.
            await(() -> Shadows.shadowOf(manager).size() == 1);
            assertFalse(iconFetchers.isEmpty());
            // The icon must have been fetched at least once, and never on the main looper's
            // thread.
            assertFalse(iconFetchers.contains(Looper.getMainLooper().getThread()));
        } finally {
            // Restored in finally because the default selector is process-wide; a failed assertion
            // must not leave the recording selector in place.
            ProxySelector.setDefault(system);
        }
    }

    /** Signs in as the account and binds it as the home screen does; waits for the bind reply. */
    private void signIn(String account) throws Exception {
        User user = new User();
        user.account = account;
        // The user is set before the store is destroyed, so the store reopens for this account.
        BaseApplication.getInstance().currentUser = user;
        MessageDao.destroy();
        // Cleared before init so a bind reply from an earlier sign-in cannot satisfy the wait
        // below.
        replies.clear();
        UserBgManager.getInstance().init();
        await(() -> replies.contains(RequestKey.CLIENT_BIND + ":200"));
    }

    /** The other account's device sends: the app's send request, without the app's store. */
    private void sendFromDevice(String sender, String receiver, String type, String text) {
        MessageSendProtocol protocol = new MessageSendProtocol();
        protocol.message = newMessage(sender, receiver, type, text);
        protocol.requestId = 1006;
        // Queued straight on the protocol manager, so the sending account's local store never gets
        // a row.
        ProtocolManager.getInstance().addProtocol(protocol);
    }

    private Message newMessage(String sender, String receiver, String type, String text) {
        Message message = new Message();
        // Dash-free random UUID used as the local gid; messageSentWhileAwayArrivesOnBind expects
        // the server to replace it.
        message.gid = UUID.randomUUID().toString().replace("-", "");
        message.sender = sender;
        message.receiver = receiver;
        message.type = type;
        message.fileType = "0";
        message.content = text;
        // Epoch milliseconds as a string; the server copy must keep this exact value.
        message.createTime = String.valueOf(System.currentTimeMillis());
        message.status = "-1";
        return message;
    }

    private void assertUnreadFrom(String sender, String text) {
        // Reads the store of whichever account signed in last.
        String me = BaseApplication.getInstance().currentUser.account;
        Collection<ChatItem> recent = MessageDao.getManager().getRecentMessage(me);
        assertEquals(1, recent.size());
        ChatItem item = recent.iterator().next();
        assertNotNull(item.message);
        assertEquals(text, item.message.content);
        assertEquals(sender, item.message.sender);
        // Exactly one new message from that sender, the one just delivered.
        assertEquals(1, MessageDao.getManager().countNewBySender(sender));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 15 seconds at 50 ms steps. Each pass idles the main looper first, so
        // posted pushes and callbacks run before the condition is checked.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only when the deadline passes with the condition still false.
        fail("timed out");
    }
}
