/*
 * Checks Home's header, which shows the balance, commission and notice, then the menu buttons
 * shown or hidden by login rules, where each button leads, log out, the reserved code that opens
 * the log viewer, and the contact list with its per-number actions. Each test logs in through
 * Phone with the rules it needs and rebuilds Home, so every screen reads preferences and Backend
 * state anew. Several checks edit Backend's agent record or the shared preferences directly to
 * reach branches the screens alone cannot.
 */
package com.solrato.digipos3.home;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import com.solrato.digipos3.PaiemantFraisScolaire;
import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.*;

import standin.Backend;
import standin.State;

/** Home: balance and notice, menu by rights, log out, the hidden log screen, contacts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application from Phone.setUp, used to read and write the shared preferences the screens
     * use.
     */
    private Application app;

    @Before
    public void setUp() {
        app = Phone.setUp();
    }

    /**
     * Logs in with exactly the given rules, so a second call in the same test replaces the first
     * call's rights.
     */
    private Home home(String... rules) {
        Phone.logIn("agent1", rules);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        return home;
    }

    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started, which lets tests assert that a click opened no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void balanceCommissionIdAndNotice() {
        Home home = home();
        assertEquals("IDENTIFIANT: DIGI0001001", text(home, R.id.tv_id));
        // The seeded balance of 500 and commission of 25 are shown converted into Fcfa and
        // rounded.
        assertEquals(" Solde: 327978 Fcfa | Commission: 16399 Fcfa", text(home, R.id.solde));
        assertEquals(View.VISIBLE, home.findViewById(R.id.scv).getVisibility());
        assertEquals("Bienvenue sur le stand-in", text(home, R.id.tv_notify));

        // the stand-in's balance moves, its notice goes, the account is kept in euro
        State.Agent agent = Backend.state().byLogin("agent1");
        agent.balance = 12.5;
        agent.notice = "0";
        agent.currencyId = "1";
        // Home is rebuilt so it asks for the changed account again.
        home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        // With currency id "1" the figures are shown unconverted and labelled EURO: 12.5 and 25.
        assertEquals(" Solde: 12.5 EURO | Commission: 25 EURO", text(home, R.id.solde));
        // A notice of "0" hides the notice panel.
        assertEquals(View.GONE, home.findViewById(R.id.scv).getVisibility());
    }

    @Test
    public void refusedBalanceKeepsTheStoredOne() {
        Phone.logIn("agent1");
        // The stored userId is replaced with one Backend does not know, so the balance request is
        // refused.
        app.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).edit().putString("userId", "1999").commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        assertEquals("failed UNKNOWN USER", ShadowToast.getTextOfLatestToast());
        // On refusal the header keeps the figures stored at login, and the notice panel stays
        // hidden.
        assertEquals(" Solde: 327978 Fcfa | Commission: 16399 Fcfa", text(home, R.id.solde));
        assertEquals(View.GONE, home.findViewById(R.id.scv).getVisibility());
    }

    @Test
    public void menuByRights() {
        Home home = home("RULE_MOMO", "RULE_YUP");
        // These five buttons each need their own rule, and none of those rules is granted here.
        int[] gated = {R.id.btn_om, R.id.btn_eu, R.id.btn_yoomee, R.id.btn_paiementecole, R.id.btn_busticket};
        for (int id : gated) assertEquals(View.GONE, home.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_momo).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_yup).getVisibility());

        // Logging in again with the five matching rules makes every gated button visible.
        home = home("RULE_ORANGEMONEY", "RULE_EU", "RULE_YOOMEE", "RULE_FRAIS_DE_SCOLARITE", "RULE_ACHAT_TICKET_VOYAGE");
        for (int id : gated) assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        // Each menu button paired with the screen its click must start.
        Object[][] menu = {{R.id.btn_tickets, TicketsActivity.class}, {R.id.btn_eu, Home_EU.class},
                {R.id.btn_om, Home_OrangeMoney.class}, {R.id.btn_momo, Home_MTNMOMO.class},
                {R.id.btn_paiementecole, PaiemantFraisScolaire.class}, {R.id.btn_contact, ContactsActivity.class},
                {R.id.btn_ventes, VentesActivity.class}, {R.id.btn_clients, ClientRechargeActivity.class},
                {R.id.btn_yup, Home_yup.class}, {R.id.btn_yoomee, Home_Yoomee.class},
                {R.id.btn_busticket, AchatBilletVoyage.class}, {R.id.btn_parametre, ParamActivity.class},
                {R.id.btn_historique, HistoriqueActivity.class}, {R.id.btn_recharge, RechargeActivity.class}};
        for (Object[] m : menu) {
            home.findViewById((Integer) m[0]).performClick();
            assertEquals(((Class<?>) m[1]).getName(), opened(home));
        }
    }

    @Test
    public void logOut() {
        Home home = home();
        assertNull("the layout's own bar only", home.getSupportActionBar());
        app.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).edit().putString("pwd", "secret1").commit();
        home.findViewById(R.id.exitlogo).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation starts nothing.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.settle();
        assertNull(opened(home));
        home.findViewById(R.id.exitlogo).performClick();
        confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        assertEquals(LoginActivity.class.getName(), opened(home));
        // The default of null makes this fail if the key were removed: logging out keeps pwd but
        // blanks it.
        assertEquals("", app.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).getString("pwd", null));

        // another screen's bar: home goes back to Home, back closes the screen
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        contacts.findViewById(R.id.homelogo).performClick();
        Intent toHome = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Home.class.getName(), toHome.getComponent().getClassName());
        assertTrue((toHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        contacts.findViewById(R.id.backlogo).performClick();
        assertTrue(contacts.isFinishing());
        // Home hides its own home button, since it is already the home screen.
        assertEquals(View.GONE, home.findViewById(R.id.homelogo).getVisibility());
    }

    /**
     * A long click on the settings button asks for a code, and this helper enters it and presses
     * OK.
     */
    private AlertDialog reserved(Home home, String code) {
        home.findViewById(R.id.btn_parametre).performLongClick();
        AlertDialog dialog = dialog();
        field(dialog).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        return dialog;
    }

    @Test
    public void readAndClearTheLog() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "SysLog");
        dir.mkdirs();
        // A log file is written where the log screen reads it, before Home is built.
        try (FileWriter w = new FileWriter(new File(dir, "dlog.txt"))) {
            w.write("LoginActivity|2026-01-01 10:00:00|serverresponse:failed\n");
        }
        Home home = home();
        reserved(home, "1234");
        // The first code opens nothing, and only the second one leads to the log screen.
        assertNull(opened(home));
        reserved(home, "7987789");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LogsFragment.class.getName(), next.getComponent().getClassName());
        LogsFragment logs = Robolectric.buildActivity(LogsFragment.class, next).setup().get();
        Phone.settle();
        // The file's content is shown exactly as written, trailing newline included.
        assertEquals("LoginActivity|2026-01-01 10:00:00|serverresponse:failed\n", text(logs, R.id.logs));
        logs.findViewById(R.id.btn_clear).performClick();
        Phone.settle();
        // Clearing replaces the content with a line starting "Cleared " and drops the old entries.
        assertTrue(text(logs, R.id.logs).startsWith("Cleared "));
        assertTrue(!text(logs, R.id.logs).contains("serverresponse"));
    }

    @Test
    public void contacts() {
        // These three rules enable the Orange Money, MoMo and transfer actions on a contact's
        // number.
        Home home = home("RULE_ORANGEMONEY_DEPOT", "RULE_MOMO_DEPOT", "RULE_TRANSFERTCREDIT");
        home.findViewById(R.id.btn_contact).performClick();
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        Phone.settle();
        assertNull("the layout's own bar only", contacts.getSupportActionBar());
        ListView list = contacts.findViewById(R.id.ListView);
        // Three contacts are listed before any filter is typed.
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) contacts.findViewById(R.id.ctrl_research)).setText("al");
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) contacts.findViewById(R.id.ctrl_research)).setText("ali mb");
        // A filter of two words keeps only names that match both, which leaves Alice Mbarga.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice Mbarga", ((TextView) row.findViewById(R.id.prenom_nom)).getText().toString());
        row.findViewById(R.id.prenom_nom).performClick();
        Intent details = shadowOf(contacts).getNextStartedActivity();
        // The numbers are passed as "label;number:" pairs run together, and here that makes two
        // entries.
        assertEquals("Mobile;677123456:Domicile;222334455:", details.getStringExtra("contactNumber"));

        ContactDetailsActivity detail = Robolectric.buildActivity(ContactDetailsActivity.class, details).setup().get();
        Phone.settle();
        assertEquals("Alice Mbarga", text(detail, R.id.prenom_nom));
        ListView numbers = detail.findViewById(R.id.listContact);
        // One row for each pair in contactNumber.
        assertEquals(2, numbers.getAdapter().getCount());
        View mobile = numbers.getAdapter().getView(0, null, numbers);
        assertEquals("677123456", ((TextView) mobile.findViewById(R.id.number)).getText().toString());
        Object[][] actions = {{R.id.btn_om, ORANGEMONEY_DEPOT.class}, {R.id.btn_momo, MTNMOMO_DEPOT.class},
                {R.id.btn_trans, HomeTransfertActivity.class}};
        for (Object[] a : actions) {
            mobile.findViewById((Integer) a[0]).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(((Class<?>) a[1]).getName(), next.getComponent().getClassName());
            // Each action passes the tapped number on as the contactNumber extra.
            assertEquals("677123456", next.getStringExtra("contactNumber"));
        }
    }

    @Test
    public void contactActionsNeedTheirRights() {
        // The login grants no rules, so none of the number actions is allowed.
        Phone.logIn("agent1");
        // The detail screen is built straight from an intent carrying a single number, without
        // going through the contact list.
        Intent intent = new Intent(app, ContactDetailsActivity.class).putExtra("identifier", "2")
                .putExtra("contactNumber", "Mobile;699112233:").putExtra("contactName", "Bob Nkoulou");
        ContactDetailsActivity detail = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        Phone.settle();
        ListView numbers = detail.findViewById(R.id.listContact);
        View mobile = numbers.getAdapter().getView(0, null, numbers);
        for (int id : new int[]{R.id.btn_om, R.id.btn_momo, R.id.btn_trans}) {
            mobile.findViewById(id).performClick();
            assertNull(opened(detail));
        }
    }
}
