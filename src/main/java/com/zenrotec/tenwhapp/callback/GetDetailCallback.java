/*
 * Reports fetching a user's details: the User on success, an int error otherwise.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

public interface GetDetailCallback {

    void onGetDetailSuccess(final User user);

    void onGetDetailError(int error);
}
