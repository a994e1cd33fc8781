/*
 * Checks ConfigStore and DataStore for the logged-in account. login sets the current user, then
 * destroys both managers, so the next getManager call opens that account's database. close
 * destroys them again after each test, so nothing carries over.
 */
package com.zenrotec.tenwhapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** ConfigStore and DataStore, both kept in the logged-in account's database. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Before
    public void logIn() {
        login("me");
    }

    @After
    public void close() {
        ConfigStore.destroy();
        DataStore.destroy();
    }

    private static void login(String account) {
        User user = new User();
        user.account = account;
        BaseApplication.getInstance().currentUser = user;
        // Destroyed only after the user is switched; savedConfig... relies on this to see an empty
        // store for "other".
        ConfigStore.destroy();
        DataStore.destroy();
    }

    @Test
    public void savedConfigReplacesTheOldValueAndStaysWithItsAccount() {
        assertTrue(ConfigStore.getManager().queryConfigs().isEmpty());

        ConfigStore.getManager().saveConfig("sound_switch", "1");
        ConfigStore.getManager().saveConfig("message_sound_type", "2");
        // Saving sound_switch again replaces its value, so two keys remain, not three entries.
        ConfigStore.getManager().saveConfig("sound_switch", "0");

        HashMap<String, String> configs = ConfigStore.getManager().queryConfigs();
        assertEquals(2, configs.size());
        assertEquals("0", configs.get("sound_switch"));
        assertEquals("2", configs.get("message_sound_type"));

        login("other");
        // The new account's database holds none of "me"'s settings.
        assertTrue(ConfigStore.getManager().queryConfigs().isEmpty());
    }

    @Test
    public void articleIsStoredWithItsCommentsAndReplacedOnResave() {
        Article article = new Article();
        article.gid = "a1";
        article.account = "bob";
        article.content = "{\"content\":\"bob's day\"}";
        article.timestamp = "1700000000000";
        Comment comment = new Comment();
        comment.account = "carol";
        comment.content = "{\"content\":\"nice\"}";
        comment.timestamp = "1700000000001";
        article.addComment(comment);
        DataStore.getManager().save(article);

        Comment second = new Comment();
        second.account = "dave";
        second.timestamp = "1700000000002";
        article.addComment(second);
        // The second save of gid "a1" carries both comments. Reading back two comments, not three,
        // shows a resave replaces the stored comments.
        DataStore.getManager().save(article);

        Article back = DataStore.getManager().queryArticle("a1");
        assertEquals(article.content, back.content);
        assertEquals(2, back.commentList.size());
        // Comments come back in the order they were added, with content kept as saved.
        assertEquals("carol", back.commentList.get(0).account);
        assertEquals(comment.content, back.commentList.get(0).content);
        assertEquals("dave", back.commentList.get(1).account);
    }
}
