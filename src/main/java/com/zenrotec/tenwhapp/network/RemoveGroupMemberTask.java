/*
 * Builds the removal request only when run, taking the account logged in at that moment rather
 * than at construction, and queues it on the shared ProtocolManager. Its shape matches
 * AddGroupMemberTask; only the request class and id 1037 differ, so GroupRequest has to branch on
 * the id to tell the two replies apart.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.GroupMemberRemoveRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

/**
 * Queues a GroupMemberRemoveRequest for the current user's account and the given group; the
 * GroupRequest receives the reply as request id 1037.
 */
class RemoveGroupMemberTask implements Runnable {

    final GroupRequest manager;
    final String groupId;

    RemoveGroupMemberTask(GroupRequest groupRequest,String groupId)
    {
        manager = groupRequest;
        this.groupId= groupId;
    }

    @Override
    public void run() {
        GroupMemberRemoveRequest request = new GroupMemberRemoveRequest();
        request.account = BaseApplication.getInstance().currentUser.account;
        request.groupId = groupId;
        request.requestId = 1037;
        request.listener = manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
