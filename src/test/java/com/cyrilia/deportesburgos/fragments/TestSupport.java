package com.cyrilia.deportesburgos.fragments;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.service.DeportesService;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import webreservas.WebReservas;

/**
 * Shared steps of the tests: the replacement server, a login in the preferences, and waiting for
 * the app's worker threads while running the main looper.
 */
public class TestSupport {

    /** The port of the app's url_base setting */
    public static final int PORT = 8765;

    public static WebReservas startServer() throws Exception {
        return WebReservas.restart(PORT);
    }

    /** The DeportesService that the app's Dagger component injects */
    public static DeportesService deportesService() {
        DayFragment injected = new DayFragment();
        ((DeportesBurgosApp) RuntimeEnvironment.getApplication()).component().inject(injected);
        return injected.deportesService;
    }

    public static void setLogin(String dni, String password) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dni", dni).putString("password", password).commit();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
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
