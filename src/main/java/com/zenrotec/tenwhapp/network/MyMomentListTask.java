/*
 * Runnable queued by MomentManager.getMyMomentList that sends an ArticleMyListProtocol for one
 * account and page, with MomentManager as listener. Its reply is read as a plain List and handed
 * to myMomentListCallback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleMyListProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class MyMomentListTask implements Runnable {
    final MomentManager manager;
    final String account;
    final String page;
    final String pageSize;
    /**
     * All values pass through as strings. Id 1012 must match MomentManager's switch.
     */
    MyMomentListTask(MomentManager momentManager, String account, String pageNumber, String size) {
        manager = momentManager;
        this.account = account;
        page = pageNumber;
        pageSize = size;
    }
    public void run() {
        ArticleMyListProtocol protocol = new ArticleMyListProtocol();
        protocol.account = account;
        protocol.currentPage = page;
        protocol.pageSize = pageSize;
        protocol.requestId = 1012;
        protocol.listener = manager;
        // This only queues the protocol; nothing here waits for the reply.
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
