/*
 * Receives the downloaded file, or null on failure, together with the requested name.
 */
package com.zenrotec.tenwhapp.util;

import java.io.File;

/**
 * 下载结束时在主线程回调，失败时file为null；
 */
public interface FileLoadListener {
    void fileLoaded(File file, String name);
}
