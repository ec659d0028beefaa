/*
 * Recharges the agent's account from a customer's wallet through the MTN MoMo, Orange Money, YUP
 * and Yoomee screens that Home's recharge screen opens. Each flow types the number and amount,
 * reads the holder's name from the code dialog, enters the one-time code that MomoOps or WalletOps
 * issued and confirms, then checks the success and print dialogs, the last operation in Backend's
 * history, the agent's balance and the wallet's balance. A separate test covers refused codes,
 * short wallets and an unknown number, which must leave every balance unchanged.
 */
package com.solrato.digipos3.funding;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.MTNMOMO_RECHARGE;
import com.solrato.digipos3.activity.ORANGEMONEY_RECHARGE;
import com.solrato.digipos3.activity.YOOMEE_RECHARGE;
import com.solrato.digipos3.activity.YUP_Recharge;

import standin.Backend;
import standin.MomoOps;
import standin.State;
import standin.WalletOps;

/** Recharging the agent's account from a customer's MTN MoMo, Orange Money, YUP or Yoomee wallet, from Home → recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletRechargeTest {

    /**
     * The agent's opening balance expressed in wallet units: balances are multiplied by
     * Backend.RATE before they are compared with wallet amounts.
     */
    private static final double START = 500.0 * Backend.RATE;

    @Before
    public void setUp() {
        Phone.setUp();
        // These rules make the wallet buttons visible on the recharge screen, and open checks that
        // visibility before it clicks.
        Phone.logIn("agent1", "RULE_MOMO_RECHARGE", "RULE_ORANGEMONEY_RECHARGE", "RULE_YUP_RECHARGE");
        // the rule codes login's autorisation stores for the two recharges
        RuntimeEnvironment.getApplication().getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).edit()
                .putString("RULE_MOMO_RECHARGE_CODE", "68").putString("RULE_ORANGEMONEY_RECHARGE_CODE", "74").commit();
    }

    /**
     * Builds Home, follows its recharge intent, asserts the given button is visible and clicks it,
     * then returns the activity of the expected class that the click started.
     */
    private static <T extends Activity> T open(int button, Class<T> cls) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_recharge).performClick();
        Activity r = follow(home);
        assertEquals(View.VISIBLE, r.findViewById(button).getVisibility());
        r.findViewById(button).performClick();
        return next(r, cls);
    }

    /** Types number and amount, taps Valider and lets the requests answer: the code dialog. */
    private static Dialog validate(Activity a, String number, String amount) {
        type(a, R.id.edt_numero, number);
        type(a, R.id.edt_montant, amount);
        a.findViewById(R.id.btn_valider).performClick();
        // The code dialog is read only after two settle rounds.
        Phone.settle();
        Phone.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Types the code in the dialog (when shown) and presses OK. */
    private static void code(Dialog d, String code) {
        EditText f = field(d);
        // A hidden field means the wallet needs no code, so nothing is typed and OK is pressed as
        // is.
        if (f.getVisibility() == View.VISIBLE) f.setText(code);
        ok(d);
    }

    /** The success dialog, then OK → the print dialog; the stand-in recorded the recharge. */
    private static void assertRecharged(String message, String type, String number, String amount) {
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(shownText(done), shownText(done).contains(message));
        ok(done);
        assertTrue(shownText(ShadowDialog.getLatestDialog()).contains(s(R.string.msg_printticket)));
        // The newest operation in Backend's history is the one this recharge created.
        State.Operation op = Backend.state().history().get(Backend.state().history().size() - 1);
        assertEquals(type + " " + number + " " + amount, op.type + " " + op.number + " " + op.amount);
        // For example, a 5000 MoMo recharge must bring the agent's balance times RATE to START +
        // 5000.
        assertEquals(START + Double.parseDouble(amount), agent("agent1").balance * Backend.RATE, 0.001);
    }

    @Test
    public void momoRecharge() {
        MTNMOMO_RECHARGE a = open(R.id.btn_click_mtnmmoney, MTNMOMO_RECHARGE.class);
        Dialog d = validate(a, "237670000010", "5000");
        assertTrue(shownText(d), shownText(d).contains("Jean Mballa"));
        code(d, MomoOps.otp("MTN", "237670000010"));
        assertRecharged(s(R.string.msg_momorecharge_succes), "Recharge MTN MoMo", "237670000010", "5000");
        // The customer's MTN wallet goes from 100000 to 95000.
        assertEquals(95000, MomoOps.wallet("MTN", "237670000010").balance, 0.001);
    }

    @Test
    public void orangeMoneyRecharge() {
        ORANGEMONEY_RECHARGE a = open(R.id.btn_click_orangemmoney, ORANGEMONEY_RECHARGE.class);
        Dialog d = validate(a, "237690000010", "4000");
        assertTrue(shownText(d), shownText(d).contains("Marie Etoa"));
        code(d, MomoOps.otp("ORANGE", "237690000010"));
        assertRecharged("Votre Recharge a été effectué avec succès", "Recharge Orange Money", "237690000010", "4000");
        // The Orange wallet is debited by the 4000 recharged, leaving 76000.
        assertEquals(76000, MomoOps.wallet("ORANGE", "237690000010").balance, 0.001);
    }

    @Test
    public void yupRecharge() {
        YUP_Recharge a = open(R.id.btn_yup, YUP_Recharge.class);
        Dialog d = validate(a, "237655000001", "6000");
        assertTrue(shownText(d), shownText(d).contains("Marie Ewane"));
        code(d, WalletOps.YUP_CODES.get("payment:237655000001"));
        assertRecharged(s(R.string.msg_yuprecharge_succes), "Recharge YUP", "237655000001", "6000");
        // The YUP code is read from WalletOps.YUP_CODES under the "payment:" key for this number,
        // and the wallet drops by 6000 to 74000.
        assertEquals(74000, WalletOps.YUP.get("237655000001").balance, 0.001);
    }

    @Test
    public void yoomeeRechargeGoesAsMomo() {
        YOOMEE_RECHARGE a = open(R.id.btn_click_yoomeemobile, YOOMEE_RECHARGE.class);
        // the screen asks MoMo's OTP (RULE_MOMO_RECHARGE_CODE) and sends momo_recharge: an MTN wallet pays;
        // this wallet needs no code (sendotp answers 00000: the field is hidden and sent as is)
        Dialog d = validate(a, "237670000012", "2000");
        // its holder look-up expects a 6-part inforeq_yoomeemob layout, the settings hold the 2-part S4 one
        assertEquals("communication error", ShadowToast.getTextOfLatestToast());
        code(d, null);
        assertRecharged(s(R.string.msg_yoomeerecharge_succes), "Recharge MTN MoMo", "237670000012", "2000");
        // The debit falls on the MTN wallet, which ends at 28000 after the 2000 recharge.
        assertEquals(28000, MomoOps.wallet("MTN", "237670000012").balance, 0.001);
    }

    @Test
    public void refusedCodesAndWallets() {
        MTNMOMO_RECHARGE m = open(R.id.btn_click_mtnmmoney, MTNMOMO_RECHARGE.class);
        Dialog d = validate(m, "237670000010", "5000");
        String right = MomoOps.otp("MTN", "237670000010");
        // The wrong code is always different from the one issued, whatever MomoOps handed out.
        code(d, right.equals("12345") ? "54321" : "12345");
        assertEquals("WRONG OTP", ShadowToast.getTextOfLatestToast());
        // The same screen is reused for a second number whose wallet holds only 2000.
        code(validate(m, "237670000011", "5000"), MomoOps.otp("MTN", "237670000011"));
        assertEquals("INSUFFICIENT MTN MoMo BALANCE", ShadowToast.getTextOfLatestToast());
        // A refused debit leaves the wallet untouched.
        assertEquals(2000, MomoOps.wallet("MTN", "237670000011").balance, 0.001);

        ORANGEMONEY_RECHARGE o = open(R.id.btn_click_orangemmoney, ORANGEMONEY_RECHARGE.class);
        code(validate(o, "237690000011", "5000"), MomoOps.otp("ORANGE", "237690000011"));
        assertEquals("INSUFFICIENT Orange Money BALANCE", ShadowToast.getTextOfLatestToast());
        // This Orange wallet holds 1500, which is less than the 5000 asked.
        assertEquals(1500, MomoOps.wallet("ORANGE", "237690000011").balance, 0.001);

        YUP_Recharge y = open(R.id.btn_yup, YUP_Recharge.class);
        d = validate(y, "237655000001", "6000");
        // A seven-digit code is refused by the screen itself, with its own error text, before
        // anything is checked against the issued code.
        code(d, "1234567");
        assertEquals(s(R.string.dlg_edt_errorcode), ShadowToast.getTextOfLatestToast());
        String issued = WalletOps.YUP_CODES.get("payment:237655000001");
        // Eight digits pass the local check, and the code that differs from the issued one is then
        // refused by WalletOps.
        code(d, issued.equals("12345678") ? "87654321" : "12345678");
        assertEquals("WRONG CODE", ShadowToast.getTextOfLatestToast());
        // This number is tied to no YUP wallet, so the look-up ends in the lost-connection
        // message.
        validate(y, "237600000000", "6000");
        assertTrue(shownText(ShadowDialog.getLatestDialog()).contains(s(R.string.dlg_msg_lost)));

        assertEquals(100000, MomoOps.wallet("MTN", "237670000010").balance, 0.001);
        assertEquals(80000, WalletOps.YUP.get("237655000001").balance, 0.001);
        // After all these refusals the agent's balance is still the opening one.
        assertEquals(START, agent("agent1").balance * Backend.RATE, 0.001);
    }
}
