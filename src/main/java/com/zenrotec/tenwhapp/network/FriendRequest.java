/*
 * Singleton that fetches three kinds of account list, each with its own pending
 * FriendListCallback. getFollowList, getFollowedList and getFriendList store the callback and post
 * a task that sends the request with this object as listener. The reply comes back keyed by
 * requestId 1024, 1025 or 1026 and goes to the matching callback, which is then cleared. All three
 * share onGetFriendListSuccess and onGetFriendListError, so a caller tells them apart only by
 * which callback object it passed. A new call of the same kind before the reply replaces the
 * earlier callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.model.RestModel;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.callback.FriendListCallback;

import java.util.List;

public class FriendRequest extends ThreadPoster implements ResponseListener {
    private static FriendRequest instance = new FriendRequest();
    /**
     * Each field holds at most one pending callback and is set to null once success or error is
     * delivered.
     */
    private FriendListCallback friendListListener;
    private FriendListCallback followListListener;
    private FriendListCallback followedListListener;

    private FriendRequest() {
    }

    public static FriendRequest getInstance() {
        return instance;
    }

    @Override
    public void onFailedResponse(int requestId, int errorCode) {
        switch (requestId) {
            case 1024:
                if (this.followListListener != null) {
                    this.followListListener.onGetFriendListError(errorCode);
                    this.followListListener = null;
                }
                break;
            case 1025:
                if (this.followedListListener != null) {
                    this.followedListListener.onGetFriendListError(errorCode);
                    this.followedListListener = null;
                }
                break;
            case 1026:
                if (this.friendListListener != null) {
                    this.friendListListener.onGetFriendListError(errorCode);
                    this.friendListListener = null;
                }
        }

    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {
        // Data that is not a List still goes down the success path, reaching the callback as null
        // along with restModel.code.
        List datas;
        switch (requestId) {
            case 1024:
                if (this.followListListener != null && restModel != null) {
                    datas = restModel.data instanceof List ? (List) restModel.data : null;
                    this.followListListener.onGetFriendListSuccess(restModel.code, datas);
                    this.followListListener = null;
                    return;
                }
                break;
            case 1025:
                if (this.followedListListener != null && restModel != null) {
                    datas = restModel.data instanceof List ? (List) restModel.data : null;
                    this.followedListListener.onGetFriendListSuccess(restModel.code, datas);
                    this.followedListListener = null;
                    return;
                }
                break;
            case 1026:
                if (this.friendListListener != null && restModel != null) {
                    datas = restModel.data instanceof List ? (List) restModel.data : null;
                    this.friendListListener.onGetFriendListSuccess(restModel.code, datas);
                    this.friendListListener = null;
                    return;
                }
        }

        // Runs only when the case found no callback or a null restModel; a stored callback then
        // gets error -1.
        this.onFailedResponse(requestId, -1);
    }

    public void init() {
    }

    /**
     * Replaces any follow-list callback still waiting, so the earlier caller is never called back.
     */
    public void getFollowList(String account, FriendListCallback callback) {
        this.followListListener = callback;
        this.postThread(new FollowListTask(this, account));
    }

    public void getFollowedList(String account, FriendListCallback callback) {
        this.followedListListener = callback;
        this.postThread(new FollowedListTask(this, account));
    }

    public void getFriendList(String account, FriendListCallback callback) {
        this.friendListListener = callback;
        this.postThread(new FriendListTask(this, account));
    }
}
