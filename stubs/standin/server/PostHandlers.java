// Stand-in for the app's backend: posts, feeds, likes, tags, the banner resource positions and
// comments. Lists come newest first; replies inside a comment thread oldest first.
// Codes: 7001 (liked post/comment gone), 7002 (already liked), 7004 (post/comment not found),
// 7005 (post deleted).
package standin.server;

import bellenor.BcDataComm;
import bellenor.FcgiBcComment;
import bellenor.FcgiBcFeed;
import bellenor.FcgiBcPost;
import bellenor.FcgiBcTag;
import cgi.FcgiResPos;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PostHandlers {

    static <T> List<T> page(List<T> list, int from, int len) {
        from = Math.max(0, from);
        return from >= list.size() ? Collections.emptyList() : list.subList(from, Math.min(list.size(), from + Math.max(0, len)));
    }

    static Store.Post post(Store st, String id) {
        Store.Post p = st.posts.get(id);
        if (p == null) throw new StandInServer.Fail(7004, "帖子不存在");
        if (p.deleted) throw new StandInServer.Fail(7005, "帖子已删除");
        return p;
    }

    static List<String> urls(List<? extends com.google.protobuf.MessageOrBuilder> images) {
        List<String> list = new ArrayList<>();
        for (com.google.protobuf.MessageOrBuilder m : images) {
            list.add((String) m.getField(m.getDescriptorForType().findFieldByName("Url")));
        }
        return list;
    }

    static void register(StandInServer s) {
        Store st = s.store;

        s.on("fcgi/bcpost/createpost", c -> {
            FcgiBcPost.BcCreatePostReq req = c.parse(FcgiBcPost.BcCreatePostReq.getDefaultInstance());
            long me = c.me();
            BcDataComm.BcPosterDetail d = req.getPost();
            if (d.getText().trim().isEmpty() && d.getImageListCount() == 0 && d.getVideoListCount() == 0) {
                throw new StandInServer.Fail(1007, "内容不能为空");
            }
            BcDataComm.BcPosterDetail.Builder b = d.toBuilder().clearTagList();
            for (BcDataComm.BcTagInfo t : d.getTagListList()) {
                BcDataComm.BcTagInfo known = st.tags.get(t.getTagID());
                if (known == null) {
                    for (BcDataComm.BcTagInfo o : st.tags.values()) if (o.getTagName().equals(t.getTagName())) known = o;
                }
                if (known == null && !t.getTagName().isEmpty()) {
                    known = t.toBuilder().setTagID(st.tags.size() + 1).build();
                    st.tags.put(known.getTagID(), known);
                }
                if (known != null) b.addTagList(known);
            }
            Store.Post p = new Store.Post();
            p.id = "P" + st.id(); p.author = me; p.createTime = st.now(); p.detail = b.build();
            st.posts.put(p.id, p);
            return FcgiBcPost.BcCreatePostRsp.newBuilder().setPost(st.postInfo(p)).build();
        });

        s.on("fcgi/bcpost/delpost", c -> {
            FcgiBcPost.BcDelPostReq req = c.parse(FcgiBcPost.BcDelPostReq.getDefaultInstance());
            Store.Post p = post(st, req.getPostID());
            if (p.author != c.me()) throw new StandInServer.Fail(1008, "只能删除自己的帖子");
            p.deleted = true;
            return FcgiBcPost.BcDelPostRsp.newBuilder().setRetCode(0).build();
        });

        s.on("fcgi/bcfeed/queryfeedlist", c -> {
            FcgiBcFeed.BcQueryFeedPostListReq req = c.parse(FcgiBcFeed.BcQueryFeedPostListReq.getDefaultInstance());
            long me = c.uid();
            Set<String> seen = st.exposed.computeIfAbsent(me + "/" + req.getSessionID(), k -> new HashSet<>());
            FcgiBcFeed.BcQueryFeedPostListRsp.Builder rsp = FcgiBcFeed.BcQueryFeedPostListRsp.newBuilder();
            int count = req.getCount() > 0 ? req.getCount() : 30;
            for (Store.Post p : st.newestPosts()) {
                if (rsp.getPostsCount() >= count) break;
                if (!st.visible(p, me) || (!req.getAllowExposed() && seen.contains(p.id))) continue;
                seen.add(p.id);
                rsp.addPosts(st.postInfo(p));
            }
            return rsp.build();
        });

        s.on("fcgi/bcfeed/queryfollowpostList", c -> {
            FcgiBcFeed.QueryFollowPostReq req = c.parse(FcgiBcFeed.QueryFollowPostReq.getDefaultInstance());
            long me = c.me();
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : st.newestPosts()) if (st.visible(p, me) && st.follows(me, p.author)) list.add(p);
            FcgiBcFeed.QueryFollowPostRsp.Builder rsp = FcgiBcFeed.QueryFollowPostRsp.newBuilder();
            for (Store.Post p : page(list, req.getFrom(), req.getLen())) rsp.addPostList(st.postInfo(p));
            return rsp.build();
        });

        s.on("fcgi/bcfeed/queryuserpostlist", c -> {
            FcgiBcFeed.BcQueryUserPostListReq req = c.parse(FcgiBcFeed.BcQueryUserPostListReq.getDefaultInstance());
            long viewer = c.uid(), user = req.getUserID() != 0 ? req.getUserID() : viewer;
            int count = req.getCount() > 0 ? req.getCount() : 30;
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : st.newestPosts()) {
                if (p.author == user && st.visible(p, viewer) && (req.getLastTimestamp() <= 0 || p.createTime < req.getLastTimestamp())) list.add(p);
            }
            FcgiBcFeed.BcQueryUserPostListRsp.Builder rsp = FcgiBcFeed.BcQueryUserPostListRsp.newBuilder()
                    .setIsMore(list.size() > count).setLastTimestamp(req.getLastTimestamp());
            for (Store.Post p : page(list, 0, count)) {
                rsp.addPosts(st.postInfo(p));
                rsp.setLastTimestamp(p.createTime);
            }
            return rsp.build();
        });

        s.on("fcgi/bcfeed/querypostinfo", c -> {
            FcgiBcFeed.BcQueryPostInfoReq req = c.parse(FcgiBcFeed.BcQueryPostInfoReq.getDefaultInstance());
            return FcgiBcFeed.BcQueryPostInfoRsp.newBuilder().setPostInfo(st.postInfo(post(st, req.getPostID()))).build();
        });

        s.on("fcgi/bcfeed/likepost", c -> {
            FcgiBcFeed.BcLikePostReq req = c.parse(FcgiBcFeed.BcLikePostReq.getDefaultInstance());
            long me = c.me();
            Store.Post p = st.posts.get(req.getPostID());
            if (p == null || p.deleted) throw new StandInServer.Fail(7001, "帖子已删除");
            if (!p.likers.add(me)) throw new StandInServer.Fail(7002, "已经赞过了");
            st.notify(p.author, me, "BAICAI_LIKE", p.id, p.id, p.detail.getText(), urls(p.detail.getImageListList()),
                    "", "", "", new ArrayList<>());
            return FcgiBcFeed.BcLikePostRsp.newBuilder().addAllLikeTrackList(st.likers(p.likers, st::feedUser)).build();
        });

        s.on("fcgi/bcfeed/cancellikepost", c -> {
            FcgiBcFeed.BcCancelPostLikeReq req = c.parse(FcgiBcFeed.BcCancelPostLikeReq.getDefaultInstance());
            Store.Post p = post(st, req.getPostID());
            p.likers.remove(c.me());
            return FcgiBcFeed.BcCancelPostLikeRsp.newBuilder().addAllLikeTrackList(st.likers(p.likers, st::feedUser)).build();
        });

        s.on("fcgi/tag/taglist", c -> {
            FcgiBcTag.BcTagListReq req = c.parse(FcgiBcTag.BcTagListReq.getDefaultInstance());
            return FcgiBcTag.BcTagListRsp.newBuilder()
                    .addAllTagList(page(new ArrayList<>(st.tags.values()), req.getFrom(), req.getLen())).build();
        });

        s.on("fcgi/tag/postlist", c -> {
            FcgiBcTag.BcTagPostListReq req = c.parse(FcgiBcTag.BcTagPostListReq.getDefaultInstance());
            BcDataComm.BcTagInfo tag = st.tags.get(req.getTagID());
            if (tag == null) throw new StandInServer.Fail(1009, "话题不存在");
            long me = c.uid();
            List<Store.Post> list = new ArrayList<>();
            for (Store.Post p : st.newestPosts()) {
                if (st.visible(p, me) && p.detail.getTagListList().stream().anyMatch(t -> t.getTagID() == tag.getTagID())) list.add(p);
            }
            FcgiBcTag.BcTagPostListRsp.Builder rsp = FcgiBcTag.BcTagPostListRsp.newBuilder().setTagInfo(tag);
            for (Store.Post p : page(list, req.getFrom(), req.getLen())) rsp.addPostList(st.postInfo(p));
            return rsp.build();
        });

        s.on("fcgi/respos/getrespos", c -> {
            FcgiResPos.GetResPosReq req = c.parse(FcgiResPos.GetResPosReq.getDefaultInstance());
            FcgiResPos.GetResPosRsp.Builder rsp = FcgiResPos.GetResPosRsp.newBuilder();
            if (req.getRID() != FcgiResPos.ResourceIDType.BcFeedTopBanner_VALUE) return rsp.build();
            // The square's tag strip: one surface per tag the visible posts use, latest used first; its
            // ActionURL is the app's `tag` route (scheme: the business id in lower case) to that tag's feed.
            long me = c.uid();
            Map<Integer, BcDataComm.BcTagInfo> used = new LinkedHashMap<>();
            for (Store.Post p : st.newestPosts()) {
                if (st.visible(p, me)) for (BcDataComm.BcTagInfo t : p.detail.getTagListList()) used.putIfAbsent(t.getTagID(), t);
            }
            for (BcDataComm.BcTagInfo t : used.values()) {
                rsp.addSurfaceList(FcgiResPos.ResPosSurface.newBuilder().setBIZID(req.getBIZID()).setResPosID(req.getRID())
                        .setSID(t.getTagID()).setName(t.getTagName()).setImageURL(t.getBgImage().getUrl())
                        .setActionURL(req.getBIZID().toLowerCase() + "://tag?tag_id=" + t.getTagID() + "&tag_name="
                                + URLEncoder.encode(t.getTagName(), StandardCharsets.UTF_8)));
            }
            return rsp.build();
        });

        // ---- comments ----

        s.on("fcgi/pubcomment/publish", c -> {
            FcgiBcComment.PublishCommentReq req = c.parse(FcgiBcComment.PublishCommentReq.getDefaultInstance());
            long me = c.me();
            Store.Post p = post(st, req.getPostID());
            if (req.getText().trim().isEmpty() && req.getImageInfoCount() == 0) throw new StandInServer.Fail(1007, "内容不能为空");
            if (st.blockedEither(me, p.author)) throw new StandInServer.Fail(1010, "无法评论");
            Store.Comment to = req.getToCommentID() == 0 ? null : st.comments.get(req.getToCommentID());
            if (req.getToCommentID() != 0 && (to == null || !to.postId.equals(p.id))) throw new StandInServer.Fail(7004, "评论不存在");
            Store.Comment cm = new Store.Comment();
            cm.id = st.id(); cm.postId = p.id; cm.author = me; cm.text = req.getText(); cm.createTime = st.now();
            cm.images = new ArrayList<>(req.getImageInfoList());
            if (to != null) { cm.toId = to.id; cm.rootId = to.rootId != 0 ? to.rootId : to.id; cm.toAuthor = to.author; }
            st.comments.put(cm.id, cm);
            String cidPath = "" + (cm.rootId != 0 ? cm.rootId : cm.id);
            if (to == null) {
                st.notify(p.author, me, "BC_COMMENT", p.id, p.id, p.detail.getText(), urls(p.detail.getImageListList()),
                        cidPath, "" + cm.id, cm.text, urls(cm.images));
            } else {
                st.notify(to.author, me, "BC_COMMENT", p.id, "" + to.id, to.text, urls(to.images),
                        cidPath, "" + cm.id, cm.text, urls(cm.images));
            }
            return FcgiBcComment.PublishCommentRsp.newBuilder().setCommentInfo(st.commentInfo(cm)).build();
        });

        s.on("fcgi/comment/query", c -> {
            FcgiBcComment.BcCommentListReq req = c.parse(FcgiBcComment.BcCommentListReq.getDefaultInstance());
            post(st, req.getPostID());
            long me = c.uid();
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment cm : st.comments.values()) if (cm.postId.equals(req.getPostID()) && (me == 0 || !st.blockedEither(me, cm.author))) all.add(cm);
            FcgiBcComment.BcCommentListRsp.Builder rsp = FcgiBcComment.BcCommentListRsp.newBuilder();
            if (req.getAllDescendant()) {
                List<Store.Comment> thread = new ArrayList<>();
                for (Store.Comment cm : all) if (cm.rootId == req.getToCommentID()) thread.add(cm);
                for (Store.Comment cm : page(thread, req.getFrom(), req.getLen())) rsp.addCommentInfo(st.commentInfo(cm));
            } else {
                List<Store.Comment> top = new ArrayList<>();
                for (Store.Comment cm : all) if (cm.toId == req.getToCommentID()) top.add(cm);
                Collections.reverse(top);
                // Each comment's replies come just before it: CommentDataSource holds a reply until its
                // root comment arrives and attaches only the replies it holds by then.
                for (Store.Comment cm : page(top, req.getFrom(), req.getLen())) {
                    for (Store.Comment r : all) if (r.rootId == cm.id && r.toId != req.getToCommentID()) rsp.addCommentInfo(st.commentInfo(r));
                    rsp.addCommentInfo(st.commentInfo(cm));
                }
            }
            return rsp.build();
        });

        s.on("fcgi/comment/querycommentbatch", c -> {
            FcgiBcComment.BcQueryCommentBatchReq req = c.parse(FcgiBcComment.BcQueryCommentBatchReq.getDefaultInstance());
            post(st, req.getPostID());
            FcgiBcComment.BcQueryCommentBatchRsp.Builder rsp = FcgiBcComment.BcQueryCommentBatchRsp.newBuilder();
            for (long cid : req.getCIDListList()) {
                Store.Comment cm = st.comments.get(cid);
                if (cm == null || !cm.postId.equals(req.getPostID())) { rsp.putRetCodes(cid, 7004); continue; }
                rsp.putRetCodes(cid, 0);
                rsp.putComments(cid, st.commentInfo(cm));
            }
            return rsp.build();
        });

        s.on("fcgi/comment/like", c -> {
            FcgiBcComment.BcLikeCommentReq req = c.parse(FcgiBcComment.BcLikeCommentReq.getDefaultInstance());
            long me = c.me();
            Store.Comment cm = st.comments.get(req.getCommentId());
            Store.Post p = cm == null ? null : st.posts.get(cm.postId);
            if (cm == null || p == null || p.deleted) throw new StandInServer.Fail(7001, "评论已删除");
            if (!cm.likers.add(me)) throw new StandInServer.Fail(7002, "已经赞过了");
            st.notify(cm.author, me, "BC_COMMENT_LIKE", cm.postId, "" + cm.id, cm.text, urls(cm.images),
                    "" + (cm.rootId != 0 ? cm.rootId : cm.id), "", "", new ArrayList<>());
            return FcgiBcComment.BcLikeCommentRsp.newBuilder().addAllLikeTrackList(st.likers(cm.likers, st::commentUser)).build();
        });

        s.on("fcgi/comment/cancellike", c -> {
            FcgiBcComment.BcCancelLikeCommentReq req = c.parse(FcgiBcComment.BcCancelLikeCommentReq.getDefaultInstance());
            long me = c.me();
            Store.Comment cm = st.comments.get(req.getCommentId());
            if (cm == null) throw new StandInServer.Fail(7001, "评论已删除");
            cm.likers.remove(me);
            return FcgiBcComment.BcCancelLikeCommentRsp.newBuilder().addAllLikeTrackList(st.likers(cm.likers, st::commentUser)).build();
        });
    }
}
