/*
 * Runs on the crop activity's uiHandler once the crop is saved: closes the progress dialog and
 * returns RESULT_OK with the full file path to the screen that started the crop.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.Activity;
import android.content.Intent;

import com.zenrotec.tenwhapp.BaseApplication;

class DetailPhotoResultRunnable implements Runnable {

    final DetailPhotoCropRunnable parent;
    final String fileName;

    DetailPhotoResultRunnable(DetailPhotoCropRunnable parent, String fileName) {
        this.parent = parent;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        this.parent.activity.dismissProgressDialog();
        Intent intent = new Intent();
        // Key and path must match what RegisterActivity reads for request 10002, e.g. storageDir +
        // "/corp_1700".
        intent.putExtra("PHOTO_CROP_RESULT", BaseApplication.getInstance().storageDir + "/" + this.fileName);
        this.parent.activity.setResult(Activity.RESULT_OK, intent);
        this.parent.activity.finish();
    }
}
