/*
 * Calls DeportesService directly, wired as the app's component injects it, against a WebReservas
 * server restarted for each test, and checks the beans it builds from the server's pages. Searches
 * use tomorrow's date so that every hour of the day lies ahead of now. The server only hands out
 * booking keys, accepts bookings and allows cancellations for starts after the current time.
 * Bookings live in the server's memory and are reset by the restart in setUp, so each test starts
 * from the data file's bookings.
 */
package com.cyrilia.deportesburgos.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrilia.deportesburgos.beans.Hora;
import com.cyrilia.deportesburgos.beans.InfoReserva;
import com.cyrilia.deportesburgos.beans.OcupPiscina;
import com.cyrilia.deportesburgos.beans.Pista;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.DeportesServiceException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * The data behind the start and the screens: DeportesService as the app's Dagger component
 * builds it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeportesServiceTest {

    private DeportesService service;
    /**
     * The search day as dd/MM/yyyy, the form the server parses strictly.
     */
    private String tomorrow;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        service = TestSupport.deportesService();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /**
     * Looks only in the results of the latest searchActivities call, so it must come after one. A
     * missing court or hour fails the test with an AssertionError instead of returning null.
     */
    private Hora hora(String complejo, String pista, String hora) {
        for (Pista p : service.getLastSearchResultsPistas()) {
            if (p.getComplejo().equals(complejo) && p.getNombre().equals(pista)) {
                for (Hora h : p.getHoras()) {
                    if (h.getHora().equals(hora)) {
                        return h;
                    }
                }
            }
        }
        throw new AssertionError(pista + " " + hora + " not found");
    }

    @Test
    public void theStateFileSaysOk() throws Exception {
        // The server sends the state file as plain text, with no HTML around it.
        assertEquals("OK", service.getAppState());
    }

    @Test
    public void aSearchWithoutLoginShowsTakenFreeAndClosedHours() throws Exception {
        List<Pista> pistas = service.searchActivities("TEN", "PLA", tomorrow);

        // Two tennis courts at that place, each with the same 13-hour grid that the server builds
        // from its first and last hour.
        assertEquals(2, pistas.size());
        assertEquals(13, pistas.get(0).getHoras().size());
        Hora taken = hora("Polideportivo El Plantío", "Pista de tenis 1", "10:00");
        assertEquals(tomorrow, taken.getFechaString());
        // 10:00 is expected to be taken tomorrow. isDisponible(false) is expected to ignore
        // whether a booking key came with the hour.
        assertFalse(taken.isDisponible(false));
        assertTrue(hora("Polideportivo El Plantío", "Pista de tenis 1", "11:00").isDisponible(false));
        // without a login the site gives no booking keys
        assertFalse(hora("Polideportivo El Plantío", "Pista de tenis 1", "11:00").isDisponible(true));

        // The server marks hours before the complex opens, or from its closing hour on, as closed,
        // and these are expected to be hidden. Here 15:00 is closed and 16:00 is open.
        service.searchActivities("FRO", "CAP", tomorrow);
        assertFalse(hora("Polideportivo Capiscol", "Frontón cubierto", "15:00").isVisible());
        assertTrue(hora("Polideportivo Capiscol", "Frontón cubierto", "16:00").isVisible());
    }

    @Test
    public void aBookingTakesTheSlotAndACancellationFreesIt() throws Exception {
        // Set before the search so the search runs with a session and free hours carry booking
        // keys.
        TestSupport.setLogin("12345678Z", "secreto");
        service.searchActivities("PAD", "SAM", tomorrow);
        Hora free = hora("Complejo Deportivo San Amaro", "Pista de pádel 2", "18:00");
        assertTrue(free.isDisponible(true));

        InfoReserva info = service.getInfoReserva(free);
        // The base price and the light supplement come from the sport's line in the data file, in
        // euros with a decimal comma.
        assertEquals("8,00", info.getImporte());
        assertEquals("2,10", info.getSuple1());
        assertNotNull(info.getSessionId());
        // Booking with light adds the supplement: 800 + 210 cents gives 1010, which the server
        // shows as "10,10".
        String resumen = service.reservar("PAD", info, free, true);
        assertTrue(resumen, resumen.contains("Importe: 10,10 €"));

        service.searchActivities("PAD", "SAM", tomorrow);
        // The slot now has an occupant, so the server marks it taken and sends no key for it.
        assertFalse(hora("Complejo Deportivo San Amaro", "Pista de pádel 2", "18:00").isDisponible(true));
        List<InfoReserva> reservas = service.getMisReservas();
        assertEquals(1, reservas.size());
        InfoReserva reserva = reservas.get(0);
        assertEquals("Pista de pádel 2", reserva.getHora().getPista().getNombre());
        assertEquals("18:00", reserva.getHora().getHora());
        // The booking is cancellable because its start is tomorrow, after now. The detail shows
        // "Luz: sí" because the booking asked for light.
        assertTrue(reserva.isAnulable());
        assertTrue(service.getDatosReserva(reserva.getIdReserva()).contains("Luz: sí"));

        // Cancelling removes the booking on the server, so both the list and the slot go back to
        // their state before the booking.
        service.anularReserva(reserva.getIdReserva());
        assertTrue(service.getMisReservas().isEmpty());
        service.searchActivities("PAD", "SAM", tomorrow);
        assertTrue(hora("Complejo Deportivo San Amaro", "Pista de pádel 2", "18:00").isDisponible(true));
    }

    @Test
    public void thePoolsListTheirOccupancyAndDetail() throws Exception {
        List<OcupPiscina> piscinas = service.getOcupacionPiscinas();

        assertEquals(3, piscinas.size());
        assertEquals("Piscina de El Plantío", piscinas.get(1).getNombre());
        assertEquals("520 de 650 bañistas (80%)", piscinas.get(1).getOcupacion());
        assertTrue(service.getDetallePiscina(piscinas.get(1).getId()).contains("Plazas libres: 130"));
    }

    @Test
    public void aWrongPasswordGivesTheSitesMessage() {
        TestSupport.setLogin("12345678Z", "otra");
        try {
            // getMisReservas is expected to log in first. The server's error text for a wrong
            // password must come through unchanged as the exception's message.
            service.getMisReservas();
            fail();
        } catch (DeportesServiceException e) {
            assertEquals("DNI o contraseña incorrectos", e.getMessage());
        }
    }

    @Test
    public void bookingATakenSlotGivesTheSitesMessage() throws Exception {
        TestSupport.setLogin("12345678Z", "secreto");
        service.searchActivities("TEN", "SAM", tomorrow);
        Hora free = hora("Complejo Deportivo San Amaro", "Pista de tenis 1", "20:00");
        InfoReserva info = service.getInfoReserva(free);
        // The first booking takes the 20:00 slot, without light.
        service.reservar("TEN", info, free, false);
        try {
            // The server's info page already refuses a taken slot with the same message as its
            // booking page. The exception may therefore come from getInfoReserva before reservar
            // runs, and the text must match either way.
            service.reservar("TEN", service.getInfoReserva(free), free, false);
            fail();
        } catch (DeportesServiceException e) {
            assertEquals("La instalación ya está reservada a esa hora", e.getMessage());
        }
    }
}
