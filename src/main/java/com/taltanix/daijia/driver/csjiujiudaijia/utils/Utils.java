/*
 * Restarts the app: builds the package's launcher intent with NEW_TASK and CLEAR_TASK, finishes
 * every activity tracked by AppManager, then starts that intent from the given Context.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.csjiujiudaijia.AppManager;

public class Utils {

    //关闭所有界面，在新的任务中重新打开应用
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppManager.getAppManager().finishAllActivity();
        context.startActivity(intent);
    }
}
