package com.zenrotec.tenwhapp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * 过去的时间由TimeUtils2给出"多久以前"，不早于当前的时间显示为日期时间；
     */
    public static CharSequence howTimeAgo(Context context, long time) {
        String ago = TimeUtils2.getTime(String.valueOf(time));
        if (ago != null) {
            return ago;
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * 月份，1-12；
     */
    public static String getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    public static String getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 数据库版本号，取应用的versionCode；
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
    }
}
