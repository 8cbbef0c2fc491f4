// Stand-in for the app's backend: relations (follow, unfollow, block, lists), notifications made by
// others' likes, comments and follows, the IM session records, and wishes.
// Notification types: BAICAI_LIKE (post like), BC_COMMENT_LIKE (comment like), BC_COMMENT (comment
// or reply), BC_FOLLOW (follow). An IM session's user Status turns 1 when that user removes the mask.
// Wishes: PUBLISH_PER_DAY publishes and READ_PER_DAY reads a day; 7010 when no unread wish is left.
package standin.server;

import bellenor.FcgiBcComment;
import bellenor.FcgiBcWish;
import bellenor.FcgiImsession;
import bellenor.FcgiSns;
import bellenor.common.notify.cgi.FcgiMvpNotify;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SocialHandlers {

    static void register(StandInServer s) {
        Store st = s.store;

        // ---- relations ----

        s.on("fcgi/sns/getrelation", c -> {
            FcgiSns.GetRelationReq req = c.parse(FcgiSns.GetRelationReq.getDefaultInstance());
            long a = req.getUID() != 0 ? req.getUID() : c.uid(), b = req.getToUID();
            int block = (st.blocks(a, b) ? 1 : 0) + (st.blocks(b, a) ? 2 : 0);
            FcgiSns.BlockType type = block == 3 ? FcgiSns.BlockType.RDuaBlocked : block == 2 ? FcgiSns.BlockType.RBeBlocked
                    : block == 1 ? FcgiSns.BlockType.RBlock : FcgiSns.BlockType.BlockNil;
            return FcgiSns.GetRelationRsp.newBuilder().setRelation(FcgiSns.RelationInfo.newBuilder()
                    .setRType(st.relation(a, b)).setBlockType(type)).build();
        });

        s.on("fcgi/pubsns/follow", c -> {
            FcgiSns.FollowReq req = c.parse(FcgiSns.FollowReq.getDefaultInstance());
            long me = c.me();
            FcgiSns.FollowRsp.Builder rsp = FcgiSns.FollowRsp.newBuilder();
            for (long uid : req.getUIDListList()) {
                String why = uid == me ? "不能关注自己" : !st.users.containsKey(uid) ? "用户不存在" : st.blockedEither(me, uid) ? "无法关注" : null;
                if (why != null) {
                    rsp.addFailList(uid).addFailInfoList(FcgiSns.FailedUIDInfo.newBuilder().setUID(uid).setFailMsg(why));
                    continue;
                }
                if (st.follows.add(me + ">" + uid)) {
                    if (st.everFollowed.add(me + ">" + uid)) rsp.addFirstFollowList(uid);
                    st.notify(uid, me, "BC_FOLLOW", "", "", "", new ArrayList<>(), "", "", "", new ArrayList<>());
                }
            }
            return rsp.build();
        });

        s.on("fcgi/sns/unfollow", c -> {
            FcgiSns.FollowReq req = c.parse(FcgiSns.FollowReq.getDefaultInstance());
            long me = c.me();
            for (long uid : req.getUIDListList()) st.follows.remove(me + ">" + uid);
            return FcgiSns.FollowRsp.getDefaultInstance();
        });

        s.on("fcgi/sns/block", c -> {
            FcgiSns.FollowReq req = c.parse(FcgiSns.FollowReq.getDefaultInstance());
            long me = c.me();
            FcgiSns.FollowRsp.Builder rsp = FcgiSns.FollowRsp.newBuilder();
            for (long uid : req.getUIDListList()) {
                if (uid == me || !st.users.containsKey(uid)) {
                    rsp.addFailList(uid).addFailInfoList(FcgiSns.FailedUIDInfo.newBuilder().setUID(uid).setFailMsg("用户不存在"));
                    continue;
                }
                st.blocks.add(me + ">" + uid);
                st.follows.remove(me + ">" + uid);
                st.follows.remove(uid + ">" + me);
            }
            return rsp.build();
        });

        s.on("fcgi/sns/followerlist", c -> followList(st, c, false));
        s.on("fcgi/sns/followedlist", c -> followList(st, c, true));

        // ---- notifications ----

        s.on("fcgi/querynotify/getnotifymsgbypage", c -> {
            FcgiMvpNotify.GetNotifyMsgByPageReq req = c.parse(FcgiMvpNotify.GetNotifyMsgByPageReq.getDefaultInstance());
            long me = c.me();
            long start = req.getStartMsgID() == 0 ? Long.MAX_VALUE : req.getStartMsgID();
            int count = req.getPageCount() > 0 ? req.getPageCount() : 20;
            FcgiMvpNotify.GetNotifyMsgByPageRsp.Builder rsp = FcgiMvpNotify.GetNotifyMsgByPageRsp.newBuilder();
            List<Store.Notify> shown = new ArrayList<>();
            for (int i = st.notifies.size() - 1; i >= 0 && shown.size() < count; i--) {
                Store.Notify n = st.notifies.get(i);
                if (n.owner != me || Long.compareUnsigned(n.id, start) >= 0 || !typeWanted(req.getMsgTypeList(), n.type)) continue;
                shown.add(n);
                Store.User actor = st.user(n.actor);
                rsp.addMsgInfo(FcgiMvpNotify.GetNotifyMsgInfo.newBuilder().setMsgType(n.type).setMsgID(n.id)
                        .setActionUserProperty(actor.property).setPullStatus(n.pull).setPushStatus(0).setCreateTimes(n.createTime)
                        .setActionUserID(n.actor).setActionUserName(actor.nick).setActionUserIcon(actor.icon)
                        .setTargetRootID(n.rootId).setTargetContentID(n.contentId).setTargetContentSummary(n.targetSummary)
                        .addAllTargetContentPicList(n.targetPics).setCIDPath(n.cidPath).setActionContentID(n.actionContentId)
                        .setActionContentSummary(n.actionSummary).addAllActionContentPicUrl(n.actionPics));
                rsp.setEndMsgID(n.id);
            }
            for (Store.Notify n : shown) n.pull = 1;
            return rsp.build();
        });

        s.on("fcgi/querynotify/getnewmsgcountformutitype", c -> {
            FcgiMvpNotify.NewMsgCountForMutiTypeReq req = c.parse(FcgiMvpNotify.NewMsgCountForMutiTypeReq.getDefaultInstance());
            long me = c.me();
            FcgiMvpNotify.NewMsgCountForMutiTypeRsp.Builder rsp = FcgiMvpNotify.NewMsgCountForMutiTypeRsp.newBuilder();
            for (String type : req.getMsgTypeList()) {
                int n = 0;
                for (Store.Notify m : st.notifies) if (m.owner == me && m.pull == 0 && m.type.equalsIgnoreCase(type)) n++;
                rsp.putNewMsgCount(type, n);
            }
            return rsp.build();
        });

        // ---- IM sessions ----

        s.on("fcgi/imsession/getsession", c -> {
            FcgiImsession.FcgiGetSessionReq req = c.parse(FcgiImsession.FcgiGetSessionReq.getDefaultInstance());
            long me = req.getFromUID() != 0 ? req.getFromUID() : c.me();
            FcgiImsession.FcgiGetSessionRsp.Builder rsp = FcgiImsession.FcgiGetSessionRsp.newBuilder();
            for (long to : req.getToUIDListList()) {
                Store.ImSession ses = st.imSession(me, to);
                if (ses == null) continue;
                long left = Math.max(0, ses.createTime + Store.IM_SESSION_MS - System.currentTimeMillis()) / 1000;
                rsp.addImsession(FcgiImsession.IMSession.newBuilder().setSessionTypeValue(ses.type).setLeftTime(left)
                        .addUserInfos(FcgiImsession.SessionUserInfo.newBuilder().setUID(me).setStatus(me == ses.a ? ses.statusA : ses.statusB))
                        .addUserInfos(FcgiImsession.SessionUserInfo.newBuilder().setUID(to).setStatus(to == ses.a ? ses.statusA : ses.statusB)));
            }
            return rsp.build();
        });

        s.on("fcgi/imsession/initimsession", c -> {
            FcgiImsession.FcgiInitIMSessionReq req = c.parse(FcgiImsession.FcgiInitIMSessionReq.getDefaultInstance());
            long me = c.me();
            if (!st.users.containsKey(req.getToUID()) || req.getToUID() == me) throw new StandInServer.Fail(1006, "用户不存在");
            if (st.blockedEither(me, req.getToUID())) throw new StandInServer.Fail(1010, "无法发起会话");
            Store.ImSession ses = st.imSessionOrNew(me, req.getToUID());
            ses.type = req.getTypeValue(); ses.postId = req.getPostID();
            return FcgiImsession.FcgiInitIMSessionTypeRsp.getDefaultInstance();
        });

        s.on("fcgi/imsession/changeimsessiontype", c -> {
            FcgiImsession.FcgiChangeIMSessionTypeReq req = c.parse(FcgiImsession.FcgiChangeIMSessionTypeReq.getDefaultInstance());
            long me = c.me();
            if (!st.users.containsKey(req.getToUID())) throw new StandInServer.Fail(1006, "用户不存在");
            Store.ImSession ses = st.imSessionOrNew(me, req.getToUID());
            ses.type = req.getTypeValue();
            if (!req.getPostID().isEmpty()) ses.postId = req.getPostID();
            return FcgiImsession.FcgiChangeIMSessionTypeRsp.getDefaultInstance();
        });

        s.on("fcgi/imsession/removemask", c -> {
            FcgiImsession.FcgiRemoveMaskReq req = c.parse(FcgiImsession.FcgiRemoveMaskReq.getDefaultInstance());
            long me = c.me();
            Store.ImSession ses = st.imSession(me, req.getToUID());
            if (ses == null) throw new StandInServer.Fail(1013, "会话不存在");
            if (me == ses.a) ses.statusA = 1; else ses.statusB = 1;
            return FcgiImsession.FcgiRemoveMaskRsp.getDefaultInstance();
        });

        // ---- wishes ----

        s.on("fcgi/pubwish/publish", c -> {
            FcgiBcWish.PublishWishReq req = c.parse(FcgiBcWish.PublishWishReq.getDefaultInstance());
            long me = c.me();
            if (st.today("wishpub", me) >= Store.PUBLISH_PER_DAY) throw new StandInServer.Fail(1011, "今天的许愿次数已用完");
            if (req.getText().trim().isEmpty()) throw new StandInServer.Fail(1007, "内容不能为空");
            Store.Wish w = new Store.Wish();
            w.id = "W" + st.id(); w.author = me; w.topic = req.getWishTopic(); w.text = req.getText(); w.createTime = st.now();
            w.images = new ArrayList<>(req.getImageInfoList());
            st.wishes.put(w.id, w);
            st.countToday("wishpub", me);
            return FcgiBcWish.PublishWishRsp.newBuilder().setDetail(wishInfo(st, w)).build();
        });

        s.on("fcgi/wish/remainderpublish", c -> {
            c.parse(FcgiBcWish.RemainderPublishReq.getDefaultInstance());
            long me = c.me();
            return FcgiBcWish.RemainderPublishRsp.newBuilder().setWishCnt(Math.max(0, Store.PUBLISH_PER_DAY - st.today("wishpub", me))).build();
        });

        s.on("fcgi/wish/remainderread", c -> {
            c.parse(FcgiBcWish.RemainderReadReq.getDefaultInstance());
            long me = c.me();
            return FcgiBcWish.RemainderReadRsp.newBuilder().setWishCnt(Math.max(0, Store.READ_PER_DAY - st.today("wishread", me))).build();
        });

        s.on("fcgi/pubwish/queryfeed", c -> {
            FcgiBcWish.QueryFeedWishListReq req = c.parse(FcgiBcWish.QueryFeedWishListReq.getDefaultInstance());
            long me = c.me();
            Set<String> read = st.wishesRead.computeIfAbsent("" + me, k -> new HashSet<>());
            FcgiBcWish.QueryFeedWishListRsp.Builder rsp = FcgiBcWish.QueryFeedWishListRsp.newBuilder();
            int count = Math.max(1, req.getCount());
            for (Store.Wish w : st.wishes.values()) {
                if (rsp.getWishListCount() >= count || st.today("wishread", me) >= Store.READ_PER_DAY) break;
                if (w.author == me || read.contains(w.id) || st.blockedEither(me, w.author) || !st.users.containsKey(w.author)) continue;
                read.add(w.id);
                st.countToday("wishread", me);
                rsp.addWishList(wishInfo(st, w));
            }
            if (rsp.getWishListCount() == 0) throw new StandInServer.Fail(7010, "心愿池里暂时没有心愿了");
            return rsp.build();
        });

        s.on("fcgi/wish/read", c -> {
            FcgiBcWish.ReadWishReq req = c.parse(FcgiBcWish.ReadWishReq.getDefaultInstance());
            FcgiBcWish.ReadWishRsp.Builder rsp = FcgiBcWish.ReadWishRsp.newBuilder();
            for (String id : req.getWishIDListList()) {
                Store.Wish w = st.wishes.get(id);
                if (w != null) rsp.addWishList(wishInfo(st, w));
            }
            return rsp.build();
        });
    }

    static boolean typeWanted(List<String> types, String type) {
        if (types.isEmpty()) return true;
        for (String t : types) if (t.equalsIgnoreCase(type)) return true;
        return false;
    }

    /** followed = true: whom UID follows; false: who follows UID. Items are UID → other, with UID's relation to other. */
    static FcgiSns.FollowListRsp followList(Store st, StandInServer.Call c, boolean followed) throws Exception {
        FcgiSns.FollowListReq req = c.parse(FcgiSns.FollowListReq.getDefaultInstance());
        long uid = req.getUID() != 0 ? req.getUID() : c.me();
        FcgiSns.FollowListRsp.Builder rsp = FcgiSns.FollowListRsp.newBuilder();
        for (long other : st.users.keySet()) {
            if (other == uid || !(followed ? st.follows(uid, other) : st.follows(other, uid))) continue;
            rsp.addFollowList(FcgiSns.FollowItem.newBuilder().setUID(uid).setToUID(other).setRTypeValue(st.relation(uid, other)));
        }
        return rsp.build();
    }

    static FcgiBcWish.WishInfo wishInfo(Store st, Store.Wish w) {
        FcgiBcWish.WishInfo.Builder b = FcgiBcWish.WishInfo.newBuilder().setWishID(w.id).setText(w.text).setWishTopic(w.topic)
                .setCreatAt(w.createTime).setCommentatorInfo(st.commentUser(w.author));
        for (FcgiBcComment.BcCommentImageInfo i : w.images) {
            b.addImageInfo(FcgiBcWish.WishImageInfo.newBuilder().setUrl(i.getUrl()).setWidth(i.getWidth()).setHeight(i.getHeight()));
        }
        return b.build();
    }
}
