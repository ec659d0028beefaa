/*
 * Drives the bus-ticket purchase screens end to end under Robolectric, from Home through the date,
 * departure and arrival search, the trip list, the passenger and client forms and the PIN dialog.
 * search, toClient and book each run one stage and return the screen or dialog it ends on, so
 * tests chain them. Each test starts after setUp has logged in agent1. It checks both what is
 * shown on screen and the Backend and SchoolTripOps state, such as the agent balance and the
 * bookings of a trip. Some tests change SchoolTripOps.TRIPS directly to force the full-trip and
 * unknown-trip answers.
 */
package com.solrato.digipos3.schooltrip;

import static com.solrato.digipos3.Screens.*;
import static com.solrato.digipos3.schooltrip.SchoolFeesTest.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.AchatBilletVoyage;
import com.solrato.digipos3.activity.DisplayTicketActivity;
import com.solrato.digipos3.activity.FormulaireClientVoyage;
import com.solrato.digipos3.activity.FormulairePassagerVoyage;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.VoyageDisponible;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.SchoolTripOps;

/** Buy a bus ticket: Home → date, departure, arrival → trips → passenger → client → PIN → taketrip. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketTest {

    @Before
    public void setUp() {
        Phone.setUp();
        // Grants both the school-fees and the trip-ticket rules; the balance assertions below
        // expect agent1 to start at 500.0.
        Phone.logIn("agent1", "RULE_FRAIS_DE_SCOLARITE", "RULE_ACHAT_TICKET_VOYAGE");
    }

    private AchatBilletVoyage search(String from, String to) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_busticket).performClick();
        AchatBilletVoyage search = next(home, AchatBilletVoyage.class);
        search.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 8 is September.
        picker.updateDate(2025, 8, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work queued by the dialog click runs before the cities are
        // typed.
        ShadowLooper.idleMainLooper();
        type(search, R.id.depart, from);
        type(search, R.id.arrival, to);
        // The caller takes the trip list from the returned screen with next.
        search.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        return search;
    }

    /** The trip list, then row `row` chosen and the passenger entered: the client form. */
    private FormulaireClientVoyage toClient(int row) {
        // Row 0 is checked to be the General Express trip at 6000 FCFA whichever row is then
        // clicked; in these tests row 0 books TRIP-DLA-YDE-1 and row 1 books TRIP-DLA-YDE-2.
        VoyageDisponible trips = next(search("Douala", "Yaoundé"), VoyageDisponible.class);
        ListView list = trips.findViewById(R.id.listview);
        // Row views exist only after populateItems builds them from the adapter; before that
        // getChildAt(0) has nothing to read.
        shadowOf(list).populateItems();
        assertEquals("General Express", ((TextView) list.getChildAt(0).findViewById(R.id.txv_nameagence)).getText().toString());
        assertEquals("6000 FCFA", ((TextView) list.getChildAt(0).findViewById(R.id.txv_amount)).getText().toString());
        shadowOf(list).performItemClick(row);
        FormulairePassagerVoyage passenger = next(trips, FormulairePassagerVoyage.class);
        type(passenger, R.id.nom, "EKWALLA Marie");
        ((Spinner) passenger.findViewById(R.id.document)).setSelection(1);
        // Selection 1 of the document spinner ends up as idType "cni"; the looper run lets the
        // selection listener fire before the number is typed.
        ShadowLooper.idleMainLooper();
        type(passenger, R.id.numdocument, "112233445");
        passenger.findViewById(R.id.btn_valider).performClick();
        return next(passenger, FormulaireClientVoyage.class);
    }

    /**
     * Only the first name and the PIN vary between calls. The latest alert dialog after the PIN is
     * sent holds the backend's answer, success or failure, and is returned.
     */
    private AlertDialog book(FormulaireClientVoyage client, String firstName, String pin) {
        type(client, R.id.nom, "EKWALLA");
        type(client, R.id.prenom, firstName);
        type(client, R.id.email, "jean@example.com");
        type(client, R.id.numero, "237699887766");
        client.findViewById(R.id.btn_valider).performClick();
        AlertDialog pinDialog = ShadowAlertDialog.getLatestAlertDialog();
        field(pinDialog).setText(pin);
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void buysBusTicket() {
        FormulaireClientVoyage client = toClient(0);
        // PIN 1234 is accepted here, while SchoolFeesTest shows 0000 refused.
        AlertDialog done = book(client, "Jean", "1234");
        assertEquals(client.getString(R.string.dlg_msg_success2), shadowOf(done).getMessage().toString());
        SchoolTripOps.Trip trip = SchoolTripOps.TRIPS.get("TRIP-DLA-YDE-1");
        // Exactly one booking lands on the trip, and it carries the passenger-form values for
        // traveller and idType and the client-form email.
        assertEquals(1, trip.bookings.size());
        SchoolTripOps.Booking b = trip.bookings.get(0);
        assertEquals("EKWALLA Marie", b.traveller);
        assertEquals("cni", b.idType);
        assertEquals("jean@example.com", b.email);
        // The debit checked is 6200 divided by Backend.RATE from 500.0, not the 6000 shown on the
        // row, with a 1e-6 tolerance for the division.
        assertEquals(500.0 - 6200 / Backend.RATE, Backend.state().byLogin("agent1").balance, 1e-6);
        // Confirming success brings up the print prompt. Its negative button starts
        // DisplayTicketActivity with the booking's reqid as the "reqid" extra.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog print = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(client.getString(R.string.msg_printticket), shadowOf(print).getMessage().toString());
        print.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent ticket = shadowOf(client).getNextStartedActivity();
        assertEquals(DisplayTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals(b.reqid, ticket.getStringExtra("reqid"));
    }

    @Test
    public void fullOrUnknownTripIsRefused() {
        // With zero seats the first booking is answered TRIP FULL. After the trip is removed, the
        // same client form is answered UNKNOWN TRIP.
        SchoolTripOps.TRIPS.get("TRIP-DLA-YDE-1").seats = 0;
        FormulaireClientVoyage client = toClient(0);
        AlertDialog refused = book(client, "Paul", "1234");
        assertEquals("FAILED : TRIP FULL\nno seat left on this trip", shadowOf(refused).getMessage().toString());
        // The refusal is dismissed before the same form books again.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SchoolTripOps.TRIPS.remove("TRIP-DLA-YDE-1");
        refused = book(client, "Pierre", "1234");
        assertEquals("FAILED : UNKNOWN TRIP\nthis trip does not exist", shadowOf(refused).getMessage().toString());
        // Neither refusal records an operation or debits the 500.0 balance.
        assertTrue(Backend.state().history().isEmpty());
        assertEquals(500.0, Backend.state().byLogin("agent1").balance, 1e-9);
    }

    @Test
    public void searchChecksAndNoTrip() {
        // Built directly rather than from Home, so no search has run before it.
        AchatBilletVoyage search = Robolectric.buildActivity(AchatBilletVoyage.class).setup().get();
        // Each row pairs a field with the toast shown while it is the first one still empty. With
        // all fields empty the toast names the date, after the date is set it names the departure,
        // and then the arrival.
        int[][] steps = {{R.id.date, R.string.trip_date}, {R.id.depart, R.string.trip_departure},
                {R.id.arrival, R.string.trip_city_arrival}};
        for (int[] step : steps) {
            search.findViewById(R.id.btn_valider).performClick();
            assertEquals(search.getString(step[1]), ShadowToast.getTextOfLatestToast());
            ((EditText) search.findViewById(step[0])).setText(step[0] == R.id.date ? "15-09-2025" : "Bafoussam");
        }
        // No screen has started while any field was missing.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Departure and arrival are both Bafoussam, so no trip matches and the list holds one
        // placeholder row whose notexte view carries the message.
        search.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        VoyageDisponible trips = next(search, VoyageDisponible.class);
        ListView list = trips.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        assertEquals("Aucune informations trouvées", ((TextView) list.getChildAt(0).findViewById(R.id.notexte)).getText().toString());
    }

    @Test
    public void passengerAndClientChecks() {
        // Lowercase city names still find trips, and the client form later shows the route as
        // "Douala - Yaoundé".
        VoyageDisponible trips = next(search("douala", "yaoundé"), VoyageDisponible.class);
        shadowOf((ListView) trips.findViewById(R.id.listview)).performItemClick(1);
        FormulairePassagerVoyage passenger = next(trips, FormulairePassagerVoyage.class);
        // Passenger checks surface one per click as toasts, in the order name, document type,
        // document number.
        passenger.findViewById(R.id.btn_valider).performClick();
        assertEquals(passenger.getString(R.string.full_name_for_trip), ShadowToast.getTextOfLatestToast());
        type(passenger, R.id.nom, "FOTSO Eric");
        passenger.findViewById(R.id.btn_valider).performClick();
        assertEquals(passenger.getString(R.string.choose_cni), ShadowToast.getTextOfLatestToast());
        ((Spinner) passenger.findViewById(R.id.document)).setSelection(2);
        // Selection 2 ends up as idType "passport" on the TRIP-DLA-YDE-2 booking.
        ShadowLooper.idleMainLooper();
        passenger.findViewById(R.id.btn_valider).performClick();
        assertEquals(passenger.getString(R.string.doc_number), ShadowToast.getTextOfLatestToast());
        type(passenger, R.id.numdocument, "P0099887");
        passenger.findViewById(R.id.btn_valider).performClick();
        FormulaireClientVoyage client = next(passenger, FormulaireClientVoyage.class);
        assertEquals("Douala - Yaoundé", ((TextView) client.findViewById(R.id.trajet)).getText().toString());
        // Each step clicks validate, expects the error caused by the value the previous step
        // typed, then types a new value. For the number, empty gives num_notif_miss, 699887766
        // gives msg_errornumberprefix, and the ten-digit 2376998877 gives msg_errornumbercount.
        Object[][] steps = {{R.id.nom, "FOTSO", R.string.no_client_N}, {R.id.prenom, "Eric", R.string.no_client_P},
                {R.id.email, "eric@example", R.string.no_email}, {R.id.email, "eric@example.com", R.string.email_incorrect},
                {R.id.numero, "699887766", R.string.num_notif_miss}, {R.id.numero, "2376998877", R.string.msg_errornumberprefix},
                {R.id.numero, "237699887766", R.string.msg_errornumbercount}};
        for (Object[] step : steps) {
            client.findViewById(R.id.btn_valider).performClick();
            assertEquals(client.getString((Integer) step[2]), error(client, (Integer) step[0]).toString());
            type(client, (Integer) step[0], (String) step[1]);
        }
        // book retypes every client field before validating, so the values left by the loop are
        // overwritten.
        AlertDialog done = book(client, "Eric", "1234");
        assertEquals(client.getString(R.string.dlg_msg_success2), shadowOf(done).getMessage().toString());
        SchoolTripOps.Booking b = SchoolTripOps.TRIPS.get("TRIP-DLA-YDE-2").bookings.get(0);
        assertEquals("passport", b.idType);
        assertEquals("FOTSO Eric", b.traveller);
    }
}
