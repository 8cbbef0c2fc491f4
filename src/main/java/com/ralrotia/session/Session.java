/*
 * Holds a session id, its creation time in epoch seconds and a page index. It is stored as a JSON
 * object whose values are all strings. parse rebuilds it, and isExpired reports whether more than
 * a day has passed since the timestamp.
 */
package com.ralrotia.session;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class Session{
    public String sessionId;
    public long timeStamp;
    public int pageIndex;

    /**
     * 86400 seconds, compared with the seconds elapsed since timeStamp.
     */
    private final long timeoutSeconds = 24 * 3600;

    public String toJson() {
        // An empty string means there is nothing to store.
        if (TextUtils.isEmpty(sessionId)){
            return "";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("sessionID", sessionId);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("sessionTimeStamp", String.valueOf(timeStamp));
        JSONObject jsonObject = new JSONObject(map);
        return  jsonObject.toString();
    }

    /**
     * Returns null for empty input, invalid JSON or a missing sessionID. A bad field after the id
     * keeps the id with zeros: {"sessionID":"x","pageIndex":"a"} gives pageIndex 0 and timeStamp
     * 0, which isExpired then reports as expired.
     */
    public static Session parse(String json){
        if (TextUtils.isEmpty(json)){
            return null;
        }
        JSONObject jsonObject = null;
        String sessionId = null;
        int pageIndex = 0;
        long timeStamp = 0;
        try {
            jsonObject = new JSONObject(json);
            sessionId = jsonObject.getString("sessionID");
            pageIndex = Integer.parseInt(jsonObject.getString("pageIndex"));
            timeStamp  = Long.parseLong(jsonObject.getString("sessionTimeStamp"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Session result = null;
        if (jsonObject != null && sessionId != null) {
            result = new Session();
            result.sessionId = sessionId;
            result.pageIndex = pageIndex;
            result.timeStamp = timeStamp;
        }
        return result;
    }

    public boolean isExpired() {
        long time = System.currentTimeMillis() / 1000 - timeStamp;
        return time > timeoutSeconds;
    }
}
