/*
 * Singleton for start-up work tied to the current user. init binds the chat client to the user's
 * account. initUserBgBitmap loads the URL that OssUrls builds from the account and passes a
 * BlurLoadListener, which stores a blurred bitmap on the application.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.cim.client.ChatClient;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserBgManager extends ThreadPoster {

    private static UserBgManager instance = new UserBgManager();


    private UserBgManager() {
    }

    public static UserBgManager getInstance() {
        return instance;
    }

    public void init() {

        // With no logged-in user, nothing is bound.
        if (BaseApplication.getInstance().getCurrentUser() != null) {
            ChatClient.bindAccount(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getCurrentUser().account);
        }

    }

    public void initUserBgBitmap() {

        User currentUser = BaseApplication.getInstance().currentUser;
        // Reads the currentUser field directly; with no user, no image is loaded and the stored
        // background bitmap stays as it was.
        if (currentUser != null) {
            String url = OssUrls.getUserIconUrl(currentUser.account);

            ImageLoader.getInstance().loadImage(url, new BlurLoadListener(this));
        }
    }

}
