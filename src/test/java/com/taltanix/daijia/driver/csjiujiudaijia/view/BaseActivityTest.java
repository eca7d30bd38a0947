/*
 * Robolectric tests of behaviour that LoginActivity and WorkActivity inherit from BaseActivity.
 * They cover the loading dialog's default text and its dismissal when the activity stops, the GPS
 * and Wi-Fi check run when WorkActivity is created, and backAction finishing the screen. Each test
 * builds its own activity.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.taltanix.daijia.driver.csjiujiudaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BaseActivity's loading dialog, GPS check and back button, on the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void loadingDialogShowsWaitAndStopHidesIt() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // showLoading(false) with no message shows the wait string, read here from the dialog's
        // message view.
        login.showLoading(false);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertEquals(login.getString(R.string.wait), ((TextView) hud.findViewById(R.id.message)).getText().toString());

        // Pausing and then stopping the activity must dismiss the dialog.
        controller.pause().stop();
        assertFalse(hud.isShowing());
    }

    @Test
    public void gpsOffAsksToOpenLocationSettings() {
        LocationManager location = (LocationManager) App.me().getSystemService(Context.LOCATION_SERVICE);
        // GPS off together with Wi-Fi off produces both a closed_wifi toast and the
        // please_open_gps dialog.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((WifiManager) App.me().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

        WorkActivity work = Robolectric.setupActivity(WorkActivity.class);
        assertEquals(work.getString(R.string.closed_wifi), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(work.getString(R.string.please_open_gps),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button is the one that opens location settings. Idling runs the posted
        // click before the started intent is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(work).getNextStartedActivity().getAction());
    }

    @Test
    public void gpsAndWifiOnShowNothing() {
        Robolectric.setupActivity(WorkActivity.class);
        // A null toast and a null dialog show that the check passes silently when both radios are
        // on.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backActionFinishes() {
        WorkActivity work = Robolectric.setupActivity(WorkActivity.class);
        // A null View is accepted, so no click argument is needed to finish.
        work.backAction(null);
        assertTrue(work.isFinishing());
    }
}
