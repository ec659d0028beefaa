/*
 * Tests the sales screens reached from Home and the sales menu. These cover national airtime,
 * international airtime, MTN data bundles and credit sent to another agent's account. fromSales
 * checks that the requested button is visible before tapping it, and airtimeScreen and
 * bundleScreen log agent1 in with the rules their path needs. Each test types into the form and
 * validates. It then answers the PIN and reads the dialog or toast shown. The backend state is
 * checked last: agent balances, the SalesOps maps and the history entries. The refusal tests also
 * fix the order in which each screen checks its fields.
 */
package com.solrato.digipos3.sales;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.DataBundlesActivity;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.HomeDataBundles;
import com.solrato.digipos3.activity.HomeTransfertActivity;
import com.solrato.digipos3.activity.RechargeWVActivity;
import com.solrato.digipos3.activity.TransfertAirtimeActivity;
import com.solrato.digipos3.activity.TransfertAirtimeInternationalActivity;
import com.solrato.digipos3.activity.VentesActivity;
import com.solrato.digipos3.model.Historiques;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import standin.Backend;
import standin.SalesOps;

/** Sales: national and international airtime, MTN data bundles, credit to another agent account. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    @Before
    public void setUp() {
        // Every test resets the phone and then logs in on its own with the rules it needs.
        Phone.setUp();
    }

    /** Home → sales → the button given. */
    public static Activity fromSales(int button) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_ventes).performClick();
        VentesActivity ventes = next(home, VentesActivity.class);
        View b = ventes.findViewById(button);
        // The button is only visible when the logged-in agent holds its rule, so a missing rule
        // fails here rather than on the click.
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        return ventes;
    }

    public static TransfertAirtimeActivity airtimeScreen() {
        Phone.logIn("agent1", "RULE_TRANSFERTCREDIT", "RULE_TRANSFERTCREDIT_MTN");
        Activity ventes = fromSales(R.id.btn_transfert);
        HomeTransfertActivity ops = next(ventes, HomeTransfertActivity.class);
        ops.findViewById(R.id.btn_mtn).performClick();
        return next(ops, TransfertAirtimeActivity.class);
    }

    @Test
    public void buyAirtime() {
        TransfertAirtimeActivity a = airtimeScreen();
        // The operator's logo is set on the airtime screen.
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.imgv_logo)).getDrawable());
        type(a, R.id.edt_numero, "237670123456");
        type(a, R.id.edt_montant, "1000");
        a.findViewById(R.id.btn_valider).performClick();
        // Before the PIN, the details dialog repeats the typed number.
        assertTrue(dialogText(dialog()).contains("237670123456"));
        pin("1234");
        AlertDialog result = dialog();
        assertEquals(s(R.string.dlg_msg_success), shadowOf(result).getMessage());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(s(R.string.msg_printticket)));
        // An untouched agent1 balance is 500 in these tests, and a sale of 1000 debits 1000 /
        // Backend.RATE. The 1e-6 tolerance absorbs the division's rounding.
        assertEquals(500 - 1000 / Backend.RATE, agent("agent1").balance, 1e-6);
        // The backend records the credited amount under the key "5:" followed by the number.
        assertEquals(1000.0, SalesOps.AIRTIME.get("5:237670123456"), 0);
        assertEquals("Transfert airtime", Backend.state().history().get(0).type);
    }

    @Test
    public void buyAirtimeChecksAndFailures() {
        TransfertAirtimeActivity a = airtimeScreen();
        // The checks run in this order: missing amount, amount above the balance, missing number,
        // then a number without its country prefix ("670123456").
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_trans_airtime_erroramount), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_montant, "400000");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_errorsolde), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_montant, "500");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_trans_airtime_errornumber), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_numero, "670123456");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_errornumberprefix), ShadowToast.getTextOfLatestToast());
        // a wrong PIN: refused, recorded as failed, nothing debited
        type(a, R.id.edt_numero, "237670123456");
        a.findViewById(R.id.btn_valider).performClick();
        pin("9999");
        // A wrong PIN fails with this exact text and leaves the balance at 500.
        assertEquals("FAILED : PIN INCORRECT", shadowOf(dialog()).getMessage());
        assertEquals(500.0, agent("agent1").balance, 0);
        // no operator given: the screen asks for one
        TransfertAirtimeActivity none = Robolectric.buildActivity(TransfertAirtimeActivity.class).setup().get();
        type(none, R.id.edt_numero, "237670123456");
        type(none, R.id.edt_montant, "500");
        none.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_trans_airtime_chooseoperator), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void airtimeRefusesDecimalsAndRetriesAfterNoConnection() {
        TransfertAirtimeActivity a = airtimeScreen();
        type(a, R.id.edt_numero, "237670123456");
        // "10.5" gets past the details dialog and the PIN, and is only refused afterwards, with an
        // error on the amount field.
        type(a, R.id.edt_montant, "10.5");
        a.findViewById(R.id.btn_valider).performClick();
        pin("1234");
        assertEquals(s(R.string.msg_erroramount), ((EditText) a.findViewById(R.id.edt_montant)).getError().toString());
        type(a, R.id.edt_montant, "1000");
        // Offline, the details dialog and the PIN still appear, and the no-internet toast comes
        // after the PIN.
        Phone.online(false);
        a.findViewById(R.id.btn_valider).performClick();
        AlertDialog offline = dialog();
        pin("1234");
        assertEquals(s(R.string.msg_nointernet), ShadowToast.getTextOfLatestToast());
        Phone.online(true);
        a.findViewById(R.id.btn_valider).performClick();
        // Once back online, a retry opens a new details dialog rather than reusing the offline
        // one.
        assertTrue("no new details dialog", dialog() != offline);
        pin("1234");
        assertEquals(s(R.string.dlg_msg_success), shadowOf(dialog()).getMessage());
        assertEquals(500 - 1000 / Backend.RATE, agent("agent1").balance, 1e-6);
    }

    @Test
    public void internationalAirtime() {
        Phone.logIn("agent1", "RULE_TRANSFERTCREDIT_INT");
        TransfertAirtimeInternationalActivity a = next(fromSales(R.id.btn_transfert_int), TransfertAirtimeInternationalActivity.class);
        type(a, R.id.edt_numero, "33612345678");
        type(a, R.id.edt_montant, "10");
        a.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        String details = dialogText(dialog());
        // 10 × 655.956 × 1.05 = 6887.538, rounded up to 6888. The details show it as "6888.0" and
        // the balance drops by 6888 / RATE.
        long price = (long) Math.ceil(10 * 655.956 * 1.05);
        assertTrue(details, details.contains("France") && details.contains("Orange France") && details.contains(price + ".0"));
        pin("1234");
        assertTrue(dialogText(dialog()).contains(s(R.string.dlg_msg_success)));
        assertEquals(500 - price / Backend.RATE, agent("agent1").balance, 1e-6);
        assertEquals("Transfert international", Backend.state().history().get(0).type);
    }

    @Test
    public void internationalAirtimeRefusals() {
        Phone.logIn("agent1", "RULE_TRANSFERTCREDIT_INT");
        TransfertAirtimeInternationalActivity a = Robolectric.buildActivity(TransfertAirtimeInternationalActivity.class).setup().get();
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_errornumber), ShadowToast.getTextOfLatestToast());
        // The number check comes first. Then, with "99912345678" and no amount, the amount check.
        // With an amount, that number is refused after settling as a wrong number.
        type(a, R.id.edt_numero, "99912345678");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_erroramount), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_montant, "10");
        a.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        assertEquals(s(R.string.msg_trans_int_wrongnumber), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_numero, "22507123456");
        a.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        pin("0000");
        // "22507123456" reaches the PIN. A wrong PIN shows this toast, without the colon the
        // national screen uses, and records nothing.
        assertEquals("FAILED PIN INCORRECT", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.state().history().isEmpty());
    }

    static DataBundlesActivity bundleScreen() {
        Phone.logIn("agent1", "RULE_DATABUNDLE", "RULE_DATABUNDLE_MTN");
        HomeDataBundles home = next(fromSales(R.id.btn_databundles), HomeDataBundles.class);
        home.findViewById(R.id.btn_mtn).performClick();
        DataBundlesActivity a = next(home, DataBundlesActivity.class);
        // Settling lets the bundle offers load into the radio group.
        Phone.settle();
        return a;
    }

    @Test
    public void mtnDataBundle() {
        DataBundlesActivity a = bundleScreen();
        RadioGroup rg = a.findViewById(R.id.rg);
        // Three offers are listed, and child 1 is the 1 Go, 7-day offer sold below.
        assertEquals(3, rg.getChildCount());
        assertEquals("MTN 1 Go - 7 jours", ((TextView) rg.getChildAt(1)).getText().toString());
        rg.getChildAt(1).performClick();
        type(a, R.id.edt_numero, "237670123456");
        a.findViewById(R.id.btn_valider_montant_facture).performClick();
        pin("1234");
        assertEquals(s(R.string.dlg_msg_paiement_success_databundle), shadowOf(dialog()).getMessage());
        assertEquals("MTN 1 Go - 7 jours", SalesOps.BUNDLES.get("237670123456"));
        // This offer debits agent1 the same 1000 / RATE as a 1000 airtime sale.
        assertEquals(500 - 1000 / Backend.RATE, agent("agent1").balance, 1e-6);
    }

    @Test
    public void mtnDataBundleChecks() {
        DataBundlesActivity a = bundleScreen();
        RadioGroup rg = a.findViewById(R.id.rg);
        // With no offer checked, validation is refused with the no-offer toast.
        rg.clearCheck();
        type(a, R.id.edt_numero, "237670123456");
        a.findViewById(R.id.btn_valider_montant_facture).performClick();
        assertEquals(s(R.string.msg_paiementfactures_Canalplus_noofferselected), ShadowToast.getTextOfLatestToast());
        rg.getChildAt(2).performClick();
        type(a, R.id.edt_numero, "");
        a.findViewById(R.id.btn_valider_montant_facture).performClick();
        // An empty number is refused with an error on the number field.
        assertEquals(s(R.string.msg_errornumber), ((EditText) a.findViewById(R.id.edt_numero)).getError().toString());
        type(a, R.id.edt_numero, "237670123456");
        a.findViewById(R.id.btn_valider_montant_facture).performClick();
        pin("1111");
        // The bundle screen's wrong-PIN text is in lower case. No bundle is recorded.
        assertEquals("failed PIN INCORRECT", shadowOf(dialog()).getMessage());
        assertTrue(SalesOps.BUNDLES.isEmpty());
    }

    @Test
    public void creditAnotherAgentAccount() {
        Phone.logIn("agent1", "RULE_RECHARGE");
        RechargeWVActivity a = next(fromSales(R.id.btn_rechargewv), RechargeWVActivity.class);
        Phone.settle();
        Spinner amounts = a.findViewById(R.id.sp_montant);
        // Four amounts are offered. Selecting position 1 takes agent1 from 500 to 480 and leaves
        // agent2 at 70.
        assertEquals(4, amounts.getCount());
        amounts.setSelection(1);
        type(a, R.id.edt_username, "agent2");
        a.findViewById(R.id.btn_valider).performClick();
        pin("1234");
        Phone.settle();
        assertEquals(s(R.string.tv_rechargewv_success), shadowOf(dialog()).getMessage());
        assertEquals(70.0, Backend.state().byLogin("agent2").balance, 0);
        assertEquals(480.0, agent("agent1").balance, 0);
    }

    @Test
    public void creditAnotherAgentAccountRefusals() {
        Phone.logIn("agent1", "RULE_RECHARGE");
        RechargeWVActivity a = Robolectric.buildActivity(RechargeWVActivity.class).setup().get();
        Phone.settle();
        a.findViewById(R.id.btn_valider).performClick();
        // An empty login is refused with an error on the login field.
        assertEquals(s(R.string.tv_rechargewv_login),
                ((EditText) a.findViewById(R.id.edt_username)).getError().toString());
        // Logging agent2 in while the screen stays open makes the larger amount at position 3
        // exceed the sender's balance.
        Phone.logIn("agent2");
        ((Spinner) a.findViewById(R.id.sp_montant)).setSelection(3);
        type(a, R.id.edt_username, "agent1");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(s(R.string.msg_errorsolde), ShadowToast.getTextOfLatestToast());
        Phone.logIn("agent1");
        type(a, R.id.edt_username, "nobody");
        Historiques earlier = new Historiques();
        earlier.setNumero("nobody");
        earlier.setMontant("100.00");
        earlier.setOperateur("WORLD VOICE");
        earlier.setTypeoperation("Recharge Compte");
        // An earlier recharge to "nobody" is stored locally first. Validating then opens a dialog
        // that must be confirmed before the request's answer shows.
        Historiques.insert(earlier, a);
        a.findViewById(R.id.btn_valider).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // The unknown login fails with this message. agent1 keeps 500, and no account named nobody
        // is created.
        assertEquals("FAILED : COMPTE nobody INCONNU", shadowOf(dialog()).getMessage());
        assertEquals(500.0, agent("agent1").balance, 0);
        assertNull(Backend.state().byLogin("nobody"));
    }
}
