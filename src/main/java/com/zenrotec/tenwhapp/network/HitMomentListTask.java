/*
 * Runnable queued by MomentManager.getHitMomentList that queues an ArticleHitListProtocol for one
 * page, with MomentManager as the listener for the reply.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleHitListProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class HitMomentListTask implements Runnable {
    final MomentManager manager;
    final String currentPage;
    final String pageSize;
    HitMomentListTask(MomentManager momentManager, String currentPage, String pageSize) {
        manager = momentManager;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
    /**
     * No account is sent; id 1023.
     */
    public void run() {
        ArticleHitListProtocol protocol = new ArticleHitListProtocol();
        protocol.currentPage = currentPage;
        protocol.pageSize = pageSize;
        protocol.requestId = 1023;
        // The reply reaches hitMomentCallback with a list only if its data is a Page; otherwise
        // the callback gets null.
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
