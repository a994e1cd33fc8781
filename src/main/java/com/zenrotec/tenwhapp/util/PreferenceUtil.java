/*
 * Stores the logged-in User as JSON under one key in a private preferences file. Clearing that
 * file removes the user without touching the config file. Config values go to a second file, one
 * string per key.
 */
package com.zenrotec.tenwhapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.bean.User;

/**
 * 登录用户以JSON保存在SharedPreferences中，配置项另存一个文件；
 */
public class PreferenceUtil {
    private static final String USER_PREFERENCE = "user_info";
    private static final String CONFIG_PREFERENCE = "config_info";
    private static final String KEY_USER = "user";

    /**
     * 未保存时返回null；
     */
    public static User getUserInfo(Context context) {
        String json = context.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        // The stored JSON is parsed back into a User with fastjson.
        return JSON.parseObject(json, User.class);
    }

    public static void saveUserInfo(Context context, User user) {
        context.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, JSON.toJSONString(user)).commit();
    }

    public static void cleanUserInfo(Context context) {
        // This clears the whole user file, not just the user key.
        context.getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void addConfigInfo(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIG_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Config values are strings; an existing key is overwritten.
        editor.putString(key, value).commit();
    }
}
