/*
 * Single entry point for Beacon event reporting: uploadEventDetailed and its shorthands wrap each
 * event in a BeaconUploadTask and post it to one background HandlerThread, or keep it in a pending
 * list. On that thread each task calls canUpload, which lazily creates the SDK, installs it with
 * account data and waits for a non-empty QIMEI, retrying only within fixed counts and time gaps.
 * When startBootUpload finishes it marks the uploader ready, notifies listeners and reposts the
 * pending tasks. pendingLock guards the pending list and listenersLock the listener list.
 */
package com.ralrotia.boot.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.ralrotia.account.AccountInfo;
import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.AppUtils;
import com.ralrotia.commonutils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Beacon上报统一入口类
 */
public class BeaconUploader {
    private static BeaconUploader instance = null;
    private static Object instanceLock = new Object(); // 同步锁
    private Object listenersLock = new Object(); // 同步锁
    private BeaconSdk beaconSdk = null; // beacon统计SDK实例
    private Looper looper = null; // 工作线程
    private Handler handler = null; // 工作线程工作Handler
    private Context context = null; // 当期上下文
    /**
     * Set only by startBootUpload once the user ID and additional info have been passed to the
     * SDK; no code here sets it back to false.
     */
    private volatile boolean ready = false; // 为true时，上报成功后需将数据刷新到DB
    /**
     * Created by the first addPendingTask; notifyPendingTasks replaces its contents with the tasks
     * it could not post.
     */
    private List<BeaconTask> pendingTasks = null; // pending 的Beacon上报任务列表
    private byte[] pendingLock = new byte[0]; // pending列表上的同步锁
    private volatile boolean uploadPaused = false; // 上报是否暂停
    private volatile boolean initInProgress = false; // 标志Beacon是否正在初始化中
    private List<BeaconListener> listeners = null; // Beacon准备就绪后监听器列表
    private ExtraInfoListener extraInfoListener = null; // Beacon上报后额外信息上报所需要的监听器
    private QimeiListener qimeiListener = null; // 获取到Qimei后的监听器
    /**
     * Stays empty until fetchQimei gets a non-empty value from the SDK; hasBeaconAndQimei treats
     * empty, like null, as not ready.
     */
    private String qimei = ""; // 当前的Qimei
    /**
     * Kept across SDK re-creation; startBootUpload passes the whole map to the SDK each time it
     * completes.
     */
    private HashMap<String, String> additionalInfo = new HashMap<String, String>(); // Beacon上报的附加属性
    private String userId = ""; // 设置UserId
    /**
     * Incremented by every initBeacon call and never reset; canUpload stops initializing once it
     * exceeds maxInitRetry, so at most six attempts run, at counts 0 through 5.
     */
    private int initRetryCount = 0; // 当前初始化的次数
    /**
     * Zero at start, so the first canUpload always passes the MIN_RETRY_GAP check.
     */
    private long lastInitTime = 0; // 当前初始化的上次时间
    private static final int maxInitRetry = 5; // 最大重试次数
    private static final long MIN_RETRY_GAP = 5000; // Beacon初始化的最小重试间隔
    private static final long BEACON_BOOT_RETRY_INTERVAL = 5 * 1000; // Beacon初始化重试间隔
    /**
     * Counts delayed startBootUpload retries while QIMEI is empty and is never reset; after
     * MAX_UPLOAD_RETRY of them, startBootUpload completes even without a QIMEI.
     */
    private int uploadRetryCount = 0;
    private static final int MAX_UPLOAD_RETRY = 5;

