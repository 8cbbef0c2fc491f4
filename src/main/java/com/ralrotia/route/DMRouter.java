/*
 * Maps scheme links to activities. On first use the singleton scans the app's declared activities
 * and records each one annotated with DMRouteUri under its host, along with its flags and optional
 * interceptor class. build and buildForUrl turn a path or URL into a DMRouteNavigator. That
 * navigator can launch the activity only when the URL's scheme equals the current account's scheme
 * in lower case and the host is registered. Extras and options are added by chaining, and jump
 * either hands the navigator to the interceptor once or starts the activity from the caller
 * activity. A navigator that cannot route is still returned, and its jump returns false.
 */
package com.ralrotia.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;

import com.ralrotia.account.AccountInfo;
import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.log.AppLogger;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * route manager that maps {@link DMRouteUri} hosts to activities<br>
 * build : path
 */
public class DMRouter {

    private static final String TAG = "DMRouter";

    /**
     * Keyed by the annotation's host; filled once in the constructor and only read afterwards.
     */
    private Map<String, DMRouteItem> routeMap;

    private DMRouter() {
        routeMap = new HashMap<>();

        PackageManager pm = AppContextHolder.getAppContext().getPackageManager();
        try {
            // Reads the activity list declared for this app's package. If this step fails, the map
            // stays empty and every build yields an unroutable navigator.
            PackageInfo packInfo = pm.getPackageInfo(
                    AppContextHolder.getAppPackageName(), PackageManager.GET_ACTIVITIES);

            ActivityInfo[] activityInfos = packInfo.activities;
            for (ActivityInfo info : activityInfos) {
                try {

                    // Each activity class is loaded by name. A class that fails to load or read is
                    // printed and skipped, and the scan continues.
                    Class<?> activityClass = Class.forName(info.name);
                    if (activityClass.isAnnotationPresent(DMRouteUri.class)) {
                        DMRouteUri routeUri = activityClass.getAnnotation(DMRouteUri.class);

                        String host = routeUri.host();
                        if (!Strings.isNullOrEmpty(host)) {
                            DMRouteItem item = new DMRouteItem();
                            item.activityInfo = info;
                            item.flags = routeUri.flags();
                            if (routeUri.interceptor() != DMRouteUri.DEFAULT.class) {
                                // 类型强转，开发时自行保证。
                                item.interceptor = routeUri.interceptor();
                            }
                            // An empty host is never registered. If two activities use the same
                            // host, put replaces the earlier entry, so the one scanned last wins.
                            routeMap.put(host, item);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class defers the package scan until the first call here, and class initialisation
     * runs it only once.
     */
    public static DMRouter getInstance() {
        return DMRouterHolder.INSTANCE;
    }

    public class DMRouteItem {
        public ActivityInfo activityInfo;
        public int flags;
        public Class<DMRouteInterceptor> interceptor;
    }

    public class DMRouteNavigator {

        private Intent intent;
        /**
         * Set only by build(Uri) once a route has matched; jump returns false while it is false.
         */
        private boolean canHandler = false;

        /**
         * Marks that the interceptor already received this navigator. When the interceptor calls
         * jump, the activity is started instead of being intercepted again.
         */
        private boolean intercepted = false;
        private DMRouteInterceptor interceptor = null;

        /**
         * Taken when the navigator is created; withActivity replaces it, and jump returns false
         * while it is null.
         */
        private Activity activity = AppContextHolder.getCurrentActivity();

        // 小于 0 时不请求返回结果
        private int requestCode = -1;

        // 支持跳转之后，关闭跳转时路由源的Activity
        private boolean needFinishCaller = false;

        private Uri uri = null;

        /**
         * All with and set methods do nothing when no intent was set, so chained calls on an
         * unroutable navigator still return the navigator.
         */
        public DMRouteNavigator withValue(String key, String value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withValue(String key, int value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withValue(String key, double value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withValue(String key, float value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withValue(String key, long value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withValue(String key, boolean value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withObject(String key, Serializable value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withObject(String key, Parcelable value) {
            if (intent != null) {
                intent.putExtra(key, value);
            }
            return this;
        }

        public DMRouteNavigator withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public DMRouteNavigator withRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public DMRouteNavigator setData(Uri uri) {
            if (intent != null) {
                intent.setData(uri);
            }
            return this;
        }

        public DMRouteNavigator setAction(String action) {
            if (intent != null) {
                intent.setAction(action);
            }
            return this;
        }

        public DMRouteNavigator addFlags(int flags) {
            if (intent != null) {
                intent.addFlags(flags);
            }
            return this;
        }

        public DMRouteNavigator setFlags(int flags) {
            if (intent != null) {
                intent.setFlags(flags);
            }
            return this;
        }

        public void setCanHandler(boolean canHandler) {
            this.canHandler = canHandler;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        /**
         * 支持路由拦截操作
         *
         * @param interceptor 拦截接口
         * @return DMRouteNavigator
         */
        public DMRouteNavigator setInterceptor(DMRouteInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * 先启动要路由的 Activity，而后结束发起路由的 Activity。在跳转前，若要动态修改 Intent 可以在 {@link DMRouteInterceptor#onIntercept(DMRouteNavigator)} 中进行操作。代码示例：<pre class="prettyprint">
         * &#064;Override
         * public void onIntercept (DMRouteNavigator navigator) {
         *      // 跳转后立即 finish() 当前 Activity
         *      navigator.withValue("key", "value").needFinishCaller(true).jump();
         * }
         * </pre>
         *
         * @param need 默认 false
         * @return DMRouteNavigator
         */
        public DMRouteNavigator needFinishCaller (boolean need) {
            this.needFinishCaller = need;

            return this;
        }

        /**
         * With an interceptor, the first jump returns true without starting anything; the activity
         * starts only when the interceptor calls jump or doJump. Without an interceptor, the
         * activity starts at once with the stored request code and finish option.
         */
        public boolean jump() {
            if (!this.canHandler) {
                return false;
            }

            if (this.activity == null) {
                return false;
            }

            // has interceptor
            if (this.interceptor != null && !this.intercepted) {
                // 准备执行拦截器的拦截操作，将自身锁定为已拦截状态。
                this.intercepted = true;
                // dispatch to interceptor
                this.interceptor.onIntercept(this);
                return true;
            } else {
                return this.doJump(this.requestCode, this.needFinishCaller);
            }
        }

        /**
         * A negative request code starts the activity without expecting a result. The caller is
         * finished only after the start call returns, and any exception is printed and reported as
         * false.
         */
        public boolean doJump(int requestCode, boolean needFinish) {
            try {
                if (requestCode >= 0) {
                    this.activity.startActivityForResult(intent, requestCode);
                } else {
                    this.activity.startActivity(intent);
                }

                if (needFinish) {
                    // finish.
                    this.activity.finish();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public DMRouteNavigator build(String path) {
        final AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getScheme() != null) {
            String builder = String.format("%s://%s", accountInfo.getScheme().toLowerCase(), path);
            return buildForUrl(builder);
        } else if (accountInfo == null){
            AppLogger.logError(TAG, "null provider");
        } else {
            AppLogger.logError(TAG, "null biz");
        }
        
        return buildForUrl(null);
    }


    /**
     * build an URL request, the input url must have the same scheme as the current account provider
     * for example : "{scheme}://finance_tab"
     *
     * @param url url
     * @return DMRouteNavigator
     */
    public DMRouteNavigator buildForUrl(String url) {
        // Surrounding whitespace is trimmed before parsing; a null url gives an unroutable
        // navigator.
        return build(url != null ? Uri.parse(url.trim()) : null);
    }


    public DMRouteNavigator build(Uri uri) {
        DMRouteNavigator navigator = new DMRouteNavigator();

        if (uri == null) {
            return navigator;
        }

        String scheme = uri.getScheme();
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo == null || accountInfo.getScheme() == null) {
            return navigator;
        }
        String target = accountInfo.getScheme().toLowerCase();


        // The URI's scheme is compared as written against the lower-case account scheme, so the
        // URI must already use lower case to match.
        if (scheme != null && target.equals(scheme)) {
            // can handler
            String host = uri.getHost();
            if (!Strings.isNullOrEmpty(host) && this.routeMap.containsKey(host)) {
                // has host
                DMRouteItem item = this.routeMap.get(host);

                ActivityInfo activityInfo = item.activityInfo;
                int flags = item.flags;

                String packageName = activityInfo.packageName;
                String activityName = activityInfo.name;
                Intent intent = new Intent();
                // The annotation's flags go in first, so a later setFlags on the navigator
                // replaces them and addFlags adds to them.
                intent.addFlags(flags);
                intent.setComponent(new ComponentName(packageName, activityName));

                if (item.interceptor != null) {
                    // intercept the target
                    try {
                        // A new interceptor instance is created for each build. If it cannot be
                        // created, the error is logged and the navigator routes without an
                        // interceptor.
                        navigator.setInterceptor(item.interceptor.newInstance());
                    } catch (Exception e) {
                        AppLogger.logError(TAG, e.getMessage());
                    }
                }
                // set intent
                navigator.setIntent(intent);
                // set handler
                navigator.setCanHandler(true);
                // set uri
                navigator.setUri(uri);

                // copy query params to intent extras
                Set<String> keys = uri.getQueryParameterNames();
                // Each parameter becomes a string extra under the same key: tab_id=2 gives the
                // extra "tab_id" with value "2". A key that repeats keeps only its first value,
                // which is what getQueryParameter returns.
                if (keys != null) {
                    for (String key : keys) {
                        String value = uri.getQueryParameter(key);
                        navigator.withValue(key, value);
                    }
                }
            }
        }

        return navigator;
    }

    private static class DMRouterHolder {
        private static final DMRouter INSTANCE = new DMRouter();
    }
}
