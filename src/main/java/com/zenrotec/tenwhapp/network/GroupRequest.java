/*
 * Singleton for group calls: listing groups page by page, adding or removing a group member, and
 * listing a group's members. Each public method stores its callback in a dedicated field and posts
 * a task built with this object as listener. Replies come back through onSuccessResponse or
 * onFailedResponse, keyed by requestId 1035 to 1038. A callback fires once and is then cleared. A
 * second call of the same kind before the reply replaces the stored one.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.callback.AddGroupCallback;
import com.zenrotec.tenwhapp.callback.GroupListCallback;
import com.zenrotec.tenwhapp.callback.GroupMemberListCallback;
import com.zenrotec.tenwhapp.callback.RemoveGroupCallback;
import com.zenrotec.tenwhapp.model.RestModel;

import java.util.ArrayList;
import java.util.List;

public class GroupRequest extends ThreadPoster implements ResponseListener {
    private static GroupRequest instance = new GroupRequest();
    /**
     * Fields start null, so a reply with no call waiting ends in onFailedResponse and is dropped
     * there.
     */
    private GroupListCallback groupListListener = null;
    private AddGroupCallback addGroupListener = null;
    /**
     * Add-member and remove-member replies use separate fields, so one of each can be pending at
     * once.
     */
    private RemoveGroupCallback removeGroupListener = null;
    private GroupMemberListCallback groupMemberListListener = null;

    private GroupRequest() {
    }

    public static GroupRequest getInstance() {
        return instance;
    }

    @Override
    public void onFailedResponse(int requestId, int errorCode) {
        switch (requestId) {
            case 1035:
                if (this.groupListListener != null) {
                    this.groupListListener.onGetGroupListError(errorCode);
                    this.groupListListener = null;
                }
                break;
            case 1036:
                if (this.addGroupListener != null) {
                    this.addGroupListener.onAddGroupError(errorCode);
                    this.addGroupListener = null;
                }
                break;
            case 1037:
                if (this.removeGroupListener != null) {
                    this.removeGroupListener.onRemoveGroupError(errorCode);
                    this.removeGroupListener = null;
                }
                break;
            case 1038:
                if (this.groupMemberListListener != null) {
                    this.groupMemberListListener.onGetGroupMemberListError(errorCode);
                    this.groupMemberListListener = null;
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {
        Page page;
        ArrayList arrayList;
        switch (requestId) {
            case 1035:
                if (this.groupListListener != null && restModel != null) {
                    // A Page whose dataList is null is treated like missing data, so the callback
                    // receives a null list rather than the Page.
                    page = restModel.data instanceof Page && ((Page) restModel.data).dataList != null ? (Page) restModel.data : null;
                    this.groupListListener.onGetGroupListSuccess(restModel.code, page != null ? (ArrayList) page.dataList : null);
                    this.groupListListener = null;
                    return;
                }
                break;
            case 1036:
                if (this.addGroupListener != null && restModel != null) {
                    // Add and remove report success with no payload; only a non-null restModel is
                    // required.
                    this.addGroupListener.onAddGroupSuccess();
                    this.addGroupListener = null;
                    return;
                }
                break;
            case 1037:
                if (this.removeGroupListener != null && restModel != null) {
                    this.removeGroupListener.onRemoveGroupSuccess();
                    this.removeGroupListener = null;
                    return;
                }
                break;
            case 1038:
                if (this.groupMemberListListener != null && restModel != null) {
                    // Data that is not a List reaches the callback as null, still with
                    // restModel.code.
                    arrayList = restModel.data instanceof List ? (ArrayList) restModel.data : null;
                    this.groupMemberListListener.onGetGroupMemberListSuccess(restModel.code, arrayList);
                    this.groupMemberListListener = null;
                    return;
                }
                break;
        }
        // Reached when a case found no callback or a null restModel, or for an id not listed; a
        // stored callback then gets error -1.
        this.onFailedResponse(requestId, -1);
    }

    public void init() {
    }

    public void removeGroupMember(String groupId, RemoveGroupCallback callback) {
        this.removeGroupListener = callback;
        this.postThread(new RemoveGroupMemberTask(this, groupId));
    }

    public void getGroupMemberList(String groupId, GroupMemberListCallback callback) {
        this.groupMemberListListener = callback;
        this.postThread(new GroupMemberListTask(this, groupId));
    }

    public void addGroupMember(String groupId, AddGroupCallback callback) {
        this.addGroupListener = callback;
        this.postThread(new AddGroupMemberTask(this, groupId));
    }

    /**
     * pageNumber and pageSize are handed unchanged to GroupListTask; the reply's Page is unwrapped
     * to its dataList in onSuccessResponse.
     */
    public void getGroupList(int pageNumber, int pageSize, GroupListCallback callback) {
        this.groupListListener = callback;
        this.postThread(new GroupListTask(this, pageNumber, pageSize));
    }
}
