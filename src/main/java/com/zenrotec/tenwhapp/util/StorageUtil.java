/*
 * Reports whether shared external storage is mounted with read and write access.
 */
package com.zenrotec.tenwhapp.util;

import android.os.Environment;

public class StorageUtil {

    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
