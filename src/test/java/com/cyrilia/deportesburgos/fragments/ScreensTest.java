/*
 * Drives the app's screens under Robolectric from the launch activity, against a WebReservas
 * server restarted for each test. It checks views, dialogs, stored preferences and the intents
 * each screen starts. Screen work is expected to finish off the main thread, so tests poll through
 * TestSupport.waitFor, which also runs the main looper, and read started intents with
 * waitForStarted. Every screen is launched through TestSupport so that tearDown can finish and
 * destroy it. The helpers build on each other: searchIntent fills the Reservar form, search opens
 * the results table and slot picks a button in it.
 */
package com.cyrilia.deportesburgos.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.activities.DeportesBurgosActivity;
import com.cyrilia.deportesburgos.activities.DetallePiscinaActivity;
import com.cyrilia.deportesburgos.activities.PreferencesFromXml;
import com.cyrilia.deportesburgos.activities.ResumenReservaActivity;
import com.cyrilia.deportesburgos.activities.SearchResultsActivity;
import com.cyrilia.deportesburgos.activities.UrlCalendarInterceptorActivity;
import com.cyrilia.deportesburgos.activities.UrlInterceptorActivity;
import com.cyrilia.deportesburgos.beans.Hora;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.beans.Pista;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import webreservas.WebReservas;

