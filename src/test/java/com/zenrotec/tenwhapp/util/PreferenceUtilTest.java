/*
 * Checks that PreferenceUtil saves the logged-in User's account, sex and token, reads them back,
 * and returns null after the user is cleared.
 */
package com.zenrotec.tenwhapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zenrotec.tenwhapp.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void loggedInUserIsSavedReadAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // The test clears first so that a user saved earlier in the same application cannot make
        // the first null check fail.
        PreferenceUtil.cleanUserInfo(context);
        assertNull(PreferenceUtil.getUserInfo(context));

        User user = new User();
        user.account = "bob";
        user.sex = 1;
        user.token = "t";
        PreferenceUtil.saveUserInfo(context, user);

        User back = PreferenceUtil.getUserInfo(context);
        assertEquals("bob", back.account);
        // sex is compared as an Integer, because the field read back is boxed.
        assertEquals(Integer.valueOf(1), back.sex);
        assertEquals("t", back.token);

        PreferenceUtil.cleanUserInfo(context);
        assertNull(PreferenceUtil.getUserInfo(context));
    }
}
