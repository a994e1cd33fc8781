/*
 * Acknowledges receipt of a message by posting a ReceiverMessageTask. A failed request 1034
 * resends the same id, and a successful one needs no further action.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.model.RestModel;

public class ReceiverMessageManager extends ThreadPoster implements ResponseListener {


    /**
     * Never reset on success or on a new id, so one instance allows two resends in total.
     */
    public int retryCount = 0;
    public String messageId = null;

    public ReceiverMessageManager() {

    }

    public void sendReceiverMessage(String messageId) {

        // Kept so a failure can resend to the same message.
        this.messageId = messageId;
        this.postThread(new ReceiverMessageTask(this, messageId));
    }


    @Override
    public void onFailedResponse(int requestId, int errorCode) {
        switch (requestId) {
            case 1034:


                // First failure: count 0 to 1 and resend. Second: 1 to 2 and resend. A third
                // failure stops.
                if (this.retryCount < 2) {
                    this.retryCount++;
                    this.sendReceiverMessage(messageId);
                }

                break;
        }


    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {
        switch (requestId) {
            case 1034:

                break;
        }


    }
}
