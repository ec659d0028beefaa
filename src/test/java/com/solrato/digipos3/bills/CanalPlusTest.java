/*
 * Drives the Canal+ subscription screen end to end, from the Home menus through choosing an offer,
 * the details dialog and the PIN to the Backend's answer. Each test logs an agent in with the bill
 * RULES, opens the screen through Bills.open, waits for the offers to load, then fills card, name
 * and phone and reads the dialogs, toasts or field errors that follow. The Backend state is then
 * checked: the offer stored for the card, the history entry and the agent's balance, which drops
 * by the FCFA price converted with eur.
 */
package com.solrato.digipos3.bills;

import static com.solrato.digipos3.Screens.*;
import static com.solrato.digipos3.bills.Bills.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.BillOps;

@RunWith(RobolectricTestRunner.class)
public class CanalPlusTest {

    /**
     * Runs before each test; the agent logged in here is the one whose balance the later
     * assertions read.
     */
    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1", RULES);
    }

    /** The Canal+ screen with its offers loaded. */
    static Activity canal() {
        Activity c = open(R.id.btn_achat_services_canalplus);
        RadioGroup offers = c.findViewById(R.id.rg);
        // The offers come from a background request, so the looper is settled until the RadioGroup
        // has children; settleUntil stops after eight rounds, so if loading fails the test goes on
        // with an empty group and fails at the count check.
        settleUntil(() -> offers.getChildCount() > 0);
        return c;
    }

    /**
     * Only clicks validate and returns the latest dialog; when a check refuses the input no new
     * dialog opens, so the value returned may be an older dialog or null, which is why the refusal
     * cases read toasts or field errors instead.
     */
    static AlertDialog validate(Activity c, String card, String phone) {
        type(c, R.id.edt_numero_contrat, card);
        type(c, R.id.edt_custname, "ESSOMBA JEAN");
        type(c, R.id.edt_custphone, phone);
        c.findViewById(R.id.btn_valider_montant_facture).performClick();
        return dialog();
    }

    @Test
    public void renewCanalPlus() {
        Activity c = canal();
        RadioGroup offers = c.findViewById(R.id.rg);
        assertEquals(BillOps.OFFERS.length, offers.getChildCount());
        // Child 1 is the second offer; the details assertion below expects it to be EVASION at
        // 10000 FCFA.
        offers.getChildAt(1).performClick();
        AlertDialog details = validate(c, "1234 5678 9012 34", "237699000222");
        // The card was typed with spaces; the field keeps only the 14 digits, which is also the
        // key the Backend stores the offer under.
        assertEquals("12345678901234", ((EditText) c.findViewById(R.id.edt_numero_contrat)).getText().toString());
        assertTrue(dialogText(details), dialogText(details).contains("EVASION 10000 FCFA"));
        // pin waits until a new dialog replaces the details one, and that new dialog is the
        // payment result.
        pin(details, "1234");
        assertEquals("Paiement CANAL+ effectué avec succès", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Voulez-vous imprimer le ticket ?", message(dialog()));
        assertEquals("EVASION", BillOps.CANAL.get("12345678901234").offer);
        assertEquals("CANAL+", Backend.state().history().get(0).operator);
        // From the starting balance of 500 these assertions take, the agent loses eur(10000), the
        // price divided by Backend.RATE; the tolerance absorbs the floating-point division.
        assertEquals(500 - eur(10000), agent("agent1").balance, 1e-6);
    }

    @Test
    public void offerCardPhoneAndBalanceChecks() {
        Phone.logIn("agent2", RULES); // without the Canal+ right (56) at the stand-in: no offers
        Activity refused = open(R.id.btn_achat_services_canalplus);
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("SERVICE NON AUTORISE POUR CET AGENT", ShadowToast.getTextOfLatestToast());
        // With no offers loaded nothing is selected, so validating is refused by a toast before
        // any request is sent.
        validate(refused, "12345678901234", "237699000222");
        assertEquals("Choisissez une offre", ShadowToast.getTextOfLatestToast());

        Phone.logIn("agent1", RULES);
        Activity c = canal();
        // Thirteen digits, one short: the error is set on the card field and no dialog opens.
        validate(c, "1234567890123", "237699000222");
        assertEquals("Le numéro de carte doit comporter 14 chiffres",
                "" + ((EditText) c.findViewById(R.id.edt_numero_contrat)).getError());
        validate(c, "12345678901234", "699000222");
        assertEquals("Le numéro doit commencer par 237", "" + ((EditText) c.findViewById(R.id.edt_custphone)).getError());

        // A well-formed card number the Backend does not know: the request is sent, and its
        // failure text becomes the result dialog's message.
        pin(validate(c, "11112222333344", "237699000222"), "1234");
        assertEquals("failed CARTE 11112222333344 INCONNUE", message(dialog()));

        agent("agent1").balance = 50; // 32798 FCFA: TOUT CANAL+ (40000) is refused by the app
        Phone.logIn("agent1", RULES);
        Activity poor = canal();
        ((RadioGroup) poor.findViewById(R.id.rg)).getChildAt(3).performClick();
        AlertDialog details = validate(poor, "98765432109876", "237699000222");
        // The balance check runs in the app when the details are confirmed, so no request reaches
        // the Backend: history stays empty and the balance is untouched.
        details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        assertEquals("Solde insuffisant", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.state().history().isEmpty());
        assertEquals(50, agent("agent1").balance, 1e-9);
    }
}
