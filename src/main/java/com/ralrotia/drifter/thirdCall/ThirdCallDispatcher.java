/*
 * Parses push and deep-link URIs and routes them to app screens. dispatch parses the parameters
 * and reports the event; then, if the app has no running task, it launches the splash screen with
 * the URI, and otherwise it calls routeAction directly. dispatchIfMatched skips both reporting and
 * the running check, and returns whether it recognised the URI. Query parameters are split on "&&"
 * rather than "&", and only the hosts com.bc.push and com.bc.thirdcall are parsed. routeAction
 * maps the action to a main-page tab, the web screen or the URL router, and the one shared
 * instance holds no state.
 */
package com.ralrotia.drifter.thirdCall;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrotia.drifter.MainActivity;
import com.ralrotia.drifter.SplashActivity;
import com.ralrotia.drifter.permission.BCSimpleWebActivity;
import com.ralrotia.report.AnalyticsReporter;
import com.ralrotia.route.DMRouter;

import java.util.HashMap;
import java.util.List;

/**
 * 分发 push 与第三方调起的 uri，参数以 "&&" 分隔
 */
public class ThirdCallDispatcher {

    private ThirdCallDispatcher(){}

    /**
     * Returns the one shared dispatcher, which is created on the first call through
     * InstanceHolder.
     */
    public static ThirdCallDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Entry point for pushes and deep links: with a null context nothing happens, and any
     * exception is printed rather than thrown.
     */
    public void dispatch(Context context,Uri uri){
        if (context != null) {
            try {
                HashMap<String,String> params = new HashMap<>();
                if (uri != null) {
                    // Only these two hosts are parsed; for any other host, or a null URI, params
                    // stays empty, so routeAction ends up doing nothing (the splash launch below
                    // still happens).
                    if (uri.getHost() != null && (uri.getHost().equals("com.bc.push") || uri.getHost().equals("com.bc.thirdcall"))) {
                        // getQuery returns the decoded query, so "action=chat&&notify_id=7"
                        // becomes {action=chat, notify_id=7}, while a plain "a=1&b=2" is a single
                        // pair with key a and value "1&b=2".
                        String query = uri.getQuery();
                        if (query != null) {
                            String[] queryPair = query.split("&&");
                            for (String pair : queryPair) {
                                int index = pair.indexOf("=");
                                // Skips pairs with no "=", an empty key ("=x") or an empty value
                                // ("x="); when a key repeats, its last value wins.
                                if (index != -1 && index != 0 && index != (pair.length()-1)) {
                                    params.put(pair.substring(0,index),pair.substring(index+1));
                                }
                            }
                        }
                    }
                }
                String action = params.get("action");

                //上报统计
                reportEvent(uri,action,params.get("notify_id"));


                //如果APP未启动
                if (getAppRunningState(context,"com.ralrotia.drifter") == 0) {
                    Intent splashActivityIntent = new Intent(context, SplashActivity.class);
                    splashActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    splashActivityIntent.setData(uri);
                    context.startActivity(splashActivityIntent);
                }
                else {
                    routeAction(context,uri,action,params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes without reporting and without checking whether the app runs; returns true only when
     * the URI was recognised and routing threw nothing.
     */
    public boolean dispatchIfMatched(Context context,Uri uri) {
        if (context != null && uri != null) {
            try {
                if (uri.getHost() != null && (uri.getHost().equals("com.bc.push") || uri.getHost().equals("com.bc.thirdcall"))) {
                    HashMap<String,String> params = new HashMap<>();
                    String query = uri.getQuery();
                    if (query != null) {
                        String[] queryPair = query.split("&&");
                        for (String pair : queryPair) {
                            int index = pair.indexOf("=");
                            if (index != -1 && index != 0 && index != (pair.length()-1)) {
                                params.put(pair.substring(0,index),pair.substring(index+1));
                            }
                        }
                    }
                    String action = params.get("action");
                    routeAction(context,uri,action,params);
                    return true;
                }
                else if (uri.getScheme() != null && uri.getScheme().equals("bc")) {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("url",uri.toString());
                    routeAction(context,uri,null,params);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * @param context
     * @param packageName 应用的包名
     * @return 返回状态码
     *      0:未运行   1：前台   2：在任务栈中
     */
    private static int getAppRunningState(Context context, String packageName){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 20 running tasks. The result is 1 if the first task's top activity
        // belongs to the package, 2 if the top of some other listed task does, and 0 otherwise;
        // the package on top of the second task gives 2.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return 0;
        }
        //判断程序是否在栈顶
        if(runningTaskInfos.get(0).topActivity.getPackageName().equals(packageName)){
            return 1;
        }else{
            //判断程序是否在栈里
            for(ActivityManager.RunningTaskInfo taskInfo: runningTaskInfos){
                if(taskInfo.topActivity.getPackageName().equals(packageName)){
                    return 2;
                }
            }
            return 0;
        }
    }

    /**
     * 上报统计数据
     * @param uri
     * @param action
     * @param notifyId
     */
    private void reportEvent(Uri uri,String action,String notifyId) {
        // For open_web the reported type is the whole query, such as "action=open_web&&url=...",
        // instead of just the action; otherwise it is the action, which may be null.
        String type = null;
        if (action != null && action.equals("open_web") && uri != null) {
            type = uri.getQuery();
        }
        if (type == null) {
            type = action;
        }

        // Push URIs report type and notify id, third-call URIs report the full URI string, and
        // other hosts are not reported.
        if (uri != null && uri.getHost() != null) {
            if (uri.getHost().equals("com.bc.push")) {
                AnalyticsReporter.getInstance().reportPush(type,notifyId);
            }
            else if (uri.getHost().equals("com.bc.thirdcall")) {
                AnalyticsReporter.getInstance().reportDeeplink(uri.toString());
            }
        }
    }

    /**
     * Five actions open a MainActivity page. If context is already MainActivity, its switch method
     * is called directly; otherwise MainActivity is started with the URI as data.
     */
    private void routeAction(Context context,Uri uri,String action,HashMap<String,String> params) {
        if (action != null) {
            if (action.equals("chat")) {
                if (context instanceof MainActivity) {
                    ((MainActivity)context).switchTalkPageByPush();
                }
                else {
                    Intent intent = new Intent(context, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front,
                    // closes the activities above it, and hands it this intent through onNewIntent
                    // instead of recreating it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
            else if (action.equals("follow")) {
                if (context instanceof MainActivity) {
                    ((MainActivity)context).switchFollowPageByPush();
                }
                else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
            else if (action.equals("like") || action.equals("comment_like")) {
                if (context instanceof MainActivity) {
                    ((MainActivity)context).switchWarmPageByPush();
                }
                else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
            else if (action.equals("comment")) {
                if (context instanceof MainActivity) {
                    ((MainActivity)context).switchCommentPageByPush();
                }
                else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
            else if (action.equals("lantern")){
                if (context instanceof MainActivity) {
                    ((MainActivity)context).switchMatchPageByPush();
                }
                else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
            else if (action.equals("open_web")) {
                // The url and title extras are added only when present; a missing url still opens
                // the web screen.
                Intent intent = new Intent(context, BCSimpleWebActivity.class);
                String url = params.get("url");
                if (url != null) {
                    intent.putExtra("url",url);
                }
                String title = params.get("title");
                if (title != null) {
                    intent.putExtra("title",title);
                }
                context.startActivity(intent);
            }
            else {
                // Unknown actions fall back to the url parameter, routed through DMRouter; without
                // a url nothing happens.
                String url = params.get("url");
                if (url != null) {
                    DMRouter.getInstance().buildForUrl(url).jump();
                }
            }
        }
        else {
            // A null action covers the bc-scheme case and unparsed hosts; only a url parameter can
            // route it.
            String url = params.get("url");
            if (url != null) {
                DMRouter.getInstance().buildForUrl(url).jump();
            }
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the instance, once, on first use.
     */
    private static class InstanceHolder {
        private static final ThirdCallDispatcher INSTANCE = new ThirdCallDispatcher();
    }
}
