package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.callback.SimpleCallback;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.event.UserUpdateEvent;
import com.zenrotec.tenwhapp.util.ToastUtil;

/**
 * Result of adding, deleting or choosing an album photo; success reloads the album. mainIcon is
 * the photo chosen as profile photo, which then becomes the current user's icon.
 */
class MyProfileIconCallback implements SimpleCallback {

    final MyProfileActivity activity;
    final UserIcon mainIcon;

    MyProfileIconCallback(MyProfileActivity activity, UserIcon mainIcon) {
        this.activity = activity;
        this.mainIcon = mainIcon;
    }

    @Override
    public void onError(int errorCode) {
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity.getApplicationContext(), R.string.profile_album_failed);
    }

    @Override
    public void onSuccess() {
        this.activity.dismissProgressDialog();
        if (this.mainIcon != null) {
            User currentUser = BaseApplication.getInstance().currentUser;
            currentUser.icon = this.mainIcon.icon;
            BaseApplication.getInstance().saveCurrentUser(currentUser);
            EventBusHelper.post(new UserUpdateEvent());
        }
        this.activity.loadIcons();
    }
}
