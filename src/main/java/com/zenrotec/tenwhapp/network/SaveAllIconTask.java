/*
 * Serialises the full icon list to JSON and queues an album save-all request for the account,
 * tagged 1033. IconManager routes the reply to the list callback given to saveAllIcon.
 */
package com.zenrotec.tenwhapp.network;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.api.AlbumSaveAllRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.bean.UserIcon;

import java.util.ArrayList;

class SaveAllIconTask implements Runnable {
    final IconManager manager;
    final ArrayList icons;
    final String account;

    SaveAllIconTask(IconManager manager, ArrayList<UserIcon> icons, String account) {
        this.manager = manager;
        this.icons = icons;
        this.account = account;
    }

    @Override
    public void run() {


        // Wraps the compact JSON array under a datalist key; two icons give
        // {"datalist":[{...},{...}]}, an empty list gives {"datalist":[]}.
        String json = "{\"datalist\":" + JSON.toJSONString(this.icons, false) + "}";

        AlbumSaveAllRequest request = new AlbumSaveAllRequest();
        request.account = this.account;
        request.json = json;
        request.requestId = 1033;
        request.listener = this.manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
