/*
 * Shows the signed-in user's profile for editing and sends the changes to the server. Account, sex
 * and country are read-only and come from the User passed in the intent; the avatar comes from the
 * signed-in user; number, motto, birthday and a new avatar are editable. A new avatar comes from
 * the camera (request 10000) or the gallery (10001), goes through the crop screen (10002), and its
 * result path is stored in iconPath. The birthday is kept as a "year-month-day" string that the
 * date picker writes and reads. Saving needs a number and a birthday, then passes iconPath,
 * number, birthday and motto to ProfileEditor.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.network.ProfileEditor;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.CommonUtils;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Modify personal profile
 */
public class MyProfileEditActivity extends BaseActivity  implements DatePickerDialog.OnDateSetListener, View.OnClickListener{

    private CircleImageView profileHead;
    private TextView accountText;
    private TextView sexText;
    private TextView cityText;
    private EditText numberInput;
    private EditText mottoInput;
    private TextView birthdayText;

    /**
     * Path of the cropped avatar file; stays null until a crop result arrives, and is passed to
     * editDetail as it is.
     */
    private String iconPath;
    /**
     * Unpadded "year-month-day" text such as "1995-3-7"; filled from the intent user or the
     * picker, and parsed back when the picker opens.
     */
    private String birthday;
    private User currentUser;
    /**
     * Must name the file the camera wrote; request 10000 checks that this file exists.
     */
    String cameraPhotoPath;

