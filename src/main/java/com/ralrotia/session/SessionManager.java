/*
 * Keeps one Session per key, loading it through SessionSaver when constructed and writing it back
 * after each change. A stored session is reused unless it is missing, unparsable or more than a
 * day old. Otherwise a new session starts at page 1 with a fresh id and is saved at once.
 */
package com.ralrotia.session;

import android.support.annotation.NonNull;

import com.ralrotia.commonutils.DebugLog;

public class SessionManager {

    private SessionSaver saver = null;
    /**
     * Passed to the saver on every read and write and used as the prefix of new session ids.
     */
    private long key = 0;
    private Session session = null;

    /**
     * session 管理类 。
     *
     * @param saver 回调函数
     */
    public SessionManager(long key, @NonNull SessionSaver saver){
        // The saver is used right below, so a null saver throws here.
        this.saver = saver;
        this.key = key;
        DebugLog.log(saver != null && key > 0, "saver 不能为空！");
        Session loadSession = null;
        {
            String str = saver.read(key);
            if (str != null) {
                loadSession = Session.parse(str);
                if (loadSession != null && loadSession.isExpired()) {
                    loadSession = null;
                }
            }
        }
        if (loadSession == null){
            Session ss = new Session();
            ss.sessionId = makeSessionId(key);
            ss.timeStamp = System.currentTimeMillis() / 1000;
            ss.pageIndex = 1;
            session = ss;
            save();
        }else{
            session = loadSession;
        }
    }

    @NonNull
    private String makeSessionId(long uid) {
        return String.format("%d_%s", uid, System.currentTimeMillis()/1000 );
    }

    @NonNull
    public String getSessionId(){
        return session.sessionId;
    }
    public int getPageIndex(){
        return session.pageIndex;
    }

    public void resetPageIndex(){
        session.pageIndex = 1;
        save();
    }

    /**
     * Every change is written through the saver immediately, so a crash loses no page steps.
     */
    public void nextPage(){
        session.pageIndex += 1;
        save();
    }

    public void save(){
        String str = session.toJson();
        saver.write(key, str);
    }

    /**
     * Storage for the session JSON; read returning null makes the constructor start a new session.
     */
    public interface SessionSaver{
        void write(long key, String jsonStr);
        String read(long key);
    }

}
