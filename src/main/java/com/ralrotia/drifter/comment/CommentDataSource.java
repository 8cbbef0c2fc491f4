/*
 * Holds the comment list for one post page (type 1) or one comment page (type 2) and fills it from
 * the backend over RPC, telling registered view items and like callbacks about each change.
 * retryLoad starts two independent loads: requestInitialData fetches the post or the root comment,
 * and queryComments fetches the next page of comments at the current offset. Each load has its own
 * byte status, checked and set under synchronized(this), so a call while that load is running or
 * already complete returns early. Replies that arrive before their parent are parked in
 * pendingReplies and attached when a page brings the parent. Local edits and page loads keep
 * commentCount in step with the model through syncCommentData, addReply and adjustSubCount, while
 * likes only notify likeListeners.
 */
package com.ralrotia.drifter.comment;

import android.text.TextUtils;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import com.ralrotia.report.EventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import bellenor.FcgiBcComment;
import bellenor.FcgiBcFeed;

/**
 * Built only by package code with its model; the constructor sends no request, so loading starts
 * with the first retryLoad.
 */
public class CommentDataSource implements CommentDataSourceProxy {



    /**
     * The model this source reads its post id, comment id, type and author uid from, and writes
     * loaded data and counts back to; type 1 selects the post flow and type 2 the comment flow.
     */
    private CommentModel request;

    //0未加载 1正在加载 2已加载 3加载失败 4已加载完全
    private byte postLoadStatus = 0;

    /**
     * Uses the same codes as postLoadStatus. A page with ten or more top-level entries leaves it
     * at 2, so the next retryLoad fetches another page; fewer entries set 4 and stop paging.
     */
    private byte commentListStatus = 0;

    //评论列表
    private ArrayList<CommentInfo> comments;

    /**
     * Ids of the entries now in comments; queryComments uses it to skip a top-level entry already
     * present, such as one seeded from the model or one added locally with prependComment.
     */
    private HashSet<Long> commentIds;


    //回复列表由于数据顺序原因，回复的一级评论可能还在拉取当中，因此先缓存，然后再归档

    private HashMap<Long, ArrayList<CommentInfo>> pendingReplies;

    /**
     * Count of top-level entries received from the server so far, duplicates included, sent as
     * From in the next page request. In this file it is only incremented, and a value of 0 tells
     * the response handler to clear the seeded list.
     */
    private int offset = 0;

    //评论数量(所有二级评论数量)，这里维护一份，用以和后台同步
    private long commentCount = 0;

    /**
     * Guarded by synchronizing on the list itself, both when adding and when notifying.
     */
    private ArrayList<CommentViewItem> loadListeners;

    private ArrayList<CommentOperationCallback> likeListeners;

    /**
     * Makes reportPageLoaded send a single event per instance, from whichever page response or
     * error comes first.
     */
    private boolean hasReportedPageLoad;

    /**
     * appendComment runs for each seeded entry, so commentCount starts as the sum of subCount + 1
     * over the model's subComments.
     */
    CommentDataSource(CommentModel request)
    {
        this.request = request;
        this.comments = new ArrayList<>();
        this.commentIds = new HashSet<>();
        this.loadListeners = new ArrayList<>();
        this.likeListeners = new ArrayList<>();
        this.pendingReplies = new HashMap<>();
        addInitialComments();
        AppLogger.logInfo("CommentDataSource","postId:" + request.getPostId() + " commentId:" + request.getCommentId() + " commentCount:" + request.getSubCount());

    }


    public CommentModel getRequest()
    {
        return request;

    }

    /**
     * Returns the live list, so the caller sees every later append, insert or clear done by this
     * source.
     */
    public ArrayList<CommentInfo> getComments()
    {
        return comments;
    }



    /**
     * contains relies on equals, so registering the same listener twice leaves one entry and it is
     * notified once.
     */
    @Override
    public void addViewItemListener(CommentViewItem listener)
    {
        synchronized (loadListeners)
        {
            if (!loadListeners.contains(listener))
            {
                loadListeners.add(listener);
            }
        }
    }


    @Override
    public void addOperationCallback(CommentOperationCallback listener)
    {
        synchronized (likeListeners)
        {
            if (!likeListeners.contains(listener))
            {
                likeListeners.add(listener);
            }
        }
    }



