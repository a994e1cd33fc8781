/*
 * Runnable queued by MomentManager.getLatestMomentList that queues an ArticleLatestListProtocol
 * for one page, with MomentManager as the listener for the reply.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleLatestListProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class LatestMomentListTask implements Runnable {
    final MomentManager manager;
    final String currentPage;
    final String pageSize;
    LatestMomentListTask(MomentManager momentManager, String currentPage, String pageSize) {
        manager = momentManager;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
    /**
     * No account is sent; id 1022.
     */
    public void run() {
        ArticleLatestListProtocol protocol = new ArticleLatestListProtocol();
        protocol.currentPage = currentPage;
        protocol.pageSize = pageSize;
        protocol.requestId = 1022;
        // The reply reaches latestMomentCallback with a list only if its data is a Page; otherwise
        // the callback gets null.
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
