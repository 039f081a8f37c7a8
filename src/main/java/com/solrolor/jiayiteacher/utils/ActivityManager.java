/*
 * Process-wide registry of open activities, created on the first getActivityManager call. It lets
 * an activity be found by class, finished singly or by class, or all finished before the process
 * is killed. Activities enter through addActivity, and all finishing goes through
 * finishActivity(Activity).
 */
package com.solrolor.jiayiteacher.utils;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存已打开的Activity，便于统一关闭
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除并关闭指定的Activity（已在关闭或已销毁的只移除）
     */
    public void finishActivity(Activity activity) {
        // remove returns false for an activity that was never added, so such an activity is not
        // finished. One already finishing or destroyed is only dropped from the list.
        if (activities.remove(activity) && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 关闭某个类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the list. Matching is by exact
        // class, so subclasses are not included.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 最后打开且还没关闭的某类Activity，没有则返回null
     */
    public <T extends Activity> T getActivity(Class<T> cls) {
        // Scans from the end, so the most recently added match is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /**
     * 关闭所有保存的Activity并结束进程
     */
    public void exitApp() {
        finishAllActivity();
        // Kills the process right after the finish calls, without waiting for the activities to be
        // destroyed.
        Process.killProcess(Process.myPid());
    }
}
