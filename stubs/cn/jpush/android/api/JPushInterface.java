/*
 * Stand-in for the JPush client SDK, which no registry serves: only the two calls that BaseActivity makes,
 * and they do nothing. No push messages reach the app through it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