/**
 * The screens of the app, from its start, with the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Kept so leaveBeforeTheServerAnswers can lock it. The server's request handler is
     * synchronized on the same instance, so holding this lock stalls every answer.
     */
    private WebReservas server;
    private DeportesBurgosApp app;
    /**
     * Mutable, but rebuilt in setUp, so a test may change its time fields without affecting other
     * tests.
     */
    private Calendar tomorrow;

    @Before
    public void setUp() throws Exception {
        // Restarting reloads the data file and drops any bookings made by an earlier test.
        server = TestSupport.startServer();
        app = (DeportesBurgosApp) RuntimeEnvironment.getApplication();
        // this version's changelog has been seen
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastVersionCode", "1").commit();
        tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    }

    private DeportesBurgosActivity start() {
        return TestSupport.launch(DeportesBurgosActivity.class, null);
    }

    @After
    public void tearDown() {
        TestSupport.finishAll();
    }

    private Intent waitForStarted(Activity activity, Class<?> started) throws Exception {
        // Peeks first so the wait leaves the intent queued, then takes it so later reads see only
        // intents started afterwards.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Searches tennis courts at El Plantío tomorrow from the Reservar tab */
    private Intent searchIntent() throws Exception {
        DeportesBurgosActivity main = start();
        // Position 0 of each spinner is expected to be tennis and El Plantío, as the extras
        // checked below confirm. DatePicker months are zero-based like Calendar.MONTH, so the
        // value passes unchanged.
        View reservar = ReservarFragment.getFragment().getView();
        ((Spinner) reservar.findViewById(R.id.spinnerDeportes)).setSelection(0);
        ((Spinner) reservar.findViewById(R.id.spinnerLugares)).setSelection(0);
        ((DatePicker) reservar.findViewById(R.id.datePickerDia)).updateDate(
                tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        reservar.findViewById(R.id.buttonBuscar).performClick();
        // The search is expected to start the results screen with the sport code, the place code
        // and the day as extras, the day in the dd/MM/yyyy form the server parses.
        Intent intent = waitForStarted(main, SearchResultsActivity.class);
        assertEquals("TEN", intent.getStringExtra("deporteCode"));
        assertEquals("PLA", intent.getStringExtra("lugar"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime()), intent.getStringExtra("dia"));
        return intent;
    }

    /** The search's results, once the table is shown */
    private SearchResultsActivity search() throws Exception {
        // Robolectric records started activities without launching them, so the captured intent is
        // launched by hand.
        SearchResultsActivity results = TestSupport.launch(SearchResultsActivity.class, searchIntent());
        TableLayout table = (TableLayout) results.findViewById(R.id.tLayout);
        // The table fills only after the server answers. If the layout had no such view, the wait
        // would time out instead of throwing.
        TestSupport.waitFor(() -> table != null && table.getChildCount() > 0);
        return results;
    }

    /** The button of the first court at an hour row (0 is 09:00) */
    private Button slot(Activity results, int hourRow) {
        TableLayout table = (TableLayout) results.findViewById(R.id.tLayout);
        // Row 0 of the table is the court header, so hour rows start at index 1: hourRow 2 is
        // table row 3, the 11:00 slot.
        return (Button) ((TableRow) table.getChildAt(hourRow + 1)).getChildAt(0);
    }

    @Test
    public void aSearchShowsTheServersCourtsAndHours() throws Exception {
        SearchResultsActivity results = search();

        // Each header cell joins the complex and the court name with a line break.
        TableRow header = (TableRow) ((TableLayout) results.findViewById(R.id.tLayout)).getChildAt(0);
        assertEquals("Polideportivo El Plantío\nPista de tenis 1", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("Polideportivo El Plantío\nPista de tenis 2", ((TextView) header.getChildAt(1)).getText().toString());
        // 14 rows are the header plus the 13 hours from 09:00.
        assertEquals(14, ((TableLayout) results.findViewById(R.id.tLayout)).getChildCount());
        assertEquals("10:00", slot(results, 1).getText().toString());
        // 10:00 is taken on the server, so its button is disabled. 11:00 is free and enabled even
        // without a login.
        assertFalse(slot(results, 1).isEnabled());
        assertTrue(slot(results, 2).isEnabled());
    }

    @Test
    public void theSpinnersStartAtAndStoreTheUsersChoice() {
        // The place preference is stored as a string and applied as a spinner position.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("default_place", "2").commit();
        start();
        View reservar = ReservarFragment.getFragment().getView();
        assertEquals(2, ((Spinner) reservar.findViewById(R.id.spinnerLugares)).getSelectedItemPosition());

        ((Spinner) reservar.findViewById(R.id.spinnerDeportes)).setSelection(1);
        // The selection listener is expected to run through the main looper, so the looper is
        // idled before the stored sport is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("default_activity", null));
    }

    @Test
    public void withALoginAFreeSlotBooksThroughTheDialog() throws Exception {
        TestSupport.setLogin("12345678Z", "secreto");
        SearchResultsActivity results = search();

        // Taps 11:00, the first free hour. With a login, the tap is expected to fetch the price
        // and open the booking dialog once the server answers.
        slot(results, 2).performClick();
        // Waits for the dialog that has the booking button, because another dialog may be the
        // latest one while the price loads.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.botonReservaOk) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Importe: 6,40", ((TextView) dialog.findViewById(R.id.textoReservaImporte)).getText().toString());
        assertEquals("Pista de tenis 1", ((TextView) dialog.findViewById(R.id.textoReservaLugar)).getText().toString());
        // The OK button is expected to open an AlertDialog whose positive button sends the
        // booking.
        dialog.findViewById(R.id.botonReservaOk).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A successful booking is expected to start the summary screen with the server's HTML and
        // to finish the results screen.
        Intent resumen = waitForStarted(results, ResumenReservaActivity.class);
        assertTrue(resumen.getStringExtra("htmlReserva").contains("Reserva realizada"));
        assertTrue(results.isFinishing());
        TestSupport.launch(ResumenReservaActivity.class, resumen);
        // Asks the server directly, so the booking is shown to exist there and at the tapped 11:00
        // hour.
        List<InfoReserva> reservas = TestSupport.deportesService().getMisReservas();
        assertEquals(1, reservas.size());
        assertEquals("11:00", reservas.get(0).getHora().getHora());
    }

    @Test
    public void withoutALoginTappingAFreeSlotAsksToConfigureIt() throws Exception {
        SearchResultsActivity results = search();

        slot(results, 2).performClick();
        // Without a login, the alert is read at once, without waiting for the server.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Es necesario"));
        // The positive button is expected to open the settings screen where the login is entered.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStarted(results, PreferencesFromXml.class);
    }

    @Test
    public void theSettingsScreenOpensFromTheMenu() throws Exception {
        DeportesBurgosActivity main = start();

        // The menu click goes through the shadow. The settings screen must contain both the login
        // preference and the default-place preference.
        shadowOf(main).clickMenuItem(R.id.preferences);
        Intent settings = waitForStarted(main, PreferencesFromXml.class);
        PreferenceActivity screen = TestSupport.launch(PreferencesFromXml.class, settings);
        assertNotNull(screen.findPreference("dni"));
        assertNotNull(screen.findPreference("default_place"));
    }

    private ListView openMisReservas(DeportesBurgosActivity main) throws Exception {
        main.findViewById(R.id.tabMisReservas).performClick();
        // The fragment's view exists only after the tab switch is processed, and the list fills
        // only after the server answers, so there are two waits.
        TestSupport.waitFor(() -> ReservasFragment.getFragment().getView() != null);
        ListView list = (ListView) ReservasFragment.getFragment().getView().findViewById(R.id.listReservas);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void myBookingsActFromTheRowIcons() throws Exception {
        // This login is expected to have two bookings on the server, so the list shows two rows.
        TestSupport.setLogin("87654321X", "clave");
        DeportesBurgosActivity main = start();
        ListView list = openMisReservas(main);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Polideportivo El Plantío - Pista de tenis 1", ((TextView) row.findViewById(R.id.reservaTop)).getText().toString());

        // The detail icon is expected to start the summary screen with the booking's page from the
        // server, so the test waits for that intent.
        row.findViewById(R.id.image_detail).performClick();
        assertTrue(waitForStarted(main, ResumenReservaActivity.class).getStringExtra("htmlReserva").contains("Nº de reserva: 1"));
        row.findViewById(R.id.image_share).performClick();
        // Sharing is expected to start a chooser, so the text is inside the wrapped EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Pista de tenis 1 en Polideportivo El Plantío"));
        row.findViewById(R.id.image_calendar).performClick();
        // The calendar icon is expected to start an event insert with the court name as its title.
        assertEquals("Pista de tenis 1", shadowOf(main).getNextStartedActivity().getStringExtra(CalendarContract.Events.TITLE));

        // Delete asks first. After the positive button, the booking is cancelled on the server and
        // the list is expected to reload with one row.
        row.findViewById(R.id.image_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, TestSupport.deportesService().getMisReservas().size());
    }

    /**
     * Opens the first row's context menu, reads it back as the latest AlertDialog and clicks an
     * item by its position.
     */
    private void chooseFromLongPressMenu(ListView list, int item) throws Exception {
        list.getChildAt(0).showContextMenu();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void myBookingsActFromTheLongPressMenu() throws Exception {
        TestSupport.setLogin("87654321X", "clave");
        DeportesBurgosActivity main = start();
        ListView list = openMisReservas(main);

        // Menu items are expected at positions detail 0, delete 1, share 2 and calendar 3. Delete
        // runs last because it changes the list.
        chooseFromLongPressMenu(list, 0);
        assertTrue(waitForStarted(main, ResumenReservaActivity.class).getStringExtra("htmlReserva").contains("Nº de reserva: 1"));
        chooseFromLongPressMenu(list, 2);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        chooseFromLongPressMenu(list, 3);
        assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());

        chooseFromLongPressMenu(list, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
    }

    /** Opens a screen while the server is held, leaves it, then lets the server answer */
    private void leaveBeforeTheServerAnswers(Callable<?> open) throws Exception {
        // While this thread holds the server's monitor, every request from the opened screen
        // blocks inside the server. The screen is then finished and destroyed before any answer
        // arrives.
        synchronized (server) {
            open.call();
            shadowOf(Looper.getMainLooper()).idle();
            TestSupport.finishAll();
        }
        // Read after the lock is released. The test passes when the late answers arrive without a
        // crash and the loading dialog is dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void anAnswerForAScreenThatWasLeftIsDropped() throws Exception {
        TestSupport.setLogin("87654321X", "clave");
        Intent search = searchIntent();
        // The results screen, the bookings tab and the pools tab each send a request when opened.
        // Each is left before its answer, and each uses a freshly launched main screen.
        leaveBeforeTheServerAnswers(() -> TestSupport.launch(SearchResultsActivity.class, search));
        leaveBeforeTheServerAnswers(() -> start().findViewById(R.id.tabMisReservas).performClick());
        leaveBeforeTheServerAnswers(() -> start().findViewById(R.id.tabPiscinas).performClick());
    }

    @Test
    public void thePoolsListAndAPoolsDetail() throws Exception {
        DeportesBurgosActivity main = start();
        main.findViewById(R.id.tabPiscinas).performClick();
        TestSupport.waitFor(() -> PiscinasFragment.getFragment().getView() != null);
        ListView list = (ListView) PiscinasFragment.getFragment().getView().findViewById(R.id.listPiscinas);
        // The list fills only after the server answers, so the wait also checks that a row is laid
        // out.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        // 123 of 400 gives 12300 / 400 = 30 in the server's integer percentage, so the remaining
        // .75 is dropped.
        assertEquals("123 de 400 bañistas (30%)", ((TextView) list.getChildAt(0).findViewById(R.id.piscinaBottom)).getText().toString());

        list.getChildAt(0).findViewById(R.id.image_detail).performClick();
        Intent detalle = waitForStarted(main, DetallePiscinaActivity.class);
        // The detail intent carries the server's pool page as HTML. Launching the screen with it
        // shows that the screen opens with that page.
        assertTrue(detalle.getStringExtra("htmlPiscina").contains("Aforo máximo: 400 bañistas"));
        TestSupport.launch(DetallePiscinaActivity.class, detalle);
    }

    private WebView foroWebView() throws Exception {
        // Waits only for the fragment's view. Under Robolectric, loading into a WebView just
        // records the address.
        TestSupport.waitFor(() -> ForoFragment.getFragment().getView() != null);
        return (WebView) ForoFragment.getFragment().getView().findViewById(R.id.webView);
    }

    @Test
    public void theForumOpensFromNavigationItem3AndSharesItsAddress() throws Exception {
        DeportesBurgosActivity main = start();
        // Navigation item 3 of the action bar is expected to be the forum.
        main.getSupportActionBar().setSelectedNavigationItem(3);
        WebView webView = foroWebView();
        assertEquals("http://foro-host.example/foro.html", shadowOf(webView).getLastLoadedUrl());

        // Calling the client directly plays a link tap, and the forum page is expected to load the
        // link in the same view.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "http://foro-host.example/grupo.html");
        assertEquals("http://foro-host.example/grupo.html", shadowOf(webView).getLastLoadedUrl());
        // Back is expected to go back inside the WebView while it has history and to report the
        // key as handled. After that there is nothing left to go back to.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(webView.canGoBack());

        // Share is expected to ask first. The text it sends is expected to be the forum's start
        // address, not the linked page that Back left.
        shadowOf(main).clickMenuItem(R.id.share);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the share intent from the dialog's button is started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://foro-host.example/foro.html", shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aForumLinkOpensTheForumAtThatAddress() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://foro-host.example/grupo.html"));
        // A forum link must resolve to UrlInterceptorActivity through the manifest's intent
        // filters, which Robolectric's package manager reads.
        assertEquals(UrlInterceptorActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        UrlInterceptorActivity interceptor = TestSupport.launch(UrlInterceptorActivity.class, link);
        // The interceptor is expected to hand the address to the main activity, which then loads
        // it in the forum tab.
        Intent main = waitForStarted(interceptor, DeportesBurgosActivity.class);
        TestSupport.launch(DeportesBurgosActivity.class, main);
        WebView webView = foroWebView();
        assertEquals("http://foro-host.example/grupo.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aSharedBookingLinkGivesItsCalendarEvent() throws Exception {
        // Fields below the hour are zeroed so the event's begin time can be compared to the
        // millisecond.
        tomorrow.set(Calendar.HOUR_OF_DAY, 18);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        InfoReserva reserva = new InfoReserva();
        reserva.setHora(new Hora(new Pista("Complejo Deportivo San Amaro", "Pista de pádel 2"), tomorrow.getTime(), true, false, null));
        String shareLink = reserva.getShareLink();
        // The share text has words before the address, so everything from "http" on is taken as
        // the link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(shareLink.substring(shareLink.indexOf("http"))));
        // A booking link must resolve to UrlCalendarInterceptorActivity, not to the forum
        // interceptor.
        assertEquals(UrlCalendarInterceptorActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        UrlCalendarInterceptorActivity interceptor = TestSupport.launch(UrlCalendarInterceptorActivity.class, link);
        Intent event = shadowOf(interceptor).getNextStartedActivity();
        // The interceptor is expected to start a calendar insert at once, with court, complex and
        // start time taken from the link, and then to finish.
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Pista de pádel 2", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Complejo Deportivo San Amaro", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(tomorrow.getTimeInMillis(), event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertTrue(interceptor.isFinishing());
    }
}
