package com.solrato.digipos3.schooltrip;

import static com.solrato.digipos3.schooltrip.SchoolFeesTest.field;
import static com.solrato.digipos3.schooltrip.SchoolFeesTest.next;
import static com.solrato.digipos3.schooltrip.SchoolFeesTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import standin.Backend;
import standin.SchoolTripOps;

/** Buy a bus ticket: Home → date, departure, arrival → trips → passenger → client → PIN → taketrip. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketTest {

    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1", "RULE_FRAIS_DE_SCOLARITE", "RULE_ACHAT_TICKET_VOYAGE");
    }

    private AchatBilletVoyage search(String from, String to) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_busticket).performClick();
        AchatBilletVoyage search = next(home, AchatBilletVoyage.class);
        search.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 8, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        type(search, R.id.depart, from);
        type(search, R.id.arrival, to);
        search.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        return search;
    }

    /** The trip list, then row `row` chosen and the passenger entered: the client form. */
    private FormulaireClientVoyage toClient(int row) {
        VoyageDisponible trips = next(search("Douala", "Yaoundé"), VoyageDisponible.class);
        ListView list = trips.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        assertEquals("General Express", ((TextView) list.getChildAt(0).findViewById(R.id.txv_nameagence)).getText().toString());
        assertEquals("6000 FCFA", ((TextView) list.getChildAt(0).findViewById(R.id.txv_amount)).getText().toString());
        shadowOf(list).performItemClick(row);
        FormulairePassagerVoyage passenger = next(trips, FormulairePassagerVoyage.class);
        type(passenger, R.id.nom, "EKWALLA Marie");
        ((Spinner) passenger.findViewById(R.id.document)).setSelection(1);
        ShadowLooper.idleMainLooper();
        type(passenger, R.id.numdocument, "112233445");
        passenger.findViewById(R.id.btn_valider).performClick();
        return next(passenger, FormulaireClientVoyage.class);
    }

    private AlertDialog book(FormulaireClientVoyage client, String email, String pin) {
        type(client, R.id.nom, "EKWALLA");
        type(client, R.id.prenom, "Jean");
        type(client, R.id.email, email);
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
        AlertDialog done = book(client, "jean@example.com", "1234");
        assertEquals(client.getString(R.string.dlg_msg_success2), shadowOf(done).getMessage().toString());
        SchoolTripOps.Trip trip = SchoolTripOps.TRIPS.get("TRIP-DLA-YDE-1");
        assertEquals(1, trip.bookings.size());
        SchoolTripOps.Booking b = trip.bookings.get(0);
        assertEquals("EKWALLA Marie", b.traveller);
        assertEquals("cni", b.idType);
        assertEquals("jean@example.com", b.email);
        assertEquals(500.0 - 6200 / Backend.RATE, Backend.state().byLogin("agent1").balance, 1e-6);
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
}
