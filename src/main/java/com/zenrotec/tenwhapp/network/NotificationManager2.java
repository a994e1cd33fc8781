/*
 * Singleton that fetches two paged notification lists: the visitor list (request 1039) and the
 * comments-on-me list (request 1040). Each getter stores its callback and posts a task that builds
 * the protocol with the current user's account and registers this object as listener.
 * onSuccessResponse unwraps the Page in the reply, passes its dataList to the waiting callback and
 * clears it. Any case that delivers nothing falls back to onFailedResponse.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.callback.CommentMeListCallback;
import com.zenrotec.tenwhapp.callback.VisitorListCallback;
import com.zenrotec.tenwhapp.model.RestModel;

import java.util.List;

public class NotificationManager2 extends ThreadPoster implements ResponseListener {

    /**
     * Eager singleton; both callback fields belong to this one shared object.
     */
    final private static NotificationManager2 instance = new NotificationManager2();

    private NotificationManager2() {

    }

    public static NotificationManager2 getInstance() {
        return instance;
    }

    public void init() {

    }

    /**
     * One pending callback per list kind. Calling again before the reply replaces it, and the
     * first 1039 reply goes to the newest callback.
     */
    private VisitorListCallback visitorListCallback = null;
    public void getVisitorList(int currentPage, int pageSize, VisitorListCallback callback) {
        visitorListCallback = callback;
        postThread(new VisitorListTask(this, currentPage, pageSize));
    }

    private CommentMeListCallback commentMeListCallback = null;
    public void getCommentMeList(int currentPage, int pageSize, CommentMeListCallback callback) {
        commentMeListCallback = callback;
        postThread(new CommentMeListTask(this, currentPage, pageSize));
    }


    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {
        switch (requestId) {
            case 1039: // 查询来访
                if (visitorListCallback != null && restModel != null) {
                    List visitorList = null;
                    // Data that is not a Page, or a Page without a dataList, gives the callback a
                    // null list along with the code.
                    if (restModel.data instanceof Page) {
                        Page tempPage = (Page) restModel.data;
                        if (tempPage.dataList != null) {
                            visitorList = tempPage.dataList;
                        }
                    }
                    visitorListCallback.onGetVisitorListSuccess(restModel.code, visitorList);
                    visitorListCallback = null;
                    return;
                }
                break;
            case 1040: // 评论我的
                if (commentMeListCallback != null && restModel != null) {
                    List commentMeList = null;
                    if (restModel.data instanceof Page) {
                        Page tempPage = (Page) restModel.data;
                        if (tempPage.dataList != null) {
                            commentMeList = tempPage.dataList;
                        }
                    }
                    commentMeListCallback.onGetCommentMeListSuccess(restModel.code, commentMeList);
                    commentMeListCallback = null;
                    return;
                }
                break;
            default:
                break;
        }
        // Reached when no callback was waiting or the reply was null. In the second case the
        // waiting callback gets error -1.
        onFailedResponse(requestId, -1);
    }

    @Override
    public void onFailedResponse(int requestId, int error) {
        // Ids other than 1039 and 1040 are ignored.
        switch (requestId) {
            case 1039:
                if (visitorListCallback != null) {
                    visitorListCallback.onGetVisitorListError(error);
                    visitorListCallback = null;
                }
                break;
            case 1040:
                if (commentMeListCallback != null) {
                    commentMeListCallback.onGetCommentMeListError(error);
                    commentMeListCallback = null;
                }
                break;
            default:
                break;
        }
    }

}