    /**
     * To return intent to this.class
     */
    public static Intent getIntent(Context context,User user){
        // initAccount reads this extra back under the same key and only uses it if it is a User.
        Intent intent=new Intent(context,MyProfileEditActivity.class);
        intent.putExtra("INTENT_USER",user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser=BaseApplication.getInstance().getCurrentUser();
        // Finishing before setContentView keeps initAccount, which reads currentUser.icon, from
        // running with no signed-in user.
        if(currentUser==null){
            finish();
            return;
        }
        setContentView(R.layout.activity_editmyprofile);
        initLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myprofile_edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void showBirthdayPicker(){
        Calendar c = Calendar.getInstance();
        // With no stored birthday the picker opens on today's day and month, twenty years back.
        // The month is kept 1-based here, like the stored string.
        int year=c.get(Calendar.YEAR)-20;
        int month=c.get(Calendar.MONTH)+1;
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        if(birthday!=null){
            try {
                String[] dateParts=birthday.split("-");
                // The text must split into exactly three parts, or the defaults stay. If a part is
                // not a number, parsing stops at that part, so "1995-x-7" sets the year to 1995
                // but keeps the default month and day.
                if(dateParts!=null && dateParts.length==3){
                    year=Integer.parseInt(dateParts[0]);
                    month=Integer.parseInt(dateParts[1]);
                    dayOfMonth=Integer.parseInt(dateParts[2]);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        try {
            // DatePickerDialog takes a 0-based month, so a stored "1995-3-7" opens with month 2,
            // which is March.
            DatePickerDialog dateDlg = new DatePickerDialog(this, this, year, month-1, dayOfMonth);
            dateDlg.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based; adding one and not padding turns 5 January 2000 into "2000-1-5".
        this.birthday=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
        birthdayText.setText(birthday);
    }

    /**
     * Save modify
     */
    private void saveProfile() {
        String number=numberInput.getText().toString();
        // The save only goes ahead when the number field is not empty and a birthday is set. The
        // motto may be empty.
        boolean isNumberOk=!CommonUtils.isEditTextNull(numberInput);
        boolean hasData=isNumberOk;
        if(isNumberOk && !StringUtils.isStringNull(birthday)){
            hasData=true;
        }else{
            hasData=false;
        }
        String motto=mottoInput.getText().toString();
        if(!hasData){

            ToastUtil.show(getApplicationContext(),getString(R.string.profile_edit_invalide_tips));
        }else{
            showLoadingDialog(true);
            // iconPath may still be null here when the avatar was not changed. The listener holds
            // this activity so the reply can reach it.
            ProfileEditor.getInstance().editDetail(iconPath,number,birthday,motto,new ProfileEditListener(this));
        }
    }

    /**
     * popup a picture choose menu
     */
    private void showPictureChooser(){
        int titlesResId=R.array.picture_item;
        // The dialog lists the entries of R.array.picture_item, and AvatarSourceListener gets the
        // chosen entry.
        MaterialDialog.ListCallback listener= new AvatarSourceListener(this);

        new MaterialDialog.Builder(this)
                .items(titlesResId)
                .itemsCallback(listener)
                .show();

    }

    @Override
    protected void initAccount() {
        // The avatar comes from the signed-in user, but every field below comes from the intent's
        // User.
        if(!StringUtils.isStringNull(currentUser.icon)){
            String iconUrl= OssUrls.getUserIconUrl(currentUser.icon);
            profileHead.load(iconUrl,R.drawable.default_circle_avatar);
        }
        Intent intent=getIntent();
        Serializable serializable=intent.getSerializableExtra("INTENT_USER");
        if(serializable instanceof User){
            User user=(User)serializable;
            accountText.setText(user.account);
            // sex is unboxed, so it must not be null. A value of 1 shows male and any other value
            // shows female.
            if(user.sex.intValue()==1){
                sexText.setText(getString(R.string.text_gender_male));
            }else{
                sexText.setText(getString(R.string.text_gender_female));
            }
            if (!StringUtils.isStringNull(user.country)) {
                String countryName=user.country;
                HashMap<String,String> countryNames= BaseApplication.getInstance().getCountryList();
                if(countryNames!=null && countryNames.containsKey(user.country.toUpperCase())){
                    // The country list is keyed by upper-case code. When no list is loaded or the
                    // code is not in it, the raw code is shown.
                    countryName=countryNames.get(user.country.toUpperCase());
                }
                cityText.setText(countryName);
            }
            // The number is only set when it is not blank, but a motto is set whenever it is
            // non-null, even if it is empty.
            if(!StringUtils.isStringNull(user.number)){
                numberInput.setText(user.number);
            }
            if(user.motto!=null){
                mottoInput.setText(user.motto);
            }
            if(user.birthday!=null){
                // The field is copied too, so the picker opens on this date and saving has a
                // birthday without the user touching the picker.
                birthday=user.birthday;
                birthdayText.setText(user.birthday);
            }

        }
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.label_edit_profile));
        profileHead=(CircleImageView)findViewById(R.id.profile_head);
        // Only the avatar and the birthday get click listeners; onClick tells them apart by view
        // id.
        profileHead.setOnClickListener(this);
        accountText=(TextView)findViewById(R.id.profile_account_value);
        sexText=(TextView)findViewById(R.id.profile_sex_value);
        cityText=(TextView)findViewById(R.id.profile_city_value);
        numberInput=(EditText)findViewById(R.id.profile_number_value);
        mottoInput=(EditText)findViewById(R.id.profile_about_value);
        birthdayText=(TextView)findViewById(R.id.profile_birthday_value);
        birthdayText.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()){
            // The save action item from myprofile_edit_menu.
            case R.id.action_profile_edit:
                saveProfile();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is never read. Each case instead checks that the image file exists, and a
        // missing file counts as failure.
        switch (requestCode) {
            case 10000:
                if (cameraPhotoPath != null) {
                    File file = new File(cameraPhotoPath);
                    if (file != null && file.exists()) {
                        // return skips the error toast below.
                        startActivityForResult(DetailPhotoCropActivity.getIntent(this, cameraPhotoPath), 10002);
                        return;
                    }
                }
                ToastUtil.show(this, R.string.detail_photo_error);
                break;
            case 10001:
                if (data != null) {
                    // The gallery screen returns its path under
                    // ImageChooseActivity.EXTRA_IMAGE_PATH.
                    String newPhotoPath = data.getStringExtra(ImageChooseActivity.EXTRA_IMAGE_PATH);
                    if (newPhotoPath != null) {
                        File file = new File(newPhotoPath);
                        if (file != null && file.exists()) {
                            startActivityForResult(DetailPhotoCropActivity.getIntent(this, newPhotoPath), 10002);
                            return;
                        }
                    }
                }
                ToastUtil.show(this, R.string.detail_photo_error);
                break;
            case 10002:
                if (data != null) {
                    String newPhotoPath = data.getStringExtra("PHOTO_CROP_RESULT");
                    if (newPhotoPath != null) {
                        File file = new File(newPhotoPath);
                        if (file != null && file.exists()) {
                            this.iconPath=newPhotoPath;
                            Bitmap bitmap= ImageLoader.getInstance().loadImageSync("file://"+iconPath);
                            if(bitmap!=null){
                                this.profileHead.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
                // A failed crop shows no toast, unlike the other two cases.
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.profile_head:
                showPictureChooser();
                break;
            case R.id.profile_birthday_value:
                showBirthdayPicker();
                break;
        }
    }
}
