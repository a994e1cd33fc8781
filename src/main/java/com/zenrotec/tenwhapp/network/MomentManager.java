/*
 * Singleton that turns moment-feed operations into protocol requests and routes the replies back
 * to UI callbacks. Each public request method stores its callback in a per-kind field, then posts
 * a task through ThreadPoster.postThread. The task fills a protocol, sets this manager as listener
 * and hands it to ProtocolManager. Replies arrive in onSuccessResponse or onFailedResponse, keyed
 * by request id (1007 to 1012 and 1021 to 1023), and each calls the stored callback once and nulls
 * it. The class is also the upload listener for moment images, with PublishMomentTask filling the
 * per-key retry counts that complete and failed update.
 */
package com.zenrotec.tenwhapp.network;

import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.bean.Page;
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.callback.DeleteMomentCallback;
import com.zenrotec.tenwhapp.callback.MomentDetailCallback;
import com.zenrotec.tenwhapp.callback.MomentListCallback;
import com.zenrotec.tenwhapp.callback.PublishCommentCallback;
import com.zenrotec.tenwhapp.callback.PublishMomentCallback;
import com.zenrotec.tenwhapp.config.StorageConfig;
import com.zenrotec.tenwhapp.model.RestModel;
import com.zenrotec.tenwhapp.util.OssUploader;
import com.zenrotec.tenwhapp.util.UploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentManager extends ThreadPoster implements ResponseListener, UploadListener {

    /**
     * Created eagerly when the class loads. getInstance returns this one object, so every caller
     * shares the callback fields below.
     */
    final private static MomentManager instance = new MomentManager();

    private MomentManager() {

    }

    public static MomentManager getInstance() {
        return instance;
    }

    public void init() {

    }

    /**
     * 上传文件的重试计数，按文件 key 记录
     */
    HashMap<String,Integer> uploadRetryCounts = new HashMap<>();
    /**
     * 回调句柄
     */
    private PublishMomentCallback publishMomentCallback;
    /**
     * Each request kind keeps a single pending callback. A new call of the same kind overwrites
     * it, and the first reply of that kind is delivered to the latest callback and then clears it.
     */
    private DeleteMomentCallback deleteMomentCallback;
    private MomentListCallback momentListCallback;
    private MomentListCallback myMomentListCallback;
    private MomentListCallback friendMomentCallback;
    private MomentListCallback latestMomentCallback;
    private MomentListCallback hitMomentCallback;
    private MomentDetailCallback momentDetailCallback;
    private PublishCommentCallback publishCommentCallback;

    /**
     * The list is handed on as is; PublishMomentTask decides which entries are uploaded and
     * serialized.
     */
    public void publishMoment(ArrayList<SNSImage> snsImageList, User currentUser, String momentText, PublishMomentCallback callback) {
        publishMomentCallback = callback;
        postThread(new PublishMomentTask(this,momentText,currentUser,snsImageList));
    }

    /**
     * The moment id is passed straight through to DeleteMomentTask.
     */
    public void deleteMoment(String id, DeleteMomentCallback callback) {
        deleteMomentCallback = callback;
        postThread(new DeleteMomentTask(this,id));
    }


    /**
     * Request 1007; the reply data must be a plain List, not a Page.
     */
    public void getMomentList(String account, final String pageNumber, final MomentListCallback callback) {
        this.momentListCallback = callback;
        postThread(new MomentListTask(this,account,pageNumber));
    }


    /**
     * Reply id 1012 is read as a plain List, the same way as 1007.
     */
    public void getMyMomentList(String account, String pageNumber, String pageSize, MomentListCallback callback) {
        this.myMomentListCallback = callback;
        postThread(new MyMomentListTask(this, account, pageNumber, pageSize));
    }

    /**
     * Replies for the hit, latest and friend lists (1023, 1022, 1021) arrive as a Page whose
     * dataList is passed on.
     */
    public void getHitMomentList(String currentPage, String pageSize, MomentListCallback callback) {
        this.hitMomentCallback = callback;
        postThread(new HitMomentListTask(this, currentPage, pageSize));
    }

    public void getLatestMomentList(String currentPage, String pageSize, MomentListCallback callback) {
        this.latestMomentCallback = callback;
        postThread(new LatestMomentListTask(this, currentPage, pageSize));
    }

    public void getFriendMomentList(String account, String currentPage, String pageSize, MomentListCallback callback) {
        this.friendMomentCallback = callback;
        postThread(new FriendMomentListTask(this, account, currentPage, pageSize));
    }



    /**
     * Reply 1008 yields an Article, or null if the data has another type.
     */
    public void getMomentDetail(String momentId, MomentDetailCallback callback) {
        momentDetailCallback = callback;
        postThread(new MomentDetailTask(this,momentId));
    }


    /**
     * The arguments are reordered for PublishCommentTask, which takes user, content and type first
     * and the moment id and author account last.
     */
    public void publishComment(String momentId, String authorAccount, User user, String type,
                               String content, String parentCommentId,
                               String parentAccount, String parentName,
                               PublishCommentCallback callback) {
        publishCommentCallback = callback;
        postThread(
                new PublishCommentTask(this,user,content,type,
                        parentCommentId,parentAccount,parentName,momentId,authorAccount));
    }



    /**
     * Upload progress is ignored.
     */
    public void onProgress(String fileKey, float bytesCurrent) {
    }
    /**
     * 文件上传成功回调
     */
    public void complete(String fileKey, File file) {
        // Removing the key means a later failure for it will not retry, since failed only retries
        // keys still in the map.
        uploadRetryCounts.remove(fileKey);
    }

    /**
     * 文件上传失败回调
     */
    public void failed(Exception e, String fileKey) {
        // Only keys registered in the map are retried; PublishMomentTask registers them at 0, and
        // unknown keys are ignored.
        if (uploadRetryCounts.get(fileKey) != null) {
            Integer retryTimes = uploadRetryCounts.get(fileKey);
            // Each key gets at most two retries. Counts go from 0 to 1 and from 1 to 2, with a
            // fresh upload each time. A third failure, at count 2, stops, and the entry then stays
            // in the map.
            if (retryTimes < 2) {
                uploadRetryCounts.put(fileKey, ++retryTimes);
                // The retry reads the file from the cache directory under the same key. This
                // manager is again the listener, so the next result comes back here.
                new OssUploader().asyncUpload("example-user-files", fileKey, new File(StorageConfig.cachePath + '/' + fileKey), this);
            }
        }

    }

    @Override
    public void onFailedResponse(int requestId, int error) {
        // Each case hands the error code to its callback once and clears it, so a late or
        // duplicate failure for the same id does nothing. Ids that are not listed are dropped.
        switch (requestId) {
            case 1009:
                if (publishMomentCallback != null) {
                    publishMomentCallback.onPublishMomentError(error);
                    publishMomentCallback = null;
                }
                break;
            case 1010:
                if (publishCommentCallback != null) {
                    publishCommentCallback.onPublishCommentError(error);
                    publishCommentCallback = null;
                }
                break;
            case 1011:
                if (deleteMomentCallback != null) {
                    deleteMomentCallback.onDeleteMomentError(error);
                    deleteMomentCallback = null;
                }
                break;
            case 1007:
                if (momentListCallback != null) {
                    momentListCallback.onGetMomentListError(error);
                    momentListCallback = null;
                }
                break;
            case 1012:
                if (myMomentListCallback != null) {
                    myMomentListCallback.onGetMomentListError(error);
                    myMomentListCallback = null;
                }
                break;
            case 1008:
                if (momentDetailCallback != null) {
                    momentDetailCallback.onGetMomentDetailError(error);
                    momentDetailCallback = null;
                }
                break;
            case 1021:
                if (friendMomentCallback != null) {
                    friendMomentCallback.onGetMomentListError(error);
                    friendMomentCallback = null;
                }
                break;
            case 1022:
                if (latestMomentCallback != null) {
                    latestMomentCallback.onGetMomentListError(error);
                    latestMomentCallback = null;
                }
                break;
            case 1023:
                if (hitMomentCallback != null) {
                    hitMomentCallback.onGetMomentListError(error);
                    hitMomentCallback = null;
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(int requestId, RestModel restModel) {
        // Handled cases return early. Control reaches the end only when the case's callback is
        // null, the reply is null, or the id is unknown.
        switch (requestId) {
            case 1009:
                if (publishMomentCallback != null && restModel != null) {
                    Article article = null;
                    if (restModel.data instanceof Article) {
                        article = (Article) restModel.data;
                    }
                    // Publishing is the only case that checks the status code. Success needs code
                    // 200 and an Article in the data; code 200 with a List, for example, still
                    // reports an error carrying 200.
                    if (restModel.code == 200 && article != null) {
                        publishMomentCallback.onPublishMomentSuccess(restModel.code, article);
                    } else {
                        publishMomentCallback.onPublishMomentError(restModel.code);
                    }
                    publishMomentCallback = null;
                    return;
                }
                break;
            case 1010:
                if (publishCommentCallback != null && restModel != null) {
                    Comment comment = null;
                    if (restModel.data instanceof Comment) {
                        comment = (Comment) restModel.data;
                    }
                    // Comment and delete replies pass the code through without checking it, and
                    // may deliver a null object when the data has another type.
                    publishCommentCallback.onPublishCommentSuccess(restModel.code, comment);
                    publishCommentCallback = null;
                    return;
                }
                break;
            case 1011:
                if (deleteMomentCallback != null && restModel != null) {
                    Article article = null;
                    if (restModel.data instanceof Article) {
                        article = (Article) restModel.data;
                    }
                    deleteMomentCallback.onDeleteMomentSuccess(restModel.code, article);
                    deleteMomentCallback = null;
                    return;
                }
                break;
            case 1007:
                if (momentListCallback != null && restModel != null) {
                    List<Article> articleList = null;
                    // An instanceof List check cannot test element types, so the cast relies on
                    // the list holding Articles.
                    if (restModel.data instanceof List) {
                        articleList = (List<Article>) restModel.data;
                    }
                    momentListCallback.onGetMomentListSuccess(restModel.code, articleList);
                    momentListCallback = null;
                    return;
                }
                break;
            case 1008:
                if (momentDetailCallback != null && restModel != null) {
                    Article article = null;
                    if (restModel.data instanceof Article) {
                        article = (Article) restModel.data;
                    }
                    momentDetailCallback.onGetMomentDetailSuccess(restModel.code, article);
                    momentDetailCallback = null;
                    return;
                }
                break;
            case 1012:
                if (myMomentListCallback != null && restModel != null) {
                    List<Article> myMomentList = null;
                    if (restModel.data instanceof List) {
                        myMomentList = (List<Article>) restModel.data;
                    }
                    myMomentListCallback.onGetMomentListSuccess(restModel.code, myMomentList);
                    myMomentListCallback = null;
                    return;
                }
                break;
            case 1021:
                if (friendMomentCallback != null && restModel != null) {
                    List<Article> friendMomentList = null;
                    // Paged replies yield null both when the data is not a Page and when its
                    // dataList is null. Callers get the code either way.
                    if (restModel.data instanceof Page) {
                        Page page = (Page) restModel.data;
                        if (page.dataList != null) {
                            friendMomentList = page.dataList;
                        }
                    }
                    friendMomentCallback.onGetMomentListSuccess(restModel.code, friendMomentList);
                    friendMomentCallback = null;
                    return;
                }
                break;
            case 1022:
                if (latestMomentCallback != null && restModel != null) {
                    List<Article> latestMomentList = null;
                    if (restModel.data instanceof Page) {
                        Page page = (Page) restModel.data;
                        if (page.dataList != null) {
                            latestMomentList = page.dataList;
                        }
                    }
                    latestMomentCallback.onGetMomentListSuccess(restModel.code, latestMomentList);
                    latestMomentCallback = null;
                    return;
                }
                break;
            case 1023:
                if (hitMomentCallback != null && restModel != null) {
                    List<Article> hitMomentList = null;
                    if (restModel.data instanceof Page) {
                        Page page = (Page) restModel.data;
                        if (page.dataList != null) {
                            hitMomentList = page.dataList;
                        }
                    }
                    hitMomentCallback.onGetMomentListSuccess(restModel.code, hitMomentList);
                    hitMomentCallback = null;
                    return;
                }
                break;
            default:
                break;
        }
        // A null reply with a waiting callback becomes error -1 here. With no waiting callback, or
        // an unknown id, onFailedResponse finds nothing to call.
        onFailedResponse(requestId, -1);
    }


}
