package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleHitListProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class HitMomentListTask implements Runnable {
    final MomentManager manager;
    final String account;
    final String page;
    HitMomentListTask(MomentManager momentManager, String type, String pageNumber) {
        manager = momentManager;
        account = type;
        page = pageNumber;
    }
    /**
     * As in LatestMomentListTask, account holds the current page and page the page size. Id 1023,
     * no account sent.
     */
    public void run() {
        ArticleHitListProtocol protocol = new ArticleHitListProtocol();
        protocol.currentPage = account;
        protocol.pageSize = page;
        protocol.requestId = 1023;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
