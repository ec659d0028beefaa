/*
 * Tests the end of a sale using Receipts' helpers. A Home screen shows the print dialog for a
 * built Historiques, and the test answers Yes or No. Yes leads to the Bluetooth printer screen,
 * where tapping the first device prints through BluetoothPrintDriver. The printed bytes and the
 * histaction print count are then checked, and Home follows. No leads to the ticket screen.
 * Missing the print right or Bluetooth support prints nothing.
 */
package com.solrato.digipos3.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.BluetoothPrinterActivity;
import com.solrato.digipos3.activity.DisplayTicketActivity;
import com.solrato.digipos3.activity.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The sale's end: the print dialog, the Bluetooth printer, the ticket on screen. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @Test
    public void yesPrintsTheReceiptOnThePairedPrinter() throws Exception {
        Receipts.setUp("RULE_PRINT");
        Phone.pairPrinter();
        Activity sale = Receipts.endOfSale(Receipts.sale("ID:500123"), true);
        BluetoothPrinterActivity printer = Receipts.follow(sale, BluetoothPrinterActivity.class);
        assertNotNull(printer);
        // The printer screen lists the paired device by its name.
        assertTrue(Phone.texts(printer).contains("RPP02N"));
        Receipts.printOnFirstDevice(printer);
        assertTrue(Receipts.printed().contains("SAMPLE TELECOM SA"));
        assertFalse(Receipts.printed().contains("DUPLICATA"));
        // The sale's reqid is "ID:500123", but the print count is found under "500123" without the
        // prefix.
        assertEquals(1, Receipts.prints("500123"));
        // Advancing the looper 1 s lets the printer screen start Home after the print.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent home = shadowOf(printer).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aServiceReceiptCarriesItsQrCode() throws Exception {
        Receipts.setUp("RULE_PRINT");
        Phone.pairPrinter();
        Receipts.printOnFirstDevice(Receipts.follow(Receipts.endOfSale(Receipts.sale("ID:500124"), true), BluetoothPrinterActivity.class));
        // The length of the plain MTN receipt is the baseline the service receipt is compared to.
        int withoutQr = Receipts.printed().length();
        // Resetting the driver empties its buffer, so the next printed() holds only the second
        // receipt.
        com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver.reset();
        com.solrato.digipos3.model.Historiques canal = Receipts.sale("ID:500125");
        // Changing the operation type and operator makes the same sale a service payment.
        canal.setTypeoperation("Paiement Services");
        canal.setOperateur("CANAL+");
        Receipts.printOnFirstDevice(Receipts.follow(Receipts.endOfSale(canal, true), BluetoothPrinterActivity.class));
        // The service receipt must be more than 1000 bytes longer than the baseline, room taken by
        // its QR code.
        assertTrue(Receipts.printed().length() > withoutQr + 1000);
    }

    @Test
    public void withoutPrintRightOrBluetoothNothingPrints() {
        // With no rules, Yes only shows the no-right toast and returns to Home.
        Receipts.setUp();
        Phone.pairPrinter();
        Activity sale = Receipts.endOfSale(Receipts.sale("ID:500126"), true);
        assertEquals(sale.getString(R.string.msg_noprintright), ShadowToast.getTextOfLatestToast());
        assertEquals(Home.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());

        Receipts.setUp("RULE_PRINT");
        // With Bluetooth unsupported, the printer screen finishes at once with its toast, and no
        // byte reaches the driver.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        sale = Receipts.endOfSale(Receipts.sale("ID:500127"), true);
        BluetoothPrinterActivity printer = Receipts.follow(sale, BluetoothPrinterActivity.class);
        assertTrue(printer.isFinishing());
        assertEquals(printer.getString(R.string.tv_BluetoothPrinter_nobluethoot), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Receipts.printed().length());
    }

    @Test
    public void noShowsTheTicketOnScreen() {
        Receipts.setUp("RULE_PRINT");
        Activity sale = Receipts.endOfSale(Receipts.sale("ID:500128"), false);
        DisplayTicketActivity ticket = Receipts.follow(sale, DisplayTicketActivity.class);
        assertNotNull(ticket);
        // The ticket screen receives the reqid and the operation type. The type's extra key is
        // spelled "typeoperartion".
        assertEquals("ID:500128", ticket.getIntent().getStringExtra("reqid"));
        assertEquals("Retrait MoMo", ticket.getIntent().getStringExtra("typeoperartion"));
        // Cancel on the ticket screen returns to Home.
        ticket.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Home.class.getName(), shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());
    }
}
