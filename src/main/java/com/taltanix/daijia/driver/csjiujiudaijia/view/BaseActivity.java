/*
 * Shared base for the app's screens. Each instance joins AppManager on creation. onStart registers
 * eight broadcast receivers, one per action, and onStop unregisters them all, so they react only
 * while the screen is started. The receivers show dialogs or toasts, log the driver out, call into
 * WorkActivity when the current screen is one, or ask AppManager to close screens. Subclasses also
 * get a spinner pair, a translucent status bar, a GPS check and a back handler.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.taltanix.daijia.driver.csjiujiudaijia.AppManager;
import com.taltanix.daijia.driver.csjiujiudaijia.DriverApp;
import com.taltanix.daijia.driver.csjiujiudaijia.R;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.PhoneFunc;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.StringUtils;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.csjiujiudaijia.utils.Utils;
import com.taltanix.daijia.driver.csjiujiudaijia.widget.ProgressHUD;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A sender must match these action strings exactly; the token-expiry action is written inline
     * in onStart rather than declared here.
     */
    public static final String RECONNECTED_GETUI = "com.taltanix.daijia.driver.csjiujiudaijia.view.RECONNECTED_GETUI";
    public static final String RECONNECTED_NET = "com.taltanix.daijia.driver.csjiujiudaijia.view.RECONNECTED_NET";
    public static final String NEW_NOTICE = "com.taltanix.daijia.driver.csjiujiudaijia.view.NEW_NOTICE";
    public static final String FORCE_OFFLINE = "com.taltanix.daijia.driver.csjiujiudaijia.view.FORCE_OFFLINE";
    public static final String LOSE_WORKCAR = "com.taltanix.daijia.driver.csjiujiudaijia.view.LOSE_WORKCAR";
    public static final String GET_WORKCAR = "com.taltanix.daijia.driver.csjiujiudaijia.view.GET_WORKCAR";
    public static final String LOC_FAILED = "com.taltanix.daijia.driver.csjiujiudaijia.view.LOC_FAILED";
    public static final String HAVE_ORDER_PAY = "com.taltanix.daijia.driver.csjiujiudaijia.view.HAVE_ORDER_PAY";

    /**
     * New receiver objects are made on every onStart, so each onStop unregisters the instances
     * from the matching start.
     */
    protected GetuiBroadcastReceiver getuiBroadcastReceiver;
    protected NetBroadcastReceiver netBroadcastReceiver;//网络接收类－广播接受接口
    protected TokenOutDateReceiver tokenOutDateReceiver;
    protected NewNoticeReceiver noticeReceiver;
    protected ForceOfflineReceiver offlineReceiver;
    protected LoseWorkcarReceiver loseWorkcarReceiver;
    protected GetWorkReceiver getWorkReceiver;
    protected LocFailReceiver locFailReceiver;

    /**
     * Holds the latest dialog from showLoading; hideLoading and onStop dismiss it.
     */
    protected ProgressHUD progressHUD;
    /**
     * True while the no-network dialog is up, so repeated broadcasts do not stack dialogs; its OK
     * button clears the flag.
     */
    private boolean show = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets AppManager finish this screen, as finishAllActivity does on token
        // expiry.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStart() {//注册接收类
        super.onStart();
        // Registration sits in onStart to pair with onStop; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so each one added here
        // must stay matched there.
        getuiBroadcastReceiver = new GetuiBroadcastReceiver();
        IntentFilter filter = new IntentFilter(RECONNECTED_GETUI);
        registerReceiver(getuiBroadcastReceiver, filter);
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter filter2 = new IntentFilter(RECONNECTED_NET);
        registerReceiver(netBroadcastReceiver, filter2);

        tokenOutDateReceiver = new TokenOutDateReceiver();
        IntentFilter filter3 = new IntentFilter("com.taltanix.daijia.driver.csjiujiudaijia.location.TOKEN_OUT_DATE");
        registerReceiver(tokenOutDateReceiver, filter3);

        noticeReceiver = new NewNoticeReceiver();
        IntentFilter filter4 = new IntentFilter(NEW_NOTICE);
        registerReceiver(noticeReceiver, filter4);

        offlineReceiver = new ForceOfflineReceiver();
        IntentFilter filter5 = new IntentFilter(FORCE_OFFLINE);
        registerReceiver(offlineReceiver, filter5);

        loseWorkcarReceiver = new LoseWorkcarReceiver();
        IntentFilter filter6 = new IntentFilter(LOSE_WORKCAR);
        registerReceiver(loseWorkcarReceiver, filter6);

        getWorkReceiver = new GetWorkReceiver();
        IntentFilter filter7 = new IntentFilter(GET_WORKCAR);
        registerReceiver(getWorkReceiver, filter7);

        locFailReceiver = new LocFailReceiver();
        IntentFilter filter8 = new IntentFilter(LOC_FAILED);
        registerReceiver(locFailReceiver, filter8);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told of every resume and pause of each screen through these paired calls.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        // Receivers are removed before super.onStop, and hideLoading then closes any spinner left
        // open.
        unregisterReceiver(getuiBroadcastReceiver);
        unregisterReceiver(netBroadcastReceiver);
        unregisterReceiver(tokenOutDateReceiver);
        unregisterReceiver(noticeReceiver);
        unregisterReceiver(offlineReceiver);
        unregisterReceiver(loseWorkcarReceiver);
        unregisterReceiver(getWorkReceiver);
        unregisterReceiver(locFailReceiver);
        super.onStop();
        hideLoading();
    }

    /**
     * 全局弹出对话框显示
     *
     * @param enableCancel
     */
    public void showLoading(boolean enableCancel) {
        // Passes the wait text and enableCancel through to ProgressHUD.show; a second call
        // replaces the stored reference.
        progressHUD = ProgressHUD.show(this, StringUtils.getString(this, R.string.wait), false, enableCancel, null);
    }


    public void hideLoading() {
        // The null check covers a screen that never called showLoading, and isShowing skips a
        // dialog that is already gone.
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // This runs only on API 21 and up: the flag lets the window draw under the status bar, and
        // fitsSystemWindows on the first child of the content view pads the content back. Call it
        // after setContentView, or that child is null and no padding is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    /**
     * 定位服务开启状态
     */

    protected boolean checkGps() {
        // Missing GPS hardware and Wi-Fi being off only produce toasts; the result turns false
        // only when GPS is disabled, which also opens the dialog. Example: Wi-Fi off with GPS on
        // gives one toast and returns true.
        boolean hasGps = true;
        if (!PhoneFunc.hasGps(this)) {
            ToastUtil.showMessage(this, getResources().getString(R.string.no_gps), Toast.LENGTH_LONG);
        }
        if (!PhoneFunc.checkWifi(this)) {
            ToastUtil.showMessage(this, getResources().getString(R.string.closed_wifi), Toast.LENGTH_LONG);
        }
        if (!PhoneFunc.isGPSEnable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setMessage(getResources().getString(R.string.please_open_gps));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // GPS is checked again when OK is pressed, so a user who has turned it on in
                    // the meantime just gets the dialog closed.
                    if (!PhoneFunc.isGPSEnable(BaseActivity.this)) {
                        try {
                            // On devices whose manufacturer matches this string, the settings
                            // screen is not opened and a toast is shown instead; any failure to
                            // start the settings screen falls back to the same toast.
                            if ("ZTE".equalsIgnoreCase(Build.MANUFACTURER)) {
                                ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                            } else {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
            hasGps = false;
        }
        return hasGps;
    }

    /**
     * Its single View parameter matches the signature that an android:onClick layout attribute
     * needs.
     */
    public void backAction(View view) {
        finish();
    }

    class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing flag reads as 0, which counts as no network.
            final int flag = intent.getIntExtra("flag", 0);
            if (!show) {
                if (flag == 0) {
                    show = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BaseActivity.this);
                    builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
                    builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.no_net));
                    builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            show = false;
                        }
                    }).show();
                }
            }
            // WorkActivity is told on every broadcast, even while the dialog is suppressed: 0
            // means offline, and any other value means reconnected.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity workActivity = (WorkActivity) BaseActivity.this;
                if (flag == 0) {
                    workActivity.showNoInternet();
                } else {
                    workActivity.showInternetReconned();
                }
            }
        }
    }

    //异常提示弹窗，确定后重启应用
    class GetuiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
            builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.yi_chang));
            builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The restart comes before dismiss; the negative button has no listener and
                    // only closes the dialog.
                    Utils.restartApplication(BaseActivity.this);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(StringUtils.getString(BaseActivity.this, R.string.cancel), null);
            builder.show();
        }
    }

    /**
     * Handles the token-expiry action that onStart registers by its inline string.
     */
    class TokenOutDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //弹出提示 并跳转到登录界面
            ToastUtil.showMessage(context, getResources().getString(R.string.login_out_date));
            // apply writes isLogin=false asynchronously; every tracked screen is then finished,
            // and LoginActivity is started from this one.
            SharedPreferences.Editor editor = App.me().getSharedPreferences().edit();
            editor.putBoolean("isLogin", false);
            editor.apply();
            AppManager.getAppManager().finishAllActivity();
            Intent intent1 = new Intent();
            intent1.setClass(BaseActivity.this, LoginActivity.class);
            startActivity(intent1);
        }
    }

    class NewNoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WorkActivity refreshes notices; on other screens this broadcast does nothing.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity workActivity = (WorkActivity) BaseActivity.this;
                workActivity.refreshNotice();
            }
        }
    }

    class ForceOfflineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity workActivity = (WorkActivity) BaseActivity.this;
                workActivity.offline();
            }
            // The widget broadcast goes out from every screen, not only from WorkActivity.
            DriverApp.getInstance().sendAppWidgetBroadcast();
        }
    }

    class LoseWorkcarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppManager appManager = AppManager.getAppManager();
            // This hands the work entirely to AppManager; the current screen type is not checked.
            appManager.finishWaiting();
        }
    }

    class GetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppManager appManager = AppManager.getAppManager();
            // Like LoseWorkcarReceiver, this hands off to AppManager with no check on the current
            // screen.
            appManager.finishWorkCarLineBookingWork();
        }
    }

    /**
     * Every screen shows the location-failure toast, using the receiver's context for the string.
     */
    class LocFailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //gps定位不到
            ToastUtil.showMessage(context, context.getString(R.string.lc_failed));
        }
    }
}
