/*
 * Downloads chat files in the background and hands each result to its listener on the main thread.
 * loadVoiceFile builds the URL from the bucket and name with OssUrls, and download saves the file
 * under StorageConfig.cachePath with the same name. A single shared instance owns a two-thread
 * pool and a main-looper Handler, so at most two downloads run at once.
 */
package com.zenrotec.tenwhapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenrotec.tenwhapp.config.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 从OSS下载聊天文件到StorageConfig.cachePath/name，结果在主线程交给FileLoadListener；
 */
public class FileLoader {
    /**
     * The single shared instance, created lazily under the class lock in getFileLoader.
     */
    private static FileLoader loader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Allows two downloads at once; any further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    Context context;

    private FileLoader(Context context) {
        // Only the application context is kept, so the shared loader does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileLoader getFileLoader(Context context) {
        if (loader == null) {
            loader = new FileLoader(context);
        }
        return loader;
    }

    public void loadVoiceFile(final String bucket, final String name, final FileLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the result is null if the download failed.
                final File file = download(OssUrls.getFileUrl(bucket, name), new File(StorageConfig.cachePath, name));
                // The listener is always called on the main thread, whether the download worked or
                // not.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.fileLoaded(file, name);
                    }
                });
            }
        });
    }

    /**
     * 先写入临时文件，完整下载后再改名，失败返回null；
     */
    private File download(String url, File target) {
        // Writing to name.tmp first means a reader never finds a half-written file at the target
        // path.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            if (target.getParentFile() != null && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 returns null; the finally block still disconnects and
            // removes the temp file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            // If the rename fails, the code falls through to return null.
            if (temp.renameTo(target)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temp file no longer exists, so this delete only cleans
            // up after a failed or partial download.
            temp.delete();
        }
        return null;
    }
}
