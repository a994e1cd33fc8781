/*
 * Checks BasehibernateDao against an in-memory SQLite database. Text holding quotes and SQL
 * survives insert, update and get unchanged, an insert with an existing key returns -1, delete
 * empties the table, and an Integer field reads back as an Integer. Each test creates its own
 * database, so no rows are shared.
 */
package com.zenrotec.tenwhapp.sqlite.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zenrotec.tenwhapp.bean.Notice;
import com.zenrotec.tenwhapp.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasehibernateDaoTest {

    private static Notice notice(String gid, String content) {
        Notice n = new Notice();
        n.gid = gid;
        n.content = content;
        n.type = "801";
        return n;
    }

    @Test
    public void valueHoldingQuotesAndSqlIsStoredAndReadBackUnchanged() {
        // SQLiteDatabase.create(null) opens a memory-only database that is lost once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        BasehibernateDao<Notice> dao = new BasehibernateDao<Notice>(Notice.class, db);

        // insert returns -1 on failure, so any other value means the row was written.
        assertTrue(dao.insert(notice("it's", "{\"content\":\"bob's 'day'\"}")) != -1);
        Notice back = dao.get("it's");
        assertEquals("{\"content\":\"bob's 'day'\"}", back.content);
        // title was never set, so it must read back as null and not as an empty string.
        assertNull(back.title);

        // The same gid, so update replaces the stored row; the content is a quote, a closing
        // bracket and a DROP TABLE statement, and it must be kept as plain text.
        Notice changed = notice("it's", "O'Brien');DROP TABLE t_ichat_notice;--");
        dao.update(changed);
        // get is given the entity here instead of the key, and finds the row by the same gid.
        assertEquals(changed.content, dao.get(changed).content);

        // A second insert with a gid that is already stored is refused with -1.
        assertEquals(-1, dao.insert(notice("it's", "same key")));

        dao.delete("it's");
        // Deleting the only key leaves queryList with nothing to return.
        assertTrue(dao.queryList().isEmpty());
    }

    @Test
    public void integerColumnsRoundTrip() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        BasehibernateDao<User> dao = new BasehibernateDao<User>(User.class, db);
        User user = new User();
        user.account = "bob";
        user.sex = 1;
        user.motto = "hi";

        dao.insert(user);

        User back = dao.get(user);
        // sex is an Integer field, so it must come back as Integer 1, not as a string or a long.
        assertEquals(Integer.valueOf(1), back.sex);
        assertEquals("hi", back.motto);
    }
}
