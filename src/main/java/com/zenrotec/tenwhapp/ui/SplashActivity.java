/*
 * Start screen: initialises the chat client, then with a saved current user hides the buttons and,
 * after 3000 ms, lets SplashHandler open MokuActivity. Without one it shows the create account and
 * login buttons, each of which opens its screen and finishes the splash.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.cim.client.ChatClient;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.util.Logger;

public class SplashActivity extends Activity implements View.OnClickListener {

    private Button createAccountButton;
    private Button loginButton;
    private View splashButton;
    /**
     * Handles message 0 sent by checkLoginState; onDestroy removes it.
     */
    public Handler handler = new SplashHandler(this);

    protected void initViews() {
        this.splashButton = findViewById(R.id.splash_button);
        this.createAccountButton = (Button) findViewById(R.id.createaccount);
        this.createAccountButton.setOnClickListener(this);
        this.loginButton = (Button) findViewById(R.id.login);
        this.loginButton.setOnClickListener(this);
    }

    protected void checkLoginState() {
        Logger.i("SplashActivity", "" + System.currentTimeMillis());
        // Runs on every launch, whether or not a user is saved.
        ChatClient.init(this, "chat.example", 28888);
        if (BaseApplication.getInstance().currentUser != null) {
            // A logged-in user never sees the buttons.
            this.splashButton.setVisibility(View.GONE);
            // Resets the sending status in the message store before MokuActivity can be opened.
            MessageDao.getManager().resetSendingStatus();
            this.handler.sendEmptyMessageDelayed(0, 3000);
        } else if (!BaseApplication.getInstance().isLogin()) {
            this.splashButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Finishing means the splash is not left beneath the opened screen.
        switch (v.getId()) {
            case R.id.createaccount:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                return;
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        checkLoginState();
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens nothing.
        this.handler.removeMessages(0);
        super.onDestroy();
    }
}
