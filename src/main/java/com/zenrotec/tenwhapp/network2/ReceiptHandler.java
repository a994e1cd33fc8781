package com.zenrotec.tenwhapp.network2;

import com.zenrotec.tenwhapp.network.ReceiverMessageManager;

import java.util.HashMap;

public class ReceiptHandler {

    static HashMap<String, Object> receiptCache = new HashMap<>();

    // Acknowledges the message unless the response code starts with 9
    public static void handleReceipt(String messageId, String response) {
        // response must be non-null, or startsWith throws.
        if (!response.startsWith("9")) {
            new ReceiverMessageManager().sendReceiverMessage(messageId);
        }
    }
}
