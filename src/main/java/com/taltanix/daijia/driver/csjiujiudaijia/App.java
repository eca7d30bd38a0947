/*
 * Keeps the running Application in a static field so any code can reach it, together with the one
 * private preferences store that holds the login flag and the driver record.
 */
package com.taltanix.daijia.driver.csjiujiudaijia;

import android.app.Application;
import android.content.SharedPreferences;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App me() {
        return instance;
    }

    //应用唯一的配置文件
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("driver", MODE_PRIVATE);
    }
}
