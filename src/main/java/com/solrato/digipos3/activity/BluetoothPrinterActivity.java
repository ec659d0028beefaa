/*
 * Drives Bluetooth printing of a transaction receipt. onCreate reads the receipt fields from the
 * intent extras into a static Historiques record and builds the receipt text, either at once or
 * after an HTTP trip-info request. It also lists bonded devices and registers for discovery
 * broadcasts. onStart makes sure Bluetooth is on and creates the print driver. When the user taps
 * a device, onResult connects it; the driver's device-name message on messageHandler then starts
 * PrintTask. PrintTask assembles every ticket copy into one byte buffer, writes it, records the
 * print, and leaves the screen through finishAfterPrint.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.solrato.digipos3.FacturesENEO;
import com.solrato.digipos3.adapters.BluetoothDeviceAdapter;
import com.solrato.digipos3.callbacks.BluetoothDeviceCallback;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.HistAction;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.BitmapPrinter;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the BluetoothDeviceCallback handed to the device adapter, so a tap on a
 * list row arrives in onResult below.
 */
public class BluetoothPrinterActivity extends BaseActivity implements BluetoothDeviceCallback {
    /**
     * Static, so it keeps the last launch's extras after the activity is gone; onCreate overwrites
     * it on each launch.
     */
    public static Bundle extras;
    /**
     * Static because the static footerText builder reads it. onCreate must fill it before
     * footerText, onResume or PrintTask use it.
     */
    private static Historiques currentHistory;

    static {
        // Runs once when the class is initialized, before any instance code here calls
        // JniCall.getCall or JniCall.getServerIp.
        JniCall.Load();

    }

    private ProgressBar progressBar = null;
    private BluetoothAdapter bluetoothAdapter;
    private TextView statusText;
    private ListView deviceListView;
    private Button scanButton;
    private Button closeButton;
    private BluetoothDeviceAdapter deviceAdapter;
    /**
     * Static list shared with deviceAdapter. updateDeviceList changes it in place, with clear and
     * addAll, so the adapter keeps the same list object and notifyDataSetChanged shows the new
     * rows.
     */
    private static List<BluetoothDevice> deviceList;
    private Context context;
    BluetoothDeviceCallback deviceListener;
    private String logoName = "";
    private String receiptBody = "";
    private String cardCode = null;
    /**
     * Read from the "duplicata" extra; any value above zero adds the duplicata label to each
     * printed copy.
     */
    private int duplicataCount = 0;
    /**
     * Asset file name for the bitmap printed at the top of each copy. onResume sets it from the
     * operation type; an empty value loads an empty asset name.
     */
    private String footerLogo = "";
    /**
     * Number of card codes split out of the history code in onCreate. PrintTask raises a zero to
     * one, so at least one copy is always built.
     */
    private int cardCount = 0;
    /**
     * Each entry holds one card's ';'-separated fields. buildCardTicket reads the entry at the
     * copy index, so the list must have at least cardCount entries whenever cardCode is non-null.
     */
    private List<String> cardCodes = null;
    /**
     * String flag set to "true" once discovery adds any device; the discovery-finished branch
     * shows the none-found text while it is still empty.
     */
    private String deviceFound = "";
    private String connectedDeviceName = null;
    private BluetoothDevice selectedDevice = null;
    private BluetoothPrintDriver printDriver = null;
    private String parentActivity = "";
    private String requestId = "";
    String operator = "";

