/*
 * String helpers: blank means null or only whitespace after trim, so " " counts as blank.
 * getString reads a resource through the given Context.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import android.content.Context;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
