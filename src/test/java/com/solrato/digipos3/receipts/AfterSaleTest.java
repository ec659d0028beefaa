/*
 * Drives the app from its home screen through two complete sales and checks what each one leaves
 * behind. The airtime test sells MTN credit on its screen and confirms it with the PIN. It then
 * opens the history list and finds the sale's row by the request id the backend recorded. The bus
 * test picks a date, cities and the first trip, fills the passenger and client forms, confirms,
 * declines printing and lands on the ticket screen, whose intent and private Historiques must
 * match the booking. Each step reaches the next screen by following the activity the previous
 * click started.
 */
package com.solrato.digipos3.receipts;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.AchatBilletVoyage;
import com.solrato.digipos3.activity.DisplayTicketActivity;
import com.solrato.digipos3.activity.FormulaireClientVoyage;
import com.solrato.digipos3.activity.FormulairePassagerVoyage;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.HomeTransfertActivity;
import com.solrato.digipos3.activity.TransfertAirtimeActivity;
import com.solrato.digipos3.activity.VoyageDisponible;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.sales.SalesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import standin.Backend;
import standin.SchoolTripOps;

/** Where the sale screens meet the receipts: a real sale in the history, a booked bus ticket on its ticket screen. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @Test
    public void airtimeSoldOnItsScreenIsListedInHistory() {
        // Only these two rules are granted, and setUp also empties the local history tables, so
        // the list below holds this one sale and nothing from earlier tests.
        Receipts.setUp("RULE_TRANSFERTCREDIT", "RULE_TRANSFERTCREDIT_MTN");
        HomeTransfertActivity ops = next(SalesTest.fromSales(R.id.btn_transfert), HomeTransfertActivity.class);
        ops.findViewById(R.id.btn_mtn).performClick();
        TransfertAirtimeActivity sale = next(ops, TransfertAirtimeActivity.class);
        type(sale, R.id.edt_numero, "237670123456");
        type(sale, R.id.edt_montant, "1000");
        sale.findViewById(R.id.btn_valider).performClick();
        pin("1234");
        // The newest backend history entry is this sale, and its reqid is what the history row
        // shows after the "ID:" prefix.
        String reqid = Backend.state().history().get(0).reqid;
        Activity hist = HistoryTest.openHistory();
        assertEquals(1, HistoryTest.list(hist).getAdapter().getCount());
        // row() returns a list of the row's texts, so contains() needs one text to equal "ID:"
        // plus the reqid exactly. The next line instead searches for the number as a substring of
        // the list's toString().
        assertTrue(HistoryTest.row(hist, 0).contains("ID:" + reqid));
        assertTrue(HistoryTest.row(hist, 0).toString().contains("237670123456"));
    }

    @Test
    public void bookedBusTicketShowsItsPassengerOnTheTicketScreen() throws Exception {
        Receipts.setUp("RULE_ACHAT_TICKET_VOYAGE");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_busticket).performClick();
        AchatBilletVoyage search = next(home, AchatBilletVoyage.class);
        search.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 8 is September. Idling the looper after OK lets
        // the date listener run before the cities are typed.
        picker.updateDate(2025, 8, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        type(search, R.id.depart, "Douala");
        type(search, R.id.arrival, "Yaoundé");
        search.findViewById(R.id.btn_valider).performClick();
        com.solrato.digipos3.Phone.settle();
        VoyageDisponible trips = next(search, VoyageDisponible.class);
        // Clicks the first listed trip, which must be the trip whose booking is read below.
        shadowOf((ListView) trips.findViewById(R.id.listview)).performItemClick(0);
        FormulairePassagerVoyage passenger = next(trips, FormulairePassagerVoyage.class);
        type(passenger, R.id.nom, "EKWALLA Marie");
        ((Spinner) passenger.findViewById(R.id.document)).setSelection(1);
        ShadowLooper.idleMainLooper();
        type(passenger, R.id.numdocument, "112233445");
        passenger.findViewById(R.id.btn_valider).performClick();
        FormulaireClientVoyage client = next(passenger, FormulaireClientVoyage.class);
        type(client, R.id.nom, "EKWALLA");
        type(client, R.id.prenom, "Jean");
        type(client, R.id.email, "jean@example.com");
        type(client, R.id.numero, "237699887766");
        client.findViewById(R.id.btn_valider).performClick();
        pin("1234");
        // The first dialog after the PIN is acknowledged with its positive button. The next one is
        // answered with its negative button, which opens the ticket on screen instead of printing,
        // as PrintTest's noShowsTheTicketOnScreen also checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The ticket screen is started by the client form, so it is followed from there. follow
        // returns null if any other activity was started.
        DisplayTicketActivity ticket = Receipts.follow(client, DisplayTicketActivity.class);
        SchoolTripOps.Booking b = SchoolTripOps.TRIPS.get("TRIP-DLA-YDE-1").bookings.get(0);
        assertEquals(b.reqid, ticket.getIntent().getStringExtra("reqid"));
        // The ticket's Historiques is held in a private field, so reflection reads it to reach the
        // body text.
        Field f = DisplayTicketActivity.class.getDeclaredField("historique");
        f.setAccessible(true);
        String body = ((Historiques) f.get(ticket)).getBody();
        // The seat label comes from resources and must be followed by 1. The station strings must
        // match the body's city, space, comma, space and stop exactly.
        for (String s : new String[]{"EKWALLA Marie", ticket.getString(R.string.siege) + "1", "cni", "112233445",
                "General Express", "Douala , Akwa", "Yaoundé , Mvan"})
            assertTrue(s + " in " + body, body.contains(s));
    }
}
