/*
 * The public-mask notice, written to JSON as its type ordinal and message text only; an empty
 * string comes back if building fails, after the error is logged.
 */
package com.ralrotia.drifter.im.custome.openmask;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.im.custome.CustomMessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点开面具
 */
public class OpenMaskMessage extends CustomMessageBase {

    public OpenMaskMessage() {
        super();
        type = MessageType.OPENMASK;
    }

    @Override
    public String toJsonString() {
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("type",type.ordinal());
            object.put("message",message);
            json = object.toString();
        } catch (JSONException e){
            e.printStackTrace();
            AppLogger.logError("CustomeDynamicMessage",e.toString());
        }
        return json;
    }
}
