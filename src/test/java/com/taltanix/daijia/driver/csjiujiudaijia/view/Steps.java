package com.taltanix.daijia.driver.csjiujiudaijia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.taltanix.daijia.driver.csjiujiudaijia.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Steps that the tests take through the app as a driver would. */
final class Steps {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";

    /** Runs the main looper until the answer of a request has been handled. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen that {@code from} started, which must be {@code to}. */
    static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** The launcher with the phone and password typed in and the sign-in button pressed. */
    static LoginActivity pressLogin(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    static WorkActivity signIn() throws InterruptedException {
        LoginActivity login = pressLogin(PHONE, PASSWORD);
        await(() -> login.isFinishing());
        return follow(login, WorkActivity.class);
    }
}
