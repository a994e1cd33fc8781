package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.network.IconManager;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.util.UploadListener;

import java.io.File;

/**
 * Upload of a new album photo; the uploaded key is added to the album with its uuid.
 */
class MyProfileUploadListener implements UploadListener {

    final MyProfileActivity activity;
    final String uuid;

    MyProfileUploadListener(MyProfileActivity activity, String uuid) {
        this.activity = activity;
        this.uuid = uuid;
    }

    @Override
    public void onProgress(String key, float progress) {
    }

    @Override
    public void complete(String key, File file) {
        IconManager.getInstance().addIcon(this.activity.user.account, key, this.uuid, new MyProfileIconCallback(this.activity, null));
    }

    @Override
    public void failed(Exception e, String key) {
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity.getApplicationContext(), R.string.detail_addphoto_error);
    }
}