    /**
     * Both loads guard themselves, so this only restarts a load whose status is 0, 2 or 3. For the
     * comment list, status 2 means the call fetches the following page, which makes this method
     * the load-more path as well.
     */
    @Override
    public void retryLoad()
    {
        requestInitialData();
        queryComments();
    }



    //添加评论成功
    @Override
    public void addComment(CommentInfo newComment,CommentInfo replyParent)
    {

        if (newComment != null)
        {
            //如果是二级评论页，直接在第一个位置插入
            int index = request.getType() == 2 ? -1 : comments.indexOf(replyParent);


            // Type 2 forces the index to -1, so on a comment page the new comment always goes to
            // the top. Otherwise it becomes a reply to replyParent when that is in the list.
            if (index >= 0 && index < comments.size())
            {
                // The parent found in the list receives the reply; the list itself keeps the same
                // rows.
                CommentInfo comment = comments.get(index);
                // Drops the reply target when it is the reply's own author or the author of the
                // parent it sits under, because the reply is already shown beneath that parent.
                if (newComment.replyTarget != null && ((newComment.author != null && newComment.replyTarget.uid == newComment.author.uid) || (comment.author != null && newComment.replyTarget.uid == comment.author.uid)))
                {
                    //如果和评论或者回复者是同一人，自不必添加
                    newComment.replyTarget = null;
                }


                // bumpCommentCount then adds one to both commentCount and the model's sub count,
                // so a reply moves each total by exactly one.
                comment.insertSubComment(newComment);

                bumpCommentCount();
                //发送回复 局部刷新
                synchronized (loadListeners)
                {
                    // onDataChanged rather than an insert, because the reply lives inside an
                    // existing row and the top-level row count is unchanged.
                    for (CommentViewItem item : loadListeners)
                    {
                        if (item != null)
                        {
                            item.onDataChanged();
                        }
                    }
                }


            }
            else
            {
                // Here the target is also cleared when it is the model's author uid, the owner of
                // the post or comment this page shows.
                if (newComment.replyTarget != null && ((newComment.author != null && newComment.replyTarget.uid == newComment.author.uid) || (newComment.replyTarget != null && newComment.replyTarget.uid == request.getAuthorUid())))
                {
                    //如果和二级评论或者回复者是同一人，自不必添加
                    newComment.replyTarget = null;

                }
                //二级回复，插到第一条评论位置
                prependComment(newComment);
                //发送评论 插入
                synchronized (loadListeners)
                {
                    for (CommentViewItem item : loadListeners)
                    {
                        if (item != null)
                        {
                            // prependComment just put the entry at index 0, so the inserted range
                            // is position 0 with a length of 1.
                            item.onRangeInserted(0,1);
                        }
                    }
                }

            }

        }

    }

    /**
     * Finds the existing entry with indexOf, so a match depends on CommentInfo.equals and not on
     * identity; an entry not in the list is ignored without notifying anyone.
     */
    @Override
    public void updateComment(CommentInfo newComment)
    {

        if (newComment != null)
        {

            int index = comments.indexOf(newComment);
            if (index >= 0 && index < comments.size())
            {
                // replaceCommentAt copies into the old object, so views holding that instance see
                // the new data after onDataChanged.
                replaceCommentAt(index,newComment);

                //局部刷新
                synchronized (loadListeners)
                {
                    for (CommentViewItem item : loadListeners)
                    {
                        if (item != null)
                        {
                            item.onDataChanged();
                        }
                    }
                }
            }

        }
    }




