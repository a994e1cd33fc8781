/*
 * Bitmap helpers: shrinking a picture to a thumbnail and saving it to the cache, writing any
 * bitmap as JPEG, and opening the camera so a photo is written to a given path.
 */
package com.zenrotec.tenwhapp.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenrotec.tenwhapp.config.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /** 缩略图较短一边的最大像素 **/
    private static final int THUMBNAIL_MIN_SIDE = 200;

    /**
     * 较短一边不超过THUMBNAIL_MIN_SIDE时不生成缩略图，返回原图本身；否则按比例缩小并保存到
     * StorageConfig.cachePath/name，以便随消息上传；
     */
    public static Bitmap getThumbnail(Bitmap bitmap, String name) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int minSide = Math.min(width, height);
        if (minSide <= THUMBNAIL_MIN_SIDE) {
            return bitmap;
        }
        // Both sides are scaled by 200 divided by the short side, using integer arithmetic. For
        // example, 800x600 becomes 266x200 (800*200/600 = 266).
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, width * THUMBNAIL_MIN_SIDE / minSide,
                height * THUMBNAIL_MIN_SIDE / minSide, true);
        // The thumbnail is not recycled because it is also returned to the caller.
        saveBitmap(StorageConfig.cachePath, name, thumbnail, false);
        return thumbnail;
    }

    /**
     * 以JPEG写入dir/name，recycle为true时写完回收bitmap；
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap, boolean recycle) {
        File file = new File(dir, name);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 is used whatever the file name's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Recycling happens after the stream is closed and even if writing failed; the caller must
        // not use the bitmap after passing true.
        if (recycle) {
            bitmap.recycle();
        }
    }

    /**
     * 调用相机拍照，照片写入path；
     */
    public static void takePicture(Activity activity, int requestCode, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this path, and the result then comes back
        // in onActivityResult with requestCode.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }
}
