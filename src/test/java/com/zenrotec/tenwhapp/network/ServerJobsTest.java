/*
 * Drives the app's network managers (registration, login, moments and comments, blocking, private
 * messages, friend lists and group membership) against the servers from StandIns.start(), and
 * checks what each callback delivers. Every call hands a Reply to a callback and then blocks in
 * await, which idles the main looper until the callback sets done. setUp registers a fresh account
 * before each test. Calls that read BaseApplication's currentUser therefore act as whichever
 * account registered last. Tests that need a second party register more accounts and pass account
 * names explicitly where the acting side matters.
 */
package com.zenrotec.tenwhapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.MessageSendProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.AddGroupCallback;
import com.zenrotec.tenwhapp.callback.BlockFriendCallback;
import com.zenrotec.tenwhapp.callback.FriendListCallback;
import com.zenrotec.tenwhapp.callback.GroupMemberListCallback;
import com.zenrotec.tenwhapp.callback.LoginCallback;
import com.zenrotec.tenwhapp.callback.MomentDetailCallback;
import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.callback.PublishCommentCallback;
import com.zenrotec.tenwhapp.callback.PublishMomentCallback;
import com.zenrotec.tenwhapp.callback.RegisterCallback;
import com.zenrotec.tenwhapp.callback.UnblockFriendCallback;
import com.zenrotec.tenwhapp.model.MessageSendResult;
import com.zenrotec.tenwhapp.model.RestModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.StandIns;

