/*
 * Queues a personal-album request for one account when run, tagged 1030 with IconManager as
 * listener, so the reply reaches the list callback passed to getIconList.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.AlbumPersonalRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class GetIconListTask implements Runnable {


    final IconManager manager;
    final String account;

    GetIconListTask(IconManager manager, String account) {
        this.manager = manager;
        this.account = account;
    }


    @Override
    public void run() {


        AlbumPersonalRequest request = new AlbumPersonalRequest();
        request.account = this.account;
        request.requestId = 1030;
        request.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
