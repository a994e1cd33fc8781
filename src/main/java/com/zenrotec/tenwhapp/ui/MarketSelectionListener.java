package com.zenrotec.tenwhapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrotec.tenwhapp.util.LogUtil;

public class MarketSelectionListener implements MaterialDialog.ListCallback {

    final Activity activity;

    public MarketSelectionListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first item does anything: it opens this app's page in the store.
     */
    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        switch (which) {
            case 0:
                // Without this catch, a device with nothing to handle market links would crash.
                // Here the failure is logged instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName()));
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.error(MokuActivity.class, "startActivity error", e);
                }
                break;
        }
    }

}
