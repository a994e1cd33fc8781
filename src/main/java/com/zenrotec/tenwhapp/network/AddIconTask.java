/*
 * Builds an album-add request from the account, image URL and uuid given at construction and
 * queues it on ProtocolManager when run, so the reply reaches the IconManager under request id
 * 1029.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.AlbumAddRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class AddIconTask implements Runnable {

    final IconManager manager;
    final String account;
    final String imageUrl;
    final String uuid;

    AddIconTask(IconManager manager, String account, String imageUrl, String uuid) {
        this.manager = manager;
        this.account = account;
        this.imageUrl = imageUrl;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        AlbumAddRequest request = new AlbumAddRequest();
        request.account = this.account;
        request.icon = this.imageUrl;
        // The uuid travels in the request's type field.
        request.type = this.uuid;
        request.requestId = 1029;
        request.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
