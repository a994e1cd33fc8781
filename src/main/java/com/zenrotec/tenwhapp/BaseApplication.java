/*
 * Process-wide application object. On creation it runs a fixed chain of setup steps: analytics,
 * saved user, location service, package info, storage folder, image loader, handler threads, OSS
 * upload client, network SDKs, emoticon table, country table and screen size. After that, other
 * code reaches it as a shared store through getInstance(). The logged-in user is kept in step by
 * initCurrentUser, saveCurrentUser and logout, which read, write or clear it through
 * PreferenceUtil. The user, the user's MD5, the background bitmap and the country map are loaded
 * lazily on first get when still null.
 */
package com.zenrotec.tenwhapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.location.LocationService;
import com.zenrotec.tenwhapp.model.AreaCountry;
import com.zenrotec.tenwhapp.model.AreaCountryList;
import com.zenrotec.tenwhapp.network.GroupRequest;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.network2.RequestManager;
import com.zenrotec.tenwhapp.util.Logger;
import com.zenrotec.tenwhapp.util.Md5Utils;
import com.zenrotec.tenwhapp.util.ObjectUtils;
import com.zenrotec.tenwhapp.util.PreferenceUtil;
import com.zenrotec.tenwhapp.util.StorageUtil;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
    private static BaseApplication instance = null;
    /**
     * These static tables are filled once by initEmoticons. emoticons and emoticonKeys are
     * parallel by index, and emoticonResIds maps each key to its drawable id.
     */
    public static List<String> emoticons = new ArrayList();
    public static Map<String, Integer> emoticonResIds = new HashMap();
    public static List<String> emoticonKeys = new ArrayList();
    /**
     * Written by AddGroupResultHandler and RemoveGroupResultHandler when a chat room join or leave
     * completes.
     */
    public boolean chatRoomJoined = false;
    /**
     * Maps country code to country name. It stays null until initCountry parses the raw resource
     * successfully.
     */
    public HashMap<String, String> countryMap;
    /**
     * Cached hash of the current user's account; logout resets it to null so the next user gets a
     * fresh hash.
     */
    public String currentUserMD5;
    public Bitmap currentUserBgBitmap;
    private Handler mainHandler;
    public boolean DEBUG = false;
    private boolean loggedIn = false;// 标识是否登录
    public User currentUser;
    /**
     * Bound to a background HandlerThread's looper, so work posted here runs off the UI thread;
     * mainHandler posts to the UI thread instead.
     */
    private Handler userHandler = null;
    public int screenWidth;
    public int screenHeight;
    public String storageDir = null;
    public String packageName = null;
    public String versionName = null;

    /**
     * Runs every setup step in a fixed order. initCurrentUser comes before initSdks, and
     * initHandlers comes before anything that could post to the handlers later. initEmoticons
     * appends to static lists, so running this twice in one process would duplicate the emoticon
     * entries.
     */
    private void initApp() {
        MobclickAgent.setDebugMode(false);

        MobclickAgent.updateOnlineConfig(this);


        boolean isUseNewEncrypt = true; // 是否启用加密
        com.umeng.analytics.AnalyticsConfig.enableEncrypt(isUseNewEncrypt);

        initCurrentUser();// 初始化用户

        initServices();// 初始化service

        initPackageInfo();// 初始化package信息

        initStorageDir();// 初始化sdcard目录

        initImageLoader();

        initHandlers();
        initOss();

        initSdks();
        initEmoticons();
        initCountry();
        initScreen();

    }

    /**
     * Uses a folder on external storage when it is available; otherwise it falls back to the
     * relative path "whatsfriends".
     */
    private void initStorageDir() {
        if (StorageUtil.externalMemoryAvailable()) {
            this.storageDir = Environment.getExternalStorageDirectory().getPath() + "/whatsfriends";
        } else {
            this.storageDir = "whatsfriends";
        }
        File dir = new File(storageDir);
        if (dir != null && !dir.exists()) {
            // mkdir creates only the last path segment, so the parent directory must already
            // exist; a failure here is silently ignored.
            dir.mkdir();
        }
    }

    /**
     * Creates a per-user folder under StorageConfig.cachePath, named by the MD5 of the account. It
     * is skipped when the hash is empty, and any exception is only printed.
     */
    private void createUserDir() {
        if (ObjectUtils.isNotEmpty(getCurrentUserMD5())) {
            try {
                File file = new File(StorageConfig.cachePath, getCurrentUserMD5());
                if (file != null) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initHandlers() {
        HandlerThread thread = new HandlerThread("main");
        thread.start();
        userHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(this.getMainLooper());
    }

    /**
     * On failure packageName may still be set, but versionName stays null.
     */
    private void initPackageInfo() {
        try {
            PackageManager mPackageManager = getPackageManager();
            this.packageName = getPackageName();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(getPackageName(), 0);
            this.versionName = mPackageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each SDK gets the application context; UserRequest is initialised without one.
     */
    private void initSdks() {
        RequestManager.getInstance().init(this);
        ProtocolManager.getInstance().init(this);
        UserRequest.getInstance().init();
    }

    private void initServices() {
        LocationService.getInstance().init(this);
        LocationService.getInstance().start();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Configures the OSS client globally: uploads default to public-read, requests go to a fixed
     * host, and each request is signed by OssTokenGenerator.
     */
    private void initOss() {
        com.aliyun.mbaas.oss.OSSClient.setGlobalDefaultACL(AccessControlList.PUBLIC_READ);
        com.aliyun.mbaas.oss.OSSClient.setGlobalDefaultHostId("oss-cn-hongkong.aliyuncs.com");
        com.aliyun.mbaas.oss.OSSClient.setApplicationContext(getApplicationContext());
        com.aliyun.mbaas.oss.OSSClient.setGlobalDefaultTokenGenerator(new OssTokenGenerator(this));
    }

    private void initEmoticons() {
        emoticons.addAll(Arrays.asList(getResources().getStringArray(R.array.emoticos)));
        emoticonKeys.addAll(Arrays.asList(getResources().getStringArray(R.array.emoticoKeys)));
        // Loops over the keys and reads the drawable name at the same index, so the two string
        // arrays must be the same length and in the same order. getIdentifier returns 0 for a name
        // with no matching drawable, and that 0 is stored as the id.
        for (int i = 0; i < emoticonKeys.size(); i++) {
            String drawableName = emoticons.get(i);
            int resId = getResources().getIdentifier(drawableName, "drawable", getPackageName()); // 这种方法和资源文件在一个包中
            emoticonResIds.put(emoticonKeys.get(i), resId);
        }

    }

    public boolean isDebug() {
        return DEBUG;
    }

    public String longitude;
    public String latitude;

    /**
     * Joins group "1" asynchronously; chatRoomJoined changes only when AddGroupResultHandler
     * receives the result.
     */
    public void enterChatRoom() {
        GroupRequest.getInstance().addGroupMember("1", new AddGroupResultHandler(this));
    }

    public void exitChatRoom() {
        GroupRequest.getInstance().removeGroupMember("1", new RemoveGroupResultHandler(this));
    }

    /**
     * Retries the parse on each call while the map is still null, so a broken resource is reread
     * every time.
     */
    public HashMap<String, String> getCountryList() {
        if (countryMap == null) {
            initCountry();
        }
        return countryMap;
    }

    /**
     * Reloads from preferences when the cached user is null, but leaves loggedIn untouched.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = PreferenceUtil.getUserInfo(this.getApplicationContext());
        }
        return currentUser;
    }

    public Bitmap getCurrentUserBgBitmap() {
        if (currentUserBgBitmap == null) {
            currentUserBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newyork);
        }
        return currentUserBgBitmap;
    }

    /**
     * Hashes currentUser.account on the first call and caches it. currentUser must therefore be
     * set before the first call after startup or logout.
     */
    public String getCurrentUserMD5() {
        if (currentUserMD5 == null)
            currentUserMD5 = Md5Utils.getMD5(currentUser.account);
        return currentUserMD5;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public Handler getUserHandler() {
        return userHandler;
    }

    /**
     * Reads the raw country JSON as UTF-8, parses it into an AreaCountryList and builds a fresh
     * map from code to name. Entries with a null or empty code or name are skipped. For a
     * duplicate code, the later entry overwrites the earlier one.
     */
    public void initCountry() {
        InputStream jsonFile = getResources().openRawResource(R.raw.country);
        if (jsonFile != null) {

            byte[] bytes = StringUtils.readInputStreamToByteArray(jsonFile);
            if (bytes != null) {
                String jsonData = null;
                try {
                    jsonData = new String(bytes, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtils.isStringNull(jsonData)) {
                    try {
                        AreaCountryList countries = JSON.parseObject(jsonData, AreaCountryList.class);
                        // An empty or missing list leaves countryMap unchanged, so it stays null
                        // on first load.
                        if (countries != null && countries.getCountryList() != null && countries.getCountryList().size() > 0) {
                            countryMap = new HashMap<String, String>();

                            for (int i = 0; i < countries.getCountryList().size(); i++) {
                                AreaCountry country = countries.getCountryList().get(i);
                                if (country != null && !StringUtils.isStringNull(country.getCountryCode())
                                        && !StringUtils.isStringNull(country.getCountryName())) {
                                    countryMap.put(country.getCountryCode(), country.getCountryName());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.i("BaseApplication", "JSON parseObject");
                    }
                }
            }
        }
    }

    /**
     * loggedIn simply mirrors whether a saved user exists in preferences.
     */
    public void initCurrentUser() {
        this.currentUser = PreferenceUtil.getUserInfo(this.getApplicationContext());
        this.loggedIn = currentUser != null;
    }

    public void initImageLoader() {
        File cacheDir = new File(StorageConfig.cachePath);
        // Images are cached on disk under cachePath with MD5 file names, up to 1000 files, and in
        // memory through a weak cache. Three threads run at priority NORM_PRIORITY - 2 = 3, and
        // LIFO order means the newest requests load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCache(new UnlimitedDiskCache(cacheDir, cacheDir, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileCount(1000).tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).threadPoolSize(3).build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Stores the default display's size in pixels.
     */
    public void initScreen() {
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        this.screenHeight = mWindowManager.getDefaultDisplay().getHeight();
    }

    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * Clears the user, the cached hash and the login flag in memory, then removes the saved user
     * from preferences.
     */
    public void logout() {
        this.currentUser = null;
        this.currentUserMD5 = null;
        this.loggedIn = false;
        PreferenceUtil.cleanUserInfo(getApplicationContext());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before initApp, so setup code that calls getInstance() gets this object
        // rather than null.
        instance = this;
        initApp();
    }

    /**
     * A null user is ignored. Otherwise the user is cached, marked logged in and saved. The user
     * folder is created last because its name depends on currentUser.
     */
    public void saveCurrentUser(User user) {
        if (user != null) {
            this.currentUser = user;
            this.loggedIn = true;
            PreferenceUtil.saveUserInfo(getInstance().getApplicationContext(), user);
            createUserDir();
        }
    }

}
