/*
 * Settings screen with rows for notification sounds, image cache clearing, rating the app, an
 * about page and logout. initView wires every row to onClick and builds the logout ConfirmDialog,
 * whose buttons call back into onLeftClick and onRightClick. Cache clearing shows a loading dialog
 * that cleanNotify dismisses once CacheCleaner reports back. Logout happens only through the
 * confirm button and returns RESULT_OK to the caller.
 */
package com.zenrotec.tenwhapp.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.ui.MarketSelectionListener;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.CacheCleaner;
import com.zenrotec.tenwhapp.util.CleanListener;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.ConfirmDialog;
import com.zenrotec.tenwhapp.view.ConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CleanListener, ConfirmListener {
    private View notificationView;
    private View aboutView;
    private View logoutView;
    /**
     * Built once in initView and reused for every logout tap.
     */
    private ConfirmDialog logoutDialog;

    /**
     * The RESULT_OK set by doLogout only reaches callers that start this intent for a result.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        return intent;
    }

    /**
     * Listener hook for the cleanCache call in onClick; if the screen is already finishing,
     * neither the dialog nor the toast is touched.
     */
    @Override
    public void cleanNotify() {
        if (!isFinishing()) {
            dismissProgressDialog();
            ToastUtil.show(SettingActivity.this,
                    getString(R.string.setting_cleanimage_success));
        }
    }

    /**
     * The application-wide logout runs first, and the result is set before finish so the caller
     * receives it.
     */
    public void doLogout() {
        BaseApplication.getInstance().logout();
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initAccount() {
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.label_setting));
        notificationView = findViewById(R.id.setting_notification_text);
        notificationView.setOnClickListener(this);

        View cleanImageView = findViewById(R.id.setting_cleanimage_text);
        cleanImageView.setOnClickListener(this);

        View rateView = findViewById(R.id.setting_rate_text);
        rateView.setOnClickListener(this);

        aboutView = findViewById(R.id.setting_about_text);
        aboutView.setOnClickListener(this);

        logoutView = findViewById(R.id.setting_logout_text);
        logoutView.setOnClickListener(this);

        logoutDialog = new ConfirmDialog(this);
        logoutDialog.setOperationListener(this);
        logoutDialog.setTitle(getString(R.string.title_logout_tips));
        logoutDialog.setMessage(getString(R.string.content_logout_tips));
        // Button texts are given as cancel then confirm; onRightClick is the one that logs out.
        logoutDialog.setButtonsText(getString(R.string.common_cancel),
                getString(R.string.common_confirm));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_notification_text:
                this.startActivity(new Intent(this,
                        SoundConfigActivity.class));
                break;
            case R.id.setting_rate_text:
                // Lists the rate_item entries and lets MarketSelectionListener act on the picked
                // entry.
                new MaterialDialog.Builder(this)
                        .items(R.array.rate_item)
                        .itemsCallback(new MarketSelectionListener(this))
                        .show();
                break;
            case R.id.setting_cleanimage_text:
                // The in-memory image cache is cleared at once, while the files under
                // StorageConfig.cachePath go to CacheCleaner, which reports to cleanNotify, where
                // the loading dialog shown here is dismissed.
                showLoadingDialog(true);
                ImageLoader.getInstance()
                        .clearMemoryCache();
                CacheCleaner.getInstance().cleanCache(StorageConfig.cachePath,
                        SettingActivity.this);
                break;
            case R.id.setting_about_text:
                Intent intent = new Intent(this, AboutActivity.class);
                this.startActivity(intent);
                break;
            case R.id.setting_logout_text:
                // The isShowing check keeps repeated taps from showing the dialog again while it
                // is open.
                if (logoutDialog != null && !logoutDialog.isShowing()) {
                    logoutDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysetting);
        initLayout();
    }

    @Override
    public void onLeftClick() {
        logoutDialog.dismiss();
    }

    @Override
    public void onRightClick() {
        // The dialog is dismissed before doLogout finishes the activity, so it is not left
        // attached to a closing window.
        logoutDialog.dismiss();
        doLogout();
    }
}
