package com.zenrotec.tenwhapp.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.util.StringUtils;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The user is checked again after the delay. It must still exist with a non-empty
                // account to move on. Otherwise the buttons are shown to register or log in.
                User user = BaseApplication.getInstance().currentUser;
                if (user != null && !StringUtils.isStringNull(user.account)) {
                    Intent intent = new Intent(this.activity, MokuActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                }
                this.activity.findViewById(R.id.splash_button).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
