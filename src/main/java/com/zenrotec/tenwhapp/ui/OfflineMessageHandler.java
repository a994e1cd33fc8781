/*
 * Sends a get-offline-message request to the chat server when a message reaches this handler. It
 * does so only while the main activity is not finishing and a current user exists. The request is
 * a SentBody keyed GET_OFFLINE_MESSAGE that carries the user's account, and the contents of the
 * incoming message are ignored.
 */
package com.zenrotec.tenwhapp.ui;

import android.os.Handler;
import android.os.Message;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.cim.client.ChatClient;
import com.zenrotec.tenwhapp.cim.nio.constant.RequestKey;
import com.zenrotec.tenwhapp.cim.nio.mutual.SentBody;
import com.zenrotec.tenwhapp.util.Logger;

class OfflineMessageHandler extends Handler {

    final MokuActivity mokuActivity;

    OfflineMessageHandler(MokuActivity activity) {
        this.mokuActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mokuActivity.isFinishing() && BaseApplication.getInstance().currentUser != null) {
            Logger.i("MainActiity", "getOfflineMessage sendbody");
            SentBody sentBody = new SentBody();
            sentBody.setKey(RequestKey.GET_OFFLINE_MESSAGE);
            sentBody.put("account", BaseApplication.getInstance().currentUser.account);
            ChatClient.sendRequest(mokuActivity, sentBody);
        }
    }

}
