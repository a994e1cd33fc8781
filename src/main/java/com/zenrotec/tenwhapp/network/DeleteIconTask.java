/*
 * Queues an album-delete request for one group id when run, tagged 1032 with IconManager as
 * listener, so the outcome reaches IconManager's delete callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.AlbumDeleteRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class DeleteIconTask implements Runnable {
    final IconManager manager;
    final String gid;

    DeleteIconTask(IconManager manager, String gid) {
        this.manager = manager;
        this.gid = gid;
    }

    @Override
    public void run() {


        AlbumDeleteRequest request = new AlbumDeleteRequest();
        request.groupId = this.gid;
        request.requestId = 1032;
        request.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
