/*
 * Drives the app's launch activity under Robolectric and checks what it leaves behind: tab
 * backgrounds, started intents, stored preferences and the tracker's fields. Each test restarts
 * the local WebReservas server before launching anything, and tearDown finishes every screen
 * launched through TestSupport, so no activity outlives its test. The last two tests call
 * PreferencesInternasService directly. They rely on Robolectric giving each test empty default
 * preferences, so the first state check and the first version code are always due.
 */
package com.cyrilia.deportesburgos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.cyrilia.deportesburgos.activities.ChangeLogActivity;
import com.cyrilia.deportesburgos.activities.DeportesBurgosActivity;
import com.cyrilia.deportesburgos.fragments.TestSupport;
import com.cyrilia.deportesburgos.fragments.ReservarFragment;
import com.cyrilia.deportesburgos.service.PreferencesInternasService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's start, the changelog and the screen-view analytics, with the rules of
 * PreferencesInternasService that the start rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private DeportesBurgosApp app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = (DeportesBurgosApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.finishAll();
    }

    private String prefs(String key) {
        // Both keys read by the tests are stored as strings, so even the version code is compared
        // as "1".
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }

    @Test
    public void mainScreenOpensOnReservarAndTheStateCheckMovesLastCheckDate() throws Exception {
        DeportesBurgosActivity activity = TestSupport.launch(DeportesBurgosActivity.class, null);

        // Reservar is expected to be the tab shown on launch. It carries the selected-filter
        // background, while Mis reservas keeps the plain one.
        assertTrue(ReservarFragment.getFragment().isAdded());
        assertEquals(R.drawable.background_filter_selected, backgroundOf(activity, R.id.tabReservar));
        assertEquals(R.drawable.filter_option, backgroundOf(activity, R.id.tabMisReservas));
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The write is not expected to be done when launch returns. The test therefore polls until
        // the stored value equals today in the same dd/MM/yyyy form.
        TestSupport.waitFor(() -> today.equals(prefs("lastCheckDate")));
    }

    private int backgroundOf(DeportesBurgosActivity activity, int tabId) {
        // Compares the resource id Robolectric recorded for the drawable, because two drawables
        // made from one resource are distinct objects.
        return shadowOf(activity.findViewById(tabId).getBackground()).getCreatedFromResId();
    }

    @Test
    public void changelogOpensOnTheFirstStartOfAVersionOnly() throws Exception {
        DeportesBurgosActivity first = TestSupport.launch(DeportesBurgosActivity.class, null);
        // The first launch of this version is expected to start the changelog and to store its
        // code, so the second launch starts nothing.
        Intent changelog = shadowOf(first).getNextStartedActivity();
        assertEquals(ChangeLogActivity.class.getName(), changelog.getComponent().getClassName());
        assertEquals("1", prefs("lastVersionCode"));

        DeportesBurgosActivity second = TestSupport.launch(DeportesBurgosActivity.class, null);
        assertNull(shadowOf(second).getNextStartedActivity());

        ChangeLogActivity changeLogActivity = TestSupport.launch(ChangeLogActivity.class, changelog);
        // Back is expected to be consumed without finishing, so the changelog can only be left
        // through its close button.
        assertTrue(changeLogActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(changeLogActivity.isFinishing());
        changeLogActivity.findViewById(R.id.closeChangeLog).performClick();
        assertTrue(changeLogActivity.isFinishing());
    }

    @Test
    public void anActivityStartSendsItsScreenViewThroughTheTracker() {
        TestSupport.launch(DeportesBurgosActivity.class, null);

        // In the tracker's parameter keys, &tid is the tracking id and &cd the screen name. The
        // screen name is expected to be the activity's canonical class name.
        assertEquals("UA-00000000-0", app.getTracker().get("&tid"));
        assertEquals(DeportesBurgosActivity.class.getCanonicalName(), app.getTracker().get("&cd"));
    }

    @Test
    public void theStateIsCheckedOnceAMonth() {
        PreferencesInternasService service = new PreferencesInternasService(app);
        // With no date stored yet, the check is due.
        assertTrue(service.isNecessaryNextCheckDate());

        service.updateLastCheckDate();
        assertFalse(service.isNecessaryNextCheckDate());

        // Day 1 of the current month minus one day is always the last day of the previous month.
        // On the 1st that is only yesterday, so a change of calendar month alone must make the
        // check due.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.DAY_OF_MONTH, -1);
        // The raw preference is written in the dd/MM/yyyy form the service is expected to parse,
        // and commit makes it visible before the next read.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("lastCheckDate", new SimpleDateFormat("dd/MM/yyyy").format(lastMonth.getTime())).commit();
        assertTrue(service.isNecessaryNextCheckDate());
    }

    @Test
    public void onlyAHigherVersionCodeCountsAsAFirstStart() {
        PreferencesInternasService service = new PreferencesInternasService(app);
        // Code 5 counts as new while nothing is stored.
        assertTrue(service.isFirstTimeInVersionCode(5));

        service.updateLastVersionCode(5);
        // After 5 is stored, only a higher code is new: 5 and 4 give false and 6 gives true, so
        // going back to an older version never shows the changelog.
        assertFalse(service.isFirstTimeInVersionCode(5));
        assertFalse(service.isFirstTimeInVersionCode(4));
        assertTrue(service.isFirstTimeInVersionCode(6));
    }
}
