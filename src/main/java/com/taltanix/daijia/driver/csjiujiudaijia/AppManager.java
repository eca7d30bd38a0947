/*
 * Keeps a process-wide stack of activities in the order they were added. Code can use it to finish
 * every screen at once, to finish only the WorkActivity instances, or to unwind back to the
 * topmost WorkActivity. Entries stay referenced until one of these methods removes them.
 */
package com.taltanix.daijia.driver.csjiujiudaijia;

import android.app.Activity;

import com.taltanix.daijia.driver.csjiujiudaijia.view.WorkActivity;

import java.util.Stack;

//打开的界面栈
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    //结束等单界面
    public void finishWaiting() {
        // Iterates from the top so that remove(i) never shifts an index that is still to be
        // visited.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) instanceof WorkActivity) {
                activityStack.remove(i).finish();
            }
        }
    }

    //结束等单界面之上的所有界面，回到等单界面
    public void finishWorkCarLineBookingWork() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) instanceof WorkActivity) {
                // With WorkActivity at index 1 of four entries, this pops and finishes indices 3
                // and then 2, stopping when the size reaches 2.
                while (activityStack.size() > i + 1) {
                    activityStack.pop().finish();
                }
                return;
            }
        }
    }
}
