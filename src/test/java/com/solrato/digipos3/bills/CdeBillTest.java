/*
 * Tests CDE bill payment: the agent types a contract number, the app looks it up with the Backend
 * and shows the bill, and a PIN confirms the payment. The successful run is checked in the
 * Backend's bill list, its history under the CAMWATER operator and the agent's balance; the error
 * runs compare the lookup dialog's message exactly, field by field.
 */
package com.solrato.digipos3.bills;

import static com.solrato.digipos3.Screens.*;
import static com.solrato.digipos3.bills.Bills.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.BillOps;

@RunWith(RobolectricTestRunner.class)
public class CdeBillTest {

    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1", RULES);
    }

    /** Types the number on the CDE screen, validates and waits for the lookup's dialog. */
    static AlertDialog lookup(Activity cde, String number) {
        // The previous dialog is kept so the wait ends only when the lookup's reply opens a new
        // one; the identity comparison keeps settling while the old dialog is still the latest,
        // for at most eight rounds.
        AlertDialog before = dialog();
        type(cde, R.id.edt_numero_contrat, number);
        cde.findViewById(R.id.btn_valider_montant_facture).performClick();
        settleUntil(() -> dialog() != before);
        return dialog();
    }

    @Test
    public void payCdeBill() {
        Activity cde = open(R.id.btn_paiement_factures_cde);
        type(cde, R.id.edt_custname, "KAMGA ERIC");
        type(cde, R.id.edt_custphone, "237677000111");
        AlertDialog details = lookup(cde, "700000011");
        String shown = dialogText(details);
        // The bill is 7500 but 7700 is debited, so the dialog shows the debited amount apart from
        // the bill; the balance check below converts the 7700, not the 7500.
        assertTrue(shown, shown.contains("N° facture : 700000011") && shown.contains("Montant : 7500 Fcfa")
                && shown.contains("Montant débité : 7700"));
        pin(details, "1234");
        String done = message(dialog());
        assertTrue(done, done.contains("700000011") && done.contains("Paiement de la facture CAMWATER effectué avec succès"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Voulez-vous imprimer le ticket ?", message(dialog()));
        assertTrue(BillOps.CDE.get(0).paid);
        assertEquals("CAMWATER", Backend.state().history().get(0).operator);
        assertEquals(500 - eur(7700), agent("agent1").balance, 1e-6);
    }

    @Test
    public void emptyUnknownAndPaidNumbers() {
        Activity cde = open(R.id.btn_paiement_factures_cde);
        // Validating with an empty number sets an error on the field without sending a request.
        cde.findViewById(R.id.btn_valider_montant_facture).performClick();
        assertEquals("Entrez le numéro de contrat", "" + ((EditText) cde.findViewById(R.id.edt_numero_contrat)).getError());

        assertEquals("Facture N° : 700009999\nNUMERO 700009999 INCONNU\n", message(lookup(cde, "700009999")));

        // Marks the second bill of the Backend's list paid directly, so the lookup for its number
        // answers that it is already paid and nothing is debited.
        BillOps.CDE.get(1).paid = true;
        assertEquals("Facture N° : 700000012\nFACTURE DEJA PAYEE\n", message(lookup(cde, "700000012")));
        assertEquals(500, agent("agent1").balance, 1e-9);
    }
}
