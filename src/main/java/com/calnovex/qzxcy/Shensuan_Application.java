package com.calnovex.qzxcy;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

/**
 * 应用入口，持有所有已打开的 Activity
 */
public class Shensuan_Application extends Application {

    // BaseActivity creates this class with new in every onCreate, so the stack is one for all.
    private static final AppManager appManager = new AppManager();

    public AppManager getAppManager() {
        return appManager;
    }

    /**
     * Activity 栈管理
     */
    public static class AppManager {

        private final Stack<Activity> activityStack = new Stack<>();

        public void addActivity(Activity activity) {
            activityStack.add(activity);
        }

        public void finishActivity(Activity activity) {
            if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