/**
 * The jobs of the network managers end to end against the backend stand-in. Each reply reaches
 * its callback on the main looper, which the test idles until the callback has fired.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /** what a callback delivered: a code or error, and the data */
    static class Reply {
        /**
         * Polled by await and set to true only by set, so a Reply stands for one finished call.
         */
        boolean done;
        boolean error;
        /**
         * The status on success, where 200 is expected, or the error number on failure; callbacks
         * that carry no code, such as block and group add, write 200 themselves.
         */
        int code;
        Object data;

        void set(boolean error, int code, Object data) {
            this.error = error;
            this.code = code;
            this.data = data;
            this.done = true;
        }
    }

    /**
     * A new account per test keeps the server rows of one test from colliding with another's.
     */
    private String account;

    @Before
    public void setUp() throws Exception {
        // The servers must be up before newAccount sends its registration.
        StandIns.start();
        account = newAccount();
    }

    /** registers a fresh account through the app, which makes it the current user */
    private String newAccount() throws Exception {
        // The first 8 characters of a UUID string are hex digits with no dash, giving names such
        // as u3f2a9c1b.
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        Reply r = register(name, "secret1");
        assertEquals(200, r.code);
        assertEquals(name, ((User) r.data).account);
        return name;
    }

    /**
     * Returns the Reply without asserting, so callers can also check refusals, such as code 101
     * for a taken account.
     */
    private Reply register(String name, String password) throws Exception {
        final Reply r = new Reply();
        // slots as RegisterPresenter fills them: sex, number, birthday, country, city, lng, lat
        UserRequest.getInstance().registerUser(name, password, "1", "Nick", "1990-01-01", "CN",
                "Shenzhen", "114.05", "22.54", new RegisterCallback() {
                    public void onRegisterSuccess(int code, User user) { r.set(false, code, user); }
                    public void onRegisterError(int error) { r.set(true, error, null); }
                });
        return await(r);
    }

    /**
     * Like register, this returns the raw Reply, so a refused login can be checked.
     */
    private Reply login(String name, String password) throws Exception {
        final Reply r = new Reply();
        UserRequest.getInstance().loginUser(name, password, new LoginCallback() {
            public void onLoginSuccess(int code, User user) { r.set(false, code, user); }
            public void onLoginError(int error) { r.set(true, error, null); }
        });
        return await(r);
    }

    /**
     * Publishes a moment with an empty image list, so only the text goes out, as the current user.
     */
    private Reply publish(String text) throws Exception {
        final Reply r = new Reply();
        MomentManager.getInstance().publishMoment(new ArrayList<SNSImage>(),
                BaseApplication.getInstance().currentUser, text, new PublishMomentCallback() {
                    public void onPublishMomentSuccess(int code, Article moment) { r.set(false, code, moment); }
                    public void onPublishMomentError(int error) { r.set(true, error, null); }
                });
        return await(r);
    }

    /**
     * Sends a private text through ProtocolManager directly, with the type and fileType "0" that
     * the chat screens' text messages also carry. It asserts that the server gave the message an
     * id.
     */
    private static void say(String from, String to) throws Exception {
        Message message = new Message();
        message.sender = from;
        message.receiver = to;
        message.type = "0";
        message.fileType = "0";
        message.content = "hi";
        final Reply r = new Reply();
        MessageSendProtocol protocol = new MessageSendProtocol();
        protocol.message = message;
        protocol.requestId = 1006;
        protocol.listener = new ResponseListener() {
            public void onSuccessResponse(int requestId, RestModel restModel) { r.set(false, restModel.code, restModel.data); }
            public void onFailedResponse(int requestId, int errorCode) { r.set(true, errorCode, null); }
        };
        ProtocolManager.getInstance().addProtocol(protocol);
        // On an error reply data is null, so reading id throws and the test fails here.
        assertNotNull(((MessageSendResult) await(r).data).id);
    }

    /**
     * Builds a moment-list callback that records the list or the error number into r.
     */
    private static MomentListCallback listInto(final Reply r) {
        return new MomentListCallback() {
            public void onGetMomentListSuccess(int code, List<Article> list) { r.set(false, code, list); }
            public void onGetMomentListError(int error) { r.set(true, error, null); }
        };
    }

    private static FriendListCallback usersInto(final Reply r) {
        return new FriendListCallback() {
            public void onGetFriendListSuccess(int code, List<User> list) { r.set(false, code, list); }
            public void onGetFriendListError(int error) { r.set(true, error, null); }
        };
    }

    /**
     * Polls every 20 ms and idles the main looper each round, so that callbacks posted there run.
     * It fails after 20 seconds. It must be called from the test thread, because the looper only
     * advances while idle() is called.
     */
    private static Reply await(Reply r) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!r.done) {
            if (System.currentTimeMillis() > end) {
                fail("no reply within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return r;
    }

    /**
     * A linear search over a list of User by account; an error reply's null data makes the loop
     * throw a NullPointerException.
     */
    private static boolean containsAccount(Object users, String account) {
        for (Object u : (List<?>) users) {
            if (account.equals(((User) u).account)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        // Cleared so that the last assertion proves login itself sets the current user, and not
        // the earlier registration.
        BaseApplication.getInstance().currentUser = null;
        Reply r = login(account, "secret1");
        assertEquals(200, r.code);
        assertEquals(account, ((User) r.data).account);
        assertEquals(account, BaseApplication.getInstance().currentUser.account);
    }

    @Test
    public void wrongPasswordAndTakenAccountAreRefused() throws Exception {
        Reply r = login(account, "wrong-password");
        // Accepts either an error callback or a success callback with a code other than 200, since
        // a refusal may arrive either way.
        assertTrue(r.error || r.code != 200);
        assertNull(r.data);
        // Registering the setUp account a second time must come back with 101.
        assertEquals(101, register(account, "other1").code);
    }

    @Test
    public void publishedMomentIsInLatestFeedAndTakesComments() throws Exception {
        // Non-ASCII text checks that the content survives the round trip through the server.
        Reply published = publish("hello 世界");
        assertEquals(200, published.code);
        Article article = (Article) published.data;

        Reply latest = new Reply();
        // The new moment is found in the latest feed by its gid.
        MomentManager.getInstance().getLatestMomentList("1", "16", listInto(latest));
        await(latest);
        assertEquals(200, latest.code);
        Article listed = null;
        for (Object a : (List<?>) latest.data) {
            if (article.gid.equals(((Article) a).gid)) {
                listed = (Article) a;
            }
        }
        // listed stays null if the moment was not in the feed, which fails here with a
        // NullPointerException.
        assertTrue(listed.content.contains("hello 世界"));

        final Reply commented = new Reply();
        MomentManager.getInstance().publishComment(article.gid, account,
                BaseApplication.getInstance().currentUser, "0", "nice", null, null, null,
                new PublishCommentCallback() {
                    public void onPublishCommentSuccess(int code, Comment comment) { commented.set(false, code, comment); }
                    public void onPublishCommentError(int error) { commented.set(true, error, null); }
                });
        await(commented);
        assertEquals(200, commented.code);
        assertTrue(((Comment) commented.data).content.contains("nice"));

        final Reply detail = new Reply();
        MomentManager.getInstance().getMomentDetail(article.gid, new MomentDetailCallback() {
            public void onGetMomentDetailSuccess(int code, Article moment) { detail.set(false, code, moment); }
            public void onGetMomentDetailError(int error) { detail.set(true, error, null); }
        });
        await(detail);
        // The moment is new, so the single comment above is the only one it can have.
        assertEquals(1, ((Article) detail.data).commentList.size());
    }

    @Test
    public void blockThenUnblock() throws Exception {
        String other = newAccount();
        final Reply blocked = new Reply();
        // Block callbacks carry no code, so 200 is recorded for success.
        BlockRequest.getInstance().block(account, other, new BlockFriendCallback() {
            public void onBlockFriendSuccess(RelationConfig config) { blocked.set(false, 200, config); }
            public void onBlockFriendError(int error) { blocked.set(true, error, null); }
        });
        // blocking reads "1" once the block has taken effect.
        assertEquals("1", ((RelationConfig) await(blocked).data).blocking);

        final Reply unblocked = new Reply();
        BlockRequest.getInstance().unBlock(account, other, new UnblockFriendCallback() {
            public void onUnBlockFriendSuccess(RelationConfig config) { unblocked.set(false, 200, config); }
            public void onUnBlockFriendError(int error) { unblocked.set(true, error, null); }
        });
        // After unblocking, any value other than "1" passes, including null.
        assertNotEquals("1", ((RelationConfig) await(unblocked).data).blocking);
    }

    @Test
    public void friendListsFollowTheEdges() throws Exception {
        // a private message makes its sender follow the receiver
        String other = newAccount();
        // account and other message each other and so follow each other; third only messages
        // account, so third follows account but is not followed back. That makes other appear in
        // account's follow list and friend list, and third appear only in account's followed list.
        say(account, other);
        say(other, account);
        String third = newAccount();
        say(third, account);

        Reply follow = new Reply();
        FriendRequest.getInstance().getFollowList(account, usersInto(follow));
        assertTrue(containsAccount(await(follow).data, other));
        Reply followed = new Reply();
        FriendRequest.getInstance().getFollowedList(account, usersInto(followed));
        assertTrue(containsAccount(await(followed).data, third));
        Reply friends = new Reply();
        FriendRequest.getInstance().getFriendList(account, usersInto(friends));
        assertTrue(containsAccount(await(friends).data, other));
        assertTrue(!containsAccount(friends.data, third));
    }

    @Test
    public void joinedMemberIsListedInGroup() throws Exception {
        final Reply added = new Reply();
        // No account is passed to addGroupMember; the member checked below is the setUp account,
        // which is the current user.
        GroupRequest.getInstance().addGroupMember("1", new AddGroupCallback() {
            public void onAddGroupSuccess() { added.set(false, 200, null); }
            public void onAddGroupError(int error) { added.set(true, error, null); }
        });
        assertTrue(!await(added).error);

        final Reply members = new Reply();
        GroupRequest.getInstance().getGroupMemberList("1", new GroupMemberListCallback() {
            public void onGetGroupMemberListSuccess(int code, ArrayList<User> list) { members.set(false, code, list); }
            public void onGetGroupMemberListError(int error) { members.set(true, error, null); }
        });
        // Null data means an error reply, which is checked before the search so the failure is
        // plain.
        assertNotNull(await(members).data);
        assertTrue(containsAccount(members.data, account));
    }
}
