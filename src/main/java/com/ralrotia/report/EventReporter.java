/*
 * Builds event parameter maps and hands them to ReportDispatcher through one shared, lazily
 * created instance. reportEvent copies key/value pairs into a map, dropping any pair with a null
 * key or value, while reportSimpleEvent sends an empty map.
 */
package com.ralrotia.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventReporter
{
    public static final EventReporter getInstance()
    {
        return Holder.instance;
    }

    public void reportEvent(String eventName, List<EventParam> additionParams)
    {
        if (TextUtils.isEmpty(eventName))
        {
            return;
        }

        // An event with a null or empty parameter list is not sent at all; parameterless events
        // must go through reportSimpleEvent.
        if(additionParams == null || additionParams.size() <= 0)
        {
            return;
        }

        Map<String,String> params = new HashMap<>();
        for(EventParam param : additionParams)
        {
            if(param.key == null || param.value == null)
            {
                continue;
            }

            // If a key appears twice, the later value wins.
            params.put(param.key,param.value);
        }
        ReportDispatcher.dispatch(eventName,params);
    }

    /**
     * 上报不带参数的事件
     * @param eventName 事件名
     */
    public void reportSimpleEvent(String eventName)
    {
        if (TextUtils.isEmpty(eventName))
        {
            return;
        }

        ReportDispatcher.dispatch(eventName,new HashMap<String, String>());
    }

    private EventReporter()
    {
    }

    private static class Holder
    {
        private static final EventReporter instance = new EventReporter();
    }

    public static class EventParam
    {
        public EventParam(String k,String v)
        {
            key = k;
            value = v;
        }
        public String key;
        public String value;
    }
}
