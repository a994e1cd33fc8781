package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ArticleMyListProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;

class MyMomentListTask implements Runnable {
    final MomentManager manager;
    final String account;
    final String page;
    final String pageSize;
    /**
     * type is stored in account, and all values pass through as strings. Id 1012 must match
     * MomentManager's switch.
     */
    MyMomentListTask(MomentManager momentManager, String type, String pageNumber, String size) {
        manager = momentManager;
        account = type;
        page = pageNumber;
        pageSize = size;
    }
    public void run() {
        ArticleMyListProtocol protocol = new ArticleMyListProtocol();
        protocol.account = account;
        protocol.currentPage = page;
        protocol.pageSize = pageSize;
        protocol.requestId = 1012;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
