/*
 * Driver record parsed from the login reply. updateBasic serializes all its public fields with
 * Gson into the shared preferences, where DriverApp.getDriverInfo reads them back.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.bean;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.google.gson.Gson;

public class DriverInfo {

    public static final String KEY = "driverInfo";

    public String employToken;
    public String virtual;//余额
    public long updateTime;

    //保存为当前登录的司机
    public void updateBasic() {
        App.me().getSharedPreferences().edit().putString(KEY, new Gson().toJson(this)).apply();
    }
}
