/*
 * Stand-in for BluetoothPrintDriver of the RT_Printer Bluetooth receipt-printer SDK (a vendor jar
 * that no registry serves). This is not the vendor's driver: it opens no Bluetooth socket. It only
 * has the members BluetoothPrinterActivity calls. connect() records the device and reports
 * "device name" (what 4, "device_name") then "state changed" (what 1, arg1 = STATE_CONNECTED)
 * through the Handler, as the activity expects before it prints. The bytes given to write() are
 * kept so a test can read the printed ticket back with printed().
 */
package com.RT_Printer.BluetoothPrinter.BLUETOOTH;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;

public class BluetoothPrintDriver {

    // Handler message kinds (msg.what) handled by BluetoothPrinterActivity
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final String DEVICE_NAME = "device_name";

    // Connection states (getState(), and arg1 of MESSAGE_STATE_CHANGE)
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static int state = STATE_NONE;
    private static final ByteArrayOutputStream printedBytes = new ByteArrayOutputStream();

    private final Handler handler;
    private BluetoothDevice device;

    public BluetoothPrintDriver(Context context, Handler handler) {
        this.handler = handler;
    }

    public static synchronized boolean IsNoConnection() {
        return state != STATE_CONNECTED;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void start() {
        setState(STATE_LISTEN);
    }

    public synchronized void connect(BluetoothDevice device) {
        this.device = device;
        state = STATE_CONNECTED;
        Message msg = handler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_NAME, device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        device = null;
        setState(STATE_NONE);
    }

    public void write(byte[] out) {
        synchronized (printedBytes) {
            printedBytes.write(out, 0, out.length);
        }
    }

    /** All bytes written to the printer so far (for tests). */
    public static byte[] printed() {
        synchronized (printedBytes) {
            return printedBytes.toByteArray();
        }
    }

    /** Forgets the printed bytes and the connection (for tests). */
    public static synchronized void reset() {
        synchronized (printedBytes) {
            printedBytes.reset();
        }
        state = STATE_NONE;
    }

    private void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }
}
