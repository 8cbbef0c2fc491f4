// Stand-in for the app's backend: remote config (tconf), app config snapshots, app activation
// (JSON), ping, reports (impeach), upload URLs and the video keys.
// tconf answers the requested keys that were put with StandInServer.putTconf; uploads answer a URL
// on this server (/upload/<name>) that takes the bytes by PUT/POST and serves them by GET.
package standin.server;

import bellenor.FcgiAppconfdata;
import bellenor.FcgiGw;
import bellenor.FcgiPeach;
import bellenor.FcgiPing;
import bellenor.FcgiPingComand;
import bellenor.FcgiTconf;
import bellenor.FcgiVod;
import bellenor.MvpDataCollect;

import java.security.MessageDigest;
import java.util.UUID;

class MiscHandlers {

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static void register(StandInServer s) {
        Store st = s.store;
        String vodKey = UUID.randomUUID().toString().replace("-", "");

        s.on("fcgi/tconf/gettconf", c -> {
            FcgiTconf.FcgiTConfReq req = c.parse(FcgiTconf.FcgiTConfReq.getDefaultInstance());
            FcgiTconf.FcgiTConfRsp.Builder rsp = FcgiTconf.FcgiTConfRsp.newBuilder();
            for (String key : req.getConfPathListList()) {
                String v = st.tconf.get(key);
                if (v != null) rsp.addConfItems(FcgiTconf.FcgiTConfItem.newBuilder().setKeyName(key).setStringVal(v));
            }
            return rsp.build();
        });

        s.on("fcgi/appconf/upload", c -> {
            FcgiAppconfdata.FcgiAppConfUploadReq req = c.parse(FcgiAppconfdata.FcgiAppConfUploadReq.getDefaultInstance());
            st.users.get(c.me()).appConf = req.getData();
            return FcgiAppconfdata.FcgiAppConfUploadRsp.getDefaultInstance();
        });

        s.on("fcgi/appconf/get", c -> {
            c.parse(FcgiAppconfdata.FcgiAppConfGetReq.getDefaultInstance());
            return FcgiAppconfdata.FcgiAppConfGetRsp.newBuilder().setData(st.users.get(c.me()).appConf).build();
        });

        s.on("fcgi/mvpapplog/reportappactivate", c -> {
            MvpDataCollect.ReportAppActivateReq req = c.parse(MvpDataCollect.ReportAppActivateReq.getDefaultInstance());
            boolean first = !st.activations.contains(req.getUUID());
            if (first) st.activations.add(req.getUUID());
            return MvpDataCollect.ReportRsp.newBuilder().setRetCode(first ? 0 : 1).build();
        });

        s.on("fcgi/ping/postinfo", c -> {
            FcgiPing.FcgiPingReq req = c.parse(FcgiPing.FcgiPingReq.getDefaultInstance());
            long me = c.uid();
            if (req.getCmdCode() == FcgiPingComand.PingCommand.LBS_UPLOAD && me != 0) st.user(me).location = req.getArgs();
            return FcgiPing.FcgiPingRsp.newBuilder().setCmdCode(req.getCmdCode()).setMsg(me != 0 ? "ok" : "anonymous")
                    .setArgs(req.getArgs()).build();
        });

        s.on("fcgi/impeach/impeachentry", c -> {
            FcgiPeach.ImpeachReq req = c.parse(FcgiPeach.ImpeachReq.getDefaultInstance());
            long me = c.me();
            boolean ok = st.users.containsKey(req.getReportToUID()) && req.getReportToUID() != me;
            if (ok) st.impeachments.add(me + ">" + req.getReportToUID() + " " + req.getScene() + " " + req.getTextEvidenceList());
            return FcgiPeach.ImpeachRsp.newBuilder().setRetCode(ok ? 1 : 0).build();
        });

        StandInServer.Handler upload = c -> {
            FcgiGw.UploadFaceIconReq req = c.parse(FcgiGw.UploadFaceIconReq.getDefaultInstance());
            if (req.getFile().isEmpty()) throw new StandInServer.Fail(1014, "文件名为空");
            String url = c.base + "/upload/" + st.id() + "_" + req.getFile().replaceAll("[^A-Za-z0-9._-]", "_");
            return FcgiGw.UploadFaceIconRsp.newBuilder().setCDNUrl(url).setSign(url).build();
        };
        s.on("fcgi/gw/uploadpic", upload);
        s.on("fcgi/gw/uploadfaceicon", upload);

        s.on("fcgi/vod/gensign", c -> {
            c.parse(FcgiVod.GenVodSignReq.getDefaultInstance());
            long me = c.me(), t = System.currentTimeMillis() / 1000;
            return FcgiVod.GenVodSignRsp.newBuilder().setSign(md5(vodKey + me + t) + ":" + me + ":" + t).build();
        });

        s.on("fcgi/vod/getantitheftkey", c -> {
            c.parse(FcgiVod.GetAntiTheftKeyReq.getDefaultInstance());
            return FcgiVod.GetAntiTheftKeyRsp.newBuilder().setKey(vodKey).build();
        });
    }
}
