/*
 * Reports the outcome of a report request sent by ReportAction: both outcomes hide the owner
 * activity's progress dialog and show a failure or success toast.
 */
package com.zenrotec.tenwhapp.ui.moment;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.callback.SimpleCallback;
import com.zenrotec.tenwhapp.util.ToastUtil;

class ReportResultCallback implements SimpleCallback {
    final ReportAction owner;

    ReportResultCallback(ReportAction ownerParam) {
        owner = ownerParam;
    }

    @Override
    public void onError(int errorCode) {
        owner.activity.dismissProgressDialog();
        // Toasts use the application context rather than the activity itself.
        ToastUtil.show(owner.activity.getApplicationContext(), owner.activity.getString(R.string.dialog_report_fail));
    }

    @Override
    public void onSuccess() {
        owner.activity.dismissProgressDialog();
        ToastUtil.show(owner.activity.getApplicationContext(), owner.activity.getString(R.string.dialog_report_success));
    }
}
