// Stand-in for the app's backend: the in-memory state of the stand-in server (users, sessions, posts,
// comments, likes, follows, blocks, wishes, notifications, IM sessions, uploads) and the builders
// that turn it into the protocol's messages. Every access runs under the Store's lock.
package standin.server;

import bellenor.BcDataComm;
import bellenor.FcgiBcComment;
import bellenor.MvpUserComm;

import java.util.*;

class Store {
    static class User {
        long uid; String nick = "", icon = "", birth = "", intro = "", phone = "", wxOpenId = "", qqOpenId = "";
        long gender, registerTime = System.currentTimeMillis(), property;
        int avatarIndex, avatarBkgIndex;
        String skey = "", imSig = "";
        String appConf = "", location = "";
    }

    static class Post {
        String id; long author, createTime; boolean deleted;
        BcDataComm.BcPosterDetail detail;
        final LinkedHashSet<Long> likers = new LinkedHashSet<>();
    }

    static class Comment {
        long id, toId, rootId, author, toAuthor, createTime; String postId, text;
        List<FcgiBcComment.BcCommentImageInfo> images = new ArrayList<>();
        final LinkedHashSet<Long> likers = new LinkedHashSet<>();
    }

    static class Wish {
        String id, topic, text; long author, createTime;
        List<FcgiBcComment.BcCommentImageInfo> images = new ArrayList<>();
    }

    static class Notify {
        long id, owner, actor, createTime; int pull; String type, rootId, contentId, targetSummary, cidPath = "";
        String actionContentId = "", actionSummary = "";
        List<String> targetPics = new ArrayList<>(), actionPics = new ArrayList<>();
    }

    static class ImSession {
        int type; long a, b, createTime = System.currentTimeMillis(); String postId = "";
        int statusA, statusB;
    }

    static final int READ_PER_DAY = 10, PUBLISH_PER_DAY = 3;
    static final long IM_SESSION_MS = 3L * 24 * 3600 * 1000; // as the app's TalkInfo starts a new wish talk

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> skeys = new HashMap<>(), devices = new HashMap<>();
    final Map<String, Long> wxUsers = new HashMap<>(), qqUsers = new HashMap<>(), phoneUsers = new HashMap<>();
    final Map<String, String> vcodes = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, BcDataComm.BcTagInfo> tags = new LinkedHashMap<>();
    final Set<String> follows = new HashSet<>(), blocks = new HashSet<>(), everFollowed = new HashSet<>(); // "a>b": a follows/blocks b
    final Map<String, Set<String>> exposed = new HashMap<>();
    final Map<String, Wish> wishes = new LinkedHashMap<>();
    final Map<String, Set<String>> wishesRead = new HashMap<>();
    final Map<String, Integer> dayCounts = new HashMap<>();
    final List<Notify> notifies = new ArrayList<>();
    final Map<String, ImSession> imSessions = new HashMap<>();
    final Map<String, String> tconf = new LinkedHashMap<>();
    final List<String[]> templates = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> impeachments = new ArrayList<>(), activations = new ArrayList<>();
    long nextUid = 10001, nextId = 1, lastTime;
    final Random random = new Random();

    Store() {
        String[] names = {"日常", "心情", "音乐", "电影", "美食", "旅行"};
        for (int i = 0; i < names.length; i++) {
            tags.put(i + 1, BcDataComm.BcTagInfo.newBuilder().setTagID(i + 1).setTagName(names[i]).build());
        }
        templates.add(new String[]{"0:我是", "1:", "0:，喜欢", "1:"});
    }

    long id() { return nextId++; }

    /** Milliseconds, strictly increasing so that time cursors never skip an item. */
    long now() { lastTime = Math.max(System.currentTimeMillis(), lastTime + 1); return lastTime; }

    User newUser() {
        User u = new User();
        u.uid = nextUid++;
        users.put(u.uid, u);
        return u;
    }

    /** Starts a fresh session for u on the given device; returns u. */
    User signIn(User u, String device) {
        if (!u.skey.isEmpty()) skeys.remove(u.skey);
        u.skey = UUID.randomUUID().toString().replace("-", "");
        u.imSig = "sig-" + u.uid + "-" + Long.toHexString(random.nextLong());
        skeys.put(u.skey, u.uid);
        if (device != null) devices.put(device, u.uid);
        return u;
    }

    void signOut(User u) {
        skeys.remove(u.skey);
        u.skey = "";
        devices.values().removeIf(v -> v == u.uid);
    }

    void removeUser(User u) {
        signOut(u);
        users.remove(u.uid);
        wxUsers.values().remove(u.uid); qqUsers.values().remove(u.uid); phoneUsers.values().remove(u.uid);
        for (Post p : posts.values()) if (p.author == u.uid) p.deleted = true;
        follows.removeIf(k -> involves(k, u.uid));
        blocks.removeIf(k -> involves(k, u.uid));
    }

    private static boolean involves(String key, long uid) {
        String[] ab = key.split(">");
        return ab[0].equals("" + uid) || ab[1].equals("" + uid);
    }

    boolean follows(long a, long b) { return follows.contains(a + ">" + b); }

    boolean blocks(long a, long b) { return blocks.contains(a + ">" + b); }

    boolean blockedEither(long a, long b) { return blocks(a, b) || blocks(b, a); }

