package com.zenrotec.tenwhapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.UserIconAdapter;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.bean.UserIconDataList;
import com.zenrotec.tenwhapp.event.EventBusHelper;
import com.zenrotec.tenwhapp.event.UserUpdateEvent;
import com.zenrotec.tenwhapp.network.IconManager;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.ImageUtil;
import com.zenrotec.tenwhapp.util.OssUploader;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 我的资料和相册. The album's first cell (type "3") adds a photo: camera (10000) or picker (10001),
 * then crop (10002), upload and IconManager.addIcon. A tap on a photo offers "use as profile
 * photo" (setIcon) and delete (deleteIcon).
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MaterialDialog.ListCallback {

    ArrayList<UserIcon> userIcons = new ArrayList<UserIcon>();
    UserIconAdapter iconAdapter;
    User user;
    String cameraPhotoPath;
    /** the photo whose menu is open; null while the add-photo menu is open */
    UserIcon selectedIcon;

    private CircleImageView iconImage;
    private TextView accountText;
    private TextView numberText;
    private TextView birthdayText;
    private TextView mottoText;

    public static Intent getIntent(Context context, User user, UserIconDataList iconList) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("INTENT_USER", user);
        intent.putExtra("INTENT_ICON_LIST", iconList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setContentView(R.layout.profile_my);
        initLayout();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.profile_my_title));
        iconImage = (CircleImageView) findViewById(R.id.profile_my_icon);
        accountText = (TextView) findViewById(R.id.profile_my_account);
        numberText = (TextView) findViewById(R.id.profile_my_number);
        birthdayText = (TextView) findViewById(R.id.profile_my_birthday);
        mottoText = (TextView) findViewById(R.id.profile_my_motto);
        findViewById(R.id.profile_my_edit).setOnClickListener(this);

        GridView albumView = (GridView) findViewById(R.id.profile_my_album);
        iconAdapter = new UserIconAdapter(this, userIcons);
        albumView.setAdapter(iconAdapter);
        albumView.setOnItemClickListener(this);
    }

    @Override
    protected void initAccount() {
        user = (User) getIntent().getSerializableExtra("INTENT_USER");
        if (user == null) {
            user = BaseApplication.getInstance().getCurrentUser();
        }
        if (user == null) {
            finish();
            return;
        }
        bindUser();
        UserIconDataList iconList = (UserIconDataList) getIntent().getSerializableExtra("INTENT_ICON_LIST");
        if (iconList != null && iconList.userIconList != null) {
            resetIcons();
            userIcons.addAll(iconList.userIconList);
            iconAdapter.setUserIconList(userIcons);
            iconAdapter.notifyDataSetChanged();
        } else {
            loadIcons();
        }
    }

    void bindUser() {
        accountText.setText(user.account);
        numberText.setText(user.number);
        birthdayText.setText(user.birthday);
        mottoText.setText(user.motto);
        if (!StringUtils.isStringNull(user.icon)) {
            iconImage.load(OssUrls.getUserIconUrl(user.icon), R.drawable.icon_head_default);
        }
    }

    /**
     * Leaves only the add-photo cell; UserIconListListener appends the loaded photos after it.
     */
    private void resetIcons() {
        userIcons.clear();
        UserIcon addIcon = new UserIcon();
        addIcon.type = "3";
        userIcons.add(addIcon);
    }

    void loadIcons() {
        resetIcons();
        iconAdapter.setUserIconList(userIcons);
        iconAdapter.notifyDataSetChanged();
        IconManager.getInstance().getIconList(user.account, new UserIconListListener(this));
    }

    /**
     * Sends the album as it is listed now, without the add-photo cell.
     */
    private void saveIcons() {
        ArrayList<UserIcon> icons = new ArrayList<UserIcon>();
        for (UserIcon icon : userIcons) {
            if (!"3".equals(icon.type)) {
                icons.add(icon);
            }
        }
        resetIcons();
        IconManager.getInstance().saveAllIcon(user.account, icons, new UserIconListListener(this));
    }

    /**
     * The cropped photo goes to the icon bucket under the user's MD5 and a new uuid;
     * MyProfileUploadListener then adds it to the album.
     */
    private void uploadIcon(String path) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show(this, R.string.detail_photo_error);
            return;
        }
        showProgressDialog(getString(R.string.detail_upload_tips), true);
        String uuid = UUID.randomUUID().toString();
        String key = BaseApplication.getInstance().getCurrentUserMD5() + "/" + uuid;
        new OssUploader().asyncUploadUserIcon(key, file, new MyProfileUploadListener(this, uuid));
    }

    public void onEventMainThread(UserUpdateEvent event) {
        if (BaseApplication.getInstance().currentUser != null) {
            user = BaseApplication.getInstance().currentUser;
            bindUser();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_my_edit:
                startActivity(MyProfileEditActivity.getIntent(this, user));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserIcon icon = userIcons.get(position);
        if ("3".equals(icon.type)) {
            selectedIcon = null;
            new MaterialDialog.Builder(this)
                    .items(R.array.picture_item)
                    .itemsCallback(this)
                    .show();
        } else {
            selectedIcon = icon;
            new MaterialDialog.Builder(this)
                    .items(getString(R.string.profile_album_set_main), getString(R.string.common_delete))
                    .itemsCallback(this)
                    .show();
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (selectedIcon == null) {
            switch (which) {
                case 0:
                    cameraPhotoPath = BaseApplication.getInstance().storageDir + "/" + System.currentTimeMillis() + ".jpg";
                    ImageUtil.takePicture(this, 10000, cameraPhotoPath);
                    break;
                case 1:
                    startActivityForResult(ImageChooseActivity.getIntent(this), 10001);
                    break;
            }
            return;
        }
        showLoadingDialog(true);
        switch (which) {
            case 0:
                IconManager.getInstance().setIcon(selectedIcon.gid, new MyProfileIconCallback(this, selectedIcon));
                break;
            case 1:
                IconManager.getInstance().deleteIcon(selectedIcon.gid, new MyProfileIconCallback(this, null));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.profile_my_save, Menu.NONE, R.string.profile_album_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.profile_my_save) {
            saveIcons();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera (10000) and picker (10001) lead to the crop screen (10002), whose file is uploaded.
        switch (requestCode) {
            case 10000:
                if (cameraPhotoPath != null && new File(cameraPhotoPath).exists()) {
                    startActivityForResult(DetailPhotoCropActivity.getIntent(this, cameraPhotoPath), 10002);
                    return;
                }
                ToastUtil.show(this, R.string.detail_photo_error);
                break;
            case 10001:
                if (data != null) {
                    String path = data.getStringExtra(ImageChooseActivity.EXTRA_IMAGE_PATH);
                    if (path != null && new File(path).exists()) {
                        startActivityForResult(DetailPhotoCropActivity.getIntent(this, path), 10002);
                        return;
                    }
                }
                ToastUtil.show(this, R.string.detail_photo_error);
                break;
            case 10002:
                if (data != null && data.getStringExtra("PHOTO_CROP_RESULT") != null) {
                    uploadIcon(data.getStringExtra("PHOTO_CROP_RESULT"));
                }
                break;
        }
    }
}
