/*
 * Files claims against transactions and reads back the claims list. tickets() opens Home, taps the
 * tickets button and joins each row's result text with '|'. An empty list therefore reads as the
 * single placeholder row. The first test files a claim from a history row's claim icon. It checks
 * the prefilled form, the success dialog and the return to Home, the recorded claim, the claim
 * counter in histaction and the new list row. The second test checks a blank form and a claim on a
 * reqid the backend does not know.
 */
package com.solrato.digipos3.receipts;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.Home_TICKETS;
import com.solrato.digipos3.activity.NewTicketActivity;
import com.solrato.digipos3.activity.TicketsActivity;
import com.solrato.digipos3.model.HistAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ReceiptOps;
import standin.State;

/** Claims on a transaction (history claim icon → NewTicketActivity) and the support tickets list. */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest {

    /** The claims list (Home → tickets), as its rows read. */
    static String tickets() {
        // A new Home is built on every call, so the list is read fresh each time, after a claim as
        // well as before.
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        home.findViewById(R.id.btn_tickets).performClick();
        TicketsActivity list = Receipts.follow(home, TicketsActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        StringBuilder b = new StringBuilder();
        // Each row view is built with a null convertView, so every text comes from the adapter's
        // current data.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            b.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txv_result)).getText()).append('|');
        return b.toString();
    }

    @Test
    public void aClaimFromTheHistoryIsFiledAndListed() throws Exception {
        Receipts.setUp("RULE_PRINT");
        // Before any claim, the list holds only its placeholder row.
        assertEquals("Aucune donnée trouvée|", tickets());
        // The operation is recorded in the backend, so the history shows it as row 0 and the claim
        // form can be prefilled from it.
        State.Operation op = Receipts.op("Retrait MoMo", "MTN MOBILE MONEY", "237670444444", "3000", "SUCCESS");
        Activity hist = HistoryTest.openHistory();
        HistoryTest.tap(hist, 0, R.id.imgv_reclam);
        NewTicketActivity claim = Receipts.follow(hist, NewTicketActivity.class);
        assertNotNull(claim);
        assertEquals("Retrait MoMo", text(claim, R.id.edt_op));
        assertEquals("3000", text(claim, R.id.edt_montant));
        assertEquals("237670444444", text(claim, R.id.edt_numero));
        // The transaction field is prefilled with the operation's reqid, which is the key the
        // claim counter is later read under.
        assertEquals(op.reqid, text(claim, R.id.edt_transid));
        type(claim, R.id.edt_ref, "MP240101.1234.A00001");
        claim.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(claim.getString(R.string.msg_ticketsuccess), shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.settle();
        assertEquals(Home.class.getName(), shadowOf(claim).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ReceiptOps.CLAIMS.size());
        assertEquals("MP240101.1234.A00001", ReceiptOps.CLAIMS.get(0).ref);
        // The claim's type is the operation type in lower case: "Retrait MoMo" becomes "retrait
        // momo".
        assertEquals("retrait momo", ReceiptOps.CLAIMS.get(0).type);
        HistAction counted = null;
        // The counter is written in the background, so this polls up to 50 times, 20 ms apart, for
        // about one second. The loop stops as soon as the row exists.
        for (int i = 0; i < 50 && counted == null; i++, Thread.sleep(20))
            counted = HistAction.getHistAction(RuntimeEnvironment.getApplication(), op.reqid);
        assertEquals(1, counted.getNbreclam());

        String rows = tickets();
        // The new row shows the transaction's reqid and the state "En cours".
        assertEquals(true, rows.contains("Transaction : " + op.reqid));
        assertEquals(true, rows.contains("Etat : En cours"));
    }

    @Test
    public void missingFieldsAndRefusedClaims() {
        // No rules are needed to reach the claims menu.
        Receipts.setUp();
        Activity menu = Robolectric.buildActivity(Home_TICKETS.class).setup().get();
        menu.findViewById(R.id.btn_newticket).performClick();
        NewTicketActivity blank = Receipts.follow(menu, NewTicketActivity.class);
        blank.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        // An empty form is refused with the date toast, and Home is started.
        assertEquals(blank.getString(R.string.msg_selectdate), ShadowToast.getTextOfLatestToast());
        assertEquals(Home.class.getName(), shadowOf(blank).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_mytickets).performClick();
        assertNotNull(Receipts.follow(menu, TicketsActivity.class));

        // Builds the claim form straight from an intent with the recl_ extras. The reqid
        // "ID:999999" matches no operation the backend holds.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), NewTicketActivity.class)
                .putExtra("recl_date", "2024-01-05 10:00:00").putExtra("recl_amount", "3000 Fcfa")
                .putExtra("recl_number", "237670444444").putExtra("recl_typeop", "Retrait MoMo")
                .putExtra("recl_type", "retrait momo").putExtra("recl_reqid", "ID:999999");
        NewTicketActivity claim = Robolectric.buildActivity(NewTicketActivity.class, unknown).setup().get();
        // The date "2024-01-05 10:00:00" is shown as day-month-year with the time dropped:
        // "05-01-2024".
        assertEquals("05-01-2024", text(claim, R.id.edt_date));
        claim.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        assertEquals(claim.getString(R.string.msg_ticketfail),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused claim is not stored.
        assertEquals(0, ReceiptOps.CLAIMS.size());
    }
}
