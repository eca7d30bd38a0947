/*
 * Application subclass that reads the saved driver record, stored as JSON under DriverInfo.KEY and
 * parsed with Gson. It can also broadcast a widget-update action limited to this package.
 */
package com.taltanix.daijia.driver.csjiujiudaijia;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.taltanix.daijia.driver.csjiujiudaijia.bean.DriverInfo;
import com.google.gson.Gson;

public class DriverApp extends App {

    public static DriverApp getInstance() {
        // Throws ClassCastException if the running Application is not a DriverApp.
        return (DriverApp) me();
    }

    //已保存的司机信息，未登录时为null
    public DriverInfo getDriverInfo() {
        String json = getSharedPreferences().getString(DriverInfo.KEY, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, DriverInfo.class);
    }

    //通知桌面小部件刷新
    public void sendAppWidgetBroadcast() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
