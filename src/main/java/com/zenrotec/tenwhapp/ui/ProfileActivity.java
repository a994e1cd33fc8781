/*
 * Shows a user's public profile inside a fading-action-bar layout with a header. It opens either
 * with a full User, which is bound at once, or with just an id, which starts a detail request
 * first. bindUserInfo fills the views and loads the banner image. For another user it also
 * requests the relation, whose RelationConfig, stored by applyRelation, decides through
 * onPrepareOptionsMenu whether block or unblock is offered. For the signed-in user's own profile,
 * chat, block, unblock and report are hidden. Taps open the large avatar, moments, chat, or copy
 * the number and launch WhatsApp.
 */
package com.zenrotec.tenwhapp.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.manuelpeinado.fadingactionbar.extras.actionbarcompat.FadingActionBarHelper;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.UserIconAdapter2;
import com.zenrotec.tenwhapp.bean.RelationConfig;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.network.BlockRequest;
import com.zenrotec.tenwhapp.network.IconManager;
import com.zenrotec.tenwhapp.network.RelationRequest;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.ui.moment.UCircleHomeActivity;
import com.zenrotec.tenwhapp.util.LogUtil;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.BannerImageView;
import com.zenrotec.tenwhapp.view.CircleImageView;
import com.zenrotec.tenwhapp.view.HorizontalImageView;
import com.zenrotec.tenwhapp.view.HorizontalListView;
import com.zenrotec.tenwhapp.view.ReportDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ProfileActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    BannerImageView bannerImage;
    CircleImageView iconImage;

    private View ageLayout;
    private TextView nameText;
    private TextView ageText;
    private ImageView ageImage;
    private Button chatButton;
    private Button appGoButton;

    private View aboutLayout;
    private TextView aboutText;
    private TextView cityText;
    private TextView numberText;

    HorizontalListView iconListView;
    UserIconAdapter2 iconAdapter;

    User user;
    private String account;
    private String iconUrl;
    private String userId;
    /**
     * Null until applyRelation stores it; while it is null, the block and unblock items stay as
     * inflated.
     */
    private RelationConfig relationConfig;

    /**
     * Package whose launch intent copyAndLaunchApp starts.
     */
    private String whatsAppPackage="com.whatsapp";

    /**
     * The same list object is handed to UserIconAdapter2 in initView, so the adapter shows
     * whatever is put into this list.
     */
    ArrayList<UserIcon> userIcons=new ArrayList<>();

    /**
     * To return intent to this.class
     */
    public static Intent getIntent(Context context,User user){
        // The extra key tells initAccount which of the two entry points was used.
        Intent intent=new Intent(context,ProfileActivity.class);
        intent.putExtra("INTENT_USER",user);
        return intent;
    }

    public static Intent getIntent(Context context,String userId){
        // Only the id travels in the intent; the user's details are fetched in initAccount.
        Intent intent=new Intent(context,ProfileActivity.class);
        intent.putExtra("INTENT_USER_ID",userId);
        return intent;
    }

    private void loadUserDetail(){
        // userId is null if the intent carried neither extra; the request gets it as it is.
        showLoadingDialog(true);
        UserRequest.getInstance().getDetail(userId, new ProfileDetailListener(this));
    }

    /**
     * load relation
     */
    private void loadRelation(){
        if(user==null){
            return;
        }
        showLoadingDialog(true);
        // Reads currentUser.account without a check, so a signed-in user must exist.
        RelationRequest.getInstance().getRelation(BaseApplication.getInstance().currentUser.account,
                user.account,new ProfileRelationListener(this));
    }

    /**
     * block the user
     */
    private void blockUser(){
        if(user==null){
            return;
        }
        showLoadingDialog(true);
        // The block is recorded from the signed-in account against the shown account.
        BlockRequest.getInstance().block(BaseApplication.getInstance().currentUser.account,
                user.account,new ProfileBlockListener(this));
    }

    /**
     * unblock the user
     */
    private void unblockUser(){
        if(user==null){
            return;
        }
        showLoadingDialog(true);
        BlockRequest.getInstance().unBlock(BaseApplication.getInstance().currentUser.account,
                user.account,new ProfileUnblockListener(this));
    }

    /**
     * Apply relation's show
     * @param config
     * @param isOtherBlock
     */
    void applyRelation(RelationConfig config,boolean isOtherBlock){
        // Closes the loading dialog opened in loadRelation, stores the config, and has the menu
        // prepared again from it.
        dismissProgressDialog();
        this.relationConfig=config;
        refreshOptionsMenu();
    }

    @Override
    protected void initAccount() {
        Intent intent=getIntent();
        Serializable serializable=intent.getSerializableExtra("INTENT_USER");
        if(serializable instanceof User){
            this.user=(User)serializable;
        }
        // Without a User extra, binding waits for the detail request; with one, the views are
        // filled at once.
        if(user==null){
            userId=intent.getStringExtra("INTENT_USER_ID");
            loadUserDetail();
        }else{
            bindUserInfo();
        }
    }

    /**
     * Finishes the activity when no user is set. Otherwise it fills the views and then starts the
     * relation and icon-list requests.
     */
    final void bindUserInfo(){
        if(this.user!=null){
            setupActionBar(this.user.account);
            this.nameText.setText(user.account);
            this.account=user.account;
            if(!StringUtils.isStringNull(user.birthday)){
                // TimeUtils.getAge derives the age from the birthday text. The sex colours are
                // only applied when a birthday exists.
                ageText.setText(""+ TimeUtils.getAge(user.birthday));
                if(user.sex.intValue()==1){
                    ageImage.setImageResource(R.drawable.age_male);
                    ageLayout.setBackgroundResource(R.drawable.age_male_bg);
                }else{
                    ageImage.setImageResource(R.drawable.age_female);
                    ageLayout.setBackgroundResource(R.drawable.age_female_bg);
                }
                // Padding is set after the background, because setting a background resource can
                // replace the view's padding with the drawable's.
                ageLayout.setPadding(5,0,5,0);
            }
            if(!StringUtils.isStringNull(user.number)){
                numberText.setText(user.number);
            }
            if(!StringUtils.isStringNull(user.motto)){
                aboutLayout.setVisibility(View.VISIBLE);
                aboutText.setText(user.motto);
            }
            if (!StringUtils.isStringNull(user.country)) {
                StringBuffer strBuf = new StringBuffer();
                if (!StringUtils.isStringNull(user.country)) {
                    String countryName=user.country;
                    HashMap<String,String> countryNames= BaseApplication.getInstance().getCountryList();
                    // Country codes are looked up upper-cased; with no list loaded or no match,
                    // the raw code is shown.
                    if(countryNames!=null && countryNames.containsKey(user.country.toUpperCase())){
                        countryName=countryNames.get(user.country.toUpperCase());
                    }
                    strBuf.append(countryName);
                }
                cityText.setText(strBuf.toString());
            }
            // The avatar view is only looked up once a user is bound, so iconImage stays null
            // until then; onClick checks for that.
            iconImage=(CircleImageView)(findViewById(R.id.icon));
            iconImage.setOnClickListener(this);
            if(!StringUtils.isStringNull(user.icon)) {
                iconUrl= OssUrls.getUserIconUrl(user.icon);
                // iconUrl is kept so that a tap on the avatar can show the large picture; the
                // banner bitmap arrives in BannerImageLoadListener.
                ImageLoader.getInstance().loadImage(iconUrl, new BannerImageLoadListener(this));
            }
            // On the signed-in user's own profile, chat is hidden and the menu is refreshed
            // without any relation request.
            if(BaseApplication.getInstance().currentUser.account.equals(user.account)){
                chatButton.setVisibility(View.GONE);
                refreshOptionsMenu();
            }else{
                chatButton.setVisibility(View.VISIBLE);
                // load relation
                loadRelation();
            }
            // load icon
            loadIconList();
        }else{
            finish();
        }
    }

    /**
     * Load icon list
     */
    private void loadIconList(){
        // user must already be set; the listener receives the icons for user.account.
        IconManager.getInstance().getIconList(user.account, new ProfileIconListListener(this));
    }

    @Override
    protected void initView() {
        ageLayout=findViewById(R.id.profile_age_layout);
        nameText=(TextView)findViewById(R.id.profile_name);
        ageText=(TextView)findViewById(R.id.profile_age_text);
        ageImage=(ImageView)findViewById(R.id.profile_age_image);
        aboutLayout=findViewById(R.id.profile_about_layout);
        aboutText=(TextView)findViewById(R.id.profile_about_value);
        cityText=(TextView)findViewById(R.id.profile_city_value);
        numberText=(TextView)findViewById(R.id.profile_number_value);
        appGoButton=(Button)findViewById(R.id.btn_app_go);
        appGoButton.setOnClickListener(this);

        // Hidden until bindUserInfo finds a non-blank motto.
        aboutLayout.setVisibility(View.GONE);

        bannerImage=(BannerImageView)(findViewById(R.id.circle_bannner));
        chatButton=(Button)findViewById(R.id.btn_chat);
        chatButton.setOnClickListener(this);
        findViewById(R.id.profile_moment_layout).setOnClickListener(this);

        // icon list
        iconListView=(HorizontalListView)findViewById(R.id.icon_listview);
        iconAdapter=new UserIconAdapter2(this,userIcons);
        iconListView.setAdapter(iconAdapter);
        iconListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * add the fading action bar support
         */
        super.onCreate(savedInstanceState);

        // The helper combines the header layout and the content layout into one view.
        FadingActionBarHelper helper = (FadingActionBarHelper) new FadingActionBarHelper()
                .actionBarBackground(new ColorDrawable(getResources().getColor(R.color.app_background)))
                .allowHeaderTouchEvents(true)
                .headerLayout(R.layout.layout_detail_listheader)
                .contentLayout(R.layout.activity_profile);

        // initLayout runs after the combined view is set, so findViewById can find views in both
        // the header and the content.
        setContentView(helper.createView(this));
        helper.initActionBar(this);
        initLayout();
    }

    private void copyAndLaunchApp(String number){
        try{
            // Honeycomb is where android.content.ClipboardManager first appears. Older
            // versions fall back to android.text.ClipboardManager.
            int sdk = Integer.parseInt(Build.VERSION.SDK);
            if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
                copyToClipboard(number);
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(number);
            }
            PackageManager pm= getPackageManager();
            if(pm!=null){
                // When WhatsApp is not installed, the launch intent is null; the number is still
                // copied but nothing opens.
                Intent waIntent = pm.getLaunchIntentForPackage(whatsAppPackage);
                if(waIntent!=null){
                    // NEW_TASK makes the other app start in its own task.
                    waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(waIntent);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipboard(String contentStr) {
        try{
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(contentStr);
        }catch (Exception ex){
            LogUtil.error(ProfileActivity.class,"ClipboardManager error",ex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icon:
                // display large picture
                if(iconImage!=null){
                    // The large view uses iconUrl, which stays null when the user has no icon.
                    iconImage.displayBigPicture(iconUrl);
                }
                break;
            case R.id.profile_moment_layout:
                if(user!=null){
                    // Jump to moment
                    Intent intent =new Intent(this,UCircleHomeActivity.class);
                    intent.putExtra("user",user);
                    startActivity(intent);
                }
                break;
            case R.id.btn_app_go:
                if(user!=null){
                    // The copied text is the shown user's number, passed as it is.
                    copyAndLaunchApp(user.number);
                }
            break;
            case R.id.btn_chat:
                if(user!=null){
                    startActivity(ChatActivity.getChatIntent(ProfileActivity.this,user.account, user.icon));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // click icon
        // view is the tapped row; position is the adapter's, not the index of a shown child
        if(parent!=null){
            if(view!=null){
                HorizontalImageView iconView=(HorizontalImageView) view.findViewById(R.id.usericon);
                if(iconView!=null){
                    // The row tap is handed on to the icon view's own click handling.
                    iconView.onClick(iconView);
                }
            }

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // On the signed-in user's own profile, block, unblock and report are hidden, and true is
        // returned without calling super.
        if(BaseApplication.getInstance().currentUser!=null && user!=null &&
                BaseApplication.getInstance().currentUser.account.equals(user.account)) {
            menu.findItem(R.id.action_block).setVisible(false);
            menu.findItem(R.id.action_unblock).setVisible(false);
            menu.findItem(R.id.action_report).setVisible(false);
            return true;
        }
        if(relationConfig!=null && !StringUtils.isStringNull(relationConfig.type)){
            // A blocking value of 1 offers unblock; any other value offers block. Nothing is
            // changed when no relation type is known.
            if(StringUtils.convertStringToInteger(relationConfig.blocking)==1){
                menu.findItem(R.id.action_block).setVisible(false);
                menu.findItem(R.id.action_unblock).setVisible(true);
            }else{
                menu.findItem(R.id.action_block).setVisible(true);
                menu.findItem(R.id.action_unblock).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public void onMenuItemClick(int itemPosition) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super's result is ignored, and every item counts as handled.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()){
            case R.id.action_block:
                // call block api
                blockUser();
                break;
            case R.id.action_unblock:
                unblockUser();
                break;
            case R.id.action_report:
                // report about
                if(user!=null){
                    // The dialog gets a listener that holds this activity, so the report reply can
                    // reach it.
                    ReportDialog dialog=new ReportDialog(ProfileActivity.this, new ProfileReportListener(this));
                    dialog.show();

                }
                break;
        }

        return true;
    }
}
