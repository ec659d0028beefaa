/*
 * Drives the app's Express Union, YUP and Yoomee deposit and withdrawal screens under Robolectric
 * and checks each outcome twice: in the dialogs and toasts the app shows, and in the balances kept
 * by Backend and WalletOps. Each test fills fields, presses validate, then answers each dialog in
 * the order the flow opens them through answer(), and ends with assertSuccess or assertFailure on
 * the latest dialog. The agent's balance is kept in units that Backend.RATE turns into FCFA. A
 * customer deposit lowers that balance by the FCFA amount and a withdrawal raises it, which
 * assertHomeBalance checks against the figure Home displays.
 */
package com.solrato.digipos3.wallet;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.Screens;
import com.solrato.digipos3.activity.EUMOBILE_DEPOT;
import com.solrato.digipos3.activity.EUMOBILE_RETRAIT;
import com.solrato.digipos3.activity.EUMoney_RETRAIT;
import com.solrato.digipos3.activity.EUMoney_Transfer;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.Home_EU;
import com.solrato.digipos3.activity.Home_Yoomee;
import com.solrato.digipos3.activity.Home_yup;
import com.solrato.digipos3.activity.YOOMEE_DEPOT;
import com.solrato.digipos3.activity.YOOMEE_RETRAIT;
import com.solrato.digipos3.activity.Yup_depot;
import com.solrato.digipos3.activity.Yup_retrait;
import com.solrato.digipos3.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.State;
import standin.WalletOps;

