package com.zenrotec.tenwhapp.network2;

import com.zenrotec.tenwhapp.network.ReceiverMessageManager;

import java.util.HashMap;

public class ReceiptHandler {

    static HashMap<String, Object> receiptCache = new HashMap<>();

    // Acknowledges the message unless the message type starts with 9 (an action message)
    public static void handleReceipt(String messageId, String messageType) {
        // messageType must be non-null, or startsWith throws.
        if (!messageType.startsWith("9")) {
            new ReceiverMessageManager().sendReceiverMessage(messageId);
        }
    }
}
