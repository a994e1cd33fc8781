/*
 * Reports a profile edit: the User on success, an int error on failure.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

public interface EditProfileCallback {

    void onEditProfileSuccess(final User user);

    void onEditProfileError(int error);
}
