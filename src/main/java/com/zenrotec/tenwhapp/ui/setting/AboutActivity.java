/*
 * Shows the app's label followed by its installed version name in the version text view, under an
 * action bar titled with the about string. onCreate sets the layout before calling initLayout, so
 * the views it holds can be found afterwards.
 */
package com.zenrotec.tenwhapp.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected void initAccount() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            String appName = info.applicationInfo.loadLabel(getPackageManager()).toString();

            // Label and version are joined with no separator: a label "App" and version "1.2" give
            // "App1.2".
            String version = appName + info.versionName;
            TextView versionTextView = (TextView) findViewById(R.id.version);
            versionTextView.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.setting_about));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initLayout();
    }
}
