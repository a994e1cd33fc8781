/*
 * Runnable queued by MomentManager.getMomentDetail that asks for one moment by id. It uses request
 * id 1008, with MomentManager as listener.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleDetailProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class MomentDetailTask implements Runnable {
    final MomentManager manager;
    final String momentId;
    MomentDetailTask(MomentManager momentManager, String momentId) {
        manager = momentManager;
        this.momentId = momentId;
    }
    public void run() {
        ArticleDetailProtocol protocol = new ArticleDetailProtocol();
        // The moment id is sent in groupId, as for deletion.
        protocol.groupId = momentId;
        protocol.requestId = 1008;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
