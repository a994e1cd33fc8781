/*
 * Date and time helpers working on epoch milliseconds, a yyyy-MM-dd birthday and the app's package
 * info. howTimeAgo tries getTime's relative label first and falls back to a formatted date and
 * time when getTime yields null. Epoch values are passed as strings into getTime and
 * isMoreTwoMinute, so text that does not parse ends in null or false rather than an exception.
 * Calendar-based results use the device's default time zone.
 */
package com.zenrotec.tenwhapp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.zenrotec.tenwhapp.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 过去的时间由getTime给出"多久以前"，不早于当前的时间显示为日期时间；
     */
    public static CharSequence howTimeAgo(Context context, long time) {
        // The long is turned into text only because getTime parses a string; a time less than one
        // second old also makes getTime return null, so it too shows as a date.
        String ago = getTime(String.valueOf(time));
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
        // Calendar.MONTH counts from 0 for January, hence the +1.
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Day of the month, from 1, in the default time zone.
     */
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
            // 1 is returned when the package manager cannot find this app's own package.
            return 1;
        }
    }

    /**
     * Returns 0 when the text does not parse as yyyy-MM-dd, because setTime(null) throws and the
     * catch keeps age at 0.
     */
    public static int getAge(String time) {
        Date birthDay = null;
        try {
            // The format is lenient by default, so an out-of-range month or day rolls over rather
            // than failing; a failed parse leaves birthDay null.
            birthDay = new SimpleDateFormat("yyyy-MM-dd").parse(time);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        int age = 0;
        try {
            Calendar cal = Calendar.getInstance();
            int yearNow = cal.get(Calendar.YEAR);// 当前年
            int monthNow = cal.get(Calendar.MONTH) + 1;// 当前月
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);// 当前日

            cal.setTime(birthDay);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            // The plain year difference comes first, so a birth date in the future gives a
            // negative age.
            age = yearNow - yearBirth;
            // Before the birthday this year, or in its month before its day, one year is taken
            // off; on the day itself the full year counts.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    // monthNow==monthBirth
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return age;
    }
	public static String getFileString(String path){
		// The name is the current user's MD5 value from BaseApplication, a slash, and the value of
		// ObjectUtils.getUUID().
		return BaseApplication.getInstance().getCurrentUserMD5()
				+ "/" + ObjectUtils.getUUID();
	}

	/**
	 * Epoch milliseconds in, a relative label out; only the largest non-zero unit is used. Returns
	 * null for a time not in the past or non-numeric input.
	 */
	public static String getTime(String time){
		try {
			long timeP = Long.parseLong(time);
			long elapsed = System.currentTimeMillis()-timeP;
			// Example: 90061000 ms gives day 1, hour 1, min 1, s 1, so "1day ago".
			long day = elapsed / (24 * 60 * 60 * 1000);
			// Each smaller unit subtracts the larger ones already counted, so hour stays within 0
			// to 23 and min and s within 0 to 59.
			long hour = (elapsed / (60 * 60 * 1000) - day * 24);
			long min = ((elapsed / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (elapsed / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			StringBuffer sb = new StringBuffer();
			if(day>0){
				return sb.append(day+"day ago").toString();
			}else if(hour>0){
				return sb.append(hour+"hours ago").toString();
			}else if(min>0){
				return sb.append(min+"mins ago").toString();
			}else if(s > 0){
				// Anything from 1000 ms up to just under a minute is rounded up to one minute.
				return sb.append("1 min ago").toString();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;

	}
	/**
	 * True when time is more than two whole minutes after time2; integer division means 179999 ms
	 * gives 2 and false, 180000 ms gives true.
	 */
	public static boolean isMoreTwoMinute(String time,String time2){
		try {
			long timeP = Long.parseLong(time);
			long timeP2 = Long.parseLong(time2);
			// A time2 later than time gives a negative difference and so false.
			long elapsed = timeP-timeP2;
			long min = elapsed / (60 * 1000);
			if(min>2){
				return true;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
}
