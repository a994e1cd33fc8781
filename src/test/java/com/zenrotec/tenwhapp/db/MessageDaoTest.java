/*
 * Exercises MessageDao on a fresh database for account "me". The manager is destroyed before and
 * after each test so nothing carries over. save builds a one-to-one message whose content and
 * icons come from its gid and account names, then stores it. The tests check a full-column round
 * trip, paging, the recent list, unread counts, the startup status reset and deleting a
 * conversation.
 */
package com.zenrotec.tenwhapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.bean.ChatItem;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    private static final String ME = "me";

    @Before
    public void logIn() {
        User user = new User();
        user.account = ME;
        BaseApplication.getInstance().currentUser = user;
        MessageDao.destroy();
    }

    @After
    public void close() {
        MessageDao.destroy();
    }

    /**
     * Icons are the account plus ".png" and content is "text " plus the gid; the recent-list test
     * reads the icon back as the friend's icon.
     */
    private static Message save(String gid, String sender, String receiver, long time, String status) {
        Message m = new Message();
        m.gid = gid;
        m.type = "0";
        m.fileType = "0";
        m.content = "text " + gid;
        m.sender = sender;
        m.senderIcon = sender + ".png";
        m.receiver = receiver;
        m.receiverIcon = receiver + ".png";
        m.createTime = String.valueOf(time);
        m.status = status;
        MessageDao.getManager().saveMessage(m);
        return m;
    }

    @Test
    public void savedMessageIsReadBackWithEveryColumn() {
        Message m = new Message();
        m.gid = "g1";
        m.type = "0";
        m.fileType = "3";
        // Quotes and an apostrophe in the content check that it is stored and read back unchanged.
        m.content = "{\"name\":\"it's.txt\",\"size\":12}";
        m.file = "md5/uuid";
        m.sender = "bob";
        m.senderIcon = "bob.png";
        m.receiver = ME;
        m.receiverIcon = "me.png";
        m.createTime = "1700000000000";
        m.status = "0";
        MessageDao.getManager().saveMessage(m);

        // Arguments are the partner, the own account and a page number starting at 1.
        List<Message> page = MessageDao.getManager().queryMessage("bob", ME, 1);

        assertEquals(1, page.size());
        Message back = page.get(0);
        assertEquals(m.gid, back.gid);
        assertEquals(m.type, back.type);
        assertEquals(m.fileType, back.fileType);
        assertEquals(m.content, back.content);
        assertEquals(m.file, back.file);
        assertEquals(m.sender, back.sender);
        assertEquals(m.senderIcon, back.senderIcon);
        assertEquals(m.receiver, back.receiver);
        assertEquals(m.receiverIcon, back.receiverIcon);
        assertEquals(m.createTime, back.createTime);
        assertEquals(m.status, back.status);
    }

    @Test
    public void pagesHoldBothDirectionsOfOneChatNewestPageFirst() {
        // Twelve messages g0 to g11 alternate direction between me and bob, one millisecond apart.
        for (int i = 0; i < 12; i++) {
            boolean mine = i % 2 == 0;
            save("g" + i, mine ? ME : "bob", mine ? "bob" : ME, 1700000000000L + i, "1");
        }
        // carol's message is newer than all of bob's but must not appear in bob's pages.
        save("other", "carol", ME, 1800000000000L, "0");

        List<Message> first = MessageDao.getManager().queryMessage("bob", ME, 1);
        List<Message> second = MessageDao.getManager().queryMessage("bob", ME, 2);

        // Pages hold 10 messages, newest first: page 1 is g11 down to g2, page 2 is g1 and g0, and
        // page 3 is empty.
        assertEquals(10, first.size());
        assertEquals("g11", first.get(0).gid);
        assertEquals("g2", first.get(9).gid);
        assertEquals(2, second.size());
        assertEquals("g1", second.get(0).gid);
        assertEquals("g0", second.get(1).gid);
        assertTrue(MessageDao.getManager().queryMessage("bob", ME, 3).isEmpty());
    }

    @Test
    public void recentConversationsAreOnePerPartnerNewestFirst() {
        save("a1", "alice", ME, 1000000000001L, "1");
        save("b1", "bob", ME, 1000000000002L, "0");
        Message image = save("a2", ME, "alice", 1000000000003L, "1");
        image.fileType = "1";
        // The row is deleted and saved again, so the stored copy has fileType "1".
        MessageDao.getManager().deleteById("a2");
        MessageDao.getManager().saveMessage(image);

        List<ChatItem> items = new ArrayList<ChatItem>(MessageDao.getManager().getRecentMessage(ME));

        assertEquals(2, items.size());
        assertEquals("a2", items.get(0).message.gid);
        // An image's preview content is "[Image]", not the stored text.
        assertEquals("[Image]", items.get(0).message.content);
        // The source is a Friend for the partner. a2 was sent by me, so alice and her icon come
        // from the receiver side.
        Friend alice = (Friend) items.get(0).source;
        assertEquals("alice", alice.account);
        assertEquals("alice.png", alice.icon);
        assertEquals("b1", items.get(1).message.gid);
        // bob comes second because b1 is older than a2.
        assertEquals("bob", items.get(1).source.getId());
    }

    @Test
    public void unreadCountsFollowStatusAndReadBySenderKeepsPlayedVoice() {
        save("b1", "bob", ME, 1L, "0");
        save("b2", "bob", ME, 2L, "0");
        save("b3", "bob", ME, 3L, "2");
        save("c1", "carol", ME, 4L, "0");
        save("m1", ME, "bob", 5L, "-temp");

        // Only status "0" messages from bob count: b1 and b2. b3 has status "2", and m1 was sent
        // by me.
        assertEquals(2, MessageDao.getManager().countNewBySender("bob"));

        // Turns bob's "0" messages into "1", while "2" and "-temp" stay as they were.
        MessageDao.getManager().readBySender("bob");

        assertEquals(0, MessageDao.getManager().countNewBySender("bob"));
        assertEquals(1, MessageDao.getManager().countNewBySender("carol"));
        List<Message> chat = MessageDao.getManager().queryMessage("bob", ME, 1);
        // Newest first within bob's chat: m1, then b3, then b2 (carol's c1 is excluded).
        assertEquals("-temp", chat.get(0).status);
        assertEquals("2", chat.get(1).status);
        assertEquals("1", chat.get(2).status);
    }

    @Test
    public void startupMarksUnsentMessagesFailed() {
        save("m1", ME, "bob", 1L, "-1");
        save("m2", ME, "bob", 2L, "-temp");
        save("m3", ME, "bob", 3L, "1");

        // "-1" and "-temp" become "-3", and "1" is kept. Listed newest first, that gives m3, m2,
        // m1.
        MessageDao.getManager().resetSendingStatus();

        List<Message> chat = MessageDao.getManager().queryMessage("bob", ME, 1);
        assertEquals("1", chat.get(0).status);
        assertEquals("-3", chat.get(1).status);
        assertEquals("-3", chat.get(2).status);
    }

    @Test
    public void deletingAConversationRemovesBothDirections() {
        save("b1", "bob", ME, 1L, "0");
        save("m1", ME, "bob", 2L, "1");
        save("c1", "carol", ME, 3L, "0");

        // Removes b1 from bob and m1 to bob, leaving carol's c1 as the only recent conversation.
        MessageDao.getManager().deleteBySender("bob");

        assertTrue(MessageDao.getManager().queryMessage("bob", ME, 1).isEmpty());
        assertEquals(1, MessageDao.getManager().getRecentMessage(ME).size());
    }
}
