package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.MessageReceivedProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class ReceiverMessageTask implements Runnable {
    final ReceiverMessageManager manager;
    final String receiver;

    ReceiverMessageTask(ReceiverMessageManager manager, String receiver) {
        this.manager = manager;
        this.receiver = receiver;
    }

    @Override
    public void run() {


        MessageReceivedProtocol protocol = new MessageReceivedProtocol();
        // The receiver goes in groupId. Id 1034 is what ReceiverMessageManager matches to retry.
        protocol.groupId = this.receiver;
        protocol.requestId = 1034;
        protocol.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(protocol);

    }
}
