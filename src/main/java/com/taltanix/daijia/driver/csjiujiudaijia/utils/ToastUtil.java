/*
 * Shows a toast at once from the given Context, using Toast.LENGTH_SHORT when no duration is
 * passed.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String message) {
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
