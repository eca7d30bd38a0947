/*
 * Robolectric tests that send each BaseActivity broadcast action through the application while
 * WorkActivity is started. Each test idles the main looper so the receivers run before the
 * assertions, then checks one reaction. The reactions are dialogs for lost network and for
 * RECONNECTED_GETUI, sign-out on an expired token, label changes, finished screens and a widget
 * update.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.taltanix.daijia.driver.csjiujiudaijia.R;
import com.taltanix.daijia.driver.csjiujiudaijia.bean.DriverInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each of BaseActivity's receivers, run by its broadcast while the work screen is started. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private WorkActivity work;

    @Before
    public void startWork() {
        work = Robolectric.setupActivity(WorkActivity.class);
    }

    /**
     * Idling the main looper delivers the broadcast, so assertions right after send see its
     * effects.
     */
    private void send(Intent intent) {
        App.me().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void netLostShowsOneDialogUntilOk() {
        // Two lost-network broadcasts in a row still show a single dialog. The flag extra of 1
        // marks reconnection and hides tvNoInternet.
        send(new Intent(BaseActivity.RECONNECTED_NET));
        send(new Intent(BaseActivity.RECONNECTED_NET));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(work.getString(R.string.no_net), messageOf(dialog));
        assertEquals(View.VISIBLE, work.tvNoInternet.getVisibility());

        send(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 1));
        assertEquals(View.GONE, work.tvNoInternet.getVisibility());

        // After OK dismisses the dialog, the next loss shows a fresh one, bringing the count of
        // shown dialogs to two.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        send(new Intent(BaseActivity.RECONNECTED_NET));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pushErrorRestartsTheApp() {
        send(new Intent(BaseActivity.RECONNECTED_GETUI));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(work.getString(R.string.yi_chang), messageOf(dialog));
        // Confirming restarts the app: the launch intent targets LoginActivity and carries
        // CLEAR_TASK, and the work screen is finished.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent launch = shadowOf(work).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(work.isFinishing());
    }

    @Test
    public void tokenOutOfDateSignsOut() {
        // isLogin is set to true first so the test can see the receiver clear it.
        App.me().getSharedPreferences().edit().putBoolean("isLogin", true).apply();
        send(new Intent("com.taltanix.daijia.driver.csjiujiudaijia.location.TOKEN_OUT_DATE"));
        assertEquals(work.getString(R.string.login_out_date), ShadowToast.getTextOfLatestToast());
        assertFalse(App.me().getSharedPreferences().getBoolean("isLogin", true));
        assertTrue(work.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(work).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newNoticeShowsOnWork() {
        send(new Intent(BaseActivity.NEW_NOTICE));
        assertEquals(View.VISIBLE, work.tvNewNotice.getVisibility());
    }

    @Test
    public void forceOfflineGoesOffDutyAndUpdatesWidget() {
        send(new Intent(BaseActivity.FORCE_OFFLINE));
        assertEquals(work.getString(R.string.off_duty), work.tvStatus.getText().toString());
        // The widget update is looked for among every broadcast the application sent, by the
        // action DriverApp.sendAppWidgetBroadcast uses.
        assertTrue(shadowOf(App.me()).getBroadcastIntents().stream()
                .anyMatch(sent -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())));
    }

    @Test
    public void loseWorkcarFinishesWork() {
        // LOSE_WORKCAR finishes the work screen itself.
        send(new Intent(BaseActivity.LOSE_WORKCAR));
        assertTrue(work.isFinishing());
    }

    @Test
    public void getWorkcarGoesBackToWork() {
        // ApplyTixian is opened on top of work with a saved balance, so GET_WORKCAR has a screen
        // above WorkActivity to close.
        DriverInfo driver = new DriverInfo();
        driver.virtual = "500";
        driver.updateBasic();
        work.findViewById(R.id.btn_apply_tixian).performClick();
        ApplyTixian tixian = Steps.follow(work, ApplyTixian.class);

        send(new Intent(BaseActivity.GET_WORKCAR));
        // Only the screen above work is finished; WorkActivity itself stays open.
        assertTrue(tixian.isFinishing());
        assertFalse(work.isFinishing());
    }

    @Test
    public void locFailedShowsToast() {
        send(new Intent(BaseActivity.LOC_FAILED));
        assertEquals(work.getString(R.string.lc_failed), ShadowToast.getTextOfLatestToast());
    }
}
