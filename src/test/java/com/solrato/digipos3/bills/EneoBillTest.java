/*
 * Tests ENEO postpaid bills: a search by contract or bill number opens a list screen whose rows
 * each carry a pay button, and paying runs through a details dialog, the PIN, the result, the
 * print question and, on No, the ticket screen. The tests check the ticket Intent's extras against
 * the Backend's history, the paid flags, the agent's balance, that a paid bill leaves later
 * searches, and that a repeated payment is confirmed by the agent and then refused.
 */
package com.solrato.digipos3.bills;

import static com.solrato.digipos3.Screens.*;
import static com.solrato.digipos3.bills.Bills.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.DisplayTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.BillOps;

@RunWith(RobolectricTestRunner.class)
public class EneoBillTest {

    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1", RULES);
    }

    /** ENEO search screen: number, type (contract or bill), validate; the bill list it opens. */
    static Activity search(String number, boolean contract) {
        Activity s = open(R.id.btn_paiement_factures_eneo);
        type(s, R.id.edt_numero_contrat, number);
        type(s, R.id.edt_custname, "KAMGA ERIC");
        type(s, R.id.edt_custphone, "237677000111");
        s.findViewById(contract ? R.id.contrat : R.id.facture).performClick();
        s.findViewById(R.id.btn_valider_montant_facture).performClick();
        // The search answer arrives from a background request and starts the list activity, so the
        // test waits until a started activity is queued, then builds it with follow.
        settleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        return follow(s);
    }

    static ListView rows(Activity bills) {
        ListView list = bills.findViewById(R.id.listview);
        // populateItems makes the ListView lay out its adapter's rows under Robolectric; without
        // it the list has no child views for getChildAt to return.
        shadowOf(list).populateItems();
        return list;
    }

    static void pay(Activity bills, int row, String pin, int debit) {
        rows(bills).getChildAt(row).findViewById(R.id.payer).performClick();
        // debit is the amount, in FCFA, that the details dialog must show as debited; the balance
        // assertions convert the same number with eur.
        assertTrue(dialogText(dialog()).contains("Montant débité : " + debit + " Fcfa"));
        pin(dialog(), pin);
    }

    @Test
    public void payEneoBill() {
        Activity bills = search("200100300", true);
        // Contract 200100300 has two open bills; row 0 is 400000001, as the success message below
        // confirms.
        assertEquals(2, rows(bills).getChildCount());
        assertTrue(String.join("|", Phone.texts(bills)).contains("N°facture : 400000002"));
        pay(bills, 0, "1234", 12750);
        String done = message(dialog());
        assertTrue(done, done.contains("400000001") && done.contains("Paiement de la facture ENEO effectué avec succès"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Voulez-vous imprimer le ticket ?", message(dialog()));
        // No on the print question starts the ticket screen, carrying the operator and the request
        // id that the Backend wrote into its history.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        android.content.Intent ticket = shadowOf(bills).getNextStartedActivity();
        assertEquals(DisplayTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("ENEO", ticket.getStringExtra("operateur"));
        String reqid = Backend.state().history().get(0).reqid;
        assertEquals(reqid, ticket.getStringExtra("reqid"));
        assertEquals(500 - eur(12750), agent("agent1").balance, 1e-6);
        assertTrue(BillOps.ENEO.get(0).paid);

        Activity again = search("200100300", true);
        // A new search for the same contract lists only the bill still unpaid.
        assertEquals(1, rows(again).getChildCount());
        assertFalse(String.join("|", Phone.texts(again)).contains("400000001"));
    }

    @Test
    public void searchChecksAndUnknownNumber() {
        Activity s = open(R.id.btn_paiement_factures_eneo);
        s.findViewById(R.id.btn_valider_montant_facture).performClick();
        assertEquals("Entrez le numéro", "" + ((EditText) s.findViewById(R.id.edt_numero_contrat)).getError());
        // The empty number is refused on the field and no list screen is started.
        assertNull(shadowOf(s).getNextStartedActivity());

        Activity bills = search("400009999", false);
        // An unknown number still opens the list, with one row that holds the error text and has
        // its pay button hidden.
        assertTrue(Phone.texts(bills).contains("FACTURE 400009999 INCONNU"));
        assertEquals(View.GONE, rows(bills).getChildAt(0).findViewById(R.id.payer).getVisibility());
    }

    @Test
    public void wrongPinThenRepeatedPayment() {
        // another bill than the other tests: the app's history database outlives a test
        Activity bills = search("400000003", false);
        // The Backend refuses the wrong PIN before any debit, so the balance stays at 500.
        pay(bills, 0, "9999", 23300);
        assertEquals("FAILED : CODE PIN INCORRECT", message(dialog()));
        assertEquals(500, agent("agent1").balance, 1e-9);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        pay(bills, 0, "1234", 23300);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // the same bill again from the same list: the app asks to confirm a repeat, the stand-in refuses it
        pay(bills, 0, "1234", 23300);
        // A repeat from the same list comes back first as a confirmation dialog titled ALERT; only
        // pressing OK sends the request.
        AlertDialog retry = dialog();
        assertEquals("ALERT", "" + shadowOf(retry).getTitle());
        press(retry, DialogInterface.BUTTON_POSITIVE);
        assertEquals("FAILED : FACTURE 400000003 DEJA PAYEE", message(dialog()));
        assertEquals(500 - eur(23300), agent("agent1").balance, 1e-6);
        // Only the first successful payment is recorded: neither the wrong PIN nor the refused
        // repeat adds a history entry.
        assertEquals(1, Backend.state().history().size());
    }
}
