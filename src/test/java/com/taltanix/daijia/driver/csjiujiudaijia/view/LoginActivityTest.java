/*
 * Robolectric tests of the login screen's outcomes: a real sign-in against the local server,
 * skipping the form when a session is saved, rejecting blank input, and the server-error and
 * no-server messages. Tests that need the server start it themselves on port 18080, and stopServer
 * stops it only if one was started. The others leave it off, so any request meets a connection
 * failure.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taltanix.daijia.driver.csjiujiudaijia.App;
import com.taltanix.daijia.driver.csjiujiudaijia.DriverApp;
import com.taltanix.daijia.driver.csjiujiudaijia.R;
import com.taltanix.daijia.driver.csjiujiudaijia.bean.DriverInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.DriverServer;

/** {@code mvn -q test -Dtest=LoginActivityTest#signsInAndOpensWork} starts the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void signsInAndOpensWork() throws Exception {
        server = DriverServer.start(18080, "13800000000:123456:500");
        WorkActivity work = Steps.signIn();

        assertNotNull(work.findViewById(R.id.tv_status));
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        // Checks what onResponse saved: the server's token and balance, plus a nonzero local
        // timestamp.
        assertNotNull(driver.employToken);
        assertEquals("500", driver.virtual);
        assertTrue(driver.updateTime > 0);
        assertTrue(App.me().getSharedPreferences().getBoolean("isLogin", false));
    }

    @Test
    public void signedInAlreadyOpensWork() {
        // A record holding only a balance is enough, because the skip check only tests that a
        // record exists.
        DriverInfo driver = new DriverInfo();
        driver.virtual = "500";
        driver.updateBasic();
        App.me().getSharedPreferences().edit().putBoolean("isLogin", true).apply();

        // Only create is run, because the skip happens inside onCreate before any layout is set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(login.isFinishing());
        assertEquals(WorkActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankFieldSendsNothing() {
        // A space-only password is blank after trim, so no request is sent and progressHUD stays
        // null.
        LoginActivity login = Steps.pressLogin(Steps.PHONE, " ");
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertNull(login.progressHUD);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        server = DriverServer.start(18080, "13800000000:123456:500");
        // A wrong password gets code 1 back, shown as code_login_failed, and isLogin must stay
        // false.
        LoginActivity login = Steps.pressLogin(Steps.PHONE, "654321");
        Steps.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.code_login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(login.progressHUD.isShowing());
        assertFalse(App.me().getSharedPreferences().getBoolean("isLogin", false));
    }

    @Test
    public void noServerShowsNetworkError() throws Exception {
        // No server was started, so the call fails and code -100 gives code_net_error.
        LoginActivity login = Steps.pressLogin(Steps.PHONE, Steps.PASSWORD);
        Steps.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.code_net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
