/*
 * Queues an album set-icon request for one id when run, tagged 1031 with IconManager as listener,
 * so the reply reaches its set callback.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.AlbumSetIconProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class SetIconTask implements Runnable {

    final IconManager manager;
    final String gid;

    SetIconTask(IconManager manager, String gid) {
        this.manager = manager;
        this.gid = gid;
    }

    @Override
    public void run() {


        AlbumSetIconProtocol request = new AlbumSetIconProtocol();
        // The id given to setIcon is sent as groupId.
        request.groupId = this.gid;
        request.requestId = 1031;
        request.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
