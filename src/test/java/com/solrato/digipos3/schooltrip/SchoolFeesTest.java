/*
 * Drives the school-fees payment screens: a school search, its class list, the fee list, a student
 * search and form, the payer form and the PIN dialog. Each list stage is left by clicking the pay
 * button of a row. toFees, toPayer and pay chain these stages and hand each screen on, and the
 * static helpers error, payRow and rowText are also used by BusTicketTest. Tests check on-screen
 * answers against the Backend operation history, the agent balance and SchoolTripOps.PAYMENTS. A
 * refused PIN and a low balance are each shown to leave all three untouched.
 */
package com.solrato.digipos3.schooltrip;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrato.digipos3.PaiemantFraisScolaire;
import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.SelectClass;
import com.solrato.digipos3.activity.FormStudent;
import com.solrato.digipos3.activity.Form_client;
import com.solrato.digipos3.activity.FraisScolaire;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.SelectStudent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.Backend;
import standin.SchoolTripOps;
import standin.State;

/** Pay school fees: Home → school → class → fee → student → payer → PIN → feesschool. */
@RunWith(RobolectricTestRunner.class)
public class SchoolFeesTest {

    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1", "RULE_FRAIS_DE_SCOLARITE", "RULE_ACHAT_TICKET_VOYAGE");
    }

    /**
     * Returns the error set on the view, or null when none is set; callers call toString on it
     * only where an error is expected.
     */
    static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    /** Clicks the row button R.id.payer of list row i (its android:onClick="pay"). */
    static void payRow(Activity a, int i) {
        ListView list = a.findViewById(R.id.listview);
        // Row views exist only after populateItems builds them from the adapter.
        shadowOf(list).populateItems();
        list.getChildAt(i).findViewById(R.id.payer).performClick();
    }

    /**
     * Placeholder rows for empty results also fill txv_nom, which emptyListsShowNoData relies on.
     */
    static String rowText(Activity a, int i) {
        ListView list = a.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(i).findViewById(R.id.txv_nom)).getText().toString();
    }

    /** From Home to the fee list of Sixième at the Lycée Bilingue de Deido. */
    private FraisScolaire toFees() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_paiementecole).performClick();
        PaiemantFraisScolaire search = next(home, PaiemantFraisScolaire.class);
        // Searching "deido" must list the Lycée Bilingue de Deido first; its pay button opens that
        // school's class list.
        type(search, R.id.ctrl_research, "deido");
        search.findViewById(R.id.search).performClick();
        Phone.settle();
        assertEquals("Lycée Bilingue de Deido", rowText(search, 0));
        payRow(search, 0);
        SelectClass classes = next(search, SelectClass.class);
        Phone.settle();
        assertEquals("Sixième", rowText(classes, 0));
        payRow(classes, 0);
        FraisScolaire fees = next(classes, FraisScolaire.class);
        Phone.settle();
        return fees;
    }

    private Form_client toPayer(FraisScolaire fees) {
        assertEquals("Frais d'inscription", rowText(fees, 0));
        payRow(fees, 0);
        SelectStudent students = next(fees, SelectStudent.class);
        // Searching "mballa" finds MBALLA Paul, whose name the student form then shows in its nom
        // field.
        type(students, R.id.ctrl_research, "mballa");
        students.findViewById(R.id.search).performClick();
        Phone.settle();
        assertEquals("MBALLA Paul", rowText(students, 0));
        payRow(students, 0);
        FormStudent form = next(students, FormStudent.class);
        assertEquals("MBALLA Paul", ((EditText) form.findViewById(R.id.nom)).getText().toString());
        type(form, R.id.prenom, "Junior");
        form.findViewById(R.id.datenais).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 5 is June, since DatePicker months count from zero, so the field reads
        // 2012-06-20.
        picker.updateDate(2012, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2012-06-20", ((EditText) form.findViewById(R.id.datenais)).getText().toString());
        form.findViewById(R.id.btn_valider).performClick();
        return next(form, Form_client.class);
    }

    /** Payer's details, PIN dialog (after the retry prompt when the same payment just failed), PIN sent. */
    private AlertDialog pay(Form_client payer, String name, String pin, boolean retry) {
        type(payer, R.id.nom, name);
        type(payer, R.id.tel, "237677000000");
        payer.findViewById(R.id.btn_valider).performClick();
        AlertDialog pinDialog = ShadowAlertDialog.getLatestAlertDialog();
        if (retry) {
            assertEquals("ALERT", shadowOf(pinDialog).getTitle().toString());
            pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            pinDialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals("Paiement des Frais Scolaires", shadowOf(pinDialog).getTitle().toString());
        field(pinDialog).setText(pin);
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void paysSchoolFees() {
        Form_client payer = toPayer(toFees());
        AlertDialog done = pay(payer, "MBALLA Jean", "1234", false);
        assertEquals(payer.getString(R.string.dlg_msg_success2), shadowOf(done).getMessage().toString());
        List<State.Operation> ops = Backend.state().history();
        assertEquals(1, ops.size());
        // One "Frais Scolarite" operation is recorded, and 25500 divided by Backend.RATE is
        // debited from 500.0.
        assertEquals("Frais Scolarite", ops.get(0).type);
        assertEquals(500.0 - 25500 / Backend.RATE, Backend.state().byLogin("agent1").balance, 1e-6);
        // The payment ties fee F601 to the student picked from the list and to the first name,
        // birth date and payer typed into the forms.
        SchoolTripOps.Payment p = SchoolTripOps.PAYMENTS.get(0);
        assertEquals("F601", p.feeId);
        assertEquals("MBALLA Paul", p.student);
        assertEquals("Junior", p.firstName);
        assertEquals("2012-06-20", p.birthdate);
        assertEquals("MBALLA Jean", p.payer);
        // Confirming success leads to the print-ticket prompt.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(payer.getString(R.string.msg_printticket),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void failureAnswersAreShownAndNothingIsPaid() {
        Form_client payer = toPayer(toFees());
        // PIN 0000 is refused with PIN ERROR.
        AlertDialog failed = pay(payer, "NJOYA Ali", "0000", false);
        assertEquals("FAILED : PIN ERROR\nwrong PIN", shadowOf(failed).getMessage().toString());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the balance lowered to 10.0, the second try with the right PIN fails for balance
        // instead. retry is true because this same payment has just failed.
        Backend.state().byLogin("agent1").balance = 10.0;
        failed = pay(payer, "NJOYA Ali", "1234", true);
        assertEquals("FAILED : INSUFFICIENT BALANCE\nyour balance is too low", shadowOf(failed).getMessage().toString());
        // Neither failure stores a payment, records an operation or changes the forced 10.0
        // balance.
        assertTrue(SchoolTripOps.PAYMENTS.isEmpty());
        assertTrue(Backend.state().history().isEmpty());
        assertEquals(10.0, Backend.state().byLogin("agent1").balance, 1e-9);
    }

    @Test
    public void formChecks() {
        FraisScolaire fees = toFees();
        // Reaches the student search without the row-name checks that toPayer makes.
        payRow(fees, 0);
        SelectStudent students = next(fees, SelectStudent.class);
        // An empty search shows "Entrer une valeur", and "mb " then shows min_size.
        students.findViewById(R.id.search).performClick();
        assertEquals("Entrer une valeur", error(students, R.id.ctrl_research).toString());
        type(students, R.id.ctrl_research, "mb ");
        students.findViewById(R.id.search).performClick();
        assertEquals(students.getString(R.string.min_size), error(students, R.id.ctrl_research).toString());
        // Validating with no student chosen still opens FormStudent with its fields empty, so
        // every check below can fire.
        students.findViewById(R.id.btn_valider).performClick();
        FormStudent form = next(students, FormStudent.class);
        // Ids are kept as strings to fit the String[][] and are parsed back in the loop. Each
        // click shows the error left by the previous step: empty tel gives tel_vide, 690000000
        // then gives msg_errornumberprefix, and 237690000000 passes.
        String[][] steps = {{"" + R.id.nom, "TCHOUA", form.getString(R.string.nom_vide)},
                {"" + R.id.prenom, "Luc", "Entrer le prénom"},
                {"" + R.id.datenais, "2013-01-05", "Entrer le date de naissance"},
                {"" + R.id.tel, "690000000", form.getString(R.string.tel_vide)},
                {"" + R.id.tel, "237690000000", form.getString(R.string.msg_errornumberprefix)}};
        for (String[] step : steps) {
            int id = Integer.parseInt(step[0]);
            form.findViewById(R.id.btn_valider).performClick();
            assertEquals(step[2], error(form, id).toString());
            // No screen starts while any check fails.
            assertNull(shadowOf(form).getNextStartedActivity());
            type(form, id, step[1]);
        }
        form.findViewById(R.id.btn_valider).performClick();
        Form_client payer = next(form, Form_client.class);
        // Same pattern as the student form: empty name, then empty tel, then the unprefixed
        // 677000000 each give their error on the following click.
        String[][] payerSteps = {{"" + R.id.nom, "TCHOUA Marc", payer.getString(R.string.nom_vide)},
                {"" + R.id.tel, "677000000", payer.getString(R.string.tel_vide)},
                {"" + R.id.tel, "237677000000", payer.getString(R.string.msg_errornumberprefix)}};
        for (String[] step : payerSteps) {
            int id = Integer.parseInt(step[0]);
            payer.findViewById(R.id.btn_valider).performClick();
            assertEquals(step[2], error(payer, id).toString());
            type(payer, id, step[1]);
        }
        // Only form checks ran, so no operation was recorded.
        assertTrue(Backend.state().history().isEmpty());
    }

    @Test
    public void emptyListsShowNoData() {
        // Started directly, without Home.
        PaiemantFraisScolaire search = Robolectric.buildActivity(PaiemantFraisScolaire.class).setup().get();
        type(search, R.id.ctrl_research, "zzz");
        search.findViewById(R.id.search).performClick();
        Phone.settle();
        // No school matches "zzz", so the single row is the "Aucune donnée disponible"
        // placeholder.
        assertEquals("Aucune donnée disponible", rowText(search, 0));
        type(search, R.id.ctrl_research, "retraite");
        search.findViewById(R.id.search).performClick();
        Phone.settle();
        // The school found by "retraite" opens a class list whose only row is the same
        // placeholder.
        payRow(search, 0);
        SelectClass none = next(search, SelectClass.class);
        Phone.settle();
        assertEquals("Aucune donnée disponible", rowText(none, 0));
        type(search, R.id.ctrl_research, "leclerc");
        search.findViewById(R.id.search).performClick();
        Phone.settle();
        payRow(search, 0);
        SelectClass classes = next(search, SelectClass.class);
        Phone.settle();
        // The first class of the school found by "leclerc" has no fees, so the fee list shows the
        // other placeholder text.
        payRow(classes, 0);
        FraisScolaire fees = next(classes, FraisScolaire.class);
        Phone.settle();
        assertEquals("Aucune informations trouvées", rowText(fees, 0));
    }
}
