/*
 * Exercises the counter deposit and withdrawal screens for two operators through Robolectric. Each
 * job goes Home, operator menu, operation screen; validate types number and amount, taps Valider
 * and returns the newest dialog, which for a deposit takes the agent PIN and for a withdrawal
 * holds the customer's code. After success, assertSuccess walks the success and print dialogs and
 * checks the ticket intent against the last Backend history entry. Balances are checked on the
 * customer wallet kept by MomoOps and on agent1, whose balance is scaled by Backend.RATE before it
 * is compared with START.
 */
package com.solrato.digipos3.momo;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.Home_MTNMOMO;
import com.solrato.digipos3.activity.Home_OrangeMoney;
import com.solrato.digipos3.activity.MTNMOMO_DEPOT;
import com.solrato.digipos3.activity.MTNMOMO_RETRAIT;
import com.solrato.digipos3.activity.ORANGEMONEY_DEPOT;
import com.solrato.digipos3.activity.ORANGEMONEY_RETRAIT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.Backend;
import standin.MomoOps;
import standin.State;

/** MTN MoMo and Orange Money deposit and withdrawal at the counter, from Home. */
@RunWith(RobolectricTestRunner.class)
public class MomoTest {

    /**
     * depositRefusals shows agent1's balance times RATE equals START when nothing ran, so agent1
     * opens at 500 and every check scales by RATE the same way.
     */
    private static final double START = 500.0 * Backend.RATE;

    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1", "RULE_MOMO", "RULE_MOMO_DEPOT", "RULE_MOMO_RETRAIT", "RULE_ORANGEMONEY",
                "RULE_ORANGEMONEY_DEPOT", "RULE_ORANGEMONEY_RETRAIT", "RULE_PRINT");
        // commit writes synchronously, so both withdrawal codes are in preferences before any
        // screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).edit()
                .putString("RULE_MOMO_RETRAIT_CODE", "39").putString("RULE_ORANGEMONEY_RETRAIT_CODE", "71").commit();
    }

    // ---- helpers

    /** The deposit/withdrawal screen of an operator, reached from Home. */
    private static <T extends Activity> T open(int homeButton, Class<? extends Activity> menu, int button, Class<T> cls) {
        // The returned screen is not settled; validate settles after the tap instead.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(homeButton).performClick();
        Activity m = next(home, menu);
        m.findViewById(button).performClick();
        return next(m, cls);
    }

    private static Dialog dialog() {
        // Returns the newest dialog, which is still the previous one when a step raises none.
        return ShadowDialog.getLatestDialog();
    }

    /** Fills number and amount, taps Valider and lets the look-ups answer. */
    private static Dialog validate(Activity a, int number, String num, int amount, String amt) {
        type(a, number, num);
        type(a, amount, amt);
        a.findViewById(R.id.btn_valider).performClick();
        // Settling lets the look-ups answer and their dialog appear before it is read.
        Phone.settle();
        return dialog();
    }

    /** Success dialog → OK → print dialog → Yes: the ticket carries the stand-in's reqid and balance after. */
    private static void assertSuccess(Activity a, String message, String type, String number, String amount) {
        Dialog done = dialog();
        assertTrue(shownText(done), shownText(done).contains(message));
        ok(done);
        assertTrue(shownText(dialog()).contains(s(R.string.msg_printticket)));
        // The last history entry is the operation just made; type, number and amount are joined so
        // a failure shows all three.
        State.Operation op = Backend.state().history().get(Backend.state().history().size() - 1);
        assertEquals(type + " " + number + " " + amount, op.type + " " + op.number + " " + op.amount);
        ok(dialog());
        // OK on the print dialog starts the ticket activity; its reqid and balance after, scaled
        // by RATE within 0.001, must match the history entry.
        Intent ticket = shadowOf(a).getNextStartedActivity();
        assertEquals(op.reqid, ticket.getStringExtra("reqid"));
        assertEquals(op.after * Backend.RATE, Double.parseDouble(ticket.getStringExtra("solde_apres")), 0.001);
    }

    private Dialog deposit(Activity a, String number, String amount, String pin) {
        Dialog details = validate(a, R.id.numero_sms, number, R.id.montant_envoi, amount);
        // field returns the input of the details dialog, here the agent's PIN.
        field(details).setText(pin);
        ok(details);
        return details;
    }

    private Dialog withdraw(Activity a, String operator, String number, String amount) {
        validate(a, R.id.edt_numero, number, R.id.edt_montant, amount);
        // A second settle lets work queued by the first round finish, so the code dialog is in
        // place.
        Phone.settle();
        Dialog details = dialog();
        // otp is the code sent to that wallet, null when none was sent; 00000 means no code is
        // needed, and the field is then left as the screen filled it.
        String code = MomoOps.otp(operator, number);
        if (code != null && !code.equals("00000")) field(details).setText(code);
        return details;
    }

    // ---- the jobs

    @Test
    public void momoDeposit() {
        MTNMOMO_DEPOT a = open(R.id.btn_momo, Home_MTNMOMO.class, R.id.btn_depot, MTNMOMO_DEPOT.class);
        Dialog details = validate(a, R.id.numero_sms, "237670000010", R.id.montant_envoi, "5000");
        assertTrue(shownText(details), shownText(details).contains("Jean Mballa"));
        assertTrue("the PIN shows as typed", hidesInput(field(details)));
        field(details).setText("1234");
        ok(details);
        assertSuccess(a, s(R.string.dlg_msg_success), "Depot MoMo", "237670000010", "5000");
        // The wallet goes from 100000 to 105000 while agent1 pays the same 5000.
        assertEquals(105000, MomoOps.wallet("MTN", "237670000010").balance, 0.001);
        assertEquals(START - 5000, agent("agent1").balance * Backend.RATE, 0.001);
        // Home is rebuilt and settled so its balance label is read after the deposit.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        String label = ((TextView) home.findViewById(R.id.solde)).getText().toString();
        assertTrue(label, label.contains("322978 Fcfa"));
    }

    @Test
    public void momoDepositRefusesDecimalsAndRetriesAfterNoConnection() {
        MTNMOMO_DEPOT a = open(R.id.btn_momo, Home_MTNMOMO.class, R.id.btn_depot, MTNMOMO_DEPOT.class);
        // 100.5 is refused with an amount error on the field, before any request.
        deposit(a, "237670000010", "100.5", "1234");
        assertEquals(s(R.string.msg_erroramount), ((EditText) a.findViewById(R.id.montant_envoi)).getError().toString());
        // Offline, validating gives the no-internet toast; back online the same values are
        // validated again and go through.
        Phone.online(false);
        Dialog offline = deposit(a, "237670000010", "5000", "1234");
        assertEquals(s(R.string.msg_nointernet), ShadowToast.getTextOfLatestToast());
        Phone.online(true);
        Dialog details = validate(a, R.id.numero_sms, "237670000010", R.id.montant_envoi, "5000");
        assertTrue("no new details dialog", details != offline);
        field(details).setText("1234");
        ok(details);
        assertSuccess(a, s(R.string.dlg_msg_success), "Depot MoMo", "237670000010", "5000");
    }

    @Test
    public void momoWithdrawal() {
        MTNMOMO_RETRAIT a = open(R.id.btn_momo, Home_MTNMOMO.class, R.id.btn_retrait, MTNMOMO_RETRAIT.class);
        Dialog details = withdraw(a, "MTN", "237670000010", "3000");
        assertTrue(shownText(details), shownText(details).contains("Jean Mballa"));
        // withdraw filled the 5-character code sent to the wallet.
        assertEquals(5, field(details).getText().length());
        ok(details);
        assertSuccess(a, s(R.string.dlg_msg_retraitmomo_success), "Retrait MoMo", "237670000010", "3000");
        // 100000 minus 3000 leaves 97000, and agent1 gains the 3000 paid out.
        assertEquals(97000, MomoOps.wallet("MTN", "237670000010").balance, 0.001);
        assertEquals(START + 3000, agent("agent1").balance * Backend.RATE, 0.001);
        assertTrue(agent("agent1").instant > 25.0);
    }

    @Test
    public void orangeDeposit() {
        ORANGEMONEY_DEPOT a = open(R.id.btn_om, Home_OrangeMoney.class, R.id.btn_depot, ORANGEMONEY_DEPOT.class);
        Dialog details = validate(a, R.id.numero_sms, "237690000010", R.id.montant_envoi, "2500");
        assertTrue(shownText(details), shownText(details).contains("Marie Etoa"));
        assertTrue("the PIN shows as typed", hidesInput(field(details)));
        field(details).setText("1234");
        ok(details);
        assertSuccess(a, s(R.string.dlg_msg_success), "Depot Orange Money", "237690000010", "2500");
        // 80000 plus 2500 gives 82500; orangeWithdrawal takes 10000 from the same 80000 to leave
        // 70000.
        assertEquals(82500, MomoOps.wallet("ORANGE", "237690000010").balance, 0.001);
        assertEquals(START - 2500, agent("agent1").balance * Backend.RATE, 0.001);
    }

    @Test
    public void orangeWithdrawal() {
        ORANGEMONEY_RETRAIT a = open(R.id.btn_om, Home_OrangeMoney.class, R.id.btn_retrait, ORANGEMONEY_RETRAIT.class);
        Dialog details = withdraw(a, "ORANGE", "237690000010", "10000");
        assertTrue(shownText(details), shownText(details).contains("Marie Etoa"));
        ok(details);
        assertSuccess(a, s(R.string.dlg_msg_retraitom_success), "Retrait Orange Money", "237690000010", "10000");
        assertEquals(70000, MomoOps.wallet("ORANGE", "237690000010").balance, 0.001);
        assertEquals(START + 10000, agent("agent1").balance * Backend.RATE, 0.001);
    }

    // ---- the rules these jobs rest on

    @Test
    public void depositChecksStopBeforeAnyRequest() {
        // Each faulty input stops on its own: empty number, a number without the leading 237,
        // empty amount, 5020 which is not a multiple of 50, and 400000 refused by the balance
        // check.
        MTNMOMO_DEPOT a = Robolectric.buildActivity(MTNMOMO_DEPOT.class).setup().get();
        EditText number = a.findViewById(R.id.numero_sms), amount = a.findViewById(R.id.montant_envoi);
        validate(a, R.id.numero_sms, "", R.id.montant_envoi, "5000");
        assertEquals(s(R.string.msg_errornumber), number.getError().toString());
        validate(a, R.id.numero_sms, "670000010", R.id.montant_envoi, "5000");
        assertEquals(s(R.string.msg_errorallnumberprefix), ShadowToast.getTextOfLatestToast());
        validate(a, R.id.numero_sms, "237670000010", R.id.montant_envoi, "");
        assertEquals(s(R.string.msg_erroramount), amount.getError().toString());
        validate(a, R.id.numero_sms, "237670000010", R.id.montant_envoi, "5020");
        assertEquals(s(R.string.msg_erroramountx50), ShadowToast.getTextOfLatestToast());
        validate(a, R.id.numero_sms, "237670000010", R.id.montant_envoi, "400000");
        assertEquals(s(R.string.msg_errorsolde), ShadowToast.getTextOfLatestToast());
        // No dialog and an empty history show none of these inputs reached a request.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Backend.state().history().isEmpty());
    }

    @Test
    public void depositRefusals() {
        MTNMOMO_DEPOT a = Robolectric.buildActivity(MTNMOMO_DEPOT.class).setup().get();
        // A wrong PIN 9999 leads to a WRONG PIN dialog.
        deposit(a, "237670000010", "5000", "9999");
        assertTrue(shownText(dialog()).contains("WRONG PIN"));
        // an unknown number: no holder's name, and the deposit is refused
        ORANGEMONEY_DEPOT o = Robolectric.buildActivity(ORANGEMONEY_DEPOT.class).setup().get();
        // For an unknown number the details show a try-again text instead of a name, and the
        // deposit is refused with no balance or history change.
        Dialog details = validate(o, R.id.numero_sms, "237690009999", R.id.montant_envoi, "1000");
        assertTrue(shownText(details).contains("try again"));
        field(details).setText("1234");
        ok(details);
        assertTrue(shownText(dialog()).contains("UNKNOWN NUMBER"));
        assertEquals(START, agent("agent1").balance * Backend.RATE, 0.001);
        assertTrue(Backend.state().history().isEmpty());
    }

    @Test
    public void withdrawalCodes() {
        MTNMOMO_RETRAIT a = Robolectric.buildActivity(MTNMOMO_RETRAIT.class).setup().get();
        // An 11-digit number is refused by the digit-count check; accepted numbers have 12.
        validate(a, R.id.edt_numero, "23767000001", R.id.edt_montant, "1000");
        assertEquals(s(R.string.msg_errornumbercount), ShadowToast.getTextOfLatestToast());
        Dialog details = withdraw(a, "MTN", "237670000010", "1000");
        // A 3-digit code is refused locally with the code error toast and nothing is recorded.
        field(details).setText("123");
        ok(details);
        assertEquals(s(R.string.dlg_edt_errorotp), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.state().history().isEmpty());
        details = withdraw(a, "MTN", "237670000010", "1000");
        String right = MomoOps.otp("MTN", "237670000010");
        // Picks a code that surely differs from the one sent: 22222 when the sent code is 11111,
        // else 11111.
        field(details).setText(right.equals("11111") ? "22222" : "11111");
        ok(details);
        assertTrue(shownText(dialog()).contains("WRONG CODE"));
        // a wallet that needs no code: sendotp answers 00000, the field is hidden and sent as is
        MTNMOMO_RETRAIT b = Robolectric.buildActivity(MTNMOMO_RETRAIT.class).setup().get();
        // This wallet answers 00000, so the code field is hidden and the withdrawal succeeds
        // without typing.
        details = withdraw(b, "MTN", "237670000012", "1000");
        assertEquals(View.GONE, field(details).getVisibility());
        ok(details);
        assertTrue(shownText(dialog()).contains(s(R.string.dlg_msg_retraitmomo_success)));
        // more than the customer holds: no code is sent
        ORANGEMONEY_RETRAIT o = Robolectric.buildActivity(ORANGEMONEY_RETRAIT.class).setup().get();
        // This wallet holds less than 5000, so the retry toast shows and no code is sent.
        withdraw(o, "ORANGE", "237690000011", "5000");
        assertEquals(s(R.string.msg_retry), ShadowToast.getTextOfLatestToast());
        assertNull(MomoOps.otp("ORANGE", "237690000011"));
    }

    @Test
    public void sameOperationAgainAsksFirst() {
        MTNMOMO_DEPOT a = Robolectric.buildActivity(MTNMOMO_DEPOT.class).setup().get();
        // Repeating the same number and amount raises the confirm-retry dialog before any request,
        // so history keeps one entry until OK.
        deposit(a, "237670000010", "5000", "1234");
        ok(dialog());
        Dialog retry = validate(a, R.id.numero_sms, "237670000010", R.id.montant_envoi, "5000");
        assertTrue(shownText(retry).contains(s(R.string.dlg_msg_confirm_retry)));
        assertEquals(1, Backend.state().history().size());
        ok(retry);
        assertTrue(shownText(dialog()).contains("Jean Mballa"));

        ORANGEMONEY_DEPOT d = Robolectric.buildActivity(ORANGEMONEY_DEPOT.class).setup().get();
        deposit(d, "237690000010", "1000", "1234");
        ok(dialog());
        // OK on the retry confirmation reopens the details dialog with the holder's name and the
        // notify-phone line followed by that number.
        ok(validate(d, R.id.numero_sms, "237690000010", R.id.montant_envoi, "1000"));
        assertTrue(shownText(dialog()).contains("Marie Etoa"));
        assertTrue(shownText(dialog()).contains(s(R.string.dlg_tv_notifyphone) + "237670000001"));

        ORANGEMONEY_RETRAIT o = Robolectric.buildActivity(ORANGEMONEY_RETRAIT.class).setup().get();
        // For a withdrawal no code is pending while the confirmation waits; one is sent only after
        // OK.
        ok(withdraw(o, "ORANGE", "237690000010", "1000"));
        retry = validate(o, R.id.edt_numero, "237690000010", R.id.edt_montant, "1000");
        assertTrue(shownText(retry).contains(s(R.string.dlg_msg_confirm_retry)));
        assertNull(MomoOps.otp("ORANGE", "237690000010"));
        ok(retry);
        assertNotNull(MomoOps.otp("ORANGE", "237690000010"));
    }
}
