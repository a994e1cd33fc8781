/*
 * Captures a group id and, when run, queues a member-list request for it on the shared
 * ProtocolManager. Unlike the other group tasks it reads nothing from the current user, so it has
 * no need of a logged-in account.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.GroupMemberListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

/**
 * Queues a GroupMemberListRequest carrying only the group id and no account; the reply comes back
 * to GroupRequest as id 1038.
 */
class GroupMemberListTask implements Runnable {

    final GroupRequest manager;
    final String groupId;

    GroupMemberListTask(GroupRequest groupRequest,String groupId)
    {
        manager = groupRequest;
        this.groupId= groupId;
    }

    @Override
    public void run() {
        GroupMemberListRequest request = new GroupMemberListRequest();
        request.groupId = groupId;
        request.requestId = 1038;
        request.listener = manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
