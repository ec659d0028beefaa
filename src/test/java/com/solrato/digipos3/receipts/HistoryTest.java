/*
 * Tests the history screen reached from Home. It checks that rows appear after the sync with their
 * status icons, that search narrows the list, and that a pull to refresh adds new operations. It
 * also checks that reprints carry the duplicata mark and stop at per-operation limits. Helpers
 * open the screen, read a row's six texts in a fixed order, tap a row icon and read its status
 * drawable. printed() writes a print count straight into histaction, so the limit test can place
 * each operation at any count.
 */
package com.solrato.digipos3.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.Screens;
import com.solrato.digipos3.activity.BluetoothPrinterActivity;
import com.solrato.digipos3.activity.HistoriqueActivity;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.TransfertAirtimeActivity;
import com.solrato.digipos3.model.HistAction;
import com.solrato.digipos3.sales.SalesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Backend;
import standin.State;

/** Home → history: the synced list, search, pull to refresh, reprints and their limits. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Home → history: the screen with its rows synced from the stand-in. */
    static Activity openHistory() {
        // A fresh Home is built and settled on each call before the history button is tapped.
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        home.findViewById(R.id.btn_historique).performClick();
        return Receipts.follow(home, HistoriqueActivity.class);
    }

    static ListView list(Activity hist) {
        return hist.findViewById(R.id.ListView);
    }

    /** The texts of row i of the history list. */
    static List<String> row(Activity hist, int i) {
        ListView list = list(hist);
        // getView with a null convertView builds a new row view, so every call reads the adapter's
        // current data.
        View v = list.getAdapter().getView(i, null, list);
        List<String> out = new ArrayList<>();
        // The order fixes the indexes used by the tests: 0 type, 1 operator, 2 the txv_nom text
        // (the number, per the search test), 3 amount, 4 balance, 5 reqid.
        for (int id : new int[]{R.id.txtv_typeoperation, R.id.txtv_operateur, R.id.txv_nom, R.id.txv_montant,
                R.id.TextViewSolde, R.id.txv_reqid})
            out.add(((android.widget.TextView) v.findViewById(id)).getText().toString());
        return out;
    }

    /** Taps an icon (imgv_print, imgv_reclam) of row i. */
    static void tap(Activity hist, int i, int icon) {
        ListView list = list(hist);
        // The click lands on a freshly built row view that is not attached to the list. Settling
        // afterwards lets the click's work finish.
        list.getAdapter().getView(i, null, list).findViewById(icon).performClick();
        Phone.settle();
    }

    @Test
    public void historySyncsTheAgentsOperationsAndLists() {
        Receipts.setUp("RULE_PRINT");
        TransfertAirtimeActivity sale = SalesTest.airtimeScreen();
        Screens.type(sale, R.id.edt_numero, "237678112233");
        Screens.type(sale, R.id.edt_montant, "1500");
        sale.findViewById(R.id.btn_valider).performClick();
        Screens.pin("1234");
        String reqid = Backend.state().history().get(0).reqid;
        // A failed deposit is recorded directly, so the list mixes a successful and a failed
        // operation.
        Receipts.op("Depot MoMo", "MTN MOBILE MONEY", "237670222222", "5000", State.FAILED);
        Activity hist = openHistory();
        assertEquals(2, list(hist).getAdapter().getCount());
        // The test does not fix the row order, so it finds the sale's index and treats the other
        // row as 1 - i.
        int i = row(hist, 0).contains("ID:" + reqid) ? 0 : 1;
        // The amount is shown with two spaces before "Fcfa": "1500  Fcfa".
        assertEquals(Arrays.asList("Transfert airtime", "MTN CAMEROON", "237678112233", "1500  Fcfa"),
                row(hist, i).subList(0, 4));
        // A successful row gets the ok icon and the failed deposit gets the no icon.
        assertEquals(R.drawable.icone_ok_historiq, icon(hist, i));
        assertEquals(R.drawable.icone_no_historiq, icon(hist, 1 - i));
        // The local Historiques table holds both synced rows.
        assertEquals(2, com.solrato.digipos3.model.Historiques.getCount(hist));
    }

    /** The drawable of row i's status icon. */
    static int icon(Activity hist, int i) {
        ListView list = list(hist);
        ImageView status = list.getAdapter().getView(i, null, list).findViewById(R.id.imgv_status);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchFiltersAndPullFetchesNewOperations() throws Exception {
        Receipts.setUp("RULE_PRINT");
        Receipts.op("Transfert airtime", "MTN CAMEROUN", "237670111111", "1000", "SUCCESS");
        Receipts.op("Depot MoMo", "MTN MOBILE MONEY", "237670222222", "5000", "SUCCESS");
        Activity hist = openHistory();
        EditText search = hist.findViewById(R.id.ctrl_research);
        search.requestFocus();
        // The field is focused both on the view and as the activity's current focus before any
        // text is typed.
        shadowOf(hist).setCurrentFocus(search);
        search.setText("22");
        // Sleeps 600 ms of real time and then advances the main looper 2 s, so a filter waiting on
        // either clock has run before the count is read.
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With "22" both rows remain. With "2222" only the deposit to 237670222222 is left.
        assertEquals(2, list(hist).getAdapter().getCount());
        search.setText("2222");
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, list(hist).getAdapter().getCount());
        assertEquals("237670222222", row(hist, 0).get(2));

        // This operation is recorded after the list was loaded, so only a refresh can show it.
        State.Operation later = Receipts.op("Retrait MoMo", "MTN MOBILE MONEY", "237670444444", "3000", "SUCCESS");
        SwipeRefreshLayout swipe = hist.findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it directly stands in for the pull gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        Phone.settle();
        assertEquals(3, list(hist).getAdapter().getCount());
        // The newest operation is row 0, and index 5 is its reqid text.
        assertEquals("ID:" + later.reqid, row(hist, 0).get(5));
    }

    @Test
    public void theRowPrintIconReprintsWithTheDuplicataMark() throws Exception {
        Receipts.setUp("RULE_PRINT");
        // A paired printer gives the printer screen a device at position 0 to tap.
        Phone.pairPrinter();
        State.Operation op = Receipts.op("Retrait MoMo", "MTN MOBILE MONEY", "237670444444", "3000", "SUCCESS");
        Activity hist = openHistory();
        tap(hist, 0, R.id.imgv_print);
        Receipts.printOnFirstDevice(Receipts.follow(hist, BluetoothPrinterActivity.class));
        assertFalse(Receipts.printed().contains("DUPLICATA"));
        // The first print carries no duplicata mark and sets the count to 1.
        assertEquals(1, Receipts.prints(op.reqid));

        tap(hist, 0, R.id.imgv_print);
        // A second tap shows the duplicata toast and starts the printer screen with duplicata 2,
        // which is the count plus one.
        assertEquals(hist.getString(R.string.msg_printduplicata), ShadowToast.getTextOfLatestToast());
        BluetoothPrinterActivity printer = Receipts.follow(hist, BluetoothPrinterActivity.class);
        assertEquals(2, printer.getIntent().getIntExtra("duplicata", 0));
        Receipts.printOnFirstDevice(printer);
        assertTrue(Receipts.printed().contains("*** DUPLICATA ***"));
        // The count is written in the background, so this polls for up to about one second until
        // it reaches 2.
        for (int i = 0; i < 50 && Receipts.prints(op.reqid) < 2; i++) Thread.sleep(20);
        assertEquals(2, Receipts.prints(op.reqid));
    }

    /** Sets the print count of a reqid in histaction. */
    static void printed(String reqid, int times) {
        HistAction a = new HistAction();
        a.setReqid(reqid);
        a.setNbimp(times);
        a.setOther("");
        // Inserts a histaction row when the reqid has none, and otherwise only updates its print
        // count.
        if (HistAction.getHistAction(RuntimeEnvironment.getApplication(), reqid) == null)
            HistAction.insertHistAction(a, RuntimeEnvironment.getApplication());
        else
            HistAction.updateNBIMP(a, RuntimeEnvironment.getApplication());
    }

    @Test
    public void reprintLimitsAndRight() {
        Receipts.setUp("RULE_PRINT");
        State.Operation eneo = Receipts.op("Paiement facture", "ENEO", "200012345", "15000", "SUCCESS");
        Activity hist = openHistory();
        // With one earlier print, the bill payment can still be reprinted, and the intent carries
        // duplicata 2. At two prints it is refused with msg_alreadyprinted2.
        printed(eneo.reqid, 1);
        tap(hist, 0, R.id.imgv_print);
        assertEquals(2, shadowOf(hist).getNextStartedActivity().getIntExtra("duplicata", 0));
        printed(eneo.reqid, 2);
        tap(hist, 0, R.id.imgv_print);
        assertEquals(hist.getString(R.string.msg_alreadyprinted2), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes each intent it returns, so null here means the refused
        // tap started nothing new.
        assertNull(shadowOf(hist).getNextStartedActivity());

        // setUp empties the tables again, so the second operation starts with no count.
        Receipts.setUp("RULE_PRINT");
        State.Operation momo = Receipts.op("Retrait MoMo", "MTN MOBILE MONEY", "237670444444", "3000", "SUCCESS");
        hist = openHistory();
        // The MoMo withdrawal allows more: at five prints the intent carries duplicata 6, and at
        // six it is refused with msg_alreadyprinted.
        printed(momo.reqid, 5);
        tap(hist, 0, R.id.imgv_print);
        assertEquals(6, shadowOf(hist).getNextStartedActivity().getIntExtra("duplicata", 0));
        printed(momo.reqid, 6);
        tap(hist, 0, R.id.imgv_print);
        assertEquals(hist.getString(R.string.msg_alreadyprinted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hist).getNextStartedActivity());

        // Without RULE_PRINT, a tap on the print icon only shows the no-right toast.
        Receipts.setUp();
        Receipts.op("Retrait MoMo", "MTN MOBILE MONEY", "237670444444", "3000", "SUCCESS");
        hist = openHistory();
        tap(hist, 0, R.id.imgv_print);
        assertEquals(hist.getString(R.string.msg_noprintright), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hist).getNextStartedActivity());
    }
}
