/*
 * Runnable queued by MomentManager.publishMoment that starts the image uploads and sends the
 * publish request in one pass. It builds a JSON body of the text, the author's account and the
 * device model. It starts two uploads per kept image, with MomentManager as upload listener, then
 * queues an ArticlePublishProtocol with request id 1009 without waiting for the uploads to finish.
 */
package com.zenrotec.tenwhapp.network;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.api.ArticlePublishProtocol;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.util.OssUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class PublishMomentTask implements Runnable {
    final MomentManager manager;
    final String content;
    final User user;
    final ArrayList images;
    PublishMomentTask(MomentManager momentManager, String momentText, User currentUser, ArrayList snsImageList) {
        manager = momentManager;
        this.content = momentText;
        this.user = currentUser;
        this.images = snsImageList;
    }
    public void run() {
        HashMap<String,String> contentMap= new HashMap<>();
        contentMap.put("content",content);
        contentMap.put("name",user.account);
        contentMap.put("device", Build.MODEL);
        // 发送帖子
        String articleContent = JSON.toJSONString(contentMap);
        String json = null;
        // With zero or one entry nothing is uploaded and both image fields stay null. Otherwise
        // the last entry is dropped, so a list of three uploads two images and two thumbnails and
        // serializes two entries.
        if (images.size() > 1) {
            ArrayList<SNSImage> imagesTemp = new ArrayList<>();
            imagesTemp.addAll(images);
            imagesTemp.remove(imagesTemp.size() - 1);
            json = JSON.toJSONString(imagesTemp);

            for (SNSImage img : imagesTemp) {
                new OssUploader().asyncUpload("example-user-files", img.image, new File(StorageConfig.cachePath + '/' + img.image),manager);
                new OssUploader().asyncUpload("example-user-files", img.thumbnail, new File(StorageConfig.cachePath + '/' + img.thumbnail), manager);
                // Both keys start at 0 in the shared retry map, so MomentManager.failed will retry
                // them.
                manager.uploadRetryCounts.put(img.image, 0);
                manager.uploadRetryCounts.put(img.thumbnail, 0);
            }
        }

        ArticlePublishProtocol protocol = new ArticlePublishProtocol();
        protocol.account = user.account;
        protocol.content = articleContent;
        // The same JSON array fills both the thumbnail and image fields.
        protocol.thumbnail = json;
        protocol.image = json;
        protocol.type = "0";
        protocol.requestId = 1009;
        protocol.listener = manager;
        ProtocolManager.getInstance().addProtocol(protocol);
    }
}
