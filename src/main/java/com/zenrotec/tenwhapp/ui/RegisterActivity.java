/*
 * Collects a new account's avatar, nickname, password, id, sex, birthday and last known location,
 * checks them in a fixed order and hands them to RegisterPresenter.register. The avatar comes from
 * the camera (request 10000) or ImageChooseActivity (10001), started by
 * RegisterImageSourceListener; either result goes through DetailPhotoCropActivity (10002), and the
 * cropped file's path becomes the avatar. Location reports arrive through RegisterLocationCallback
 * from initAccount until onDestroy.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.location.LocationService;
import com.zenrotec.tenwhapp.model.GoogleLbsInfo;
import com.zenrotec.tenwhapp.presenter.RegisterPresenter;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.CommonUtils;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Path of the cropped avatar file; set only when request 10002 returns a path that decodes to
     * a bitmap, and submit stops while it is empty.
     */
    private String avatarPath;
    /**
     * Birthday as "year-month-day" from the picker, month made 1-based with no zero padding; this,
     * not the text field, is what register receives.
     */
    private String birthdayDate;
    private RegisterPresenter registrar;
    /**
     * Set by RegisterImageSourceListener just before the camera starts, and read back when request
     * 10000 returns.
     */
    String cameraPhotoPath;
    /**
     * Latest location report, replaced on each notify; while null, country, city and coordinates
     * are all sent as null.
     */
    GoogleLbsInfo location;
    private RegisterLocationCallback locationCallback;

    @Bind(R.id.profile_head)
    CircleImageView profileHead;
    @Bind(R.id.username)
    MaterialEditText username;
    @Bind(R.id.password)
    MaterialEditText password;
    @Bind(R.id.number)
    MaterialEditText number;
    @Bind(R.id.birthday)
    MaterialEditText birthday;
    @Bind(R.id.male_radio)
    RadioButton maleRadio;
    @Bind(R.id.female_radio)
    RadioButton femaleRadio;

    @Override
    protected void initAccount() {
        registrar = new RegisterPresenter(this);
        // Subscribes to location reports so a later submit can include them; onDestroy unsubscribes.
        locationCallback = new RegisterLocationCallback(this);
        LocationService.getInstance().addNotify(locationCallback);
    }

    /**
     * Opens a date picker on today's month and day twenty years back, e.g. year Y minus 20; the
     * choice returns through onDateSet. Exceptions while building or showing the dialog are
     * printed and otherwise ignored.
     */
    @OnClick(R.id.birthday)
    protected void clickBirthday() {
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR) - 20;
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(this, this, year, month, day).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the picture_item choices; the picked index goes to RegisterImageSourceListener, where
     * 0 is the camera and 1 the image chooser.
     */
    @OnClick(R.id.profile_head)
    public void clickImage() {
        new MaterialDialog.Builder(this).items(R.array.picture_item).itemsCallback(new RegisterImageSourceListener(this)).show();
    }

    @Override
    protected void initView() {
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.logo_splash);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.app_main));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.app_createaccount);
        birthday.setOnFocusChangeListener(new RegisterBirthdayFocusListener(this));
    }

    /**
     * Routes the avatar through its screens by request code; resultCode is not checked, so each
     * case goes by whether the file or extra is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        File file;
        switch (requestCode) {
            case 10000:
                // The camera writes to cameraPhotoPath; only an existing file there goes on to
                // cropping, anything else toasts detail_photo_error.
                if (cameraPhotoPath != null) {
                    file = new File(cameraPhotoPath);
                    if (file != null && file.exists()) {
                        startActivityForResult(DetailPhotoCropActivity.getIntent(this, cameraPhotoPath), 10002);
                        return;
                    }
                }
                ToastUtil.show(this, R.string.detail_photo_error);
                return;
            case 10001:
                if (data != null) {
                    // The chooser reports its file under EXTRA_IMAGE_PATH; a missing intent, extra
                    // or file gets the same error toast as the camera case.
                    String picturePath = data.getStringExtra(ImageChooseActivity.EXTRA_IMAGE_PATH);
                    if (picturePath != null) {
                        file = new File(picturePath);
                        if (file != null && file.exists()) {
                            startActivityForResult(DetailPhotoCropActivity.getIntent(this, picturePath), 10002);
                            return;
                        }
                    }
                }
                ToastUtil.show(this, R.string.detail_photo_error);
                return;
            case 10002:
                if (data != null) {
                    String croppedPath = data.getStringExtra("PHOTO_CROP_RESULT");
                    if (croppedPath != null) {
                        Bitmap bm = ImageLoader.getInstance().loadImageSync("file://" + croppedPath);
                        if (bm != null) {
                            avatarPath = croppedPath;
                            profileHead.setImageBitmap(bm);
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Back skips the default behaviour and calls restartToSplash, as the up button does.
     */
    @Override
    public void onBackPressed() {
        restartToSplash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, which sets a listener on the bound birthday field.
        ButterKnife.bind(this);
        initView();
        initAccount();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the callback added in initAccount, so the location service stops writing
        // into this activity once it is gone.
        LocationService.getInstance().removeNotify(locationCallback);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear 0 and day 5 in year Y give "Y-1-5", since the picker's month is 0-based.
        this.birthdayDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        this.birthday.setText(this.birthdayDate);
    }

    /**
     * Every branch returns true, so no item is passed on for further handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String latitude = null;

        String nickname;
        String password;
        String id;
        String sex;
        String country = null;
        String city = null;
        String longitude = null;
        switch (item.getItemId()) {
            // The action bar up button. It acts like back.
            case android.R.id.home:
                restartToSplash();
                return true;
            case R.id.menu_submit:
                // Checks stop at the first failure, shown as a field error or toast, in this
                // order: avatar, nickname present, nickname at least 6 characters, nickname of
                // only letters, digits and underscores, password present and at least 6
                // characters, id present, a sex chosen, birthday present.
                if (StringUtils.isStringNull(this.avatarPath)) {
                    ToastUtil.show(this, R.string.detail_photo_isnull);
                    return true;
                } else if (CommonUtils.isEditTextNull(this.username)) {
                    this.username.setError(getString(R.string.nickname_null));
                    return true;
                } else if (this.username.length() < 6) {
                    this.username.setError(getString(R.string.nickname_length_more));
                    return true;
                } else if (Pattern.compile("^[a-zA-Z0-9_]+$").matcher(this.username.getText().toString()).matches()) {
                    if (CommonUtils.isEditTextNull(this.password)) {
                        this.password.setError(getString(R.string.password_null));
                        return true;
                    } else if (this.password.length() < 6) {
                        this.password.setError(getString(R.string.password_length_more));
                        return true;
                    } else if (CommonUtils.isEditTextNull(this.number)) {
                        this.number.setError(getString(R.string.id_null));
                        return true;
                    } else if (this.maleRadio.isChecked() || this.femaleRadio.isChecked()) {
                        // The check reads the birthday text, but the value submitted is
                        // birthdayDate from onDateSet.
                        if (CommonUtils.isEditTextNull(this.birthday)) {
                            this.birthday.setError(getString(R.string.birthday_null));
                            return true;
                        }
                        nickname = this.username.getText().toString();
                        password = this.password.getText().toString();
                        id = this.number.getText().toString();
                        if (this.maleRadio.isChecked()) {
                            sex = "1";
                        } else {
                            sex = "0";
                        }
                        if (this.location != null) {
                            country = this.location.getCountry();
                            city = this.location.getCity();
                            longitude = this.location.getLongitude();
                            latitude = this.location.getLatitude();
                        }
                        this.registrar.register(nickname, password, id, sex, this.birthdayDate, country, city, longitude, latitude, this.avatarPath);
                        return true;
                    } else {
                        ToastUtil.show(this, R.string.detail_sex_isnull);
                        return true;
                    }
                } else {
                    this.username.setError(getString(R.string.nickname_geshi));
                    return true;
                }
            default:
                return true;
        }
    }
}
