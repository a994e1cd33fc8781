/*
 * Base for screen presenters: keeps the Context, also held as activity when it is one, and a
 * single lazily created progress dialog shared by every show and hide call. Subclasses show it
 * before a request and hide it from their result listeners.
 */
package com.zenrotec.tenwhapp.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.zenrotec.tenwhapp.R;

public class BasePresenter {

    protected Context context;

    protected Activity activity;

    private ProgressDialog progressDialog;

    public BasePresenter(Context context) {
        this.context = context;
        // activity stays null for a non-Activity context.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    protected void showProgress() {
        if (progressDialog == null) {
            // The dialog is built once, and the loading message is set only here; after
            // showProgress(tips, false), a later showProgress() shows tips again, now cancelable.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.tips_loading));
        }
        progressDialog.setCancelable(true);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * tips replaces the message of a dialog created earlier.
     */
    protected void showProgress(String tips, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(tips);
        progressDialog.setCancelable(cancelable);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        try {
            // Any exception from dismiss is printed and swallowed, so listeners calling this never
            // throw.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
