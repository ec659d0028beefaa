/*
 * Covers the services hub and two services whose payment never reaches the Backend. The hub shows
 * or hides its buttons according to the agent's rules; ENEO prepaid walks the account, amount and
 * PIN screens with data fixed in the app; CAMRAIL only shows its form and the contact picker.
 */
package com.solrato.digipos3.bills;

import static com.solrato.digipos3.Screens.*;
import static com.solrato.digipos3.bills.Bills.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class OtherServicesTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void hubShowsTheServicesOfTheAgentsRules() {
        // Only RULE_SERVICES and RULE_FACTURES_CDE are given; the ENEO prepaid button is expected
        // visible as well, and the ENEO, Canal+ and CAMRAIL buttons hidden.
        Phone.logIn("agent1", "RULE_SERVICES", "RULE_FACTURES_CDE");
        Activity hub = services();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.btn_paiement_factures_cde).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.btn_paiement_factures_eneo_prepaid).getVisibility());
        for (int id : new int[]{R.id.btn_paiement_factures_eneo, R.id.btn_achat_services_canalplus, R.id.btn_achat_services_camrail})
            assertEquals(View.GONE, hub.findViewById(id).getVisibility());
    }

    /** As written: the prepaid account is fixed in the code and the receipt is local (no request). */
    @Test
    public void eneoPrepaidRunsAsWritten() {
        Phone.logIn("agent1", RULES);
        // The prepaid search screen needs nothing typed: validating it at once opens the account
        // list.
        Activity account = next(open(R.id.btn_paiement_factures_eneo_prepaid), R.id.btn_valider_montant_facture);
        ListView list = account.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        assertTrue(String.join("|", Phone.texts(account)).contains("JEAN DUPONT"));
        Activity amount = next(account, R.id.btn_valider);
        // The amount screen arrives with the meter number already filled in.
        assertEquals("0000123490315", ((EditText) amount.findViewById(R.id.edt_numero_compteur)).getText().toString());
        amount.findViewById(R.id.btn_valider).performClick();
        // The error text is compared exactly as the app spells it.
        assertEquals("Saisir le montnant", "" + ((EditText) amount.findViewById(R.id.edt_montant)).getError());
        type(amount, R.id.edt_montant, "1000");
        amount.findViewById(R.id.btn_valider).performClick();
        assertTrue(dialogText(dialog()).contains("1000 FCFA"));
        pin(dialog(), "1234");
        assertTrue(message(dialog()).contains("Paiement de la facture ENEO effectué avec succès"));
        // The app shows a success message, yet the Backend has no history, which confirms that no
        // request was sent.
        assertTrue(Backend.state().history().isEmpty());
    }

    /** As written: CAMRAIL's screen shows its fields, the agent's e-mail filled in, and the contact picker; validate does nothing. */
    @Test
    public void camrailOpensAndShows() {
        Phone.logIn("agent1", RULES);
        Activity camrail = open(R.id.btn_achat_services_camrail);
        assertEquals("agent1@example.com", ((EditText) camrail.findViewById(R.id.edt_email_notif)).getText().toString());
        camrail.findViewById(R.id.btn_contact2).performClick();
        // The contact button starts an ACTION_PICK activity for a result; only its action is
        // checked.
        assertEquals(android.content.Intent.ACTION_PICK, shadowOf(camrail).getNextStartedActivityForResult().intent.getAction());
    }
}
