/*
 * Reports a caught exception as a device_exception event, after logging the same fields as a JSON
 * object; a null throwable is ignored.
 */
package com.ralrotia.report;

import com.google.gson.JsonObject;

import com.ralrotia.commonutils.log.AppLogger;

import java.util.Arrays;
import java.util.List;

public class ErrorReporter
{

    public static void reportException(String errorModule, Throwable throwable, String extra)
    {
        if (throwable == null)
        {
            return;
        }

        List<EventReporter.EventParam> evtParms = Arrays.asList(
                new EventReporter.EventParam("dev_type","andorid"),
                new EventReporter.EventParam("module",errorModule),
                new EventReporter.EventParam("err_type","exception"),
                new EventReporter.EventParam("err_code",throwable.getClass().getSimpleName()),
                new EventReporter.EventParam("err_stack",Arrays.toString(throwable.getStackTrace())),
                new EventReporter.EventParam("err_msg",throwable.getMessage()),
                new EventReporter.EventParam("err_extra",extra)
        );

        JsonObject jsonObj = new JsonObject();
        for(EventReporter.EventParam param : evtParms)
        {
            // Null values, such as a missing message or extra, are left out of the logged JSON, in
            // the same way EventReporter leaves them out of the event.
            if(param.key == null || param.value == null)
            {
                continue;
            }

            jsonObj.addProperty(param.key, param.value);
        }
        AppLogger.logError("MvpErrorReport",jsonObj.toString());
        EventReporter.getInstance().reportEvent("device_exception", evtParms);
    }
}
