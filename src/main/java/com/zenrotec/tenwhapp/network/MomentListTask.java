/*
 * Runnable queued by MomentManager.getMomentList that sends an ArticleRelevantListProtocol for an
 * account and page number, with MomentManager as listener.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleRelevantListProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class MomentListTask implements Runnable {
    final MomentManager manager;
    final String account;
    final String page;
    /**
     * No page size is sent with request 1007.
     */
    MomentListTask(MomentManager momentManager, String account, String pageNumber) {
        manager = momentManager;
        this.account = account;
        page = pageNumber;
    }
    public void run() {
        ArticleRelevantListProtocol protocol = new ArticleRelevantListProtocol();
        protocol.account = account;
        protocol.currentPage = page;
        // Request id 1007 selects momentListCallback in MomentManager's reply switch. A second
        // getMomentList call before the reply replaces that callback.
        protocol.requestId = 1007;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
