/*
 * Robolectric tests of the withdrawal screen, reached by signing in through Steps against a local
 * server on port 18080 and clicking the work screen's button. Each case checks either a
 * client-side rejection, seen as a toast with no loading dialog, or a server round trip, seen as
 * the screen finishing and the stored balance dropping. The server is stopped after every test.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltanix.daijia.driver.csjiujiudaijia.DriverApp;
import com.taltanix.daijia.driver.csjiujiudaijia.R;
import com.taltanix.daijia.driver.csjiujiudaijia.bean.DriverInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.DriverServer;

/** A withdrawal from the work screen's button, after signing in with a balance of 500 (lowest 100 to stay at work). */
@RunWith(RobolectricTestRunner.class)
public class ApplyTixianTest {

    private HttpServer server;
    private ApplyTixian tixian;

    @Before
    public void openFromWork() throws Exception {
        // The seeded balance of 500 is what payBalance shows and what the withdrawals below
        // subtract from.
        server = DriverServer.start(18080, "13800000000:123456:500");
        WorkActivity work = Steps.signIn();
        work.findViewById(R.id.btn_apply_tixian).performClick();
        tixian = Steps.follow(work, ApplyTixian.class);
        assertEquals("500", tixian.payBalance.getText().toString());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void apply(String money, String memo) {
        tixian.editMoney.setText(money);
        tixian.editMemo.setText(memo);
        tixian.btnTixian.performClick();
    }

    @Test
    public void withdrawsPartOfTheBalance() throws Exception {
        apply("100", "加油费");
        // The request is asynchronous, so the test polls until the screen finishes instead of
        // asserting at once.
        Steps.await(() -> tixian.isFinishing());
        assertEquals(tixian.getString(R.string.apply_success), ShadowToast.getTextOfLatestToast());
        // 500 minus 100 is stored back in the driver record as the string "400.0".
        Steps.await(() -> "400.0".equals(DriverApp.getInstance().getDriverInfo().virtual));
    }

    @Test
    public void amountIsCappedAtTheBalance() {
        // An amount above the balance is rewritten to the balance, formatted as a double: 600
        // becomes 500.0.
        tixian.editMoney.setText("600");
        assertEquals("500.0", tixian.editMoney.getText().toString());
    }

    @Test
    public void zeroAndBlankReasonSendNothing() throws Exception {
        // A lone dot and a zero both count as a zero amount, and a space-only reason is rejected
        // next. None of the three starts a request, so progressHUD is never created.
        apply(".", "加油费");
        assertEquals(tixian.getString(R.string.apply_hint_0), ShadowToast.getTextOfLatestToast());
        apply("0", "加油费");
        assertEquals(tixian.getString(R.string.apply_hint_0), ShadowToast.getTextOfLatestToast());
        apply("100", " ");
        assertEquals(tixian.getString(R.string.please_tixian_reason), ShadowToast.getTextOfLatestToast());
        assertNull(tixian.progressHUD);
    }

    @Test
    public void lowBalanceLeftAsksFirst() throws Exception {
        // Withdrawing 450 would leave 50, below the lowest balance of 100, so a confirmation
        // dialog appears first.
        apply("450", "加油费");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tixian.getString(R.string.lowest_money),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button cancels without a request; the positive button on a second attempt
        // sends it, leaving 50.0.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tixian.progressHUD);

        tixian.btnTixian.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Steps.await(() -> tixian.isFinishing());
        Steps.await(() -> "50.0".equals(DriverApp.getInstance().getDriverInfo().virtual));
    }

    @Test
    public void serverErrorAndNoAnswerShowTheirMessages() throws Exception {
        DriverInfo stale = DriverApp.getInstance().getDriverInfo();
        // An unknown token makes the server answer with the code that codeString turns into
        // code_token_invalid, and the loading dialog is hidden afterwards.
        stale.employToken = "unknown";
        stale.updateBasic();
        apply("100", "加油费");
        Steps.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tixian.getString(R.string.code_token_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(tixian.progressHUD.isShowing());

        // With the server stopped the call fails in transport and gives code_net_error, and the
        // screen stays open for a retry.
        server.stop(0);
        ShadowToast.reset();
        tixian.btnTixian.performClick();
        Steps.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tixian.getString(R.string.code_net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(tixian.isFinishing());
    }
}
