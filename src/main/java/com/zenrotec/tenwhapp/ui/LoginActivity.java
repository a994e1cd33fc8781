/*
 * Login screen that styles its action bar, resets the stored data singletons, then creates a
 * LoginPresenter. The submit menu item checks both input fields, hides the keyboard and passes the
 * entered username and password to the presenter. Back and the home button both go through
 * restartToSplash.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.db.ConfigStore;
import com.zenrotec.tenwhapp.db.DataStore;
import com.zenrotec.tenwhapp.db.DataManagerHolder;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.db.NoticeDao;
import com.zenrotec.tenwhapp.presenter.LoginPresenter;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.CommonUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_username)
    MaterialEditText loginUsername;
    @Bind(R.id.login_password)
    MaterialEditText loginPassword;

    private LoginPresenter loginPresenter;

    @Override
    public void onBackPressed() {
        // Back does not simply finish this screen; it takes the same restartToSplash path as the
        // action-bar home button.
        restartToSplash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the generated binder looks up the two input
        // views in the inflated layout and fails if either is missing.
        ButterKnife.bind(this);
        initView();
        initAccount();
    }

    @Override
    protected void initView() {
        // Stores the support action bar in the inherited actionBar field; the up arrow enabled
        // below arrives as android.R.id.home in onOptionsItemSelected.
        actionBar = getSupportActionBar();
        actionBar.setIcon(com.zenrotec.tenwhapp.R.drawable.logo);
        ColorDrawable background = new ColorDrawable(getResources().getColor(com.zenrotec.tenwhapp.R.color.app_main));
        actionBar.setBackgroundDrawable(background);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.app_login);
    }

    @Override
    protected void initAccount() {
        // Every store is torn down before the presenter is built, so the presenter is created only
        // after all five destroy calls have run.
        ConfigStore.destroy();
        DataStore.destroy();
        DataManagerHolder.destroy();
        MessageDao.destroy();
        NoticeDao.destroy();

        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_submit:
                //验证昵称不为空,密码不为空
                if(CommonUtils.isEditTextNull(loginUsername)) {
                    // Each failed check sets an error on its field and breaks out, so the username
                    // is checked first and login is reached only when neither check fires.
                    loginUsername.setError(getString(R.string.nickname_null));
                    break;
                }
                if(CommonUtils.isEditTextNull(loginPassword)) {
                    loginPassword.setError(getString(R.string.password_null));
                    break;
                }
                // The keyboard may belong to either field, so both window tokens are passed.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow( loginUsername.getWindowToken(),0);
                manager.hideSoftInputFromWindow( loginPassword.getWindowToken(),0);

                loginPresenter.login(loginUsername.getText().toString(), loginPassword.getText().toString());
                break;
            case android.R.id.home:
                restartToSplash();
                break;
        }
        // True is returned for every item, including unhandled ones, so the click always counts as
        // consumed.
        return true;
    }

}
