package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.AlbumDeleteRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

/**
 * Queues id 1032 for IconManager's deleteCallback.
 */
class DeleteIconTask implements Runnable {
    final IconManager manager;
    final String account;

    DeleteIconTask(IconManager manager, String account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {


        AlbumDeleteRequest request = new AlbumDeleteRequest();
        // The gid from deleteIcon is sent as groupId.
        request.groupId = this.account;
        request.requestId = 1032;
        request.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