/** Express Union, YUP and Yoomee mobile money, tried through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * EU, YUP and YOOMEE are customers with accounts, starting at 100000, 80000 and 60000 as the
     * refusal tests show. NOBODY is a number the lookups and transfers refuse.
     */
    private static final String EU = "237650000001", YUP = "237655000001", YOOMEE = "237660000001", NOBODY = "237699999999";

    /**
     * The application context from Phone.setUp, used to resolve string resources for comparison
     * and to reach shared preferences.
     */
    private Context app;
    /**
     * This is the agent's live record in Backend, not a copy, so later reads of balance see every
     * change the app's requests made.
     */
    private State.Agent agent;

    /**
     * Runs before every test, so each one starts logged out with the agent record freshly fetched.
     */
    @Before
    public void setUp() {
        app = Phone.setUp();
        agent = Backend.state().byLogin("agent1");
        // no duplicate guard between tests that repeat a number and amount
        app.getSharedPreferences("wvrechargecamprefs", 0).edit().putString("time", "0").commit();
    }

    // ---- the jobs, from Home

    @Test
    public void euMobileDeposit() {
        // Logging in with both the wallet rule and the job rule makes both menu buttons visible,
        // which next() asserts before clicking.
        Activity screen = fromHome("RULE_EU", R.id.btn_eu, Home_EU.class, "RULE_EU_MOBILE_DEPOT", R.id.btn_depot_eum, EUMOBILE_DEPOT.class);
        fill(screen, R.id.numero_sms, EU, R.id.montant_envoi, "5000");
        click(screen, R.id.btn_valider);
        // The PIN dialog appears only after validation passes; 1234 is the PIN the tests use for
        // an accepted request.
        answer("1234");
        assertSuccess(R.string.dlg_msg_success);
        // Trace: 100000 + 5000 = 105000 credited to the customer, while the agent pays the 5000
        // FCFA.
        assertEquals(105000, WalletOps.EU.get(EU).balance, 0);
        assertHomeBalance(500 * Backend.RATE - 5000);
    }

    @Test
    public void euMobileWithdrawal() {
        Activity screen = fromHome("RULE_EU", R.id.btn_eu, Home_EU.class, "RULE_EU_MOBILE_RETRAIT", R.id.btn_retrait_eum, EUMOBILE_RETRAIT.class);
        fill(screen, R.id.edt_numero, EU, R.id.edt_montant, "2000");
        click(screen, R.id.btn_valider);
        // The EU mobile withdrawal confirmation has no field to fill, so the dialog is only
        // confirmed.
        answer(null);
        assertSuccess(R.string.dlg_msg_retraiteumobile_success);
        // 100000 - 2000 = 98000 on the customer, and the agent gains 2000 FCFA.
        assertEquals(98000, WalletOps.EU.get(EU).balance, 0);
        assertHomeBalance(500 * Backend.RATE + 2000);
    }

    @Test
    public void euCashTransfer() {
        Activity screen = fromHome("RULE_EU", R.id.btn_eu, Home_EU.class, "RULE_EU_ESPECES_DEPOT", R.id.btn_depot_especes, EUMoney_Transfer.class);
        fill(screen, R.id.numero_sms, "237670111111", R.id.montant_envoi, "10000");
        type(screen, R.id.dest_number, "237690222222");
        click(screen, R.id.btn_valider);
        answer("1234");
        assertSuccess(R.string.dlg_msg_success);
        // Takes the first held transfer, on the assumption that it is the one this test just
        // created.
        WalletOps.Held held = WalletOps.HELD.values().iterator().next();
        // Joining the three fields into one string lets one assertion show every mismatch at once.
        assertEquals("237690222222 237670111111 10000", held.destination + " " + held.sender + " " + held.amount);
        assertHomeBalance(500 * Backend.RATE - 10000);
    }

    @Test
    public void euCashWithdrawal() {
        // The held transfer is created directly in WalletOps, so the withdrawal has an unpaid code
        // to redeem without first going through the transfer screen.
        String code = hold("237690222222", "237670111111", "10000");
        Activity screen = fromHome("RULE_EU", R.id.btn_eu, Home_EU.class, "RULE_EU_ESPECES_RETRAIT", R.id.btn_retrait_especes, EUMoney_RETRAIT.class);
        withdrawCash(screen, "10000", code);
        assertSuccess(R.string.dlg_msg_EUMoney_Retrait_success);
        assertTrue(WalletOps.HELD.get(code).paid);
        assertEquals("CNI123456", WalletOps.HELD.get(code).idcard);
        assertHomeBalance(500 * Backend.RATE + 10000);
    }

    @Test
    public void yupDeposit() {
        // YUP has its own entry path because Home never shows its button.
        Activity screen = yup("RULE_YUP_DEPOT", R.id.btn_depot_yup, Yup_depot.class);
        fill(screen, R.id.numero_sms, YUP, R.id.montant_envoi, "3000");
        click(screen, R.id.btn_valider);
        // The first dialog shows the customer's name from the lookup. It is answered with the
        // customer code WalletOps issued under "cashin:" plus the number, and only then does the
        // PIN dialog follow.
        assertTrue(dialogText(dialog()).contains("Marie Ewane"));
        answer(WalletOps.YUP_CODES.get("cashin:" + YUP));
        answer("1234");
        assertSuccess(R.string.dlg_msg_success);
        assertEquals(83000, WalletOps.YUP.get(YUP).balance, 0);
        assertHomeBalance(500 * Backend.RATE - 3000);
    }

    @Test
    public void yupWithdrawal() {
        Activity screen = yup("RULE_YUP_RETRAIT", R.id.btn_retrait_yup, Yup_retrait.class);
        fill(screen, R.id.edt_numero, YUP, R.id.edt_montant, "4000");
        click(screen, R.id.btn_valider);
        assertTrue(dialogText(dialog()).contains("Marie Ewane"));
        // A withdrawal uses the code under "cashout:" and needs no PIN. 80000 - 4000 = 76000.
        answer(WalletOps.YUP_CODES.get("cashout:" + YUP));
        assertSuccess(R.string.dlg_msg_retraityup_success);
        assertEquals(76000, WalletOps.YUP.get(YUP).balance, 0);
        assertHomeBalance(500 * Backend.RATE + 4000);
    }

    @Test
    public void yoomeeDeposit() {
        Activity screen = fromHome("RULE_YOOMEE", R.id.btn_yoomee, Home_Yoomee.class, "RULE_YOOMEE_DEPOT", R.id.btn_depot, YOOMEE_DEPOT.class);
        fill(screen, R.id.numero_sms, YOOMEE, R.id.montant_envoi, "2500");
        click(screen, R.id.btn_valider);
        // The Yoomee deposit must settle once more before the dialog showing the customer's name
        // is there to read.
        Phone.settle();
        assertTrue(dialogText(dialog()).contains("Jean Mbarga"));
        answer("1234");
        assertSuccess(R.string.dlg_msg_success);
        assertEquals(62500, WalletOps.YOOMEE.get(YOOMEE).balance, 0);
        assertHomeBalance(500 * Backend.RATE - 2500);
    }

    @Test
    public void yoomeeWithdrawal() {
        Activity screen = fromHome("RULE_YOOMEE", R.id.btn_yoomee, Home_Yoomee.class, "RULE_YOOMEE_RETRAIT", R.id.btn_retrait, YOOMEE_RETRAIT.class);
        fill(screen, R.id.edt_numero, YOOMEE, R.id.edt_montant, "1500");
        click(screen, R.id.btn_valider);
        assertTrue(dialogText(dialog()).contains("Jean Mbarga"));
        answer("1234");
        assertSuccess(R.string.dlg_msg_retraityoomee_success);
        // 60000 - 1500 = 58500 on the customer's account.
        assertEquals(58500, WalletOps.YOOMEE.get(YOOMEE).balance, 0);
        assertHomeBalance(500 * Backend.RATE + 1500);
    }

    // ---- the checks and failure paths these jobs rest on

    @Test
    public void depositScreensRefuseBadInput() {
        Phone.logIn("agent1");
        // The screen is built directly, without Home or its menu rules, to test validation alone.
        EUMOBILE_DEPOT eu = Robolectric.buildActivity(EUMOBILE_DEPOT.class).setup().get();
        // With both fields empty, the first check to fail is the number, shown as an error on its
        // field rather than a toast.
        click(eu, R.id.btn_valider);
        assertEquals(app.getString(R.string.msg_errornumber), ((EditText) eu.findViewById(R.id.numero_sms)).getError());
        // A number outside the accepted prefixes passes the field check but is refused with a
        // toast.
        fill(eu, R.id.numero_sms, "33612345678", R.id.montant_envoi, "500");
        click(eu, R.id.btn_valider);
        assertToast(R.string.msg_errorallnumberprefix);
        fill(eu, R.id.numero_sms, EU, R.id.montant_envoi, "");
        click(eu, R.id.btn_valider);
        assertEquals(app.getString(R.string.msg_erroramount), ((EditText) eu.findViewById(R.id.montant_envoi)).getError());
        // 400000 FCFA is more than the agent's balance covers, so the request is refused before
        // any dialog.
        type(eu, R.id.montant_envoi, "400000");
        click(eu, R.id.btn_valider);
        assertToast(R.string.msg_errorsolde);
        // 520 is not a multiple of 50. On the EU screen this shows only after the PIN dialog is
        // answered; the Yoomee screen below refuses it at once.
        type(eu, R.id.montant_envoi, "520");
        click(eu, R.id.btn_valider);
        answer("1234");
        assertToast(R.string.msg_erroramountx50);

        YOOMEE_DEPOT yoomee = Robolectric.buildActivity(YOOMEE_DEPOT.class).setup().get();
        fill(yoomee, R.id.numero_sms, YOOMEE, R.id.montant_envoi, "520");
        click(yoomee, R.id.btn_valider);
        assertToast(R.string.msg_erroramountx50);
        type(yoomee, R.id.montant_envoi, "400000");
        click(yoomee, R.id.btn_valider);
        assertToast(R.string.msg_errorsolde);
        // None of these refusals reached the agent's balance.
        assertEquals(500, agent.balance, 0);
    }

    @Test
    public void standInRefusalsReachTheFailureDialog() {
        Phone.logIn("agent1");
        EUMOBILE_DEPOT eu = Robolectric.buildActivity(EUMOBILE_DEPOT.class).setup().get();
        fill(eu, R.id.numero_sms, EU, R.id.montant_envoi, "5000");
        click(eu, R.id.btn_valider);
        // A wrong PIN, then an unknown number, then an amount above the customer's 100000. Each
        // failure dialog is dismissed before the next try on the same screen.
        answer("9999");
        assertFailure("PIN INCORRECT");
        fill(eu, R.id.numero_sms, NOBODY, R.id.montant_envoi, "5000");
        click(eu, R.id.btn_valider);
        answer("1234");
        assertFailure("NUMERO SANS COMPTE");

        EUMOBILE_RETRAIT out = Robolectric.buildActivity(EUMOBILE_RETRAIT.class).setup().get();
        fill(out, R.id.edt_numero, EU, R.id.edt_montant, "150000");
        click(out, R.id.btn_valider);
        answer(null);
        assertFailure("SOLDE CLIENT INSUFFISANT");
        // Failed requests leave both the agent's and the customer's balances unchanged.
        assertEquals(500, agent.balance, 0);
        assertEquals(100000, WalletOps.EU.get(EU).balance, 0);
    }

    @Test
    public void euCashWithdrawalNeedsTheRightUnpaidCode() {
        String code = hold("237690222222", "237670111111", "10000");
        Phone.logIn("agent1");
        EUMoney_RETRAIT screen = Robolectric.buildActivity(EUMoney_RETRAIT.class).setup().get();
        // Chooses an eight-digit code that is sure to differ from the held one.
        withdrawCash(screen, "10000", code.equals("00000000") ? "00000001" : "00000000");
        assertFailure("CODE DE RETRAIT INVALIDE");
        // The right code with an amount other than the 10000 that was held is refused.
        withdrawCash(screen, "9000", code);
        assertFailure("MONTANT INCORRECT");
        withdrawCash(screen, "10000", code);
        assertSuccess(R.string.dlg_msg_EUMoney_Retrait_success);
        // Redeeming the same code a second time is refused as already paid.
        withdrawCash(screen, "10000", code);
        assertFailure("TRANSFERT DEJA PAYE");
        // Only the one successful withdrawal is credited: 10000 FCFA divided by RATE in agent
        // units, within floating tolerance.
        assertEquals(500 + 10000 / Backend.RATE, agent.balance, 1e-9);
    }

    @Test
    public void yupCustomerCodeAndUnknownCustomer() {
        Phone.logIn("agent1");
        Yup_retrait screen = Robolectric.buildActivity(Yup_retrait.class).setup().get();
        fill(screen, R.id.edt_numero, NOBODY, R.id.edt_montant, "4000");
        click(screen, R.id.btn_valider);
        // An unknown customer opens a plain message dialog, not a code prompt.
        assertEquals(app.getString(R.string.dlg_msg_lost), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(screen, R.id.edt_numero, YUP);
        click(screen, R.id.btn_valider);
        // A seven-digit code is refused on the screen with a toast, before any request.
        answer("1234567");
        assertToast(R.string.dlg_edt_errorcode);
        click(screen, R.id.btn_valider);
        // Chooses an eight-digit code that differs from the one issued for this customer's
        // cashout.
        answer("12345678".equals(WalletOps.YUP_CODES.get("cashout:" + YUP)) ? "87654321" : "12345678");
        assertFailure("CODE CLIENT INVALIDE");
        // After a refused code, the balance is still the starting 80000.
        assertEquals(80000, WalletOps.YUP.get(YUP).balance, 0);
    }

    @Test
    public void yoomeeWithdrawalLookupAndPin() {
        Phone.logIn("agent1");
        YOOMEE_RETRAIT screen = Robolectric.buildActivity(YOOMEE_RETRAIT.class).setup().get();
        fill(screen, R.id.edt_numero, NOBODY, R.id.edt_montant, "1500");
        click(screen, R.id.btn_valider);
        assertEquals(app.getString(R.string.dlg_msg_lost), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        fill(screen, R.id.edt_numero, YOOMEE, R.id.edt_montant, "1500");
        click(screen, R.id.btn_valider);
        // A blank answer to the PIN prompt is refused with a toast and no request.
        answer("");
        assertEquals("Saisir le PIN", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btn_valider);
        answer("4321");
        assertFailure("PIN INCORRECT");
        // 70000 is more than the customer's 60000, so the request fails even with the right PIN.
        type(screen, R.id.edt_montant, "70000");
        click(screen, R.id.btn_valider);
        answer("1234");
        assertFailure("SOLDE CLIENT INSUFFISANT");
        assertEquals(60000, WalletOps.YOOMEE.get(YOOMEE).balance, 0);
    }

    // ---- helpers

    /** Home with its menu rule, its button to the wallet menu, then that menu's button to the screen. */
    private Activity fromHome(String homeRule, int homeButton, Class<? extends Activity> menu, String rule, int button,
                              Class<? extends Activity> screen) {
        // Logs in with only the two rules needed, then walks Home, then the wallet menu, then the
        // job screen, asserting each button is visible first.
        Phone.logIn("agent1", homeRule, rule);
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        return next(next(home, homeButton, menu), button, screen);
    }

    /** Home's YUP button stays hidden (RULE_YUP is never set): Home_yup is started directly. */
    private Activity yup(String rule, int button, Class<? extends Activity> screen) {
        // Only the job rule is granted, because the menu screen is built directly.
        Phone.logIn("agent1", rule);
        return next(Robolectric.buildActivity(Home_yup.class).setup().get(), button, screen);
    }

    private static Activity next(Activity from, int button, Class<? extends Activity> expected) {
        // The assertion fails when the button is hidden, which shows whether the rules given at
        // login took effect.
        View b = from.findViewById(button);
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        return Screens.next(from, expected);
    }

    private String hold(String dest, String sender, String amount) {
        WalletOps.Held h = new WalletOps.Held();
        h.destination = dest;
        h.sender = sender;
        h.amount = amount;
        // The code is "40" followed by a random number from 0 to 999999. Held transfers are keyed
        // by this code, so the same code would replace an entry.
        h.code = "40" + (int) (Math.random() * 1000000);
        WalletOps.HELD.put(h.code, h);
        return h.code;
    }

    private void withdrawCash(Activity screen, String amount, String code) {
        // Destination and sender must match the held transfer; withdrawCash always uses the pair
        // that hold() is given in these tests.
        fill(screen, R.id.edt_numero_dest, "237690222222", R.id.edt_numero_em, "237670111111");
        fill(screen, R.id.edt_montant, amount, R.id.edt_code, code);
        type(screen, R.id.edt_cni, "CNI123456");
        click(screen, R.id.btn_valider);
        answer(null);
    }

    private static void fill(Activity a, int id, String text, int id2, String text2) {
        type(a, id, text);
        type(a, id2, text2);
    }

    /** Types into the latest dialog's field (if text is given), presses its positive button, lets the requests answer. */
    private static void answer(String text) {
        // The latest dialog is the one the last click opened. A null dialog means the flow stopped
        // earlier, for example on a toast.
        AlertDialog d = dialog();
        assertNotNull(d);
        // Only the first visible field gets the text. When its hint is the PIN prompt, it must
        // also hide what is typed.
        if (text != null)
            for (EditText e : edits(d.getWindow().getDecorView()))
                if (e.getVisibility() == View.VISIBLE) {
                    if (s(R.string.dlg_edt_enterpin).equals(String.valueOf(e.getHint())))
                        assertTrue("the PIN shows as typed", hidesInput(e));
                    e.setText(text);
                    break;
                }
        // Pressing the positive button sends the request; settle is called twice before the caller
        // checks the result.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        Phone.settle();
    }

    /** The success dialog shows the message; its OK opens the print dialog. */
    private void assertSuccess(int message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only the end of the message is compared, so text placed before the resource string does
        // not matter.
        assertTrue(shadowOf(d).getMessage().toString().endsWith(app.getString(message)));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the success dialog must lead to the print-ticket prompt, which becomes the
        // latest dialog.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.msg_printticket), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private void assertFailure(String reason) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Failure messages begin with the refusal reason. Dismissing the dialog lets the same
        // screen be tried again.
        assertTrue(shadowOf(d).getMessage().toString().startsWith(reason));
        d.dismiss();
    }

    private void assertToast(int message) {
        assertEquals(app.getString(message), toast());
    }

    /** The stand-in's balance and the one Home shows, in FCFA. */
    private void assertHomeBalance(double fcfa) {
        // Checks the backend first, within 1e-6. A fresh Home is then built and settled, and its
        // solde text must contain ": ", then the FCFA balance rounded up by AppUtils.ceilToString,
        // then " Fcfa".
        assertEquals(fcfa, agent.balance * Backend.RATE, 1e-6);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        String shown = ((TextView) home.findViewById(R.id.solde)).getText().toString();
        assertTrue(shown, shown.contains(": " + AppUtils.ceilToString(agent.balance * Backend.RATE) + " Fcfa"));
    }
}
