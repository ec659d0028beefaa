package com.solrato.digipos3;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.solrato.digipos3.utils.AppUtils;

import standin.Backend;
import standin.State;

/**
 * The host's part, shared by the start and the tests: the phone the app runs on (permissions
 * granted, a SIM, a device id, a location fix) and the backend stand-in it talks to.
 */
public final class Phone {
    public static final String SETTINGS = System.getenv("WV_SETTINGS");

    private Phone() {
    }

    /** Prepares the phone, starts the stand-in backend and returns the application. */
    public static Application setUp() {
        Backend.start(SETTINGS).state().reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperatorName("MTN CAMEROON");
        shadowOf(tm).setImei("358265012769474");
        shadowOf(tm).setSubscriberId("624010000000001");
        shadowOf(tm).setSimSerialNumber("8923701000000000001");
        SubscriptionManager sm = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(sm).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setIccId("8923701000000000001").setSimSlotIndex(0).buildSubscriptionInfo());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.0511);
        fix.setLongitude(9.7679);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return app;
    }

    /**
     * The preferences that login and autorisation leave for an agent of the stand-in (login's
     * success branch compares with a blanked literal and cannot be taken): its ids, currency,
     * balance, and the RULE_* flags given.
     */
    public static void logIn(String login, String... rules) {
        State.Agent agent = Backend.get().state().byLogin(login);
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).edit()
                .putString("login", agent.login).putString("password", agent.password)
                .putString("userId", agent.userId).putString("currencyId", agent.currencyId)
                .putString("currency", AppUtils.currencySuffix(agent.currencyId))
                .putString("email", agent.email).putString("phone", agent.phone)
                .putString("soldeWvcard", (agent.balance * Backend.RATE) + "")
                .putString("solde_instant", (agent.instant * Backend.RATE) + "");
        for (String rule : rules) prefs.putBoolean(rule, true);
        prefs.commit();
    }

    /** Bluetooth on, with one paired receipt printer (returned); the app may use Bluetooth. */
    public static BluetoothDevice pairPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02N");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** Runs the main looper until the background tasks (HTTP to the stand-in) have answered. */
    public static void settle() {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews (buttons included) of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