    /** RelationType ordinal from a's side: 0 none, 1 a follows b, 2 b follows a, 3 both. */
    int relation(long a, long b) { return (follows(a, b) ? 1 : 0) + (follows(b, a) ? 2 : 0); }

    /** How many times uid did the named action today. */
    int today(String what, long uid) {
        Integer n = dayCounts.get(key(what, uid));
        return n == null ? 0 : n;
    }

    void countToday(String what, long uid) { dayCounts.merge(key(what, uid), 1, Integer::sum); }

    private static String key(String what, long uid) {
        return what + ":" + uid + ":" + (System.currentTimeMillis() / 86400000L);
    }

    void notify(long owner, long actor, String type, String rootId, String contentId, String targetSummary,
                List<String> targetPics, String cidPath, String actionContentId, String actionSummary, List<String> actionPics) {
        if (owner == actor || owner == 0 || !users.containsKey(owner)) return;
        Notify n = new Notify();
        n.id = id(); n.owner = owner; n.actor = actor; n.type = type; n.createTime = now();
        n.rootId = rootId; n.contentId = contentId; n.targetSummary = targetSummary; n.targetPics = targetPics;
        n.cidPath = cidPath; n.actionContentId = actionContentId; n.actionSummary = actionSummary; n.actionPics = actionPics;
        notifies.add(n);
    }

    ImSession imSession(long a, long b) { return imSessions.get(Math.min(a, b) + "-" + Math.max(a, b)); }

    ImSession imSessionOrNew(long a, long b) {
        return imSessions.computeIfAbsent(Math.min(a, b) + "-" + Math.max(a, b), k -> {
            ImSession s = new ImSession();
            s.a = Math.min(a, b); s.b = Math.max(a, b);
            return s;
        });
    }

    // ---- message builders ----

    User user(long uid) {
        User u = users.get(uid);
        if (u != null) return u;
        u = new User();
        u.uid = uid;
        return u;
    }

    BcDataComm.BcFeedUserInfo feedUser(long uid) {
        User u = user(uid);
        return BcDataComm.BcFeedUserInfo.newBuilder().setUserID(uid).setNickName(u.nick)
                .setAvatarIconUrl(u.icon).setProperty(u.property).build();
    }

    FcgiBcComment.BcCommentUserInfo commentUser(long uid) {
        User u = user(uid);
        return FcgiBcComment.BcCommentUserInfo.newBuilder().setUID(uid).setNickName(u.nick)
                .setAvatarIconUrl(u.icon).setProperty(u.property).build();
    }

    MvpUserComm.BcUserInfo userInfo(User u) {
        int postsCnt = 0;
        for (Post p : posts.values()) if (p.author == u.uid && !p.deleted) postsCnt++;
        long days = (System.currentTimeMillis() - u.registerTime) / 86400000L + 1;
        return MvpUserComm.BcUserInfo.newBuilder().setUID(u.uid).setNickName(u.nick).setIconUrl(u.icon)
                .setGender(u.gender).setBirthDate(u.birth).setAvatarIndex(u.avatarIndex)
                .setAvatarBkgIndex(u.avatarBkgIndex).setSelfIntro(u.intro).setProperty(u.property)
                .setLiveTime(days + "天").setPostsCnt(postsCnt).build();
    }

    /** The likers, latest first, as f builds them. */
    <T> List<T> likers(Collection<Long> likers, java.util.function.LongFunction<T> f) {
        List<T> list = new ArrayList<>();
        List<Long> ids = new ArrayList<>(likers);
        Collections.reverse(ids);
        for (long uid : ids) list.add(f.apply(uid));
        return list;
    }

    int commentCount(String postId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.postId.equals(postId)) n++;
        return n;
    }

    BcDataComm.BcPostFullInfo postInfo(Post p) {
        BcDataComm.BcPosterDetail d = p.detail;
        return BcDataComm.BcPostFullInfo.newBuilder().setID(p.id).setText(d.getText()).setCreateTime(p.createTime)
                .setAuthor(feedUser(p.author)).addAllImageList(d.getImageListList()).addAllVideoList(d.getVideoListList())
                .addAllTagList(d.getTagListList()).setLikeCnt(p.likers.size()).setCommentCnt(commentCount(p.id))
                .addAllLikeUsers(likers(p.likers, this::feedUser)).setStatus(p.deleted ? 1 : 0).build();
    }

    FcgiBcComment.BcCommentInfo commentInfo(Comment c) {
        int replies = 0;
        for (Comment o : comments.values()) if (o.rootId == c.id) replies++;
        FcgiBcComment.BcCommentInfo.Builder b = FcgiBcComment.BcCommentInfo.newBuilder().setCommentID(c.id)
                .setToCommentID(c.toId).setRootCommentID(c.rootId).setPostID(c.postId).setText(c.text)
                .setCommentCnt(replies).setCreatAt(c.createTime).addAllImageInfo(c.images)
                .setCommentatorInfo(commentUser(c.author)).addAllLikeUsers(likers(c.likers, this::commentUser));
        if (c.toAuthor != 0) b.setToCommentatorInfo(commentUser(c.toAuthor));
        return b.build();
    }

    /** Visible to the viewer: not deleted, and neither side blocks the other. */
    boolean visible(Post p, long viewer) { return !p.deleted && (viewer == 0 || !blockedEither(viewer, p.author)); }

    /** Posts newest first. */
    List<Post> newestPosts() {
        List<Post> list = new ArrayList<>(posts.values());
        Collections.reverse(list);
        return list;
    }
}
