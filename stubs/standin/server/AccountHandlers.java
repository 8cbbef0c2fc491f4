// Stand-in for the app's backend: accounts (WeChat/QQ authorization, phone code sign-in, sign-out,
// account removal) and profiles (nickname check, update, user info, home page, common interests,
// self-introduction templates).
//
// WeChat: the code the sign-in stand-in hands the app names the account (the same code signs the
// same user in again). QQ: the open id names the account. Phone: getvcode prints a 6-digit code
// on the console; onboard/login checks it.
package standin.server;

import bellenor.FcgiOnboard;
import bellenor.FcgiUserprofile;
import bellenor.MvpLoginservice;
import bellenor.MvpUserComm;
import bellenor.MvpUserprofile;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class AccountHandlers {
    static final long EXPIRE_SECONDS = 30L * 24 * 3600;

    static void register(StandInServer s) {
        Store st = s.store;

        s.on("fcgi/onboard/authorization", c -> {
            FcgiOnboard.FcgiAuthorizationReq req = c.parse(FcgiOnboard.FcgiAuthorizationReq.getDefaultInstance());
            boolean qq = req.getOAuthPlatType() == 1;
            String key = qq ? req.getQQOpenID() : req.getWXJSCode();
            if (key.isEmpty()) throw new StandInServer.Fail(1002, "授权失败");
            Map<String, Long> byKey = qq ? st.qqUsers : st.wxUsers;
            Store.User u = st.users.get(byKey.getOrDefault(key, 0L));
            if (u == null) {
                u = st.newUser();
                // Here the open id is built from the code's hash. With WeChat, the backend trades
                // the code with WeChat's service for the open id, and a code works only once.
                if (qq) u.qqOpenId = key; else u.wxOpenId = "wx-" + Integer.toHexString(key.hashCode());
                byKey.put(key, u.uid);
            }
            st.signIn(u, c.device());
            return FcgiOnboard.FcgiAuthorizationRsp.newBuilder().setUID(u.uid).setSKey(u.skey).setIMSIG(u.imSig)
                    .setFirstLogin(u.nick.isEmpty()).setExpireTime(System.currentTimeMillis() / 1000 + EXPIRE_SECONDS)
                    .setWXOpenID(u.wxOpenId).setPhoneNo(u.phone).build();
        });

        s.on("fcgi/onboard/getvcode", c -> {
            FcgiOnboard.FcgiLoginGetVcodeReq req = c.parse(FcgiOnboard.FcgiLoginGetVcodeReq.getDefaultInstance());
            if (req.getPhoneNo().replaceAll("\\D", "").length() < 6) throw new StandInServer.Fail(1003, "手机号码不正确");
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.vcodes.put(req.getPhoneNo(), code);
            System.out.println("[standin] vcode for " + req.getPhoneNo() + ": " + code);
            return FcgiOnboard.FcgiLoginGetVcodeRsp.newBuilder().setRCode(1).setMsg("").build();
        });

        s.on("fcgi/onboard/login", c -> {
            FcgiOnboard.FcgiLoginCheckVcodeReq req = c.parse(FcgiOnboard.FcgiLoginCheckVcodeReq.getDefaultInstance());
            String code = st.vcodes.get(req.getPhoneNo());
            if (code == null || !code.equals(req.getVCode())) throw new StandInServer.Fail(1004, "验证码错误");
            st.vcodes.remove(req.getPhoneNo());
            Store.User u = st.users.get(st.phoneUsers.getOrDefault(req.getPhoneNo(), 0L));
            if (u == null && req.getUnionLogin()) u = st.users.get(req.getUnionUID());
            if (u == null) u = st.newUser();
            u.phone = req.getPhoneNo();
            st.phoneUsers.put(u.phone, u.uid);
            st.signIn(u, c.device());
            return FcgiOnboard.FcgiLoginCheckVcodeRsp.newBuilder().setUID(u.uid).setSKey(u.skey).setIMSIG(u.imSig)
                    .setFirstLogin(u.nick.isEmpty()).setExpireTime(System.currentTimeMillis() / 1000 + EXPIRE_SECONDS)
                    .setRCode(1).setMsg("").build();
        });

        s.on("fcgi/onboard/signout", c -> {
            c.parse(MvpLoginservice.SignOutReq.getDefaultInstance());
            return MvpLoginservice.SignOutRsp.newBuilder().setRCode(endSession(st, c, false)).build();
        });

        s.on("fcgi/onboard/logout", c -> {
            c.parse(MvpLoginservice.LogoutReq.getDefaultInstance());
            return MvpLoginservice.LogoutRsp.newBuilder().setRCode(endSession(st, c, true)).build();
        });

        s.on("fcgi/userprofile/checknick", c -> {
            FcgiUserprofile.FcgiCheckNickNameReq req = c.parse(FcgiUserprofile.FcgiCheckNickNameReq.getDefaultInstance());
            return FcgiUserprofile.FcgiCheckNickNameRsp.newBuilder().setCheckStatus(nickFree(st, req.getNickName(), c.uid())).build();
        });

        s.on("fcgi/userprofile/updateuserinfo", c -> {
            FcgiUserprofile.FcgiBcUpdateUserInfoReq req = c.parse(FcgiUserprofile.FcgiBcUpdateUserInfoReq.getDefaultInstance());
            Store.User u = st.users.get(c.me());
            MvpUserComm.BcUpdateUserInfo info = req.getInfo();
            if (!info.getNickName().isEmpty() && !info.getNickName().equals(u.nick)) {
                if (!nickFree(st, info.getNickName(), u.uid)) throw new StandInServer.Fail(1005, "昵称已被占用");
                u.nick = info.getNickName();
            }
            if (!info.getIconUrl().isEmpty()) u.icon = info.getIconUrl();
            if (!info.getBirthDate().isEmpty()) u.birth = info.getBirthDate();
            if (info.getGender() != 0) u.gender = info.getGender();
            if (info.getAvatarIndex() != 0) u.avatarIndex = info.getAvatarIndex();
            if (info.getAvatarBkgIndex() != 0) u.avatarBkgIndex = info.getAvatarBkgIndex();
            return FcgiUserprofile.FcgiBcUpdateUserInfoRsp.newBuilder().setRCode(1).build();
        });

        s.on("fcgi/userprofile/getuser", c -> {
            FcgiUserprofile.FcgiBcGetUserInfoReq req = c.parse(FcgiUserprofile.FcgiBcGetUserInfoReq.getDefaultInstance());
            Set<Long> ids = new LinkedHashSet<>(req.getUIDListList());
            if (ids.isEmpty() && c.uid() != 0) ids.add(c.uid());
            FcgiUserprofile.FcgiBcGetUserInfoRsp.Builder rsp = FcgiUserprofile.FcgiBcGetUserInfoRsp.newBuilder();
            for (long id : ids) {
                Store.User u = st.users.get(id);
                if (u != null) rsp.addInfo(st.userInfo(u));
            }
            return rsp.build();
        });

        s.on("fcgi/userprofile/getuserinfo", c -> {
            FcgiUserprofile.FcgiBcGetUserHomePageReq req = c.parse(FcgiUserprofile.FcgiBcGetUserHomePageReq.getDefaultInstance());
            long me = c.uid(), target = req.getGetType() && req.getGetUID() != 0 ? req.getGetUID() : me;
            Store.User u = st.users.get(target);
            if (u == null) throw new StandInServer.Fail(1006, "用户不存在");
            return FcgiUserprofile.FcgiBcGetUserHomePageRsp.newBuilder().setUserInfo(st.userInfo(u))
                    .setUserRelation(me == target ? 0 : st.relation(me, target)).build();
        });

        s.on("fcgi/userprofile/getcomm", c -> {
            MvpUserprofile.BcGetCommInterestReq req = c.parse(MvpUserprofile.BcGetCommInterestReq.getDefaultInstance());
            Set<String> mine = tagNames(st, c.uid()), theirs = tagNames(st, req.getTOUID());
            mine.retainAll(theirs);
            return MvpUserprofile.BcGetCommInterestRsp.newBuilder().setCommInterestInfo(String.join("、", mine)).build();
        });

        s.on("fcgi/userprofile/usersettem", c -> {
            c.parse(FcgiUserprofile.FcgiBcGetUserSetTemplateReq.getDefaultInstance());
            FcgiUserprofile.FcgiBcGetUserSetTemplateRsp.Builder rsp = FcgiUserprofile.FcgiBcGetUserSetTemplateRsp.newBuilder();
            for (String[] group : st.templates) {
                MvpUserComm.TemplateData.Builder data = MvpUserComm.TemplateData.newBuilder();
                for (String item : group) {
                    data.addItemList(MvpUserComm.TemplateItem.newBuilder().setEdit(item.startsWith("1:")).setText(item.substring(2)));
                }
                rsp.addTemplateInfo(data);
            }
            return rsp.build();
        });
    }

    /** Ends the caller's session (signout) or removes the account (logout); 1 when someone was signed in. */
    static int endSession(Store st, StandInServer.Call c, boolean remove) {
        Store.User u = st.users.get(c.uid());
        if (u != null && remove) st.removeUser(u);
        else if (u != null) st.signOut(u);
        st.devices.remove(c.device());
        return u != null ? 1 : 0;
    }

    static boolean nickFree(Store st, String nick, long self) {
        if (nick.trim().isEmpty()) return false;
        for (Store.User u : st.users.values()) if (u.uid != self && u.nick.equals(nick)) return false;
        return true;
    }

    /** Names of the tags on a user's posts. */
    static Set<String> tagNames(Store st, long uid) {
        Set<String> names = new LinkedHashSet<>();
        for (Store.Post p : st.posts.values()) {
            if (p.author == uid && !p.deleted) p.detail.getTagListList().forEach(t -> names.add(t.getTagName()));
        }
        return names;
    }
}
