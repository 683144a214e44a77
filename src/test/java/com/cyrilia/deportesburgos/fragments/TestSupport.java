/*
 * Shared steps for the screen tests and the service tests. launch records every ActivityController
 * in a static list that finishAll later finishes and destroys, so tests must call finishAll in
 * tearDown or their screens leak into the next test. waitFor polls a condition while running the
 * main looper, which lets results posted from worker threads be delivered before the check.
 */
package com.cyrilia.deportesburgos.fragments;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.service.DeportesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import webreservas.WebReservas;

/**
 * Shared steps of the tests: the replacement server, a login in the preferences, and waiting for
 * the app's worker threads while running the main looper.
 */
public class TestSupport {

    /** The port of the app's url_base setting */
    public static final int PORT = 8765;

    /** The screens started by a test; finished and destroyed after it, as leaving the app does */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static void finishAll() {
        for (ActivityController<?> controller : started) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        started.clear();
        // Idled after destroying, so callbacks the screens posted while closing run now and not
        // during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static WebReservas startServer() throws Exception {
        // The fixed port is the same one the server's main method uses by default.
        return WebReservas.restart(PORT);
    }

    /** The DeportesService that the app's Dagger component injects */
    public static DeportesService deportesService() {
        // A fresh fragment serves only as an injection target. It is never attached, and its field
        // is read right after injection.
        DayFragment injected = new DayFragment();
        ((DeportesBurgosApp) RuntimeEnvironment.getApplication()).component().inject(injected);
        return injected.deportesService;
    }

    public static void setLogin(String dni, String password) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dni", dni).putString("password", password).commit();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with a 20 ms sleep, about ten seconds plus looper time, before
        // failing. The looper is idled before each check so the condition sees posted work.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
