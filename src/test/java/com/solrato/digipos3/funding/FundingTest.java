/*
 * Drives the recharge screen reached from Home's recharge button through voucher,
 * commission-to-balance, Sofort and credit-card top-ups, and opens the client sub-account screen,
 * checking toasts, dialogs and the agent record kept by Backend. Each test logs in afresh in
 * setUp, so it starts from the agent's seeded balance of 500 and commission of 25 that the refusal
 * test shows unchanged. The recharge helper must run before any button is clicked, because it
 * builds Home and follows its started intent into RechargeActivity.
 */
package com.solrato.digipos3.funding;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.ClientRechargeActivity;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.RechargeActivity;

import standin.Backend;
import standin.SofortOps;
import standin.State;

/** Funding the agent account, from Home's recharge button (RechargeActivity), and client sub-accounts. */
@RunWith(RobolectricTestRunner.class)
public class FundingTest {

    /**
     * The agent's record in Backend's state, read directly so balance changes can be checked
     * without going through the screens.
     */
    private State.Agent agent;

    @Before
    public void setUp() {
        Phone.setUp();
        // RULE_RECHARGE_COMMISSIONS is the right this login grants, and the commission tests
        // depend on it.
        Phone.logIn("agent1", "RULE_RECHARGE_COMMISSIONS");
        agent = Backend.state().byLogin("agent1");
    }

    /**
     * Builds Home, lets its start-up requests answer, clicks recharge and builds RechargeActivity
     * from the exact intent Home started, so the screen gets the same extras the app would pass.
     */
    private static ActivityController<RechargeActivity> recharge() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home's start-up requests must answer before the click, or the button may act on state
        // that is not loaded yet.
        Phone.settle();
        home.findViewById(R.id.btn_recharge).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RechargeActivity.class, next).setup();
    }

    @Test
    public void voucherRefillOnce() {
        RechargeActivity a = recharge().get();
        a.findViewById(R.id.btn_click_voucher).performClick();
        enter("111122223333");
        assertEquals(s(R.string.msg_account_recharged), toast());
        // A single voucher raises the balance from 500 to 510.
        assertEquals(510.0, agent.balance, 1e-9);
        a.findViewById(R.id.btn_click_voucher).performClick();
        enter("111122223333");
        // Re-entering the same voucher number is refused by Backend and the balance stays at 510,
        // so a voucher is spent only once.
        assertEquals("FAILED : VOUCHER ALREADY USED", toast());
        assertEquals(510.0, agent.balance, 1e-9);
    }

    @Test
    public void commissionToBalance() {
        RechargeActivity a = recharge().get();
        a.findViewById(R.id.btn_click_discount).performClick();
        // The amount is typed first, then the PIN.
        enter("6559.56", "1234");
        assertEquals(s(R.string.msg_recharge_account_succes), toast());
        assertTrue(a.isFinishing());
        // The typed 6559.56 moves ten units: the balance goes from 500 to 510 and the commission
        // from 25 to 15.
        assertEquals(510.0, agent.balance, 1e-6);
        assertEquals(15.0, agent.instant, 1e-6);
    }

    @Test
    public void commissionChecksAndRefusals() {
        RechargeActivity a = recharge().get();
        // Each row holds the amount, the PIN and the expected toast: an empty amount, an empty
        // PIN, an amount too large to accept, and a wrong PIN that Backend refuses (note the two
        // trailing spaces in its message).
        String[][] cases = {
                {"", "1234", s(R.string.dlg_edt_enteramount)},
                {"1000", "", s(R.string.dlg_edt_enterpin)},
                {"20000", "1234", s(R.string.dlg_msg_erroramount)},
                {"1000", "9999", "Recharge FAILED  "}};
        for (String[] c : cases) {
            a.findViewById(R.id.btn_click_discount).performClick();
            enter(c[0], c[1]);
            assertEquals(c[2], toast());
        }
        // None of the refusals closes the screen or changes either figure.
        assertFalse(a.isFinishing());
        assertEquals(500.0, agent.balance, 1e-9);
        assertEquals(25.0, agent.instant, 1e-9);
    }

    @Test
    public void sofortTopUp() {
        ActivityController<RechargeActivity> c = recharge();
        RechargeActivity a = c.get();
        a.findViewById(R.id.btn_click_sofort).performClick();
        enter("20");
        // The first payment recorded by SofortOps is the one the dialog started, and it is stored
        // as a text amount in EUR.
        SofortOps.Payment p = SofortOps.payments().get(0);
        assertEquals(20.0, Double.parseDouble(p.amount), 1e-9);
        assertEquals("EUR", p.currency);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/sofort/pay/" + p.transaction));
        // The transaction id is kept in preferences so the screen can look up its status when it
        // comes back to the front.
        assertEquals(p.transaction, a.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE)
                .getString("sofort_transid", ""));
        // A pause then resume stands for returning from the browser, and each resume checks the
        // stored transaction's status.
        c.pause().resume();
        assertEquals("PENDING", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        SofortOps.markPaid(p.transaction);
        c.pause().resume();
        AlertDialog status = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("la recharge Sofort a été effectuée", shadowOf(status).getMessage().toString());
        status.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // The default "x" makes this fail if the key were removed, so OK must leave it stored as
        // an empty string.
        assertEquals("", a.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).getString("sofort_transid", "x"));
    }

    @Test
    public void creditCardChecksAmount() {
        RechargeActivity a = recharge().get();
        a.findViewById(R.id.btn_click_cartecredit).performClick();
        enter("");
        // Both sides are trimmed, so extra spaces in either the resource or the toast do not
        // count.
        assertEquals(s(R.string.dlg_edt_enteramount).trim(), toast().trim());
    }

    @Test
    public void subAccountsListEndsInFailureBranch() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        home.findViewById(R.id.btn_clients).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ClientRechargeActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ClientRechargeActivity.class, next).setup();
        // Settling lets the sub-account list request answer before its toast is read.
        Phone.settle();
        // the success token is a blanked literal: the stand-in's list reaches the failure branch
        assertTrue(toast(), toast().startsWith("Pas de sous client:"));
        assertTrue(toast(), toast().contains("client1"));
    }
}
