package com.solrato.digipos3.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.BluetoothPrinterActivity;
import com.solrato.digipos3.activity.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @Test
    public void yesPrintsTheReceiptOnThePairedPrinter() throws Exception {
        Receipts.setUp("RULE_PRINT");
        Phone.pairPrinter();
        Activity sale = Receipts.endOfSale(Receipts.sale("ID:500123"), true);
        BluetoothPrinterActivity printer = Receipts.follow(sale, BluetoothPrinterActivity.class);
        assertNotNull(printer);
        assertTrue(Phone.texts(printer).contains("RPP02N"));
        Receipts.printOnFirstDevice(printer);
        assertTrue(Receipts.printed().contains("SAMPLE TELECOM SA"));
        assertFalse(Receipts.printed().contains("DUPLICATA"));
        assertEquals(1, Receipts.prints("500123"));
    }
}
