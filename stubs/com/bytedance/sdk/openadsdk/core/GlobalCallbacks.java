// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// keeps AppStateListeners and, through the activity lifecycle of the Application given to init,
// tells them onPause when no started activity is left and onResume when one starts again.
package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.monitor.appstate.AppStateListener;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final GlobalCallbacks INSTANCE = new GlobalCallbacks();

    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    // Only activities seen starting count, so one started before init does not make the count wrong.
    private final Set<Activity> started = Collections.newSetFromMap(new IdentityHashMap<Activity, Boolean>());
    private Application application;
    private boolean background;

    public static GlobalCallbacks getInstance() {
        return INSTANCE;
    }

    /** Called by TTAdSdk.init; registers once per Application. */
    public synchronized void init(Application app) {
        if (app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        started.clear();
        background = false;
        app.registerActivityLifecycleCallbacks(this);
    }

    public void addAppStateListener(AppStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started.add(activity) && started.size() == 1 && background) {
            background = false;
            for (AppStateListener l : listeners) {
                l.onResume();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty() && !activity.isChangingConfigurations()) {
            background = true;
            for (AppStateListener l : listeners) {
                l.onPause();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
