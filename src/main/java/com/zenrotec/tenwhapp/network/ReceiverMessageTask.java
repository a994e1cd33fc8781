/*
 * Builds a message-received protocol for one message id when run and queues it on ProtocolManager.
 * ReceiverMessageManager is the listener, so the result drives its retry logic.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.MessageReceivedProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class ReceiverMessageTask implements Runnable {
    final ReceiverMessageManager manager;
    final String messageId;

    ReceiverMessageTask(ReceiverMessageManager manager, String messageId) {
        this.manager = manager;
        this.messageId = messageId;
    }

    @Override
    public void run() {


        MessageReceivedProtocol protocol = new MessageReceivedProtocol();
        // The message id goes in groupId. Id 1034 is what ReceiverMessageManager matches to retry.
        protocol.groupId = this.messageId;
        protocol.requestId = 1034;
        protocol.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(protocol);

    }
}
