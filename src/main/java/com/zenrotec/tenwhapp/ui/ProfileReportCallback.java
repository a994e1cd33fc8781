/*
 * Ends a user report started by ProfileReportListener: either outcome closes the profile's
 * progress dialog and shows a success or failure toast, reaching ProfileActivity through the
 * listener that created it.
 */
package com.zenrotec.tenwhapp.ui;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.callback.SimpleCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

/**
 * 举报请求回调
 */
class ProfileReportCallback implements SimpleCallback {

    final ProfileReportListener parent;

    ProfileReportCallback(ProfileReportListener parent) {
        this.parent = parent;
    }

    /**
     * errorCode is ignored; every failure gets the same toast.
     */
    @Override
    public void onError(int errorCode) {
        this.parent.activity.dismissProgressDialog();
        ToastUtil.show(this.parent.activity.getApplicationContext(), this.parent.activity.getString(R.string.dialog_report_fail));
    }

    @Override
    public void onSuccess() {
        this.parent.activity.dismissProgressDialog();
        ToastUtil.show(this.parent.activity.getApplicationContext(), this.parent.activity.getString(R.string.dialog_report_success));
    }
}
