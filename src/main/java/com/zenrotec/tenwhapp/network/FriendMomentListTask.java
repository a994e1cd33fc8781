/*
 * Runnable queued by MomentManager.getFriendMomentList that sends one ArticleRelevantPagedProtocol
 * for an account and page. Every paging value is passed on as the string it arrived as.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleRelevantPagedProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class FriendMomentListTask implements Runnable {
    final MomentManager manager;
    final String account;
    final String page;
    final String pageSize;
    FriendMomentListTask(MomentManager momentManager, String account, String currentPage, String pageSize) {
        manager = momentManager;
        this.account = account;
        page = currentPage;
        this.pageSize = pageSize;
    }
    public void run() {
        ArticleRelevantPagedProtocol protocol = new ArticleRelevantPagedProtocol();
        protocol.account = account;
        protocol.currentPage = page;
        protocol.pageSize = pageSize;
        // Id 1021 makes MomentManager unwrap the reply as a Page and pass its dataList to
        // friendMomentCallback.
        protocol.requestId = 1021;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
