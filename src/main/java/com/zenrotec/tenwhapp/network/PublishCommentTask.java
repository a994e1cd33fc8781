/*
 * Runnable queued by MomentManager.publishComment that packs a comment into a JSON body and sends
 * it as a CommentPublishRequest with request id 1010 and MomentManager as listener. user must be
 * non-null, since its account is read for both the body and the request.
 */
package com.zenrotec.tenwhapp.network;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.api.CommentPublishRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.bean.User;

import java.util.HashMap;

class PublishCommentTask implements Runnable {
    final MomentManager manager;
    final String type;
    final User user;
    final String content;
    final String commentId;
    final String replyAccount;
    final String replyName;
    final String momentId;
    final String authorAccount;
    PublishCommentTask(MomentManager momentManager, User currentUser, String content, String type, String parentCommentId, String parentAccount, String parentName, String momentId, String authorAccount) {
        manager = momentManager;
        this.type = type;
        user = currentUser;
        this.content = content;
        this.commentId = parentCommentId;
        this.replyAccount = parentAccount;
        this.replyName = parentName;
        this.momentId = momentId;
        this.authorAccount = authorAccount;
    }
    public void run() {
        HashMap<String,String> contentMap = new HashMap<>();
        contentMap.put("name",user.account);
        contentMap.put("content",content);
        contentMap.put("type",type);
        // Only type "1" adds the parent fields. Type "0" yields a map of name, content and type,
        // while type "1" adds commentId, replyAccount and replyName, for six keys.
        if ("1".equals(type)) {
            // 回复评论
            contentMap.put("commentId",commentId);
            contentMap.put("replyAccount",replyAccount);
            contentMap.put("replyName",replyName);
        }
        String contentJson = JSON.toJSONString(contentMap);
        CommentPublishRequest request = new CommentPublishRequest();
        // The current user's account fills both name and account, and the comment body travels as
        // the JSON string built above.
        request.name = user.account;
        request.account = user.account;
        request.articleId = momentId;
        request.authorAccount = authorAccount;
        request.content = contentJson;
        request.requestId = 1010;
        request.listener = manager;
        ProtocolManager.getInstance().addProtocol(request);
    }
}
