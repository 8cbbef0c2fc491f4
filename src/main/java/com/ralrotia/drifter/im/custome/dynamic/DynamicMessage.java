/*
 * Carries the fields of a dynamic share message and writes them to a JSON string, with type and
 * mode as enum ordinals, so reordering either enum changes the numbers written. The visible flag
 * is not written. Fields left null are dropped, since JSONObject.put removes a key whose value is
 * null.
 */
package com.ralrotia.drifter.im.custome.dynamic;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.im.custome.CustomMessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态信息
 */
public class DynamicMessage extends CustomMessageBase {

    public enum DynamicType{
        DYNAMIC_TYPE,
        WISH_TYPE
    }

    public String url = null;
    public String content = null;
    public String name = null;
    public String postId = "";
    public DynamicType mode = DynamicType.DYNAMIC_TYPE;
    public boolean visible = true;

    public DynamicMessage() {
        type = MessageType.DYNAMIC;
    }

    @Override
    public String toJsonString() {
        // Returned as the empty string if building the object throws.
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("type",type.ordinal());
            object.put("url",url);
            object.put("content",content);
            object.put("name",name);
            object.put("message",message);
            object.put("mode",mode.ordinal());
            object.put("post_id", postId);
            json = object.toString();
        } catch (JSONException e){
            e.printStackTrace();
            AppLogger.logError("CustomeDynamicMessage",e.toString());
        }
        return json;
    }
}