    /**
     * Nothing changes locally before the server answers. On success the like state is taken from
     * the returned like track list, or an empty list when there is none; on error updateLikeState
     * gets null. The model is updated with false and each like callback is told either way.
     */
    @Override
    public void likeComment(CommentInfo comment)
    {


        FcgiBcComment.BcLikeCommentReq.Builder builder = FcgiBcComment.BcLikeCommentReq.newBuilder();
        builder.setPostId(comment.postId);
        builder.setCommentId(comment.commentId);
        // This local named request hides the request field, which is why the callbacks below reach
        // the model through CommentDataSource.this.request.
        RpcRequest request = new RpcRequest("fcgi/comment/like");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                FcgiBcComment.BcLikeCommentRsp result = rsp.parseBody(FcgiBcComment.BcLikeCommentRsp.getDefaultInstance());
                if (result != null && result.getLikeTrackListList() != null)
                {
                    comment.updateLikeState(result.getLikeTrackListList());
                }
                else
                {
                    comment.updateLikeState(new ArrayList<>());
                }

                CommentDataSource.this.request.updateComment(comment, false);
                synchronized (likeListeners)
                {
                    for (CommentOperationCallback item : likeListeners)
                    {
                        if (item != null) {
                            item.onLikeStateChanged(comment);
                        }
                    }
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError rsp) {
                comment.updateLikeState(null);
                CommentDataSource.this.request.updateComment(comment, false);
                String errorMessage = null;
                // Only these two codes pass a message to onLikeFailed, the server text or a fixed
                // fallback when that text is empty; every other code passes null.
                if (rsp.code == 7001 || rsp.code == 7002)
                {
                    errorMessage = rsp.getErrorMessage();
                    if (TextUtils.isEmpty(errorMessage))
                    {
                        errorMessage = "点赞失败，请重试";
                    }
                }

                synchronized (likeListeners)
                {
                    for (CommentOperationCallback item : likeListeners)
                    {
                        if (item != null) {
                            item.onLikeFailed(errorMessage,comment);
                        }
                    }
                }
            }
        });
        // send returns at once; all state changes and notifications happen later in the callback.
        com.ralrotia.feedload.RpcClient.send(request);

    }


    /**
     * Same flow as likeComment but through fcgi/comment/cancellike; errors always pass a null
     * message.
     */
    @Override
    public void cancelLikeComment(CommentInfo comment)
    {

        FcgiBcComment.BcCancelLikeCommentReq.Builder builder = FcgiBcComment.BcCancelLikeCommentReq.newBuilder();
        builder.setPostId(comment.postId);
        builder.setCommentId(comment.commentId);
        RpcRequest request = new RpcRequest("fcgi/comment/cancellike");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {

                FcgiBcComment.BcCancelLikeCommentRsp result = rsp.parseBody(FcgiBcComment.BcCancelLikeCommentRsp.getDefaultInstance());
                if (result != null && result.getLikeTrackListList() != null)
                {
                    comment.updateLikeState(result.getLikeTrackListList());
                }
                else
                {
                    comment.updateLikeState(new ArrayList<>());
                }
                CommentDataSource.this.request.updateComment(comment, false);
                synchronized (likeListeners)
                {
                    for (CommentOperationCallback item : likeListeners)
                    {
                        if (item != null) {
                            item.onLikeStateChanged(comment);
                        }
                    }
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError rsp) {
                comment.updateLikeState(null);
                CommentDataSource.this.request.updateComment(comment, false);
                synchronized (likeListeners)
                {
                    for (CommentOperationCallback item : likeListeners)
                    {
                        if (item != null) {
                            item.onLikeFailed(null,comment);
                        }
                    }
                }
            }
        });
        com.ralrotia.feedload.RpcClient.send(request);

    }





    /**
     * Loads the post or the root comment that heads the page, depending on the model type.
     */
    private void requestInitialData()
    {
        synchronized (this)
        {
            // Status 1 means a request is already out and 4 means it finished, so only 0, 2 or 3
            // lead to a new request. For a type other than 1 or 2 no request is sent and the
            // status stays 1, so later calls return here.
            if (postLoadStatus == 1 || postLoadStatus == 4)
            {
                return;
            }
            postLoadStatus = 1;
        }


        if (request.getType() == 1)
        {
            //拉取动态信息

            FcgiBcFeed.BcQueryPostInfoReq.Builder builder = FcgiBcFeed.BcQueryPostInfoReq.newBuilder();
            builder.setPostID(request.getPostId());
            RpcRequest rpcRequest = new RpcRequest("fcgi/bcfeed/querypostinfo");
            rpcRequest.setMessage(builder.build());
            rpcRequest.setCallback(new RpcCallback() {
                @Override
                public void onResponse(RpcRequest req, RpcResponse rsp) {

                    FcgiBcFeed.BcQueryPostInfoRsp result = rsp.parseBody(FcgiBcFeed.BcQueryPostInfoRsp.getDefaultInstance());
                    if (result != null)
                    {
                        synchronized (CommentDataSource.this)
                        {
                            //有可能评论先拉下来了，有更新的数据
                            if (commentListStatus == 4)
                            {
                                // When the comment list is already complete, the locally counted
                                // total replaces the server's comment count. For example, if the
                                // server reports 12 but the loaded list counted 15, the model gets
                                // 15.
                                request.updateFromBuilder(result.getPostInfo().toBuilder().setCommentCnt(commentCount));
                            }
                            else
                            {
                                request.updateFromBuilder(result.getPostInfo().toBuilder());
                            }
                        }



                        synchronized (CommentDataSource.this)
                        {
                            // Set to 4 only after the model update, so listeners told
                            // onLoadSuccess read the new post data, and later retries skip this
                            // request.
                            postLoadStatus = 4;
                        }
                        synchronized (loadListeners)
                        {
                            for (CommentViewItem item : loadListeners)
                            {
                                if (item != null)
                                {
                                    item.onLoadSuccess();
                                }
                            }
                        }

                    }
                    else
                    {
                        // A body that fails to parse counts as a failure, and the tip gets null
                        // instead of a server message.
                        synchronized (CommentDataSource.this)
                        {
                            postLoadStatus = 3;
                        }

                        synchronized (loadListeners)
                        {
                            for (CommentViewItem item : loadListeners)
                            {
                                if (item != null)
                                {
                                    item.onTipChanged(null);
                                }
                            }
                        }
                    }


                    AppLogger.logInfo("CommentDataSource", "fgci:fcgi/bcfeed/querypostinfo type:" + request.getType() + " postId:" + request.getPostId() + " commentCount:" + request.getSubCount() + " status:" + postLoadStatus);
                }

                @Override
                public void onError(RpcRequest req, RpcError rsp) {

                    synchronized (CommentDataSource.this)
                    {
                        postLoadStatus = 3;
                    }
                    String errorMessage = null;
                    // Only these two codes pass a message to onTipChanged, the server text or the
                    // post_error_tips string resource when that text is empty; other codes pass
                    // null.
                    if (rsp.code == 7004 || rsp.code == 7005)
                    {
                        errorMessage = rsp.getErrorMessage();
                        if (TextUtils.isEmpty(errorMessage))
                        {
                            errorMessage = ResourceUtils.getString(R.string.post_error_tips);
                        }
                    }

                    synchronized (loadListeners)
                    {
                        for (CommentViewItem item : loadListeners)
                        {
                            if (item != null)
                            {
                                item.onTipChanged(errorMessage);
                            }
                        }
                    }
                    AppLogger.logError("CommentDataSource", "fgci:fcgi/bcfeed/querypostinfo errCode:" + rsp.code + " type:" + request.getType() + " postId:" + request.getPostId());

                }
            });
            RpcClient.send(rpcRequest);

        }
        else if (request.getType() == 2)
        {

            // Asks for a single comment, the model's comment id, in a batch request for the post.
            FcgiBcComment.BcQueryCommentBatchReq.Builder builder = FcgiBcComment.BcQueryCommentBatchReq.newBuilder();
            builder.setPostID(request.getPostId());
            builder.addCIDList(request.getCommentId());

            RpcRequest rpcRequest = new RpcRequest("fcgi/comment/querycommentbatch");
            rpcRequest.setMessage(builder.build());
            rpcRequest.setCallback(new RpcCallback() {
                @Override
                public void onResponse(RpcRequest req, RpcResponse rsp) {

                    FcgiBcComment.BcQueryCommentBatchRsp result = rsp.parseBody(FcgiBcComment.BcQueryCommentBatchRsp.getDefaultInstance());
                    // Success needs a return code of 0 for this id; a missing entry yields
                    // Integer.MIN_VALUE and falls through to the failure path.
                    if (result != null && result.getRetCodesMap() != null && result.getRetCodesOrDefault(request.getCommentId(), Integer.MIN_VALUE) == 0)
                    {
                        FcgiBcComment.BcCommentInfo info = result.getCommentsOrDefault(request.getCommentId(), null);
                        if (info != null)
                        {
                            // The built comment keeps the model's existing sub-comment list, so
                            // replies already on screen are not replaced by this fetch.
                            CommentInfo commentInfo = CommentConverter.buildCommentInfo(info);
                            //初始化评论列表
                            commentInfo.subComments = request.getSubComments();

                            synchronized (CommentDataSource.this)
                            {
                                // Once the list is complete, the local count overrides the server
                                // subCount, matching the type 1 case above.
                                if (commentListStatus == 4)
                                {
                                    commentInfo.subCount = commentCount;
                                }
                            }




                            // Pushes the fetched comment to the model with true, while the like
                            // flow passes false.
                            request.updateComment(commentInfo, true);


                            synchronized (CommentDataSource.this)
                            {
                                postLoadStatus = 4;
                            }

                            //数据加载完毕，通知界面刷新
                            synchronized (loadListeners)
                            {
                                for (CommentViewItem item : loadListeners)
                                {
                                    if (item != null)
                                    {
                                        item.onLoadSuccess();
                                    }
                                }
                            }




                            AppLogger.logInfo("CommentDataSource", "fgci:fcgi/comment/querycommentbatch type:" + request.getType() + " postId:" + request.getPostId() + " commentId:" + request.getCommentId() + " commentCount:" + request.getSubCount() + " status:" + postLoadStatus);

                            // Returns so the failure handling below runs only when the result is
                            // null, the return code is not 0 or the comment entry is missing.
                            return;
                        }

                    }

                    synchronized (CommentDataSource.this)
                    {
                        postLoadStatus = 3;
                    }

                    synchronized (loadListeners)
                    {
                        for (CommentViewItem item : loadListeners)
                        {
                            if (item != null)
                            {
                                item.onTipChanged(null);
                            }
                        }
                    }

                    AppLogger.logInfo("CommentDataSource", "fgci:fcgi/comment/querycommentbatch type:" + request.getType() + " postId:" + request.getPostId() + " commentId:" + request.getCommentId() + " commentCount:" + request.getSubCount() + " status:" + postLoadStatus);


                }

                @Override
                public void onError(RpcRequest req, RpcError rsp) {
                    synchronized (CommentDataSource.this)
                    {
                        postLoadStatus = 3;
                    }

                    String errorMessage = null;
                    if (rsp.code == 7004 || rsp.code == 7005)
                    {
                        errorMessage = rsp.getErrorMessage();
                        if (TextUtils.isEmpty(errorMessage))
                        {
                            errorMessage = ResourceUtils.getString(R.string.post_error_tips);
                        }
                    }

                    synchronized (loadListeners)
                    {
                        for (CommentViewItem item : loadListeners)
                        {
                            if (item != null)
                            {

                                item.onTipChanged(errorMessage);
                            }
                        }
                    }
                    AppLogger.logError("CommentDataSource", "fgci:fcgi/comment/querycommentbatch errCode:" + rsp.code + " type:" + request.getType() + " postId:" + request.getPostId() + " commentId:" + request.getCommentId());

                }
            });
            RpcClient.send(rpcRequest);

        }



    }

    //分页拉取评论列表
    private void queryComments()
    {
        synchronized (this)
        {
            // Status 1 or 4 stops here; status 2 passes and loads the next page at the current
            // offset.
            if (commentListStatus == 1 || commentListStatus == 4)
            {
                return;
            }
            commentListStatus = 1;

        }

        // Listeners hear onLoadingStart before the request is sent, once per page.
        synchronized (loadListeners)
        {
            for (CommentViewItem item : loadListeners)
            {
                if (item != null)
                {
                    item.onLoadingStart();
                }
            }
        }


        // ToCommentID limits the page to the model's comment, AllDescendant is set only on a
        // comment page, and Len 10 matches the ten-entry test that ends paging below.
        FcgiBcComment.BcCommentListReq.Builder builder = FcgiBcComment.BcCommentListReq.newBuilder();
        builder.setPostID(request.getPostId());
        builder.setToCommentID(request.getCommentId());
        builder.setAllDescendant(request.getType() == 2);
        builder.setFrom(offset);
        builder.setLen(10);
        RpcRequest rpcRequest = new RpcRequest("fcgi/comment/query");
        rpcRequest.setMessage(builder.build());
        rpcRequest.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {

                FcgiBcComment.BcCommentListRsp result = rsp.parseBody(FcgiBcComment.BcCommentListRsp.getDefaultInstance());
                if (result != null)
                {
                    //offset==0，重置评论列表
                    if (offset == 0)
                    {
                        clearComments();
                    }
                    int count = 0;
                    for (int i = 0; i < result.getCommentInfoCount(); i++)
                    {
                        FcgiBcComment.BcCommentInfo info = result.getCommentInfo(i);
                        // Null entries are skipped and move neither offset nor count.
                        if (info == null)
                        {
                            continue;
                        }
                        // On a post page, an entry pointing at another comment than the model's is
                        // a reply and goes to the cache; on a comment page every entry goes to the
                        // list.
                        if (request.getType() != 2 && info.getToCommentID() != request.getCommentId())
                        {
                            //二级评论回复，缓存起来
                            CommentInfo commentInfo = CommentConverter.buildCommentInfo(info);
                            // Set to 0 so a cached reply adds nothing extra when its parent's
                            // subCount is later raised to the number of attached replies.
                            commentInfo.subCount = 0;

                            // The cache key is rootCommentId, or toCommentId when rootCommentId is 0.
                            // Parents look up their group by their commentId.
                            long commentId = commentInfo.rootCommentId == 0 ? commentInfo.toCommentId : commentInfo.rootCommentId;

                            ArrayList<CommentInfo> replies = pendingReplies.get(commentId);

                            if (replies == null)
                            {
                                replies = new ArrayList<>();
                                pendingReplies.put(commentId, replies);
                            }

                            replies.add(commentInfo);

                        }
                        else
                        {


                            // A duplicate still advances offset and count below, so offset follows
                            // the server's position, not the list size.
                            if (!commentIds.contains(info.getCommentID()))
                            {
                                CommentInfo commentInfo = CommentConverter.buildCommentInfo(info);
                                // Clears the target when it is the comment's own author or the
                                // model's author, which the page already shows.
                                if (commentInfo.replyTarget != null && ((commentInfo.author != null && commentInfo.replyTarget.uid == commentInfo.author.uid) || (commentInfo.replyTarget.uid == request.getAuthorUid())))
                                {
                                    //如果和评论者是同一人，自不必添加
                                    commentInfo.replyTarget = null;

                                }


                                // Cached replies were filed under their parent's id, so this
                                // lookup finds every reply that came before this parent.
                                ArrayList<CommentInfo> replies = pendingReplies.get(commentInfo.commentId);



                                if (replies != null)
                                {
                                    for (CommentInfo reply : replies)
                                    {
                                        // Same rule as for new replies: the target goes when it is
                                        // the reply's author or this parent's author.
                                        if (reply.replyTarget != null && ((reply.author != null && reply.replyTarget.uid == reply.author.uid) || (commentInfo.author != null && reply.replyTarget.uid == commentInfo.author.uid)))
                                        {
                                            //如果回复和被回复者是同一人，自不必添加
                                            reply.replyTarget = null;

                                        }
                                        commentInfo.addSubComment(reply);
                                    }

                                    // The group is removed once attached, so the same replies are
                                    // never added to a second instance of the parent.
                                    pendingReplies.remove(commentInfo.commentId);

                                }





                                // On a comment page each entry counts as one in commentCount.
                                // Elsewhere subCount is raised to at least the attached reply
                                // count; for example, server subCount 1 with 3 cached replies
                                // becomes 3, and appendComment then adds 4.
                                if (request.getType() == 2)
                                {
                                    commentInfo.subCount = 0;
                                }
                                else if (commentInfo.subComments != null && commentInfo.subCount < commentInfo.subComments.size())
                                {
                                    commentInfo.subCount = commentInfo.subComments.size();
                                }

                                appendComment(commentInfo);

                            }


                            // Cached replies do not reach here, so offset and count grow only for
                            // top-level entries.
                            offset++;
                            count++;

                        }
                    }


                    synchronized (CommentDataSource.this)
                    {
                        // Count covers top-level entries only, so a response of ten entries that
                        // held three replies gives count 7 and marks the list complete.
                        if (count >= 10)
                        {
                            commentListStatus = 2;
                        }
                        else
                        {
                            commentListStatus = 4;
                        }

                        // Gives the model the live list, the current count and whether the list is
                        // complete, while still holding the lock that guards the status.
                        request.syncCommentData(comments, commentCount , commentListStatus == 4);

                    }


                    synchronized (loadListeners)
                    {
                        for (CommentViewItem item : loadListeners)
                        {
                            if (item != null)
                            {
                                item.onLoadSuccess();
                            }
                        }
                    }


                }
                else
                {
                    // A body that fails to parse sets status 3, so the next retryLoad asks again
                    // at the same offset.
                    synchronized (CommentDataSource.this)
                    {
                        commentListStatus = 3;
                    }

                    synchronized (loadListeners)
                    {
                        for (CommentViewItem item : loadListeners)
                        {
                            if (item != null)
                            {
                                item.onLoadFailed(null);
                            }
                        }
                    }
                }
                // Sits after both branches, so a first page that fails to parse is still reported
                // with code 0.
                reportPageLoaded(0);
                AppLogger.logError("CommentDataSource", "fgci:fcgi/comment/query offset:" + offset + " type:" + request.getType() + " postId:" + request.getPostId() + " commentId:" + request.getCommentId() + " commentCount:" + commentCount + " status:" + commentListStatus);
            }

            @Override
            public void onError(RpcRequest req, RpcError rsp) {
                synchronized (CommentDataSource.this)
                {
                    commentListStatus = 3;
                }

                synchronized (loadListeners)
                {
                    for (CommentViewItem item : loadListeners)
                    {
                        if (item != null)
                        {
                            item.onLoadFailed(null);

                        }
                    }
                }
                // Reports the RPC error code, but only if no page load was reported before.
                reportPageLoaded(rsp.code);

                AppLogger.logError("CommentDataSource", "fgci:fcgi/comment/query errCode:" + rsp.code + " offset:" + offset + " type:" + request.getType() + " postId:" + request.getPostId() + " commentId:" + request.getCommentId());

            }
        });
        RpcClient.send(rpcRequest);
    }


    /**
     * Uses appendComment rather than prependComment, so seeding counts the entries without calling
     * addReply back on the model.
     */
    private void addInitialComments()
    {
        if (this.request.getSubComments() != null)
        {
            for (CommentInfo  comment : this.request.getSubComments())
            {
                appendComment(comment);
            }

        }

    }

    /**
     * Leaves offset, pendingReplies and the model untouched; only the list, the id set and the
     * local count are reset.
     */
    private void clearComments()
    {
        this.comments.clear();
        this.commentIds.clear();

        this.commentCount = 0;


    }

    /**
     * Each entry adds itself plus its replies: an entry with subCount 2 raises commentCount by 3.
     */
    private void appendComment(CommentInfo comment)
    {

        comments.add(comment);
        commentIds.add(comment.commentId);

        commentCount += comment.subCount+1;
    }

    /**
     * Unlike appendComment, also hands the entry to the model through addReply, since it is a new
     * local comment and not loaded data.
     */
    private void prependComment(CommentInfo comment)
    {

        comments.add(0, comment);

        commentIds.add(comment.commentId);
        commentCount += comment.subCount+1;
        this.request.addReply(comment);

    }


    /**
     * Keeps the local total and the model's sub count moving together for a reply added under an
     * existing entry.
     */
    private void bumpCommentCount()
    {
        commentCount += 1;


        this.request.adjustSubCount(1);
    }


    /**
     * Only the change in subCount is applied to both counts. For example, old 5 and new 3 give -2,
     * and the local total is held at 0 or above. copyFrom keeps the old instance in the list, so
     * its position and any references to it stay valid.
     */
    private void replaceCommentAt(int idx,CommentInfo comment)
    {

        CommentInfo oldComment = comments.get(idx);

        long subCount = comment.subCount - oldComment.subCount;


        //同步到动态评论计数
        this.request.adjustSubCount(subCount);

        this.commentCount += subCount;
        if (commentCount < 0)
        {
            commentCount = 0;
        }


        oldComment.copyFrom(comment);

    }

    /**
     * 上报页面加载成功与否
     * @param code 错误码
     */
    private void reportPageLoaded(int code)
    {
        // The first call sets the flag before reporting, so later pages and errors report nothing
        // more.
        if (!hasReportedPageLoad)
        {


            hasReportedPageLoad = true;
            if (code == 0)
            {
                // Type 1 picks the post events and any other type the comment events; the success
                // event carries the model's sub count.
                String event = this.request.getType() == 1 ? "post_page_loaded" : "comment_page_loaded";
                EventReporter.getInstance().reportEvent(event, Arrays.asList(new EventReporter.EventParam("comment_cnt", "" + this.request.getSubCount())));
            }
            else
            {
                String event = this.request.getType() == 1 ? "post_page_loaded_fail" : "comment_page_loaded_fail";
                EventReporter.getInstance().reportEvent(event, Arrays.asList(new EventReporter.EventParam("error_code", "" + code)));
            }


        }
    }

}
