package com.solrato.digipos3;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.AppUtils;

import standin.Backend;
import standin.State;

/**
 * The host's part, shared by the start and the tests: the phone the app runs on (permissions
 * granted, a SIM, a device id, a location fix, contacts) and the backend stand-in it talks to.
 */
public final class Phone {
    /**
     * Null when WV_SETTINGS is unset; passed as is to Backend.start.
     */
    public static final String SETTINGS = System.getenv("WV_SETTINGS");

    private Phone() {
    }

    /** Prepares the phone, starts the stand-in backend and returns the application. */
    public static Application setUp() {
        // Reset so each test starts from the same backend state.
        Backend.start(SETTINGS).state().reset();
        recentOperations().clear(); // a new app process: no recent operation to confirm again
        // Replaces the AsyncTask executor so that settle() can count the tasks in flight.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Counted before queueing, so settle() sees a task that is queued but not yet started.
            TASKS.incrementAndGet();
            POOL.execute(() -> {
                try {
                    task.run();
                } finally {
                    // In finally, so a task that throws still lets settle() finish.
                    TASKS.decrementAndGet();
                }
            });
        });
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's runtime permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                ""); // the app also asks for permissions under blanked (hidden) names: granted as asked
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperatorName("MTN CAMEROON");
        shadowOf(tm).setImei("358265012769474");
        shadowOf(tm).setSubscriberId("624010000000001");
        shadowOf(tm).setSimSerialNumber("8923701000000000001");
        SubscriptionManager sm = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        // The ICCID matches the SIM serial set above, and the carrier matches the operator name,
        // so both ways of reading the SIM agree.
        shadowOf(sm).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setIccId("8923701000000000001").setSimSlotIndex(0).setCarrierName("MTN CAMEROON")
                .buildSubscriptionInfo());
        // A fixed ANDROID_ID, so anything derived from the device id is the same on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(4.0511);
        fix.setLongitude(9.7679);
        // Stamped with the current time, so the last known location reads as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return app;
    }

    /** The app's in-memory queue of recent operations, which its duplicate check looks through. */
    private static Queue<?> recentOperations() {
        try {
            // Reflection on the private static field lasttrx. If the field is renamed, every setUp
            // fails with an AssertionError.
            Field f = Historiques.class.getDeclaredField("lasttrx");
            f.setAccessible(true);
            // get(null) works only because the field is static.
            return (Queue<?>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The preferences that login and autorisation leave for an agent of the stand-in (login's
     * success branch compares with a blanked literal and cannot be taken): its ids, currency,
     * balance, and the RULE_* flags given.
     */
    public static void logIn(String login, String... rules) {
        // The agent must exist in Backend's state. The method writes the same keys that login and
        // autorisation would.
        State.Agent agent = Backend.get().state().byLogin(login);
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE).edit()
                .putString("login", agent.login).putString("password", agent.password)
                .putString("userId", agent.userId).putString("currencyId", agent.currencyId)
                .putString("currency", AppUtils.currencySuffix(agent.currencyId))
                .putString("email", agent.email).putString("phone", agent.phone)
                .putString("soldeWvcard", (agent.balance * Backend.RATE) + "")
                .putString("solde_instant", (agent.instant * Backend.RATE) + "");
        // Rules are only ever set true. Flags from an earlier logIn stay, since the editor does
        // not clear the file.
        for (String rule : rules) prefs.putBoolean(rule, true);
        // commit writes synchronously, so the next activity reads these values.
        prefs.commit();
    }

    /** The phone's data connection on or off. */
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Applies to every network the shadow reports, so no connection stays up when off.
        for (NetworkInfo n : cm.getAllNetworkInfo())
            shadowOf(n).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Bluetooth on, with one paired receipt printer (returned); the app may use Bluetooth. */
    public static BluetoothDevice pairPrinter() {
        // Granted first: newer Android levels require these permissions for Bluetooth calls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02N");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // Enabled and bonded, so the app finds the printer among the paired devices without a
        // scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** AsyncTasks in flight: all run in turn (as AsyncTask.execute does) on a thread that counts them, for settle(). */
    private static final AtomicInteger TASKS = new AtomicInteger();
    /**
     * One thread runs every task. A task that blocks holds up all tasks behind it, and settle()
     * then waits until its deadline.
     */
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();

    /**
     * Runs the main looper until the background tasks (HTTP to the stand-in), and the tasks their
     * results start, have all answered.
     */
    public static void settle() {
        // Returns after 30 seconds even if tasks are still in flight.
        long end = System.currentTimeMillis() + 30000;
        for (int i = 0; System.currentTimeMillis() < end; i++) {
            ShadowLooper.idleMainLooper();
            // Runs at least ten rounds (about 200 ms) before trusting a zero count. That way
            // results posted by finished tasks, and the tasks those results start, are counted.
            if (i >= 10 && TASKS.get() == 0) break;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One more idle runs any results posted after the last check.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews (buttons included) of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews of a view (a dialog's window, say), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree. Empty texts are skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * The phone's contacts provider: three contacts with their numbers (type 2 mobile, 1 home),
     * answering the contacts, phones, photo and phone-lookup queries the app makes.
     */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database, so the contacts are rebuilt on each
            // onCreate.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table contacts (_id integer primary key, display_name text, has_phone_number integer)");
            db.execSQL("create table phones (_id integer primary key, contact_id integer, display_name text,"
                    + " data1 text, data2 text, data3 text)");
            // Each row is contact id, name, number, type (data2). One contact has two numbers, and
            // one number keeps its dashes.
            Object[][] seed = {{1, "Alice Mbarga", "677-12-34-56", 2}, {1, "Alice Mbarga", "222334455", 1},
                    {2, "Bob Nkoulou", "699112233", 2}, {3, "Alain Fotso", "655001122", 2}};
            for (Object[] c : seed) {
                // The repeated contact id makes this insert ignore the second row, leaving one
                // contact per id.
                db.execSQL("insert or ignore into contacts values (?, ?, 1)", new Object[]{c[0], c[1]});
                db.execSQL("insert into phones (contact_id, display_name, data1, data2) values (?, ?, ?, ?)",
                        new Object[]{c[0], c[1], c[2], c[3]});
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> path = uri.getPathSegments();
            // Photo queries get an empty cursor with the asked columns, so no contact has a photo.
            if (path.contains("photo")) return new MatrixCursor(projection);
            // Lookup strips dashes from the stored numbers only, so "677123456" matches
            // "677-12-34-56" but the dashed form does not. Selection, arguments and order are
            // ignored here.
            if (path.get(0).equals("phone_lookup"))
                return db.query("phones", projection, "replace(data1, '-', '') = ?",
                        new String[]{path.get(1)}, null, null, null);
            // Any path not starting with "contacts" reads the phones table. path.get(0) throws for
            // a URI with no path.
            return db.query(path.get(0).equals("contacts") ? "contacts" : "phones", projection, selection, args,
                    null, null, order);
        }

        /**
         * The provider is read-only: type, insert, delete and update do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
