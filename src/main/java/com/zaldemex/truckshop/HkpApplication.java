package com.zaldemex.truckshop;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The application: keeps the open activities so that screens can close the others.
 */
public class HkpApplication extends Application {
    /**
     * BaseActivity adds each screen here in onCreate and removes it in onDestroy, so the stack
     * holds only live screens.
     */
    public static Stack<Activity> activityStack = new Stack<>();
    private static HkpApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static HkpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new application starts with no open activities (also when a test host reuses the class).
        activityStack.clear();
        Utils.init(this);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Throws NoSuchElementException when no activity is open, because Stack.lastElement does.
     */
    public Activity currentActivity() {
        return activityStack.lastElement();
    }

    /**
     * Finishes the activity and removes it from the stack.
     */
    public void finishActivity(Activity activity) {
        // Removing first makes a repeated call for the same activity harmless. Finish is skipped
        // when the activity is already finishing.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // A copy, because each finished activity removes itself from the stack in onDestroy.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
