package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.AlbumSetIconProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

/**
 * Queues id 1031 for IconManager's setCallback.
 */
class SetIconTask implements Runnable {

    final IconManager manager;
    final String account;

    SetIconTask(IconManager manager, String account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {


        AlbumSetIconProtocol request = new AlbumSetIconProtocol();
        // The id given to setIcon is sent as groupId, whatever the field name says.
        request.groupId = this.account;
        request.requestId = 1031;
        request.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
