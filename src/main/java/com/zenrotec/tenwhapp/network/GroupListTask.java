/*
 * Captures a page number and size at construction. When run, it queues a GroupListRequest for the
 * account current at that time, with the GroupRequest as listener. Neither number is range-checked
 * here, so a zero or negative page goes out unchanged.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.GroupListRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

/**
 * Queues a GroupListRequest for the current user's account; the GroupRequest hears the reply as
 * request id 1035.
 */
class GroupListTask implements Runnable {

    final GroupRequest manager;
    final int currentPage;
    final int pageSize;

    GroupListTask(GroupRequest groupRequest,int currentPage,int pageSize)
    {
        manager = groupRequest;
        this.currentPage= currentPage;
        this.pageSize= pageSize;
    }

    @Override
    public void run() {
        GroupListRequest request = new GroupListRequest();
        request.account = BaseApplication.getInstance().currentUser.account;
        // Page values go out as strings, so page 2 is sent as "2".
        request.currentPage = "" + currentPage;
        request.pageSize = "" + pageSize;
        // Fixed id under which GroupRequest receives the list reply.
        request.requestId = 1035;
        request.listener = manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
