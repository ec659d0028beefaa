package com.solrato.digipos3.receipts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.model.HistAction;
import com.solrato.digipos3.model.Historiques;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Backend;
import standin.State;

/** Helpers of the receipt tests: the sale's end, the history screen, the printer. */
final class Receipts {

    private Receipts() {
    }

    /** Phone, stand-in, agent1 logged in with the rules given; the local tables and the printer emptied. */
    static void setUp(String... rules) {
        Context app = Phone.setUp();
        // The preferences are cleared before logIn, or the clearing would erase the login just
        // made.
        app.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).edit().clear().commit();
        Phone.logIn("agent1", rules);
        // The local tables, the print driver's buffer and the controllers outlive a setUp, so they
        // are emptied by hand. This lets a test call setUp again midway.
        Historiques.deleteAll(app);
        HistAction.deleteAll(app);
        BluetoothPrintDriver.reset();
        CONTROLLERS.clear();
    }

    /** An operation of agent1 in the stand-in's history (as a sale leaves it). */
    static State.Operation op(String type, String operator, String number, String amount, String status) {
        State.Operation op = Backend.state().record(Backend.state().byUserId("1001"), type, operator, number, amount, status,
                null, 500);
        // The balance after is 500 less the amount divided by Backend.RATE, the same debit the
        // sales tests assert. A non-numeric amount throws NumberFormatException here.
        op.after = 500 - Double.parseDouble(amount) / Backend.RATE;
        return op;
    }

    /** The Historiques a sale screen builds at its end (MTNMOMO_RETRAIT's). */
    static Historiques sale(String reqid) {
        Historiques h = new Historiques();
        h.setMontant("2000 Fcfa");
        h.setNumero("237670333333");
        h.setNom("");
        h.setOperateur("MTN MOBILE MONEY");
        h.setQuantite("1");
        h.setTypeoperation("Retrait MoMo");
        h.setReqid(reqid);
        h.setStatus("ok");
        h.setSoldeav("327978");
        h.setSoldeap("325978");
        return h;
    }

    /** A sale screen (Home stands for it) ends: the print dialog, answered Yes or No. */
    static Activity endOfSale(Historiques h, boolean yes) {
        // showPrintDialog only needs some activity to host it, so Home is used.
        Activity sale = Robolectric.buildActivity(Home.class).setup().get();
        Phone.settle();
        DialogUtils.showPrintDialog(sale, h);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        Phone.settle();
        return sale;
    }

    /**
     * Activities opened by follow() keep their controller here, so a finished one can be driven
     * through pause, stop and destroy.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** Follows the activity started last by from (null when none). */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the Intent, so after follow() it is gone for later
        // checks on from.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The result is also null when some other activity was started.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName()))
            return null;
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        CONTROLLERS.put(c.get(), c);
        Phone.settle();
        return c.get();
    }

    /** Taps the first printer of the printer screen's list, lets the print run and the screen close. */
    static void printOnFirstDevice(Activity printer) {
        ListView devices = printer.findViewById(R.id.bluetooth_list);
        // This clicks the row view the adapter builds, which triggers the row's own click
        // listener.
        devices.getAdapter().getView(0, null, devices).performClick();
        Phone.settle();
        // One second of main-looper idle lets the print finish and the screen close.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (printer.isFinishing())
            CONTROLLERS.remove(printer).pause().stop().destroy();
    }

    static String printed() {
        return new String(BluetoothPrintDriver.printed(), StandardCharsets.UTF_8);
    }

    /** The print count of histaction once the background write has landed (0 when none). */
    static int prints(String reqid) throws InterruptedException {
        // The loop polls up to 50 × 20 ms, about one second. It returns on the first row found,
        // whatever count that row holds, and 0 if none appears.
        for (int i = 0; i < 50; i++) {
            HistAction a = HistAction.getHistAction(RuntimeEnvironment.getApplication(), reqid);
            if (a != null)
                return a.getNbimp();
            Thread.sleep(20);
        }
        return 0;
    }
}
