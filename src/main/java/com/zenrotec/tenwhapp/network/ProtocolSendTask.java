/*
 * Runnable that wraps a MessageSender's message in a MessageSendProtocol with request id 1006 and
 * queues it, with the sender as listener. The message is read when the task runs, not when it is
 * created.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.MessageSendProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class ProtocolSendTask implements Runnable {
    final MessageSender owner;
    ProtocolSendTask(MessageSender messageSender) {owner = messageSender;}
    public void run() {
        MessageSendProtocol protocol = new MessageSendProtocol();
        protocol.message = owner.message;
        protocol.requestId = 1006;
        protocol.listener = owner;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
