/*
 * Runnable queued by MomentManager.deleteMoment that sends an ArticleDeleteProtocol for one moment
 * id. MomentManager's reply switch uses request id 1011 to find deleteMomentCallback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleDeleteProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class DeleteMomentTask implements Runnable {
    final MomentManager manager;
    final String momentId;
    DeleteMomentTask(MomentManager momentManager, String momentId) {
        manager = momentManager;
        this.momentId = momentId;
    }
    public void run() {
        ArticleDeleteProtocol protocol = new ArticleDeleteProtocol();
        // The moment id travels in the groupId field.
        protocol.groupId = momentId;
        protocol.requestId = 1011;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
