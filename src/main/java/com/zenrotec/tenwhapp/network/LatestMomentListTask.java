package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleLatestListProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class LatestMomentListTask implements Runnable {
    final MomentManager manager;
    final String account;
    final String page;
    LatestMomentListTask(MomentManager momentManager, String type, String pageNumber) {
        manager = momentManager;
        account = type;
        page = pageNumber;
    }
    /**
     * account holds the current page and page holds the page size, matching how MomentManager
     * passes them. No account is sent.
     */
    public void run() {
        ArticleLatestListProtocol protocol = new ArticleLatestListProtocol();
        protocol.currentPage = account;
        protocol.pageSize = page;
        protocol.requestId = 1022;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
