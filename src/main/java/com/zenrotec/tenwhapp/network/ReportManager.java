/*
 * Singleton that files user and moment reports. Each method stores its callback, posts a report
 * task with this manager as owner, and waits for a reply routed by request id. 1027 goes to the
 * user-report callback and 1028 to the moment-report callback, each delivered once and then
 * cleared.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.callback.SimpleCallback;
import com.zenrotec.tenwhapp.model.RestModel;

public class ReportManager extends ThreadPoster implements ResponseListener {

    final private static ReportManager instance = new ReportManager();

    private ReportManager() {

    }
    public static ReportManager getInstance() {
        return instance;
    }
    public void init() {

    }

    /**
     * One pending callback per report kind; a new report of the same kind replaces it.
     */
    private SimpleCallback reportUserCallback;
    public void reportUser(String account, String reason, String title, SimpleCallback callback) {
        reportUserCallback = callback;
        // ReportUserTask receives title before reason, the opposite of this method's parameter
        // order; reportMoment does the same.
        postThread(new ReportUserTask(this,account,title,reason));
    }

    private SimpleCallback reportMomentCallback;
    public void reportMoment(String articleId, String reason, String title, SimpleCallback callback) {
        reportMomentCallback = callback;
        postThread(new ReportMomentTask(this,articleId,title,reason));
    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {
        switch (requestId) {
            case 1027:
                // Any non-null reply counts as success; the status code is not inspected.
                if (reportUserCallback != null && restModel != null) {
                    reportUserCallback.onSuccess();
                    reportUserCallback = null;
                    return;
                }
                break;
            case 1028:
                if (reportMomentCallback != null && restModel != null) {
                    reportMomentCallback.onSuccess();
                    reportMomentCallback = null;
                    return;
                }
                break;
            default:
                break;
        }
        // A null reply with a waiting callback becomes onError(-1). Unknown ids end here and are
        // dropped.
        onFailedResponse(requestId, -1);
    }

    @Override
    public void onFailedResponse(int requestId, int error) {
        switch (requestId) {
            case 1027:
                if (reportUserCallback != null) {
                    reportUserCallback.onError(error);
                    reportUserCallback = null;
                }
                break;
            case 1028:
                if (reportMomentCallback != null) {
                    reportMomentCallback.onError(error);
                    reportMomentCallback = null;
                }
                break;
            default:
                break;
        }
    }
}
