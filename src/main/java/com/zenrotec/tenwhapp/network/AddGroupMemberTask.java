/*
 * Builds the request only when run, reading the account current at that moment, and hands it to
 * the shared ProtocolManager queue. GroupRequest listens for several group tasks, so this fixed id
 * separates its reply from those of GroupListTask (1035), RemoveGroupMemberTask (1037) and
 * GroupMemberListTask (1038).
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.GroupMemberAddRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

/**
 * Queues a GroupMemberAddRequest for the current user's account and the given group; the
 * GroupRequest receives the reply as request id 1036.
 */
class AddGroupMemberTask implements Runnable {

    final GroupRequest manager;
    final String groupId;

    AddGroupMemberTask(GroupRequest groupRequest,String groupId)
    {
        manager = groupRequest;
        this.groupId= groupId;
    }

    @Override
    public void run() {
        GroupMemberAddRequest request = new GroupMemberAddRequest();
        request.account = BaseApplication.getInstance().currentUser.account;
        request.groupId = groupId;
        request.requestId = 1036;
        request.listener = manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
