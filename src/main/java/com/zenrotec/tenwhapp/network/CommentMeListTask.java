/*
 * Runnable queued by NotificationManager2.getCommentMeList. It builds a CommentMeProtocol for the
 * current user's page and hands it to ProtocolManager. The manager is set as listener, so the
 * reply is routed to the comment list callback by request id 1040.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.CommentMeProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class CommentMeListTask implements Runnable {
    final NotificationManager2 manager;
    final int page;
    final int pageSize;
    CommentMeListTask(NotificationManager2 notificationManager2, int currentPage, int size) {
        manager = notificationManager2;
        page = currentPage;
        pageSize = size;
    }
    public void run() {
        CommentMeProtocol protocol = new CommentMeProtocol();
        // The account is read when the task runs, not when it is queued.
        protocol.account = BaseApplication.getInstance().currentUser.account;
        // Paging ints become strings by concatenation, so page 2 is sent as "2".
        protocol.currentPage = "" + page;
        protocol.pageSize = "" + pageSize;
        protocol.requestId = 1040;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
