/*
 * Singleton that starts account and user calls: register, login, adding detail or a photo, two
 * paged user lists, and another user's details. It routes each reply to one pending callback per
 * kind. Each public method stores its callback and posts a task that sends the request with this
 * object as listener. Replies return through onSuccessResponse or onFailedResponse, keyed by
 * requestId. A callback fires once and is then cleared, and a new call of the same kind before the
 * reply replaces it. Successful register and login replies also replace BaseApplication's
 * currentUser, which later tasks read.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.callback.AddDetailCallback;
import com.zenrotec.tenwhapp.callback.AddPhotoCallback;
import com.zenrotec.tenwhapp.callback.GetDetailCallback;
import com.zenrotec.tenwhapp.callback.LoginCallback;
import com.zenrotec.tenwhapp.callback.RegisterCallback;
import com.zenrotec.tenwhapp.callback.UserListCallback;
import com.zenrotec.tenwhapp.model.RestModel;

import java.util.List;

public class UserRequest extends ThreadPoster implements ResponseListener {
    private static UserRequest instance = new UserRequest();
    /**
     * One field per request kind; each is null when no call of that kind is waiting.
     */
    private RegisterCallback registerListener = null;
    private LoginCallback loginListener = null;
    private AddPhotoCallback addPhotoListener = null;
    private AddDetailCallback addDetailListener = null;
    private UserListCallback userListListener = null;
    private UserListCallback newUserListListener = null;
    private GetDetailCallback detailListener = null;
    /**
     * Set by RegisterTask when registration sent both coordinates; read through isUploadLbs.
     */
    boolean uploadLbs = false;

    private UserRequest() {
    }

    public static UserRequest getInstance() {
        return instance;
    }

    @Override
    public void onFailedResponse(int requestId, int errorCode) {
        switch (requestId) {
            case 1000:
                if (registerListener != null) {
                    registerListener.onRegisterError(errorCode);
                    registerListener = null;
                }
                break;
            case 1001:
                if (loginListener != null) {
                    loginListener.onLoginError(errorCode);
                    loginListener = null;
                }
                break;
            case 1002:
                if (addDetailListener != null) {
                    addDetailListener.onAddDetailError(errorCode);
                    addDetailListener = null;
                }
                break;
            case 1003:
                if (addPhotoListener != null) {
                    addPhotoListener.onAddPhotoError(errorCode);
                    addPhotoListener = null;
                }
                break;
            case 1005:
                if (userListListener != null) {
                    userListListener.onGetUserListError(errorCode);
                    userListListener = null;
                }
                break;
            case 1020:
                if (newUserListListener != null) {
                    newUserListListener.onGetUserListError(errorCode);
                    newUserListListener = null;
                }
                break;
            case 1019:
                if (detailListener != null) {
                    detailListener.onGetDetailError(errorCode);
                    detailListener = null;
                }
                break;
            default:
        }
    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {
        switch (requestId) {
            case 1000:
                if (registerListener != null && restModel != null) {
                    // Only data that is a User replaces currentUser. Otherwise the previous user
                    // stays, yet onRegisterSuccess still runs with a null user; for example, data
                    // holding a Page leaves currentUser unchanged and passes null.
                    User user = restModel.data instanceof User ? (User) restModel.data : null;
                    if (user != null) {
                        BaseApplication.getInstance().currentUser = user;
                    }

                    registerListener.onRegisterSuccess(restModel.code, user);
                    registerListener = null;
                    return;
                }
                break;
            case 1001:
                if (loginListener != null && restModel != null) {
                    // Same rule as registration: a non-User payload keeps the old currentUser, and
                    // the login callback gets null.
                    User user = restModel.data instanceof User ? (User) restModel.data : null;
                    if (user != null) {
                        BaseApplication.getInstance().currentUser = user;
                    }

                    loginListener.onLoginSuccess(restModel.code, user);
                    loginListener = null;
                    return;
                }
                break;
            case 1002:
                if (addDetailListener != null && restModel != null) {
                    // Detail and photo replies hand back the User without touching currentUser.
                    User user = restModel.data instanceof User ? (User) restModel.data : null;
                    addDetailListener.onAddDetailSuccess(restModel.code, user);
                    addDetailListener = null;
                    return;
                }
                break;
            case 1003:
                if (addPhotoListener != null && restModel != null) {
                    User user = restModel.data instanceof User ? (User) restModel.data : null;
                    addPhotoListener.onAddPhotoSuccess(restModel.code, user);
                    addPhotoListener = null;
                    return;
                }
                break;
            case 1005:
                if (userListListener != null && restModel != null) {
                    // A Page with a null dataList counts as no data, so the callback receives
                    // null.
                    Page page = restModel.data instanceof Page && ((Page) restModel.data).dataList != null ? (Page) restModel.data : null;
                    userListListener.onGetUserListSuccess(restModel.code, page != null ? page.dataList : null);
                    userListListener = null;
                    return;
                }
                break;
            case 1020:
                if (newUserListListener != null && restModel != null) {
                    Page page = restModel.data instanceof Page && ((Page) restModel.data).dataList != null ? (Page) restModel.data : null;
                    newUserListListener.onGetUserListSuccess(restModel.code, page != null ? page.dataList : null);
                    newUserListListener = null;
                    return;
                }
                break;
            case 1019:
                // Unlike the other cases this one has no return, so control goes on to
                // onFailedResponse. Since detailListener was just cleared, that call finds nothing
                // to notify.
                if (detailListener != null) {
                    User user = restModel.data instanceof User ? (User) restModel.data : null;
                    detailListener.onGetDetailSuccess(user);
                    detailListener = null;
                }
        }
        // Responses not delivered above are reported as failures
        onFailedResponse(requestId, -1);
    }

    public void init() {
    }

    /**
     * Parameter order here differs from RegisterTask's constructor. number comes before birthday
     * in this signature and after it in the call, so keep the two aligned when adding fields.
     */
    public void registerUser(String account, String password, String sex, String number, String birthday, String country, String city, String longitude, String latitude, RegisterCallback callback) {
        registerListener = callback;
        postThread(new RegisterTask(this, account, password, sex, birthday, number, country, city, longitude, latitude));
    }

    public void loginUser(String account, String password, LoginCallback callback) {
        loginListener = callback;
        postThread(new LoginTask(this, account, password));
    }

    /**
     * The photo reply comes back under 1003 through AddPhotoTask, which reads the current account
     * itself.
     */
    public void addPhoto(String iconPath, AddPhotoCallback callback) {
        addPhotoListener = callback;
        String account = BaseApplication.getInstance().currentUser.account;
        postThread(new AddPhotoTask(this, iconPath));
    }

    /**
     * The values are reordered for AddDetailTask's constructor; its reply is expected under 1002,
     * the case that feeds addDetailListener.
     */
    public void addDetail(String sex, String unused, String birthday, String country, String city, String longitude, String latitude, String motto, String number, String icon, AddDetailCallback callback) {
        addDetailListener = callback;
        postThread(new AddDetailTask(this, icon, number, sex, unused, birthday, country, city, longitude, latitude, motto));
    }

    /**
     * Arguments are reordered for UserListTask, which takes filters before page values; replies
     * arrive under 1005.
     */
    public void getUserList(int pageNumber, String sex, String ageFrom, String ageTo, int pageSize, UserListCallback callback) {
        userListListener = callback;
        postThread(new UserListTask(this, sex, ageFrom, ageTo, pageNumber, pageSize));
    }

    /**
     * Same filters as getUserList but answered through newUserListListener under 1020, so the two
     * lists can be pending at once.
     */
    public void getUserNewList(int pageNumber, String sex, String ageFrom, String ageTo, int pageSize, UserListCallback callback) {
        newUserListListener = callback;
        postThread(new NewUserListTask(this, pageNumber, pageSize, sex, ageFrom, ageTo));
    }

    /**
     * Detail replies under 1019 pass only the User to the callback, without restModel.code.
     */
    public void getDetail(String targetAccount, GetDetailCallback callback) {
        detailListener = callback;
        postThread(new GetDetailTask(this, targetAccount));
    }

    /**
     * Stays true once set unless setUploadLbs(false) is called; the flag belongs to the singleton,
     * so every caller shares it.
     */
    public boolean isUploadLbs() {
        return uploadLbs;
    }

    public void setUploadLbs(boolean uploadLbs) {
        this.uploadLbs = uploadLbs;
    }
}
