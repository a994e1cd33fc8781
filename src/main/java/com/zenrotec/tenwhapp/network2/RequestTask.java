/*
 * Carries one call's method, URL, form params, requestId and result callback; init copies them
 * from a BaseProtocol and must run before RequestManager.addTask reads the fields.
 */
package com.zenrotec.tenwhapp.network2;

import com.zenrotec.tenwhapp.api.BaseProtocol;

import java.util.HashMap;

public class RequestTask {

    public boolean isPost;

    public int requestId;

    public String url;

    public HashMap<String, String> params;

    public ResponseCallback listener;

    /**
     * params may be null, in which case TaskRequest falls back to Volley's default params.
     */
    public void init(BaseProtocol protocol, ResponseCallback listener) {
        this.requestId = protocol.requestId;
        this.url = protocol.getUrl();
        this.isPost = protocol.getEncodeContent().isPost();
        this.params = protocol.getEncodeContent().getParamMap();

        this.listener = listener;
    }
}