    /**
     * Runs on the thread that created the activity, which is the UI thread, so its cases can touch
     * statusText and start the AsyncTask. setupPrintDriver passes it to the driver, which posts
     * state changes (what 1), read data (what 2) and the connected device name (what 4).
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.i("BloothPrinterActivity", "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // arg1 carries the driver state. States 0 to 2 clear the status line; state 3
                    // shows the "connected to" text plus the name saved by an earlier what-4
                    // message.
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                        case 2:
                            statusText.setText("");

                            break;
                        case 3:
                            statusText.setText("Connect\u00e9 a ");
                            statusText.append(connectedDeviceName);
                            break;
                    }
                    break;
                case 2:
                    String s = null;
                    // A what-2 message must carry at least three bytes: two for the voltage and a
                    // status byte in readBuf[2].
                    byte[] readBuf = (byte[]) msg.obj;
                    Log.i("BloothPrinterActivity", "readBuf[0]:" + readBuf[0] + "  readBuf[1]:" + readBuf[1] + "  readBuf[2]:" + readBuf[2]);
                    // A zero status byte gives an empty prefix. Each tested bit (2, 4, 8, 64) also
                    // resets the prefix to empty, so the toast text is driven by the voltage.
                    if (readBuf[2] == 0) {
                        s = "";
                    } else {
                        if ((readBuf[2] & 2) != 0) {

                            s = "";
                        }
                        if ((readBuf[2] & 4) != 0) {

                            s = "";
                        }
                        if ((readBuf[2] & 8) != 0) {

                            s = "";
                        }
                        if ((readBuf[2] & 64) != 0) {

                            s = "";
                        }
                    }
                    // Voltage is the big-endian 16-bit value divided by ten. For example, bytes 0
                    // and 120 give (0*256+120)/10.0 = 12.0.
                    showToast(s + "                                        Battery voltage" + (float) (((readBuf[0] * 256) + readBuf[1]) / 10.0));
                    return;
                case 3:
                    break;
                case 4:
                    // The name is saved for the state-3 status text. Printing starts here and not
                    // in onResult, because the driver sends this message only after a connection
                    // is made.
                    connectedDeviceName = msg.getData().getString("device_name");
                    // PrintTask reads receiptBody when it runs. For trip tickets, the HTTP
                    // response must have been parsed before the printer connects, or the body is
                    // still empty.
                    new PrintTask(selectedDevice).execute(new Object[]{""});
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Receives both discovery broadcasts: a found device, and the end of the scan. onCreate
     * registers it and onDestroy unregisters it.
     */
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String msg;
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // Bonded devices are already in the list from onCreate or onActivityResult, so
                // only unbonded finds are added here, which avoids duplicate rows.
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    msg = getResources().getText(com.solrato.digipos3.R.string.device_found).toString();
                    statusText.setText(msg);
                    try {
                        // Copies the list before adding, because updateDeviceList clears
                        // deviceList before addAll. Passing deviceList itself would clear the
                        // source and empty the list.
                        List<BluetoothDevice> currentDevices = new ArrayList(deviceList);
                        currentDevices.add(device);
                        updateDeviceList(currentDevices);
                        deviceFound = "true";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                // Clears the scanning state that startDiscovery set: the title-bar spinner and the
                // "scanning" title.
                setProgressBarIndeterminateVisibility(false);
                setTitle(com.solrato.digipos3.R.string.select_device);
                if (!deviceFound.equals("true")) {
                    msg = getResources().getText(com.solrato.digipos3.R.string.none_found).toString();
                    statusText.setText(msg);
                }
            }
        }
    };

    public BluetoothPrinterActivity() {
        new StringListCallback() {

            @Override
            @SuppressLint("DefaultLocale")
            public void onResult(ApiResponse apiresponse, List<String> errors) {
                if (WvHttpClient.checkResponse(context, "BloothPrinterActivity", apiresponse) == null) {
                    return;
                }
                String message = apiresponse.getResponse().trim();
                Log.e("BloothPrinterActivity", "REPONSE information voyage : " + message);
                try {
                    parseTripInfo(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Echec, Réessayez",
                            Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Sends a finished byte buffer through the driver. Any exception, including a driver that was
     * never created, is printed and dropped, so PrintTask still goes on to record the print and
     * close the screen.
     */
    private void write(byte[] sResult) {
        try {
            printDriver.write(sResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one text block as bytes, in this order: alignment (chosen by "left", "center" or
     * "right"; any other value adds none), then underline if requested, typeface, print mode, the
     * text with CRLF in UTF-8, and an extra block when underlined. If an exception occurs, the
     * bytes written so far are returned.
     */
    public static byte[] buildTextCommand(String text, String align, Boolean bold, Boolean underline, Boolean italic) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] rightAlignCommand = new byte[0];
        byte[] typeFaceCommand = new byte[0];
        byte[] underLineCommand = new byte[0];
        byte[] centerAlignCommand = new byte[0];
        byte[] leftAlignCommand = new byte[0];
        try {
            outputStream.write(new byte[0]);
            if (align.equals("left")) {
                outputStream.write(leftAlignCommand);
            } else if (align.equals("center")) {
                outputStream.write(centerAlignCommand);
            } else if (align.equals("right")) {
                outputStream.write(rightAlignCommand);
            }
            if (underline) {
                outputStream.write(underLineCommand, 0, underLineCommand.length);
            }
            outputStream.write(typeFaceCommand, 0, typeFaceCommand.length);
            byte[] bold_cmd = new byte[0];

            // the print mode flags go into the third byte of the command
            if (!bold) {
                // Mode byte arithmetic: not bold gives 1|0x08 = 0x09 and bold gives 0x08. Italic
                // adds 0x30, so bold italic is 0x38 and plain italic is 0x39.
                byte nL = (byte) 1;
                nL = (byte) (nL | 0x08);
                bold_cmd[2] = italic ? (byte) (nL | 0x20 | 0x10) : nL;
            } else {
                byte nL = (byte) 0;
                nL = (byte) (nL | 0x08);
                bold_cmd[2] = italic ? (byte) (nL | 0x20 | 0x10) : nL;
            }
            outputStream.write(bold_cmd);
            // CRLF is appended so the next block starts on a new line. A body that spans several
            // lines keeps its own internal CRLFs.
            outputStream.write((text + "\r\n").getBytes("utf-8"));

            if (underline) {
                outputStream.write(new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputStream.toByteArray();
    }

    /**
     * Requests the trip details for a travel-ticket receipt. responseListener handles the reply,
     * and reqid identifies the transaction.
     */
    private void sendTicketRequest(String reqid) {
        // The "infos_ticket" entry holds ';'-separated parts: part 0 is the path appended to
        // server base 4, and part 1 is the key id sent with the request.
        String[] apiParts = JniCall.getCall("infos_ticket").split(";");
        String url = JniCall.getServerIp(4) + apiParts[0];
        List<String> requiredKeys = Arrays.asList("");
        try {
            // Taken inside the try, so an entry with no second part throws here. The error toast
            // then shows and no request is sent.
            String cleId = apiParts[1];
            new HttpRequestTask(context, progressBar,
                    responseListener, 0, requiredKeys, WvHttpClient.Method.JSON).execute(
                    new String[]{url, cleId, reqid});
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "erreur service", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Completion handler for sendTicketRequest. It leaves early when checkResponse returns null;
     * otherwise it passes the trimmed body to parseTripInfo, which rebuilds receiptBody.
     */
    StringListCallback responseListener = new StringListCallback() {

        @Override
        @SuppressLint("DefaultLocale")
        public void onResult(ApiResponse apiresponse, List<String> errors) {
            if (WvHttpClient.checkResponse(context, "BloothPrinterActivity", apiresponse) == null) {
                return;
            }
            String message = apiresponse.getResponse().trim();
            Log.e("BloothPrinterActivity", "REPONSE information voyage : " + message);
            try {
                // A parse failure here shows the retry toast. JSON errors inside parseTripInfo are
                // caught there and leave receiptBody as it was.
                parseTripInfo(message);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Echec, Réessayez",
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Called by the scan button. It switches the title to scanning, asks for discoverability, and
     * restarts discovery; results come back through discoveryReceiver.
     */
    private void startDiscovery() {
        Log.d("BloothPrinterActivity", "doDiscovery()");
        setProgressBarIndeterminateVisibility(true);
        setTitle(com.solrato.digipos3.R.string.scanning);
        ensureDiscoverable();
        // A scan already running is cancelled first, so startDiscovery begins a fresh scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Asks the system, with a request for 120 seconds, to make this device discoverable, unless
     * its scan mode already is connectable and discoverable.
     */
    private void ensureDiscoverable() {
        try {
            Log.d("BloothPrinterActivity", "ensure discoverable");
            if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                Intent discoverableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
                discoverableIntent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 120);
                startActivity(discoverableIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the screen 500 ms after printing. A parent of "hist" goes back as if the back key
     * were pressed. One operator value also finishes the other activity's singleton before
     * finishing this one. Any other case opens the home screen without finishing this activity.
     */
    private void finishAfterPrint() {
        try {
            // The Handler is created in onPostExecute on the UI thread, so the delayed Runnable
            // runs on that thread and can finish activities.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (parentActivity.equals("hist")) {
                        simulateBackPress();
                    } else if (operator.equals("ENEO")) {
                        FacturesENEO.getInstance().finish();
                        finish();
                    } else {
                        DialogUtils.openHome(context);
                    }

                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a command prefix followed by UTF-8 text as one array. PrintTask writes it before the
     * operator logo, except for the one operator whose logo goes directly.
     */
    public static byte[] feedLine() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            outputStream.write(new byte[0]);
            String str = "";
            outputStream.write(str.getBytes("utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();

    }

    public static byte[] emptyCommand() {
        return new byte[0];
    }

    /**
     * Built with three settings blocks and then two line feeds; PrintTask writes it last in every
     * ticket copy.
     */
    public static byte[] newLines() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            byte[] globalSettings = new byte[]{

            };
            outputStream.write(globalSettings);

            byte[] italicCommand = new byte[]{

            };
            outputStream.write(italicCommand);

            byte[] stressCommand1 = new byte[]{

            };
            outputStream.write(stressCommand1);
            String str = "";
            try {
                outputStream.write(str.getBytes("utf-8"), 0, "".getBytes("utf-8").length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            outputStream.write('\n');
            outputStream.write('\n');
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Settings blocks followed by the duplicata marker line wrapped in CRLFs. PrintTask appends it
     * to each copy only when duplicataCount is above zero.
     */
    public static byte[] duplicataLabel() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] globalSettings = new byte[]{

            };
            outputStream.write(globalSettings);

            byte[] italicCommand = new byte[]{

            };
            outputStream.write(italicCommand);

            byte[] stressCommand1 = new byte[]{

            };
            outputStream.write(stressCommand1);

            String str = "\r\n*** DUPLICATA ***\r\n ";
            outputStream.write(str.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Static and reads currentHistory, so it may run only after onCreate has built that record. A
     * two-byte prefix is written before the settings and the chosen footer text.
     */
    public static byte[] footerText() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] adc_demo = new byte[]{0x1B, 0x40};
        byte[] globalSettings = new byte[]{
        };
        byte[] italicCommand = new byte[]{

        };
        String str = "";
        // Checks run in order, and the first match picks the footer. Card purchases get the first
        // text, one prepaid operator gets the support text, and other operations get the short
        // address block. Excluded operators and the service, school-fee and travel types fall to
        // the last, shortest text.
        if (currentHistory.getTypeoperation().equals("Achat carte") || currentHistory.getTypeoperation().contains("Calling Card")) {
            str = "digiPOS by\r\n" +
                    "SAMPLE TELECOM SA\r\n" +
                    "Contribuable No:M000000000000A\r\n" +
                    "BP : 0000 Sampleville.\r\n" +
                    "E-mail: info@company.example\r\n";
        } else if (currentHistory.getOperateur().equalsIgnoreCase("ENEO PREPAID")) {
            str = "Call 8010 for support\r\n" +
                    "Appelez le 8010 pour toutes assistance\r\n" +
                    "\r\n" +
                    "SAMPLE TELECOM SA\r\n" +
                    "Contribuable No:M000000000000A\r\n" +
                    "BP : 0000 Sampleville.\r\n" +
                    "Service client : 000 000 000 \r\n WhatsApp : +00 000 00 00 00\r\n" +
                    "E-mail: info@company.example\r\n";
        } else if (!currentHistory.getOperateur().equalsIgnoreCase("ENEO") && !currentHistory.getOperateur().equalsIgnoreCase("ACHAT BILLET VOYAGE") && !currentHistory.getTypeoperation().equalsIgnoreCase("Paiement Services") && !currentHistory.getTypeoperation().equalsIgnoreCase("Frais Scolarite")) {
            str = "SAMPLE TELECOM SA\r\n" +
                    "Contribuable No:M000000000000A\r\n" +
                    "BP : 0000 Sampleville.\r\n" +
                    "E-mail: info@company.example\r\n";
        } else {
            str = "SAMPLE TELECOM SA\r\n" +
                    "Contribuable No:M000000000000A.\r\n" +
                    "WhatsApp : +00 000 00 00 00\r\n";
        }
        try {
            outputStream.write(adc_demo);
            outputStream.write(globalSettings);
            outputStream.write(italicCommand);
            outputStream.write(str.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * The driver gets messageHandler, so its callbacks reach the UI thread. A failure leaves
     * printDriver null; onStart calls this again when it finds the driver still null.
     */
    private void setupPrintDriver() {
        try {
            Log.d("BloothPrinterActivity", "setupChat()");
            printDriver = new BluetoothPrintDriver(this, messageHandler);
        } catch (Exception e) {
        }
    }

    /**
     * Called by the device adapter when a row is tapped. Discovery is stopped first, because an
     * ongoing scan competes with the connection attempt.
     */
    @Override
    public void onResult(BluetoothDevice device, Integer pos) {
        try {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            String address = device.getAddress();
            // Looks the device up again by its address on the adapter, then connects only when the
            // driver reports no current connection. A second tap while connected does nothing.
            BluetoothDevice deviceToConnect = bluetoothAdapter.getRemoteDevice(address);
            if (BluetoothPrintDriver.IsNoConnection()) {
                printDriver.connect(deviceToConnect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String str) {
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 100);
        toast.show();
    }

    /**
     * Replaces the contents of the shared list in place and refreshes the adapter. Errors, such as
     * a list or adapter not yet created, are swallowed.
     */
    public void updateDeviceList(List<BluetoothDevice> devices) {
        try {
            deviceList.clear();
            deviceList.addAll(devices);
            deviceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a back-key down and up through dispatchKeyEvent, so the activity's normal back
     * handling runs as if the user pressed back.
     */
    public void simulateBackPress() {
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dispatchKeyEvent(keyEventDown);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        dispatchKeyEvent(keyEventUp);
    }

    /**
     * Builds the card block for copy index: style bytes from preferences, then the card lines in
     * the chosen language. It returns only the style bytes when cardCode is null.
     */
    public byte[] buildCardTicket(int index) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] globalSettings = new byte[]{
        };
        byte[] italicCommand = new byte[]{
        };

        try {
            outputStream.write(globalSettings);
            outputStream.write(italicCommand);

            byte[] stressCommand1 = new byte[]{};

            // Style flags come from the shared preference file. The italic value picks the base
            // bit (1 or 0). Then "yes" for underlined adds 0x08, for stresses adds 0x20, and for
            // centered adds 0x10.
            SharedPreferences prefs = context.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
            String italic = prefs.getString("", "");
            String stresses = prefs.getString("", "");
            String centered = prefs.getString("", "");
            String underlined = prefs.getString("", "");

            if (italic.equalsIgnoreCase("")) {
                byte nL = (byte) 1;
                if (underlined.equalsIgnoreCase("yes")) {
                    nL = (byte) (nL | 0x08);

                }
                if (stresses.equalsIgnoreCase("yes")) {
                    nL = (byte) (nL | 0x20);

                }
                // Example: base 1, underlined and stressed, not centered gives 1|0x08|0x20 = 0x29.
                // Centered as well gives 0x39.
                stressCommand1[2] = centered.equalsIgnoreCase("yes") ? (byte) (nL | 0x10) : nL;
            } else if (italic.equalsIgnoreCase("")) {
                byte nL = (byte) 0;
                if (underlined.equalsIgnoreCase("yes")) {
                    nL = (byte) (nL | 0x08);
                }
                if (stresses.equalsIgnoreCase("yes")) {
                    nL = (byte) (nL | 0x20);

                }
                stressCommand1[2] = centered.equalsIgnoreCase("yes") ? (byte) (nL | 0x10) : nL;
            }
            outputStream.write(stressCommand1);

            // The language preference selects one of three text variants; the final else branch is
            // the fallback.
            String language = prefs.getString("", "");
            String str = "";
            if (language.equalsIgnoreCase("")) {

                if (cardCode != null) {
                    // Each entry is split on ';'. The first token is printed as the card line and
                    // the second as the secret code, so an entry with fewer than two tokens
                    // throws, and only the style bytes are returned.
                    StringTokenizer token = new StringTokenizer(cardCodes.get(index), ";");

                    str += token.nextToken() + "\r\n" +
                            "Secret Code :" + token.nextToken() + " \r\n ";

                    str += "\r\n" +
                            "HOW TO USE THIS CALLING CARD?";

                    str += "\r\n" +
                            " 1.Please dial your access number 2.Please enter your PIN code 3.Now dial your destination number beginning with 00 and then press #";

                    str += "\r\n" +
                            "ACCESS NUMBER: Belgique:+3200000001 | France:+33100000001 | Italie:+390600000001";

                    str += "\r\n" +
                            "Customer Service: Belgique:+3200000002 | France:+33100000002 | Italie:+390600000002";

                    str += "\r\n" +
                            "For other countries, please log on sur www.company.example";
                }
            } else if (language.equalsIgnoreCase("")) {
                if (cardCode != null) {
                    StringTokenizer token = new StringTokenizer(cardCodes.get(index), ";");
                    str += token.nextToken() + "\r\n" +
                            "PIN :" + token.nextToken() + " \r\n ";

                    str += "\r\n" +
                            "COME UTILIZZARE QUESTA CARTA DI CHIAMATA?";

                    str += "\r\n" +
                            " 1.Per favore digita il numero di accesso 2.Adesso inserisci il tuo codice PIN di 16 cifre 3.Adesso inserisci il tuo codice PIN di 16 cifre seguito dal tasto #";

                    str += "\r\n" +
                            "NUMERO DI ACCESSO: Belgique:+3200000001 | France:+33100000001 | Italie:+390600000001";

                    str += "\r\n" +
                            "Servizio Cliente: Belgique:+3200000002 | France:+33100000002 | Italie:+390600000002";

                    str += "\r\n" +
                            "Se ti trovi in un paese diverso da quelli sopraelencati vai a www.company.example";
                }
            } else {
                if (cardCode != null) {
                    StringTokenizer token = new StringTokenizer(cardCodes.get(index), ";");
                    str += token.nextToken() + "\r\n" +
                            "Code secret :" + token.nextToken() + " \r\n ";

                    str += "\r\n" +
                            "COMMENT UTILISER VOTRE CARTE ?";

                    str += "\r\n" +
                            "1.Composez le numero d acces de votre pays\r\n2.Composez le code secret\r\n3.Composez le numero de destination precede de 00 et terminez   par #";
                }
            }
            outputStream.write(str.getBytes("utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Handles the enable-Bluetooth request from onStart (request code 2). Other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        Log.d("BloothPrinterActivity", "onActivityResult " + resultCode);
        switch (requestCode) {
            case 2:
                // Bluetooth was just turned on, so the driver is created now and the device list
                // is rebuilt from the bonded set.
                if (resultCode == RESULT_OK) {
                    setupPrintDriver();
                    List<BluetoothDevice> currentDevices;
                    try {
                        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                        // When the bonded set is null, the list is left unchanged; otherwise it is
                        // replaced by the non-null bonded devices.
                        if (bondedDevices == null) {
                            currentDevices = new ArrayList();
                        } else {
                            currentDevices = new ArrayList();
                            for (BluetoothDevice device : bondedDevices) {
                                if (device != null) {
                                    currentDevices.add(device);
                                }
                            }
                            updateDeviceList(currentDevices);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // The user declined to enable Bluetooth, so nothing can print and the screen
                    // closes.
                    Log.d("BloothPrinterActivity", "BT not enabled");
                    finish();
                }
                return;
            default:
                return;

        }

    }


    /**
     * Turns the trip-info JSON into receipt lines, then rebuilds receiptBody from currentHistory.
     * Each field present adds a CRLF and a labelled value; absent keys add nothing.
     */
    public void parseTripInfo(String reponse) {
        try {
            JSONObject json = new JSONObject(reponse);
            String paymentInfo = "";

            // Every passenger in the array adds its own name, seat and ID lines, in array order.
            if (json.has("passager")) {
                JSONArray jsPas = json.getJSONArray("passager");
                if (jsPas.length() > 0) {
                    for (int i = 0; i < jsPas.length(); i++) {
                        JSONObject obj = jsPas.getJSONObject(i);
                        if (obj.has("passenger_name"))
                            paymentInfo = paymentInfo
                                    + "\r\n"
                                    + getString(com.solrato.digipos3.R.string.dlg_tv_name) + obj.getString("passenger_name");
                        if (obj.has("passenger_seat"))
                            paymentInfo = paymentInfo
                                    + "\r\n"
                                    + getString(com.solrato.digipos3.R.string.siege) + obj.getString("passenger_seat");

                        if (obj.has("passenger_id_type"))
                            paymentInfo = paymentInfo + "\r\n" + "Identification :" + obj.getString("passenger_id_type");

                        if (obj.has("passenger_id_value"))
                            paymentInfo = paymentInfo + "\r\n" + "ID Identification :" + obj.getString("passenger_id_value");

                        if (obj.has(""))
                            paymentInfo = paymentInfo
                                    + obj.getString("");
                    }

                }
            }
            if (json.has("trip")) {
                JSONObject trip = json.getJSONObject("trip");
                if (trip.has("name_agency"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.agence) + trip.getString("name_agency");

                if (trip.has("standing_trip"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.cat) + trip.getString("standing_trip");

                if (trip.has("date"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.date_depart) + trip.getString("date");
                if (trip.has("departure_time"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.heure_depart) + trip.getString("departure_time");
                // Place lines: with both city and location the line is "city , location"; with
                // only one of them, that value alone; with neither, no line.
                if (trip.has("departure_city") && trip.has("departure_location"))

                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.lieu_depart) + trip.getString("departure_city") + " , " + trip.getString("departure_location");
                else if (trip.has("departure_city") && !trip.has("departure_location"))

                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.lieu_depart) + trip.getString("departure_city");
                else if (!trip.has("departure_city") && trip.has("departure_location"))

                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.lieu_depart) + trip.getString("departure_location");

                if (trip.has("arrival_time"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.heure_arrive) + trip.getString("arrival_time");

                if (trip.has("arrival_city") && trip.has("arrival_location"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.lieu_arrive) + trip.getString("arrival_city") + " , " + trip.getString("arrival_location");

                else if (trip.has("arrival_city") && !trip.has("arrival_location"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.lieu_arrive) + trip.getString("arrival_city");

                else if (!trip.has("arrival_city") && trip.has("arrival_location"))
                    paymentInfo = paymentInfo
                            + "\r\n"
                            + getString(com.solrato.digipos3.R.string.lieu_arrive) + trip.getString("arrival_location");


            }
            SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
            // The fee amount is appended directly after the trip lines to form the body. Then
            // buildTicketText produces the final receipt text that PrintTask prints.
            currentHistory.setBody(paymentInfo + currentHistory.getMontant_frais());
            String description = Home.identifierText(prefs);
            receiptBody = AppUtils.buildTicketText(context, currentHistory, description);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup order matters. Views and the adapter come first. The device list must exist before the
     * adapter wraps it, and the history record must be complete before the receipt text is built
     * at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before setContentView. A failure is only logged,
            // so the layout still loads.
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(com.solrato.digipos3.R.layout.bluetooth_printer_layout);
        SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        progressBar = (ProgressBar) findViewById(com.solrato.digipos3.R.id.progressBar1);
        statusText = (TextView) findViewById(com.solrato.digipos3.R.id.title_right_text);
        deviceListView = (ListView) findViewById(com.solrato.digipos3.R.id.bluetooth_list);
        scanButton = (Button) findViewById(com.solrato.digipos3.R.id.button_scan);
        closeButton = (Button) findViewById(com.solrato.digipos3.R.id.button_close);
        extras = getIntent().getExtras();
        context = this;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.deviceListener = this;
        // No adapter means no Bluetooth on the device: a toast is shown and the screen closes. The
        // listeners below are still attached.
        if (bluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), getString(com.solrato.digipos3.R.string.tv_BluetoothPrinter_nobluethoot), Toast.LENGTH_SHORT).show();

            finish();
        } else {
            try {
                // Starts the list with the already-bonded devices; discovery later adds only
                // unbonded ones.
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                if (bondedDevices == null) {
                    deviceList = new ArrayList();
                } else {
                    deviceList = new ArrayList();
                    for (BluetoothDevice device : bondedDevices) {
                        if (device != null) {
                            deviceList.add(device);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                deviceAdapter = new BluetoothDeviceAdapter(this, deviceList);
                deviceAdapter.addListener(this.deviceListener);
                deviceListView.setAdapter(deviceAdapter);

                // The same receiver is registered for both actions; onReceive tells them apart by
                // the action string.
                IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
                registerReceiver(discoveryReceiver, filter);

                filter = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
                registerReceiver(discoveryReceiver, filter);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Assumes launch extras are present. The fields read here fill the static history
            // record that footerText, onResume and PrintTask read later.
            duplicataCount = extras.getInt("duplicata", 0);
            requestId = extras.getString("reqid", "");
            parentActivity = extras.getString("parentactivity", "");
            currentHistory = new Historiques();
            currentHistory.setId(extras.getString(""));
            currentHistory.setCode(extras.getString("code", ""));
            currentHistory.setSdate(extras.getString("sdate"));
            currentHistory.setMontant(extras.getString("montant"));
            currentHistory.setReqid(extras.getString("reqid"));
            currentHistory.setNom(extras.getString("", ""));
            currentHistory.setNumero(extras.getString("numero"));
            currentHistory.setMontant_frais(extras.getString("montant_frais"));
            operator = extras.getString("operateur", "");
            // Exact operator names are checked first. The nested substring checks apply only when
            // no exact name matched. An empty logoName makes PrintTask skip the operator logo.
            if (operator.equals("MTN CAMEROUN")) {
                logoName = "";
            } else if (operator.equals("ORANGE CAMEROUN")) {
                logoName = "orange";
            } else if (operator.equals("NEXTTEL CAMEROON")) {
                logoName = "nexttel";
            } else if (operator.equals("CAMTEL CAMEROON")) {
                logoName = "camtel";
            } else if (operator.equals("YOOMEE CAMEROON")) {
                logoName = "yoomee";
            } else if (operator.equals("ENEO") || operator.equals("ENEO PREPAID")) {
                logoName = "eneo";
            } else if (operator.equals("CAMWATER")) {
                logoName = "";
            } else if (operator.contains("CAMRAIL")) {
                logoName = "";
            } else if (operator.equals("CANAL+")) {
                logoName = "";
            } else if (operator.equals("EXPRESS UNION") || operator.equals("MINESEC")) {
                logoName = "";
            } else if (operator.equals("EXPRESS UNION MONEY")) {
                logoName = "";
            } else if (operator.equals("ORANGE MONEY")) {
                logoName = "";
            } else if (operator.equals("MTN MOBILE MONEY")) {
                logoName = "";
            } else if (operator.equals("")) {
                logoName = "";
            } else if (operator.equals("YOOMEE MOBILE")) {
                logoName = "";
            } else {
                if (operator.contains(""))
                    logoName = "";
                else if (operator.contains("ORANGE"))
                    logoName = "orange";
                else if (operator.contains("NEXTTEL"))
                    logoName = "nexttel";
                else if (operator.contains("CAMTEL"))
                    logoName = "camtel";
                else if (operator.contains("YOOMEE"))
                    logoName = "yoomee";
            }
            currentHistory.setOperateur(operator);
            currentHistory.setQuantite(extras.getString("quantite"));
            currentHistory.setStatus(extras.getString("status"));
            currentHistory.setTypeoperation(extras.getString("typeoperartion"));
            try {
                // Card purchases carry several cards in one code, separated by ':'. For example,
                // "A;1:B;2" gives two entries, cardCount 2, and two printed copies.
                if (currentHistory.getTypeoperation().equals("Achat carte") || currentHistory.getTypeoperation().contains("Calling Card")) {
                    cardCode = currentHistory.getCode();
                    String token = cardCode;
                    Log.e("tokennn", "tokennn:" + (token != null ? token.length() : 0));
                    if (token != null && token.length() > 0) {
                        cardCodes = new ArrayList<String>();
                        StringTokenizer stk = new StringTokenizer(token, ":");
                        while (stk.hasMoreTokens()) {
                            cardCodes.add(stk.nextToken());
                            cardCount = cardCount + 1;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Travel-ticket receipts need trip details from the server, so the receipt text is
            // built in the response handler. All other receipts build it at once from the extras.
            if (currentHistory.getOperateur().equalsIgnoreCase("Achat Billet Voyage")) {
                sendTicketRequest(currentHistory.getReqid());
            } else {
                String description = Home.identifierText(prefs);
                receiptBody = AppUtils.buildTicketText(context, currentHistory, description);
            }
        }
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startDiscovery();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Outside the history flow, one operator value finishes the other activity's
                // singleton before finishing here. Other operators open the home screen and return
                // without finishing. From history, the screen only finishes.
                if (!parentActivity.equals("hist")) {
                    if (operator.equals("ENEO")) {
                        FacturesENEO.getInstance().finish();

                    } else {
                        DialogUtils.openHome(context);
                        return;
                    }
                }
                finish();
            }
        });
    }

    /**
     * Uses the framework view inflation on API 11 and above; below that it returns null.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return super.onCreateView(parent, name, context, attrs);
        else
            return null;
    }

    /**
     * Stops the driver and any scan, then unregisters the discovery receiver. An exception in one
     * step is logged and skips the steps after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (printDriver != null) {
                Log.e("BloothPrinterActivity", "--- ON DESTROY ---" + printDriver.getState());
                printDriver.stop();
            }
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            unregisterReceiver(discoveryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the driver when it reports state 0. It then picks the top bitmap from the operation
     * type; the prepaid operator is excluded from the logo list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            if (printDriver != null && printDriver.getState() == 0) {
                printDriver.start();
            }
            if ((currentHistory.getTypeoperation().equals("Achat carte") || currentHistory.getTypeoperation().contains("Calling Card") || currentHistory.getTypeoperation().equals("Paiement Services") || currentHistory.getTypeoperation().equals("Depot YUP") || currentHistory.getTypeoperation().equals("Retrait YUP") || currentHistory.getTypeoperation().equals("Recharge YUP") || currentHistory.getTypeoperation().equals("Recharge MoMo") || currentHistory.getTypeoperation().equals("Retrait MoMo") || currentHistory.getTypeoperation().equals("") || currentHistory.getTypeoperation().equals("Recharge Orange Money") || currentHistory.getTypeoperation().equals("Retrait Orange Money") || currentHistory.getTypeoperation().equals("Depot Orange Money") || currentHistory.getTypeoperation().equals("Recharge Yoomee Mobile") || currentHistory.getTypeoperation().equals("Retrait YOOMEE") || currentHistory.getTypeoperation().equals("Depot YOOMEE")) && !currentHistory.getOperateur().equalsIgnoreCase("ENEO PREPAID")) {
                footerLogo = "digipos_logo.png";
            } else {
                footerLogo = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before the user can pick a device. When Bluetooth is off, it asks to enable it with
     * request code 2, and onActivityResult finishes the setup; otherwise it creates the driver
     * once.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!bluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
            } else if (printDriver == null) {
                setupPrintDriver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background job that assembles and sends the full print job. The dialog is shown in
     * onPreExecute and dismissed in onPostExecute on the UI thread.
     */
    private class PrintTask extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog progressDialog = new ProgressDialog(context);

        /**
         * Card blocks built before the copy loop, one per card index, so commandChunks.get(i)
         * lines up with copy i.
         */
        private List<byte[]> commandChunks = new ArrayList<byte[]>();

        public PrintTask(BluetoothDevice device) {
        }

        /**
         * Builds cardCount ticket copies into one buffer and writes it with a single call. Each
         * copy holds: top bitmap, operator logo, optional header text and QR code, receipt body,
         * card block, footer, optional duplicata label, and trailing line feeds.
         */
        @Override
        @SuppressLint({"NewApi", "UseValueOf"})
        protected Object doInBackground(Object[] params) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            BitmapPrinter bitmapPrinter = new BitmapPrinter();
            try {
                // A receipt without card codes still needs one copy, so zero becomes one. This
                // changes the field itself.
                if (cardCount == 0) {
                    cardCount = cardCount + 1;
                }
                for (int i = 0; i < cardCount; i++) {
                    if (cardCode != null) {
                        byte[] inputMessage = buildCardTicket(i);
                        commandChunks.add(inputMessage);
                    }
                }

                for (int i = 0; i < cardCount; i++) {
                    buffer.write(emptyCommand());
                    if (footerLogo == null || footerLogo.trim().equals("")) {
                        if ((currentHistory.getTypeoperation().equals("Achat carte") || currentHistory.getTypeoperation().contains("Calling Card") || currentHistory.getTypeoperation().equals("Paiement Services") || currentHistory.getTypeoperation().equals("Depot YUP") || currentHistory.getTypeoperation().equals("Retrait YUP") || currentHistory.getTypeoperation().equals("Recharge YUP") || currentHistory.getTypeoperation().equals("Recharge MoMo") || currentHistory.getTypeoperation().equals("Retrait MoMo") || currentHistory.getTypeoperation().equals("") || currentHistory.getTypeoperation().equals("Recharge Orange Money") || currentHistory.getTypeoperation().equals("Retrait Orange Money") || currentHistory.getTypeoperation().equals("Depot Orange Money") || currentHistory.getTypeoperation().equals("Recharge Yoomee Mobile") || currentHistory.getTypeoperation().equals("Retrait YOOMEE") || currentHistory.getTypeoperation().equals("Depot YOOMEE")) && !currentHistory.getOperateur().equalsIgnoreCase("ENEO PREPAID")) {
                            footerLogo = "";
                        } else {
                            footerLogo = "";
                        }
                    }
                    // The top bitmap is skipped for one operator; that operator gets its logo and
                    // a centered header instead.
                    if (!currentHistory.getOperateur().equalsIgnoreCase("ENEO")) {
                        buffer.write(bitmapPrinter.loadAssetBytes(footerLogo, context));
                    }

                    // Only non-empty logo names load an asset. The feed-line prefix goes before
                    // the logo for every operator except the one that puts its logo directly.
                    if (!TextUtils.isEmpty(logoName)) {
                        if (currentHistory.getOperateur().equalsIgnoreCase("ENEO")) {
                            buffer.write(bitmapPrinter.loadAssetBytes(logoName + ".png", context));
                        } else {
                            buffer.write(feedLine());
                            buffer.write(bitmapPrinter.loadAssetBytes(logoName + ".png", context));
                        }
                    }
                    if (currentHistory.getOperateur().equalsIgnoreCase("ENEO")) {
                        byte[] globalSettings = new byte[]{

                        };
                        buffer.write(globalSettings);

                        buffer.write(buildTextCommand("By digiPOS", "center", true, true, true));
                    }
                    // Bill, travel, service-payment and school-fee receipts carry a QR code. The
                    // QR bitmap is generated and converted to printer bytes after a reset and two
                    // settings blocks.
                    if (currentHistory.getOperateur().equalsIgnoreCase("ENEO") || currentHistory.getOperateur().equalsIgnoreCase("ACHAT BILLET VOYAGE") || currentHistory.getTypeoperation().equalsIgnoreCase("Paiement Services")|| currentHistory.getTypeoperation().equalsIgnoreCase("Frais Scolarite")) {
                        byte[] adc_demo = new byte[]{0x1B, 0x40};
                        byte[] codeQrCommand = new byte[]{

                        };
                        byte[] payHeaderCmd = new byte[]{

                        };

                        buffer.write(adc_demo);

                        buffer.write(payHeaderCmd);
                        buffer.write(codeQrCommand);

                        SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
                        String agentCode = prefs.getString("userId", "");
                        // The "qrcode" entry is split on ';'. Part 0 goes to generateQrCode first,
                        // and parts 1 to 5 are per-operator identifiers. Receipts that match none
                        // of these keep an empty identifier.
                        String[] parts = JniCall.getCall("qrcode").split(";");
                        String identifier = "";
                        if (currentHistory.getOperateur().equalsIgnoreCase("ENEO"))
                            identifier = parts[1];
                        else if (currentHistory.getOperateur().equalsIgnoreCase("CAMWATER"))
                            identifier = parts[2];
                        else if (currentHistory.getOperateur().equalsIgnoreCase("CANAL+"))
                            identifier = parts[3];
                        else if (currentHistory.getOperateur().equalsIgnoreCase("ACHAT BILLET VOYAGE"))
                            identifier = parts[4];
                        else if (currentHistory.getTypeoperation().equalsIgnoreCase("Frais Scolarite"))
                            identifier = parts[5];
                        // The history date is tried against three patterns in turn, and the first
                        // that parses is reformatted as yyyy-MM-dd. If all fail, the date stays
                        // null and becomes empty below.
                        String date = null;
                        try {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

                            Date parsedDate = sdf1.parse(currentHistory.getSdate());

                            date = sdf2.format(new Date(parsedDate.getTime()));
                        } catch (ParseException pe1) {
                            try {
                                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

                                Date parsedDate = sdf1.parse(currentHistory.getSdate());

                                date = sdf2.format(new Date(parsedDate.getTime()));
                            } catch (ParseException pe2) {
                                try {
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("");
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

                                    Date parsedDate = sdf1.parse(currentHistory.getSdate());

                                    date = sdf2.format(new Date(parsedDate.getTime()));
                                } catch (ParseException pe3) {
                                    pe2.printStackTrace();
                                }
                            }
                        }
                        if (date == null) {
                            date = "";
                        }
                        // The QR content combines the base part, the agent code from the "userId"
                        // preference, the identifier, the request id and the date. The bitmap is
                        // recycled right after conversion to free its pixels.
                        Bitmap qrCode = AppUtils.generateQrCode(parts[0], agentCode, identifier, currentHistory.getReqid(), date);
                        if (qrCode != null) {
                            byte[] codeQrBytes = bitmapPrinter.bitmapToBytes(qrCode);
                            buffer.write(codeQrBytes);
                            qrCode.recycle();
                        }

                    }
                    // The body is printed left-aligned and bold, with no underline or italic.
                    buffer.write(buildTextCommand(receiptBody, "left", true, false, false));

                    if (currentHistory.getTypeoperation().equalsIgnoreCase("Frais Scolarite")) {
                        byte[] globalSettings = new byte[]{

                        };
                        buffer.write(globalSettings);
                        buffer.write(bitmapPrinter.loadAssetBytes("www/digipos_logo.png", context));
                    }
                    // Card blocks exist only when cardCode is non-null. Without card codes,
                    // cardCount is 1 here and no chunk is read.
                    if (cardCode != null) {
                        buffer.write(commandChunks.get(i));
                    }

                    buffer.write(footerText());
                    if (duplicataCount > 0)
                        buffer.write(duplicataLabel());

                    buffer.write(newLines());
                }
                // The whole multi-copy job is written once, after it is fully built. An exception
                // earlier in the loop skips this write and the print-count update.
                write(buffer.toByteArray());
                Log.e("testsssss", "HistAction reqid:" + requestId);
                // Records the print against the request id from the extras, after the write call
                // returns.
                HistAction.updateNBIMP(context, requestId);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return "";
        }


        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // If the activity is already finishing, it returns without dismissing the dialog or
            // scheduling the exit.
            if (((Activity) context).isFinishing())
                return;
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Schedules the delayed exit only after the dialog has been dismissed.
            finishAfterPrint();
        }

        /**
         * Shows the printing message before the background work starts.
         */
        @Override
        @SuppressLint("NewApi")
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(com.solrato.digipos3.R.string.tv_BluetoothPrinter_printing));
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }
    }
}
