/*
 * Turns app events into analytics reports: install and update outcomes, app open and background
 * events, permission prompts and their results, and a device identity bundle. getInstance creates
 * one shared instance and, on first creation, attaches competitor-app, UUID and oaid data to the
 * beacon uploader. registerLifecycleCallbacks connects the instance to ActivityLifecycleTracker
 * and PermissionUtil. The fields inBackground, lastForegroundTime, launchSource and
 * pendingPermissions carry state between those callbacks. Push and deeplink entry points record a
 * launch source that app_open reports until the app next goes to the background.
 */
package com.ralrotia.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ralrotia.appctx.AccountManager;
import com.ralrotia.appctx.network.DeviceIdManager;
import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.PermissionUtil;
import com.ralrotia.commonutils.bitmap.AppInstallChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsReporter
{

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AnalyticsReporter instance;
    /**
     * Cached digit string built by getCompetitorApps; empty means it has not been computed yet.
     */
    private String competitorApps = "";
    /**
     * False until the first background event, so the first app_open of a process counts as a cold
     * start.
     */
    private boolean inBackground = false;
    /**
     * Time of the last app_open, used as the start of the duration sent with app_background.
     */
    private long lastForegroundTime = 0;
    /**
     * Permissions that were prompted while not granted; only these produce grant or deny events.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Set by setLaunchSource and cleared on background; when present, it overrides the
     * organic/continue action of app_open.
     */
    private LaunchSource launchSource = null;

    private class LaunchSource
    {
        private String action;
        private String actionDetail;
        private String notifyId;
    }

    /**
     * Locks on the class for every call, and reports the device identity once, right after
     * creating the instance while the lock is still held.
     */
    public static AnalyticsReporter getInstance()
    {
        synchronized (AnalyticsReporter.class)
        {
            if (instance == null)
            {
                instance = new AnalyticsReporter();
                instance.reportDeviceIdentity();
            }
            return instance;
        }
    }

    /**
     * Builds one decimal digit per configured competitor package, in list order: 1 if installed, 0
     * otherwise. For packages [p1, p2, p3] with only p2 and p3 installed, the value goes 0, then
     * 1, then 11, so the result is "11"; leading zeros vanish because the digits accumulate in an
     * int. An empty list yields "0", which is not empty and so is cached like any other result.
     */
    public String getCompetitorApps()
    {
        if (TextUtils.isEmpty(this.competitorApps))
        {
            Context context = AppContextHolder.getAppContext();
            List<String> recommendApps = AccountManager.getInstance().getAccountInfo().getCompetitorPackages();
            int finalResult = 0;
            int size = recommendApps.size();
            for(int i = 0; i < size; i++)
            {
                String app = recommendApps.get(i);
                boolean installed = false;
                // Empty package names count as not installed, without querying the package
                // manager.
                if(!TextUtils.isEmpty(app))
                {
                    installed = AppInstallChecker.isAppInstalled(context,app);
                }
                int intResult = installed?1:0;
                finalResult = finalResult * 10 + intResult;
            }
            this.competitorApps = ""+finalResult;
        }

        return this.competitorApps;
    }

    public void registerLifecycleCallbacks()
    {
        ActivityLifecycleTracker.getInstance().addListener(new ActivityLifecycleTracker.Listener()
        {
            @Override
            public void onAppForeground()
            {
                String action = "";
                String actionDetail = "";
                String notifyId = null;
                // With no launch source, a return from the background reads "continue" and a first
                // open reads "organic".
                action = inBackground ? "continue":"organic";
                if(launchSource != null)
                {
                    action = launchSource.action;
                    actionDetail = launchSource.actionDetail;
                    notifyId = launchSource.notifyId;
                }
                // 1 while no background event has happened in this process, otherwise 0.
                int isColdStart = inBackground?0:1;
                EventReporter.getInstance().reportEvent(
                        "app_open",
                        Arrays.asList(
                                new EventReporter.EventParam("open_from_action",action),
                                new EventReporter.EventParam("is_cold_start",isColdStart+""),
                                new EventReporter.EventParam("open_from_action_detail",actionDetail),
                                new EventReporter.EventParam("notify_id",notifyId)
                        ));

                // Reset only after reporting, so the open event still sees whether the app had
                // been in the background.
                inBackground = false;
                lastForegroundTime = System.currentTimeMillis();
            }

            @Override
            public void onAppBackground()
            {
                // 这里虽然是处在onBackground,但是实际上app并没有退出，只是跳转到了别的app,需要将状态设置为backGround方便app_open时判断是否冷启动
                inBackground = true;
                // Drops the push or deeplink source, so a later plain return reports "continue"
                // instead of reusing it.
                launchSource = null;
                PageTracker.PageInfo currentPage = PageTracker.getInstance().getCurrentPage();
                // 当前没有注册页面，没办法显示时长，去掉该事件
                if(currentPage == null)
                {
                    return;
                }

                // Measured from the last app_open, so this is time spent in the foreground, not
                // time spent on the current page.
                long pageDuration = System.currentTimeMillis() - lastForegroundTime;
                EventReporter.getInstance().reportEvent(
                        "app_background",
                        Arrays.asList(
                            new EventReporter.EventParam("current_page",currentPage.pageType),
                            new EventReporter.EventParam("duration",pageDuration + "")
                        )
                );
            }

            @Override
            public void onAllActivitiesDestroyed()
            {
            }
        });

        PermissionUtil.setListener(new PermissionUtil.PermissionListener()
        {
            @Override
            public void onPermissionRequested(String permission)
            {
                // Maps each requested permission to a prompt event name; permissions not listed
                // leave reqEvent empty and produce no event.
                String reqEvent = "";
                switch (permission)
                {
                    // 读取手机状态包括电话号码，获取IMEI等
                    case Manifest.permission.READ_PHONE_STATE:
                        reqEvent = "phone_permission_prompt";
                        break;
                    // 允许一个程序访问CellID或WiFi热点来获取粗略的位置
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        reqEvent = "location_permission_prompt";
                        break;
                    // 从SD卡读数据
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        reqEvent = "storage_permission_prompt";
                        break;
                    // 允许应用程序录制音频
                    case Manifest.permission.RECORD_AUDIO:
                        reqEvent = "microphone_permission_prompt";
                        break;
                    // 请求访问使用照相设备
                    case Manifest.permission.CAMERA:
                        reqEvent = "camera_permission_prompt";
                        break;
                    // 读取联系人数据
                    case Manifest.permission.READ_CONTACTS:
                        reqEvent = "contacts_permission_prompt";
                        break;
                    // 允许程序连接已配对的蓝牙设备
                    case Manifest.permission.BLUETOOTH:
                    // 允许应用程序发现和其他蓝牙设备配对
                    case Manifest.permission.BLUETOOTH_ADMIN:
                    // Both Bluetooth permissions share one prompt event name.
                    reqEvent = "bluttooth_permission_prompt";
                    break;
                }

                Context context = AppContextHolder.getAppContext();
                // Reports only when the permission has a mapped event and is not yet granted, and
                // records it so that its later result is reported too.
                if(!TextUtils.isEmpty(reqEvent) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    pendingPermissions.add(permission);
                    EventReporter.getInstance().reportEvent(reqEvent,
                            Arrays.asList(
                                    new EventReporter.EventParam("trigger","activation")
                            )
                    );
                }
            }

            @Override
            public void onPermissionResult(String permission,boolean isGranted)
            {
                // Results for permissions not recorded by onPermissionRequested are ignored;
                // removing the entry means a second result for the same request is not reported.
                if(pendingPermissions.contains(permission))
                {
                    pendingPermissions.remove(permission);
                    String resultEvent = "";
                    switch (permission)
                    {
                        case Manifest.permission.READ_PHONE_STATE:
                            resultEvent = isGranted ? "phone_permission_grant":"phone_permission_deny";
                            break;
                        case Manifest.permission.ACCESS_COARSE_LOCATION:
                            resultEvent = isGranted ? "location_permission_grant":"location_permission_deny";
                            break;
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            resultEvent = isGranted ? "storage_permission_grant":"storage_permission_deny";
                            break;
                        case Manifest.permission.RECORD_AUDIO:
                            resultEvent = isGranted ? "microphone_permission_grant":"microphone_permission_deny";
                            break;
                        case Manifest.permission.CAMERA:
                            resultEvent = isGranted ? "camera_permission_grant":"camera_permission_deny";
                            break;
                        case Manifest.permission.READ_CONTACTS:
                            resultEvent = isGranted ? "contacts_permission_grant":"contacts_permission_deny";
                            break;
                        case Manifest.permission.BLUETOOTH:
                        case Manifest.permission.BLUETOOTH_ADMIN:
                            resultEvent = isGranted ? "bluethhoth_permission_grant":"bluethhoth_permission_deny";
                    }

                    if(TextUtils.isEmpty(resultEvent))
                    {
                        return;
                    }

                    EventReporter.getInstance().reportEvent(resultEvent,
                            Arrays.asList(
                                    new EventReporter.EventParam("trigger","activation")
                            )
                    );
                }
            }
        });
    }

    /**
     * Sends app_update straight to ReportDispatcher as a map, bypassing EventReporter; if either
     * version is null or empty, nothing is sent.
     */
    public void reportAppUpdate(String oldVersion,String newVersion)
    {
        if(com.google.common.base.Strings.isNullOrEmpty(oldVersion) || com.google.common.base.Strings.isNullOrEmpty(newVersion))
        {
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("old_version",oldVersion);
        params.put("update_version",newVersion);
        ReportDispatcher.dispatch("app_update",params);
    }

    public void reportInstall(InstallTracker.InstallType type)
    {
        String installType = "install";
        // Only new installs and reinstalls produce app_install; NormalStart and UpdateVersion
        // return early, and upgrades are reported through reportAppUpdate from InstallTracker.
        switch (type)
        {
            case NewInstall:
                installType = "install";
                break;
            case ReInstall:
                installType = "reinstall";
                break;
            case NormalStart:
            case UpdateVersion:
                return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("action",installType);
        EventReporter.getInstance().reportEvent("app_install",
                Arrays.asList(
                        new EventReporter.EventParam("action",installType)
                )
        );
    }


    /**
     * 报告竞品apk、用户uuid和oaid信息
     */
    private void reportDeviceIdentity()
    {
        // Final because the oaid callback adds to this same map later and passes it to the
        // uploader again.
        final Map<String,String> params = new HashMap<>();
        params.put("competitor_apps",getCompetitorApps());
        params.put("UUID", AccountManager.getInstance().getUuid());

        // A known oaid goes into the first upload; otherwise the identity is sent without it and
        // sent again from the callback once a non-empty oaid arrives.
        if(DeviceIdManager.isOaidReady())
        {
            params.put("oaid",DeviceIdManager.getOaid());
        }
        else
        {
            DeviceIdManager.requestOaid(new DeviceIdManager.OaidListener()
            {
                @Override
                public void onOaidReceived(String oaid)
                {
                    if(!TextUtils.isEmpty(oaid))
                    {
                        params.put("oaid",oaid);
                        // 获取到oaid后重新设置
                        BeaconUploader.getInstance().addAdditionalInfo(params);
                    }
                }
            });
        }

        BeaconUploader.getInstance().addAdditionalInfo(params);
    }

    /**
     * Records a push tap as the launch source, so app_open reports action "push" with the
     * notification action and id.
     */
    public void reportPush(String notifyAction,String notifyId)
    {
        setLaunchSource("push",notifyAction,notifyId);
    }

    public void reportDeeplink(String deeplink)
    {
        // A deeplink launch carries no notification id, so notify_id is null and is dropped by
        // EventReporter.
        setLaunchSource("deeplink",deeplink,null);
    }

    public void setLaunchSource(String action,String actionDetail,String notifyId)
    {
        launchSource = new LaunchSource();
        launchSource.action = action;
        // A null detail becomes empty text so that it is still sent, while a null notifyId stays
        // null and is skipped by EventReporter, which drops null values.
        launchSource.actionDetail = actionDetail==null?"":actionDetail;
        launchSource.notifyId = notifyId;
    }
}
