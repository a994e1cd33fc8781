/*
 * Runnable queued by NotificationManager2.getVisitorList that builds a LookAtMeRequest for the
 * current user's page. It sends the request with request id 1039 and the manager as listener.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.LookAtMeRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class VisitorListTask implements Runnable {
    final NotificationManager2 manager;
    final int page;
    final int pageSize;
    VisitorListTask(NotificationManager2 notificationManager2, int currentPage, int size) {
        manager = notificationManager2;
        page = currentPage;
        pageSize = size;
    }
    public void run() {
        LookAtMeRequest request = new LookAtMeRequest();
        request.account = BaseApplication.getInstance().currentUser.account;
        // Paging ints become strings by concatenation, so page 3 is sent as "3".
        request.currentPage = "" + page;
        request.pageSize = "" + pageSize;
        request.requestId = 1039;
        request.listener = manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
