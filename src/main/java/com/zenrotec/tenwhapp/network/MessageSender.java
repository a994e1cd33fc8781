/*
 * Sends one chat message: sendMessage saves it locally as temporary, uploads every comma-separated
 * attachment through OssUploader and posts ProtocolSendTask once the last upload completes, or at
 * once when there is no attachment. The result arrives as request 1006, and notifySendStatus then
 * rewrites the stored row and broadcasts the outcome locally. The instance holds a single message
 * and its upload counters, so each instance serves one message at a time.
 */
package com.zenrotec.tenwhapp.network;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.bean.Message;
import com.zenrotec.tenwhapp.cim.nio.constant.NioServerDispatchProtocol;
import com.zenrotec.tenwhapp.callback.MessageSendCallback;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.db.MessageDao;
import com.zenrotec.tenwhapp.model.MessageSendResult;
import com.zenrotec.tenwhapp.model.RestModel;
import com.zenrotec.tenwhapp.util.OssUploader;
import com.zenrotec.tenwhapp.util.UploadListener;

import java.io.File;

public class MessageSender extends ThreadPoster implements UploadListener, ResponseListener {

    Message message;
    private MessageSendCallback listener = null;
    private long fileCount = 0;
    private long uploadedCount = 0;

    private void sendToServer() {


        this.postThread(new ProtocolSendTask(this));

    }

    private void notifySendStatus(RestModel response) {


        Intent intent = new Intent("com.example.ichat.MESSAGE_SEND_STATUS");

        // Success means the response code, as a string, equals NORMAL_STATUS; a null response,
        // such as after an upload failure, counts as a failure.
        if (response != null && NioServerDispatchProtocol.NORMAL_STATUS.equals("" + response.code)) {

            // Deletes by the local gid before gid is replaced; doing it afterwards would leave the
            // temporary row behind.
            MessageDao.getManager().deleteById(message.gid);


            // The response data is cast to MessageSendResult, whose id and createTime replace the
            // local values before the row is saved again.
            final MessageSendResult data = (MessageSendResult) response.data;
            message.gid = data.id;
            message.createTime = data.createTime;
            message.status = "1";
            MessageDao.getManager().saveMessage(message);

            intent.putExtra("status", true);
            if (listener != null) {
                listener.onMessageSendSuccess(0, message);
            }

        } else {
            message.status = "-3";
            MessageDao.getManager().updateStatus(message.gid, "-3");
            intent.putExtra("status", false);
            if (listener != null) {
                // Reports -1 when there was no response at all.
                listener.onMessageSendError(response == null ? -1 : response.code);
            }
        }

        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 每张图片上传成功后都会回调
     */
    @Override
    public void complete(String url, File file) {

        // Called once per uploaded file. With file "a.jpg,b.jpg", fileCount is 2, so the send
        // starts after the second completion.
        uploadedCount++;

        if (fileCount == uploadedCount) {
            //如果最后一张图片上传成功则可以继续后续动作
            this.sendToServer();
        }
    }

    @Override
    public void onProgress(String localPath, float percent) {

    }

    @Override
    public void failed(Exception ex, String url) {
        // An upload failure is reported as a failed send of request 1006 with no response. Each
        // failing file triggers its own notification.
        onFailedResponse(1006, -1);
    }

    @Override
    public void onFailedResponse(int requestId, int errorCode) {

        switch (requestId) {
            case 1006:
                this.notifySendStatus(null);
                break;
        }

    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {

        switch (requestId) {
            case 1006:
                this.notifySendStatus(restModel);
                break;
        }

    }


    public void sendMessage(Message message, MessageSendCallback callback) {

        this.listener = callback;
        this.message = message;
        // Stored as sending under its local gid, replaced by the server's on success.
        message.status = "-temp";
        MessageDao.getManager().saveMessage(message);

        if (message.file == null) {
            this.sendToServer();
            return;
        }

        // Attachment names are comma separated; the count is the number of completions to wait
        // for.
        fileCount = message.file.split(",").length;
        String[] imageUris = message.file.split(",");
        StringBuffer sb = new StringBuffer();
        for (String uri : imageUris) {

            // Each file is read from the cache directory under its own name; the upload runs
            // asynchronously and reports back through complete or failed.
            new OssUploader().asyncUploadFile(uri, new File(StorageConfig.cachePath + "/" + uri), this);
            sb.append(uri).append(",");
        }
        //去掉末尾的","
        message.file = sb.deleteCharAt(sb.length() - 1).toString();

    }


}
