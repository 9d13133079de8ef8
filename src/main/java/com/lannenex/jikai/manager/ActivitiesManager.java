package com.lannenex.jikai.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live BaseActivity screens.
 */
public class ActivitiesManager {

    private final List<Activity> activities = new ArrayList<>();

    private ActivitiesManager() {
    }

    private static class Holder {
        private static final ActivitiesManager SINGLETON = new ActivitiesManager();
    }

    public static ActivitiesManager getInstance() {
        return Holder.SINGLETON;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it if it is still open (not when it is
     * already being destroyed, e.g. on a configuration change).
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open instance of cls.
     */
    public synchronized void finishActivity(Class<?> cls) {
        // A copy: finish() comes back here through onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
