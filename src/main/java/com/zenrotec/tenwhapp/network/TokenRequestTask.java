package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.GroupMemberListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

/**
 * Queues a GroupMemberListRequest carrying only the group id and no account; the reply comes back
 * to GroupRequest as id 1038.
 */
class TokenRequestTask implements Runnable {

    final GroupRequest manager;
    final String groupId;

    TokenRequestTask(GroupRequest request,String s)
    {
        manager = request;
        groupId= s;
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
