/*
 * Tracks the app's activities through Application lifecycle callbacks and turns them into
 * app-level and page-level signals. After init registers the callbacks, started activities are
 * counted so that registered Listeners hear each foreground and background transition once.
 * Created activities are counted and kept in creation order, so the holder's current activity can
 * fall back to the most recent one still alive. Each start or stop is forwarded to
 * ReportBaseActivity pages as show, foreground, hide or background. All state lives in the single
 * lazily created instance, and addListener needs init to have run first because the listener list
 * is created there.
 */
package com.ralrotia.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker
{
    /**
     * Initialization-on-demand holder: the JVM creates the instance when Holder is first touched,
     * so getInstance needs no locking.
     */
    private static final class Holder
    {
        private static final ActivityLifecycleTracker instance =
            new ActivityLifecycleTracker();
    }

    public static ActivityLifecycleTracker getInstance()
    {
        return Holder.instance;
    }

    public interface Listener
    {
        void onAppForeground();
        void onAppBackground();
        void onAllActivitiesDestroyed();
    }

    private ActivityLifecycleTracker()
    {

    }

    /**
     * Set by init so that a second call does not register the callbacks again, which would double
     * every count.
     */
    private boolean initialized;
    /**
     * Number of activities between onStart and onStop; going from 0 to 1 means the app came to the
     * foreground, and dropping back to 0 means it went to the background.
     */
    private int startedActivityCount = 0;
    /**
     * Number of created but not yet destroyed activities; reaching 0 is what lets
     * onAllActivitiesDestroyed be sent.
     */
    private int liveActivityCount = 0;
    /**
     * Remembers the last state sent to listeners, so further starts while already in the
     * foreground do not resend onAppForeground.
     */
    private boolean foregroundReported;
    /**
     * Local class names of the previous and current started activity, compared to tell a new page
     * (show/hide) from the same page returning (foreground/background).
     */
    private String previousActivity = "";
    private String currentActivity = "";
    /**
     * Copy-on-write, so a listener can be added while a dispatch loop is iterating.
     */
    private List<Listener> listeners;
    /**
     * Live activities in creation order; when one is destroyed, the last remaining element becomes
     * the current activity.
     */
    private List<Activity> activityStack;

    public void init(Context context)
    {
        if (initialized)
        {
            return;
        }

        // The listener list must exist before the callbacks are registered, since the callbacks
        // dispatch to it.
        listeners = new CopyOnWriteArrayList<>();
        registerActivityCallbacks(context);
        initialized = true;
        activityStack = new ArrayList<>();
    }

    private void registerActivityCallbacks(Context context)
    {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState)
                {
                    AppLogger.logInfo("Life","onActivityCreated:" + activity);
                    liveActivityCount++;
                    activityStack.add(activity);
                    // 记录当前Activity
                    AppContextHolder.setCurrentActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity)
                {
                    AppLogger.logInfo("Life", "onActivityStarted:" + activity);
                    startedActivityCount++;
                    dispatchForegroundState();
                    ReportBaseActivity baseActivity = activity instanceof ReportBaseActivity ? (ReportBaseActivity) activity : null;
                    currentActivity = activity.getLocalClassName();
                    // Going from A to B gives a new class name, so B gets onShow; when the app
                    // returns from the background to B, previousActivity is still B, so B gets
                    // onForeground instead.
                    if(!currentActivity.equals(previousActivity))
                    {
                        if(baseActivity != null)
                        {
                            baseActivity.onShow();
                        }
                    }
                    else
                    {
                        if(baseActivity != null)
                        {
                            baseActivity.onForeground();
                        }
                    }
                    previousActivity = currentActivity;
                }

                @Override
                public void onActivityResumed(Activity activity)
                {
                    AppLogger.logInfo("Life", "onActivityResumed:" + activity);
                }

                @Override
                public void onActivityPaused(Activity activity)
                {
                    AppLogger.logInfo("Life", "onActivityPaused:" + activity);
                }

                @Override
                public void onActivityStopped(Activity activity)
                {
                    AppLogger.logInfo("Life", "onActivityStopped:" + activity);

                    ReportBaseActivity baseActivity = activity instanceof ReportBaseActivity ? (ReportBaseActivity) activity : null;
                    // When A opens B, B starts before A stops, so currentActivity is already B and
                    // A gets onHide; when the user leaves the app, the stopping activity is still
                    // current and gets onBackground.
                    if(activity.getLocalClassName().equals(currentActivity))
                    {
                        // 当前页， app切换到后台
                        if(baseActivity!=null)
                            baseActivity.onBackground();
                    }
                    else
                    {
                        // 已跳转到其他页面
                        if(baseActivity!=null)
                            baseActivity.onHide();
                    }

                    // The page callback above runs before the count drops, so page events come
                    // before listeners hear onAppBackground.
                    startedActivityCount--;
                    dispatchForegroundState();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    AppLogger.logInfo("Life", "onActivitySaveInstanceState:" + activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity)
                {
                    AppLogger.logInfo("Life", "onActivityDestroyed:" + activity);
                    liveActivityCount--;

                    // After removal, the most recently created survivor becomes the holder's
                    // current activity, or null once none remain.
                    activityStack.remove(activity);
                    if(activityStack.size() > 0)
                    {
                        AppContextHolder.setCurrentActivity(activityStack.get(activityStack.size() - 1));
                    }
                    else
                    {
                        AppContextHolder.setCurrentActivity(null);
                    }
                    // Called on every destroy, but listeners are notified only when the live count
                    // has reached 0.
                    notifyAllActivitiesDestroyed();
                }
            }
        );
    }

    /**
     * Sends onAppForeground only on the first start after being in the background, and
     * onAppBackground only when the count falls to 0; for example, counts 1, 2, 1, 0 produce one
     * foreground event and then one background event.
     */
    private void dispatchForegroundState()
    {
        if (startedActivityCount > 0)
        {
            if (!foregroundReported)
            {
                for (Listener listener : listeners)
                {
                    listener.onAppForeground();
                }
                foregroundReported = true;
                AppLogger.logInfo("Life", "onAppForeground");
            }
        }
        else
        {
            if (foregroundReported)
            {
                for (Listener listener : listeners)
                {
                    listener.onAppBackground();
                }
                foregroundReported = false;
                AppLogger.logInfo("Life", "onAppBackground");
            }
        }
    }

    private void notifyAllActivitiesDestroyed()
    {
        if (liveActivityCount == 0)
        {
            for (Listener listener : listeners)
            {
                listener.onAllActivitiesDestroyed();
            }
        }
    }

    /**
     * A listener already in the list is not added again, so it is notified once per event; calling
     * this before init fails, because the list is still null.
     */
    public void addListener(Listener listener)
    {
        if (listeners.contains(listener))
        {
            return;
        }
        listeners.add(listener);
    }
}
