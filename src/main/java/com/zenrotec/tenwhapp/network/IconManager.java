/*
 * Singleton front end for the user's album icons: each public method stores the caller's callback
 * and hands a task to postThread. The task queues a request on ProtocolManager with this object as
 * listener. The reply comes back through onSuccessResponse or onFailedResponse, which pick the
 * pending callback by request id (1029 add, 1030 list, 1031 set, 1032 delete, 1033 save all), fire
 * it once and clear it.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.bean.UserIcon;
import com.zenrotec.tenwhapp.callback.SimpleCallback;
import com.zenrotec.tenwhapp.callback.UserIconListCallback;
import com.zenrotec.tenwhapp.model.RestModel;

import java.util.ArrayList;
import java.util.List;

public class IconManager extends ThreadPoster implements ResponseListener {

    private static IconManager instance = new IconManager();
    /**
     * One pending callback per kind of operation; a second call of the same kind before the reply
     * overwrites the first, so only the latest caller is notified.
     */
    private SimpleCallback addCallback;
    private SimpleCallback setCallback;
    private SimpleCallback deleteCallback;
    /**
     * Shared by getIconList and saveAllIcon, so a reply to either one fires whichever of the two
     * callbacks was stored last.
     */
    private UserIconListCallback listCallback;

    private IconManager() {
    }

    public static IconManager getInstance() {
        return instance;
    }


    public void addIcon(String account, String imageUrl, String uuid, SimpleCallback cb) {
        this.addCallback = cb;
        this.postThread(new AddIconTask(this, account, imageUrl, uuid));
    }

    public void deleteIcon(String gid, SimpleCallback cb) {
        this.deleteCallback = cb;
        this.postThread(new DeleteIconTask(this, gid));
    }


    public void setIcon(String id, SimpleCallback cb) {
        this.setCallback = cb;
        this.postThread(new SetIconTask(this, id));
    }

    @Override
    public void onFailedResponse(int requestId, int code) {

        // Ids with no matching case are ignored; a callback that is already null is skipped, so a
        // late or repeated reply does nothing.
        switch (requestId) {


            case 1029:

                if (addCallback != null) {
                    addCallback.onError(code);
                    addCallback = null;
                }
                break;


            case 1030:
                if (this.listCallback != null) {
                    this.listCallback.onGetListError(code);
                    this.listCallback = null;
                }
                break;

            case 1031:
                if (this.setCallback != null) {
                    this.setCallback.onError(code);
                    this.setCallback = null;
                }
                break;
            case 1032:
                if (this.deleteCallback != null) {
                    this.deleteCallback.onError(code);
                    this.deleteCallback = null;
                }
                break;
            case 1033:
                if (this.listCallback != null) {
                    this.listCallback.onGetListError(code);
                    this.listCallback = null;
                }
                break;
        }


    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {


        // Each case returns after firing its callback. Reaching the end means the callback was
        // null, the response was null or the id was unknown.
        switch (requestId) {
            case 1029:
                if (addCallback != null && restModel != null) {

                    addCallback.onSuccess();
                    addCallback = null;
                    return;
                }
                break;


            case 1030:
                if (this.listCallback != null && restModel != null) {

                    List iconList = null;
                    // If data is anything but a List, the callback gets a null list together with
                    // the response code.
                    if (restModel.data instanceof List) {
                        iconList = (List) restModel.data;
                    }

                    this.listCallback.onGetListSuccess(restModel.code, iconList);
                    this.listCallback = null;
                    return;
                }
                break;

            case 1031:
                if (this.setCallback != null && restModel != null) {

                    this.setCallback.onSuccess();
                    this.setCallback = null;
                    return;
                }
                break;
            case 1032:
                if (this.deleteCallback != null && restModel != null) {

                    this.deleteCallback.onSuccess();
                    this.deleteCallback = null;
                    return;
                }
                break;
            case 1033:
                if (this.listCallback != null && restModel != null) {

                    List iconList = null;
                    if (restModel.data instanceof List) {
                        iconList = (List) restModel.data;
                    }

                    this.listCallback.onGetListSuccess(restModel.code, iconList);
                    this.listCallback = null;
                    return;
                }
                break;
        }

        // Turns a null response into an error with code -1; for example, a 1031 reply with
        // restModel null calls setCallback.onError(-1). If the callback was already cleared, this
        // call does nothing.
        onFailedResponse(requestId, -1);


    }


    public void getIconList(String account, UserIconListCallback cb) {
        this.listCallback = cb;
        this.postThread(new GetIconListTask(this, account));
    }


    public void saveAllIcon(String account, ArrayList<UserIcon> icons, UserIconListCallback cb) {
        this.listCallback = cb;
        this.postThread(new SaveAllIconTask(this, icons, account));
    }
}