    /**
     * 构造函数
     */
    private BeaconUploader() {
        // 新建异步线程
        final HandlerThread thread = new HandlerThread("BeaconUploader", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // getLooper blocks until the thread's looper is prepared, so handler works as soon as the
        // constructor returns; every task and delayed retry then runs on this single thread, one
        // at a time.
        looper = thread.getLooper();
        handler = new Handler(looper);
        // context is set only here; if AppContextHolder returns null, loadBeaconSdk always fails
        // and no SDK is ever created.
        context = AppContextHolder.getAppContext();
    }

    /**
     * BeaconUploader 获取实例的静态方法
     * 
     * @return BeaconUploader 实例对象
     */
    public static BeaconUploader getInstance() {
        // Every call takes instanceLock, so concurrent first calls still build one uploader and
        // one worker thread.
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new BeaconUploader();
            }
        }
        return instance;
    }

    /**
     * 添加当前Beacon上传任务到pending列表，在BeaconUploader没有ok的时候，将任务添加到pending列表，等待执行
     * 
     * @param task 待添加到pending列表的BeaconTask
     */
    protected void addPendingTask(BeaconTask task) {
        if (null == task) {
            Logger.logWithTag("BeaconUploader", "add pending upload tasl, task is null, ignore");
            return;
        }

        synchronized (pendingLock) {

            // The list is created under pendingLock, so concurrent callers cannot each create a
            // separate list.
            if (null == pendingTasks) {
                pendingTasks = new ArrayList<BeaconTask>();
            }
            pendingTasks.add(task);
            Logger.logWithTag("BeaconUploader", "add pending task ok, detai=" + task.toString() + ", pending size="
                    + pendingTasks.size());
        }
    }

    /**
     * 通知pending tasks，有新的Beacon任务
     * 
     * @param force 强制执行，不做检查Beacon和Qimei已经部分ok
     */
    private void notifyPendingTasks(boolean force) {
        Logger.logWithTag("BeaconUploader", "notify pending tasks starts");
        // 检查状态是否就绪
        if (!force && (!hasBeaconAndQimei())) {
            Logger.logWithTag("BeaconUploader", "beacon proxy or GUID is still null, ignore");
            return;
        }

        synchronized (pendingLock) {
            if (null == pendingTasks || pendingTasks.isEmpty()) {
                Logger.logWithTag("BeaconUploader", "pending upload tasks is null, ignore");
                return;
            }
            // The loop covers the size taken before posting; posted tasks run later on the worker
            // thread and, if canUpload still fails there, add themselves back through
            // addPendingTask, which must wait for pendingLock until the clear and addAll below
            // have finished.
            final int size = pendingTasks.size();
            List<BeaconTask> failedList = new ArrayList<BeaconTask>();
            for (int i = 0; i < size; i++) {
                BeaconTask currentTask = pendingTasks.get(i);
                if (null != currentTask) {
                    Logger.logWithTag("BeaconUploader", "notify pending task, upload " + currentTask.getEventName());
                    // A failed post, such as when the looper is exiting, keeps the task in
                    // failedList so it survives the clear below.
                    if (postTaskToThread(currentTask)) {
                        Logger.logWithTag("BeaconUploader",
                                "notify pending task async,  postTaskToThread succ. Pending task remains = "
                                        + pendingTasks.size());
                    } else {
                        failedList.add(currentTask);
                        Logger.logWithTag("BeaconUploader",
                                "notify pending tasks async, postTaskToThread fail. Pending task remains = "
                                        + pendingTasks.size());
                    }
                }
            }

            // 清空当前的中的pending任务
            pendingTasks.clear();
            // 如果发送失败再增加
            pendingTasks.addAll(failedList);
        }

    }

    /**
     * 提交Beacon任务到BeaconUploader自有的工作线程
     * 
     * @param task 待提交的Beacon任务Task
     * @return 是否成功提交
     */
    protected boolean postTaskToThread(BeaconTask task) {
        Logger.logWithTag("BeaconUploader", "postTaskToThread starts ");
        boolean ret = false;
        if (null != task && null != handler) {
            ret = handler.post(task);
        }
        if (null != task) {
            Logger.logWithTag("BeaconUploader", "postTaskToThread ends: result = " + ret + ",  details = "
                    + task.toString());
        }
        return ret;
    }

    /**
     * 在工作线程中延迟运行当前Task
     * 
     * @param task 待延迟执行的Task
     * @param delayMillis 毫秒
     * @return 是否成功提交
     */
    protected boolean postDelayedTask(Runnable task, long delayMillis) {
        if (null != task && null != handler) {
            // Used by startBootUpload to schedule its QIMEI retry on the same worker thread after
            // BEACON_BOOT_RETRY_INTERVAL.
            return handler.postDelayed(task, delayMillis);
        }
        return false;
    }

    /**
     * 通知目前正在监听的Beacon Ready的监听器Listeners
     * 
     * @param shoudFlush true表示是Shutdown状态，否则是Ready的状态
     */
    private void notifyListeners(boolean shoudFlush) {
        // Returns at once when no listener list exists; otherwise the callbacks run on the
        // caller's thread while listenersLock is held.
        synchronized (listenersLock) {
            if (null == listeners) {
                return;
            }
        }

        synchronized (listenersLock) {
            int size = listeners.size();
            for (BeaconListener currentListener : listeners) {
                if (null == currentListener) {
                    continue;
                }
                // true calls onBeaconFlushed and false calls onBeaconReady; startBootUpload passes
                // false when setup completes.
                if (shoudFlush) {
                    currentListener.onBeaconFlushed();
                } else {
                    currentListener.onBeaconReady();
                }
            }
            Logger.logWithTag("BeaconUploader", "notify Beacon listeners: current size = " + size);
        }
    }

    /**
     * 检查当前Beacon上报SDK是否对象和QIMEI已经OK
     */
    private boolean hasBeaconAndQimei() {
        return (null != beaconSdk && !TextUtils.isEmpty(qimei));
    }

    /**
     * Beacon是否可以上报
     * 
     * @return Beacon实例和GUID都OK情况返回true，否则尝试重新初始化Beacon
     */
    protected boolean canUpload() {
        // Checks run cheapest first: an SDK with a QIMEI uploads at once, an SDK without one only
        // retries fetchQimei, and only when no SDK exists is a full initBeacon tried, limited by
        // count and gap.
        if (hasBeaconAndQimei()) {
            return true;
        }
        if (null != beaconSdk && TextUtils.isEmpty(qimei)) {
            // This fetch does not count against initRetryCount, so a task succeeds as soon as the
            // SDK starts returning a QIMEI.
            fetchQimei();
            return !TextUtils.isEmpty(qimei);
        }
        // 检查是否已经超过初始化重试次数
        if (initRetryCount > maxInitRetry) {
            return false;

        }
        final long now = System.currentTimeMillis();
        // Example: an attempt at time T blocks new attempts until T plus 5000 ms; tasks arriving
        // sooner get false here and go back on the pending list.
        if ((now - lastInitTime) < MIN_RETRY_GAP) { // 最近一次重试不能太近
            return false;
        }

        return initBeacon();

    }

    /**
     * 检查并制定重新初始化Beacon过程
     * 
     * @return Beacon是否成功初始化
     */
    private boolean initBeacon() {
        Logger.logWithTag("BeaconUploader", "init Beacon begin: retry time = " + initRetryCount);
        // Time and count are recorded before any step, so every attempt, even one that fails at
        // the first step, uses up a retry and restarts the gap.
        lastInitTime = System.currentTimeMillis();
        initRetryCount += 1;
        // 先加载Beacon SDK
        if (!loadBeaconSdk()) {
            Logger.logWithTag("BeaconUploader", "init Beacon failed in loadBeaconDex()");
            return false;
        }

        // 开始真正的安装流程
        if (!installBeacon()) {
            Logger.logWithTag("BeaconUploader", "init Beacon failed in installBeacon()");
            return false;
        }

        // 开始自动请求数据包上传动作
        if (!startBootUpload()) {
            // startBootUpload also returns false when it has just scheduled a delayed QIMEI retry,
            // so the SDK can be installed while this call still reports failure.
            return false;
        }
        return true;
    }

    private boolean loadBeaconSdk() {
        Logger.logWithTag("BeaconUploader", "load beacon dex jar begin");
        if (null == context) {
            Logger.logWithTag("BeaconUploader",
                    "load beacon dex, current context is null or beacon is already inited, ignore");
            return false;
        }

        BeaconSdk sdk = null;

        try {
            // Any Throwable from createBeaconSdk, Errors included, is swallowed and leaves sdk
            // null, so the method returns false.
            sdk = createBeaconSdk();
        } catch (Throwable e) {
        }
        if (sdk != null) {
            beaconSdk = sdk;
            Logger.logWithTag("BeaconUploader", "load beacon dex jar success");
            return true;
        }
        Logger.logWithTag("BeaconUploader", "load beacon dex jar fail");

        return false;
    }

    protected BeaconSdk createBeaconSdk() {
        // Factory used by loadBeaconSdk; each call returns a new BeaconSdkImpl, so every
        // initialization attempt gets a fresh wrapper.
        return new BeaconSdkImpl();
    }

    /**
     * 开始进入Beacon正式安装的过程
     * 
     * @return Beacon是否安装成功
     */
    private boolean installBeacon() {
        Logger.logWithTag("BeaconUploader", "install beacon begin");
        if (null == beaconSdk) {
            Logger.logWithTag("BeaconUploader", "mBeacon is null , can not install beacon this time, so sad");
            return false;
        }
        boolean retCode = true;

        // Beacon所有操作都放置到系统异常捕获
        try {
            // 设置AppKey和ChannleId
            AccountInfo info = AccountManager.getInstance().getAccountInfo();
            // App key and channel are set only when account info exists; a null AccountInfo still
            // lets initUserAction run.
            if (null != info) {
                beaconSdk.setAppKey(info.getAppKey());
                beaconSdk.setChannelId(info.getChannelId());
                Logger.logWithTag("BeaconUploader", "channel id is " + info.getChannelId());
            }

            // 初始化UserAction
            final boolean isMainProcess = AppUtils.isMainProcess(AppContextHolder.getAppContext());

            beaconSdk.initUserAction(context, isMainProcess);

        } catch (Exception e) {
            // Clearing the SDK on failure sends the next canUpload back through the counted,
            // gap-limited initBeacon path instead of the QIMEI-only path.
            beaconSdk = null;
            retCode = false;
            e.printStackTrace();
        } catch (Error e) {
            beaconSdk = null;
            retCode = false;
            e.printStackTrace();
        }

        Logger.logWithTag("BeaconUploader", "install beacon end");

        return retCode;
    }

    boolean startBootUpload() {
        Logger.logWithTag("BeaconUploader", "startBootUpload begins");
        if (null == beaconSdk) {
            Logger.logWithTag("BeaconUploader", "startBootUpload called, but beacon is null, ignore");
            return false;
        }

        // 开始自动请求数据包上传动作
        boolean retCode = false;

        // Example: while QIMEI stays empty, calls at uploadRetryCount 0 to 4 each schedule a retry
        // 5000 ms later and return false; the sixth call, at count 5, goes on and completes setup
        // with an empty QIMEI.
        if (TextUtils.isEmpty(qimei)) {
            Logger.logWithTag("BeaconUploader", "startBootUpload called, qImei is empty, retry =" + uploadRetryCount);
            fetchQimei();
            Logger.logWithTag("BeaconUploader", "startBootUpload called, try get guid=" + qimei);

            // Qimei还是空，则等待一段时间后再次尝试
            if (TextUtils.isEmpty(qimei) && uploadRetryCount < MAX_UPLOAD_RETRY) {
                Logger.logWithTag("BeaconUploader", "startBootUpload called, guid is still NOT validate, try later");
                ++uploadRetryCount;
                postDelayedTask(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed retry runs on the worker thread and its return value is
                        // discarded; success there still releases listeners and pending tasks.
                        startBootUpload();
                    }
                }, BEACON_BOOT_RETRY_INTERVAL);
                return false;
            }
        }

        Logger.logWithTag("BeaconUploader", "startBootUpload called, every thing is ok, send data");

        try {
            AccountInfo info = AccountManager.getInstance().getAccountInfo();
            if (null != info) {
                // This is the long overload of setUserId, which also stores the string form in
                // userId.
                setUserId(info.getUserId());
            }
            beaconSdk.setAdditionalInfo(additionalInfo);
            retCode = true;
            // ready is set before the notifications, so reposted tasks that upload successfully
            // also flush the Beacon database.
            ready = true;
            notifyListeners(false); // 释放监听器
            notifyPendingTasks(false); // 提交pending动作中的Beacon请求
        } catch (Exception e) {
            // An exception before ready is set leaves ready false and returns false, but the
            // installed SDK object stays in place.
            retCode = false;
            e.printStackTrace();
        }

        return retCode;
    }

    /**
     * 获取当前ready的标志位
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 将Beacon相关的请求等缓存信息在Beacon DB中刷新
     */
    protected void flushBeaconDb(boolean shutdownWithDelay) {
        // Does nothing before an SDK exists; Exceptions and Errors from the SDK are logged and
        // swallowed, so the calling task keeps running.
        if (null != beaconSdk) {
            Logger.logWithTag("BeaconUploader", "flushBeaconDB begins");
            try {
                beaconSdk.flushObjectsToDb(shutdownWithDelay);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWithTag("BeaconUploader", "Exception occured in flushBeaconDB :" + e.getMessage());
            } catch (Error e) {
                e.printStackTrace();
                Logger.logWithTag("BeaconUploader", "Error occured in flushBeaconDB :" + e.getMessage());
            }
            Logger.logWithTag("BeaconUploader", "flushBeaconDB ends, sync=" + shutdownWithDelay);
        }
    }

    /**
     * 具体上传到BeaconSdk代码，不包含Pending动作，纯粹是上传动作
     * 
     * @param eventName
     * @param isSucc
     * @param eplapse
     * @param size
     * @param params
     * @return
     */
    protected boolean doUploadToBeacon(String eventName, boolean isSucc, long eplapse, long size,
            Map<String, String> params, boolean useRealTime, boolean defaultRealTime) {
        Logger.logWithTag("BeaconUploader", "doUploadToBeacon called, detail:" + "eventName=" + eventName + ", isSucc="
                + isSucc + ", elapse=" + eplapse + ", size=" + size + ", isrealtime=" + useRealTime);
        boolean ret = false;
        if (null != beaconSdk) {
            try {
                // defaultRealTime picks the SDK's default-reporting call; only when it is false
                // does useRealTime reach onUserActionRealTime.
                if (defaultRealTime) {
                    ret = beaconSdk.onUserAction(eventName, isSucc, eplapse, size, params);
                } else {
                    ret = beaconSdk.onUserActionRealTime(eventName, isSucc, eplapse, size, params, useRealTime);
                }
                if (null != extraInfoListener) {
                    // The listener runs only after the SDK call returned without throwing and gets
                    // the same params map; if it throws, the catch below keeps the SDK's result.
                    extraInfoListener.onEventUpload(eventName, params);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            Logger.logWithTag("BeaconUploader", "doUploadToBeacon finish , result=" + ret);
        }
        return ret;
    }

    /**
     * 基础的通用Beacon上传接口，不指定实时上传
     * 
     * @param eventName 事件ID
     * @param eventMap 事件的参数Map
     */
    public void uploadEvent(String eventName, Map<String, String> eventMap) {
        uploadEventWithRealTime(eventName, eventMap, false);
    }

    /**
     * 基础的通用Beacon上传接口，可以指定是否使用实时上传方案
     * 
     * @param eventName 事件ID
     * @param eventMap 事件的参数Map
     * @param realTime 是否使用实时上传，true表示使用实时上传
     */
    public void uploadEventWithRealTime(String eventName, Map<String, String> eventMap, boolean realTime) {
        uploadEventDetailed(eventName, true, -1, -1, eventMap, realTime);
    }

    /**
     * 基础的通用Beacon上传接口
     * 
     * @param eventName 事件名字
     * @param isSucc 事件是否成功
     * @param eplapse 事件的耗时
     * @param size 事件相关参数的个数或者网络流量的大小
     * @param eventMap 接口最终上传的参数
     * @param useRealTime 是否实时上传
     */
    public void uploadEventDetailed(String eventName, boolean isSucc, long eplapse, long size,
            Map<String, String> eventMap, boolean useRealTime) {

        Logger.logWithTag("BeaconUploader", "upLoadToBeacon called, detail:" + "eventName=" + eventName + ", isSucc="
                + isSucc + ", elapse=" + eplapse + ", size=" + size + ", isrealtime=" + useRealTime);

        // Tasks are always built with realTime and defaultRealTime true, so doUploadToBeacon sends
        // them through BeaconSdk.onUserAction.
        final BeaconTask task = new BeaconUploadTask(eventName, isSucc, eplapse, size, eventMap, true, true);
        task.setUploader(this);

        if (uploadPaused) {
            addPendingTask(task);
            return;
        }

        // Posting only queues the task; canUpload on the worker thread later decides whether it
        // uploads or goes pending, and a failed post keeps it pending at once.
        if (!postTaskToThread(task)) {
            addPendingTask(task);
        }

    }

    /**
     * 获取当前的Qimei ID
     */
    public String getQimei() {
        return qimei;
    }

    /**
     * 设置Beacon的UserId
     * 
     * @param id
     */
    public void setUserId(long id) {
        // Before an SDK exists the id is neither stored nor sent; startBootUpload sets it again
        // from account info after installation. Example: id 42 is stored and sent as the string
        // 42.
        if (null != beaconSdk) {
            userId = id + "";
            beaconSdk.setUserId(userId);
        }
    }

    /**
     * Beacon上报的附加属性
     * 
     * @param addInfo
     */
    public void addAdditionalInfo(Map<String, String> addInfo) {
        // addInfo must not be null, since putAll then throws NullPointerException; the SDK gets
        // only these new entries here, while startBootUpload later passes the whole merged map.
        this.additionalInfo.putAll(addInfo);
        if (null != beaconSdk) {
            beaconSdk.setAdditionalInfo(addInfo);
        }
    }

    /**
     * 获取在UserAction的时候，额外加入的信息
     */
    public Map getAdditionalInfo() {
        // Returns the live map, so changes made by the caller alter what startBootUpload sends
        // next.
        return additionalInfo;
    }

    /**
     * 获取userId
     */
    public String getUserId() {
        return userId;
    }

    private void fetchQimei() {
        // beaconSdk must not be null here; canUpload and startBootUpload both check it before
        // calling.
        String newQimei = beaconSdk.getQimei();
        if (!TextUtils.isEmpty(newQimei)) {
            // The QIMEI listener fires only on the change from empty to a value; a later different
            // value replaces qimei without a callback, and an empty result keeps the previous
            // value.
            if (TextUtils.isEmpty(qimei) && null != qimeiListener) {
                qimeiListener.onQimeiReady(newQimei);
            }
            qimei = newQimei;
        }
    }

    /**
     * 获取Qimei之后，就通知QimeiListener，
     * 
     */
    public static interface QimeiListener {
        /**
         * 监听到Qimei
         * 
         * @param qimei
         */
        void onQimeiReady(String qimei);
    }

    /**
     * Beacon上报后的额外信息监听器，如果在上报之后需要额外的上报功能，实现这个接口即可
     */
    public static interface ExtraInfoListener {
        void onEventUpload(String eventName, Map<String, String> eventMap);
    }

}
