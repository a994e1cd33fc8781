/*
 * Singleton that updates profile details, optionally after uploading a new icon. editDetail stores
 * the fields and the callback. With a photo path it uploads the file through OssUploader; when
 * complete fires, it sends the details plus the uploaded key via UserRequest.addDetail. Without a
 * photo path it sends the details at once. The final result reaches the stored callback through
 * ProfileEditCallback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.callback.EditProfileCallback;
import com.zenrotec.tenwhapp.model.RestModel;
import com.zenrotec.tenwhapp.sqlite.sql.StringUtils;
import com.zenrotec.tenwhapp.util.OssUploader;
import com.zenrotec.tenwhapp.util.UploadListener;

import java.io.File;
import java.util.UUID;

public class ProfileEditor extends ThreadPoster implements ResponseListener, UploadListener {

    final private static ProfileEditor instance = new ProfileEditor();
    private ProfileEditor() {

    }
    private int uploadFailures = 0, retryCount = 0;
    private String number, birthday, motto, iconPath, iconKey;

    EditProfileCallback callback;

    private void uploadIcon() {
        File file = null;
        if (iconPath != null) {
            file = new File(iconPath);
        }
        if (file != null && file.exists()) {
            // Each new upload gets its own key: the current user's MD5 string, a slash, and a
            // freshly generated random UUID.
            String key = BaseApplication.getInstance().getCurrentUserMD5() + '/'
                    + UUID.randomUUID();
            new OssUploader().asyncUploadUserIcon(key, file, this);
        } else {
            // A missing path or file reports -1 and skips the profile update.
            callback.onEditProfileError(-1);
        }

    }

    public static ProfileEditor getInstance() {
        return instance;
    }

    public void editDetail(String photoPath, String number, String birthday, String motto, EditProfileCallback callback) {
        this.birthday = birthday;
        this.motto = motto;
        this.iconPath = photoPath;
        this.number = number;
        this.callback = callback;
        this.retryCount = 0;
        // Without a photo the details are sent at once, with whatever iconKey is already stored.
        // That value is null until an upload completes, and editDetail does not reset it.
        if (!StringUtils.isEmpty(photoPath)) {
            uploadIcon();
        } else {
            editDetailSecond();
        }
    }

    public void editDetailSecond() {
        UserRequest.getInstance().addDetail(null, null, birthday, null, null, null, null, motto, number, iconKey,
                new ProfileEditCallback(this));
    }

    public void onProgress(String fileKey, float bytesCurrent) {
    }

    @Override
    public void complete(String fileKey, File file) {
        retryCount = 0;
        // The uploaded key becomes the icon value that editDetailSecond sends.
        iconKey = fileKey;
        editDetailSecond();
    }
    /**
     * 文件上传失败回调
     */
    public void failed(Exception exception, String fileKey) {
        // retryCount resets with each edit: the first failure retries with the same key, and the
        // second reports the error.
        if (iconPath != null && ++retryCount < 2) {
            File file = new File(iconPath);
            new OssUploader().asyncUploadUserIcon(fileKey, file, this);
        } else {
            callback.onEditProfileError(-1);
        }
    }

    /**
     * addDetail's result is delivered through ProfileEditCallback; these listener methods do
     * nothing.
     */
    @Override
    public void onFailedResponse(int requestId, int error) {

    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {

    }

}
