/*
 * Base for the Robolectric tests: each test gets a fresh WapServer on a free port, whose URL the
 * app reads from the wap.server property, with external storage mounted. The helpers wait on the
 * main looper for HTTP answers, reach dialogs by tag, drive the date and time pickers, post
 * straight to the server, and log the seed user in before opening the main activity.
 */
package com.unicom.wap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.TextPair;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import wapserver.WapServer;

/** Starts the WAP server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WapTestBase {

    protected WapServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, read back through baseUrl.
        server = WapServer.start(0);
        System.setProperty("wap.server", server.baseUrl());
        // Reset for every test, since one test unmounts it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so no later test reads a stopped server's URL.
        System.clearProperty("wap.server");
    }

    /** Runs the main looper until the condition holds (the HTTP answers arrive through it). */
    protected static void await(BooleanSupplier condition) {
        // At most 500 rounds with 20 ms sleeps, about ten seconds plus looper time, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Idles first, so a condition already met by queued work returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked, since await declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** The dialog shown under the tag, once the main looper ran the transactions committed so far. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks the day in the shown date picker and accepts it, as a tap on the day and on Done do. */
    protected static void pickDate(FragmentActivity activity, int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog(activity, "datepicker");
        picker.onDayOfMonthSelected(year, month, day);
        // Done is clicked as a user would, so the picker's own listener delivers the date.
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the clock of the shown time picker and accepts it with Done. */
    protected static void pickTime(FragmentActivity activity, int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog(activity, "timepicker");
        ((RadialPickerLayout) picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        // Idling afterwards lets the transactions from the callback run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts JSON to the stand-in directly, as the test's own client. */
    protected JSONObject post(String name, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
        // setDoOutput makes the connection send a POST body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx answer makes getInputStream throw, failing the test.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Logs the seed user in and stores the token and user data, as LoginResponseHandler does. */
    protected String loginSeedUser() throws Exception {
        JSONObject answer = post("login", new JSONObject().put("CODIGO", "1234").put("TELEFONO", "600000000"));
        // Saved through the application context, so any activity built afterwards reads the same
        // values.
        AppHelper.saveToken(RuntimeEnvironment.getApplication(), answer.getString("Token"));
        TextPair user = new TextPair();
        user.first = answer.getString("Nombre");
        user.second = answer.getString("Tipo");
        AppHelper.saveUserData(RuntimeEnvironment.getApplication(), user);
        return answer.getString("Token");
    }

    /** Logs in, opens the main activity and waits for the first sync to store the services. */
    protected ActividadPrincipal startMain() throws Exception {
        loginSeedUser();
        ActividadPrincipal activity = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        // Only the first sync both stores services and moves the last sync time off the helper's
        // default, so the activity returned has finished it.
        await(() -> activity.getMainController().getAllServices().size() > 0
                && !activity.getMainController().getLastSync("SERVICIOS").equals("01/01/2000 00:01"));
        return activity;
    }
}
