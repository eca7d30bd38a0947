/*
 * Builds settings from a bundled string resource, not from storage. findOne parses
 * lowest_work_virtual as a double on each call and throws NumberFormatException if the resource is
 * not numeric.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.bean;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.taltanix.daijia.driver.csjiujiudaijia.R;

public class SettingInfo {

    public double lowestWorkVirtual;//最低接单余额

    public static SettingInfo findOne() {
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.lowestWorkVirtual = Double.parseDouble(App.me().getString(R.string.lowest_work_virtual));
        return settingInfo;
    }
}
