/*
 * Static checks of location and Wi-Fi state that fetch the system service from the given Context
 * on every call. hasGps asks only whether a GPS provider exists, while isGPSEnable asks whether it
 * is switched on. checkWifi goes through the application context.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

public class PhoneFunc {

    //手机是否有GPS
    public static boolean hasGps(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    //WLAN是否打开
    public static boolean checkWifi(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.isWifiEnabled();
    }

    //GPS定位是否打开
    public static boolean isGPSEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
