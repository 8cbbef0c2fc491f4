/*
 * Common base for the app's custom chat payloads: a type and a text message serialised to JSON.
 * The same class parses incoming payload strings that holders and the push code inspect.
 */
package com.ralrotia.drifter.im.custome;

import com.ralrotia.commonutils.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomMessageBase {
    /**
     * Payloads carry the ordinal, so the order of these constants is part of the message format.
     */
    public enum MessageType {
        DYNAMIC,
        FOLLOW,
        SYSTEM,
        OPENMASK,
        MASKFRIEND,
        ANONYMOUSE
    }
    /**
     * Writes {"type": ordinal, "message": text}. For example, FOLLOW with "hi" becomes
     * {"type":1,"message":"hi"}. A JSON failure yields "".
     */
    public String toJsonString() {
        try {
            JSONObject object = new JSONObject();
            object.put("type",type.ordinal());
            object.put("message",message);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns null for text that is not a JSON object, after logging the error, so callers must
     * check for null.
     */
    public static JSONObject parseJson(String string) {
        JSONObject object = null;
        try {
            object = new JSONObject(string);
        } catch (JSONException e) {
            AppLogger.logError("CustomeMessageBase", e.toString());
            e.printStackTrace();
        }
        return  object;
    }
    public MessageType type = MessageType.DYNAMIC;
    public String message = "";

}
