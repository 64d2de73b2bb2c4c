/*
 * Keeps a static stack of activities that callers push on open and remove on close, so code
 * without an activity reference can reach the top one or finish activities by instance, by class
 * or all at once. The singleton instance carries no state; every member works on the static stack.
 */
package com.jaldabex.mycommonlibrary.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈管理：打开时入栈，关闭时出栈
 */
public class ActivityManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final ActivityManager instance = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Stack.remove drops the first equal element; an activity not on the stack is ignored.
        activityStack.remove(activity);
    }

    /**
     * 当前（最后入栈的）Activity，栈空时为 null
     */
    public static Activity currentActivity() {
        // lastElement is the most recently added activity, since add appends to the end.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的 Activity
     */
    public static void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the stack during the loop;
        // equals on the class matches that exact class only, not subclasses.
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Activities already finishing are popped without a second finish call.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用
     */
    public static void AppExit(Context context) {
        finishAllActivity();
        android.app.ActivityManager activityMgr =
                (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityMgr != null) {
            activityMgr.killBackgroundProcesses(context.getPackageName());
        }
    }
}
