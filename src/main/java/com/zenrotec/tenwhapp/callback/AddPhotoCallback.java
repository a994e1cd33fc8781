/*
 * Reports adding a photo: a reply code with the updated user, or an int error.
 */
package com.zenrotec.tenwhapp.callback;

import com.zenrotec.tenwhapp.bean.User;

public interface AddPhotoCallback {

    void onAddPhotoSuccess(int code, final User user);

    void onAddPhotoError(int error);
}
