/*
 * Covers first start: the terms screens, the location disclosure, device setup and login, checking
 * preferences, toasts and the devices Backend records. Each test begins from Phone.setUp with the
 * DeviceID table emptied. login builds LoginActivity, settles and fills both fields; the tests
 * then tap setup or connect and read the latest toast. deviceSetUp writes the local device row
 * directly, and connect needs that row, as logInBeforeSetup shows.
 */
package com.solrato.digipos3.start;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Condition_Utilisation;
import com.solrato.digipos3.activity.LoginActivity;
import com.solrato.digipos3.activity.Suite_Condition_utilisation;
import com.solrato.digipos3.activity.divulgation;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.utils.AppUtils;

import standin.Backend;

/** The start path: terms, location disclosure, device setup and login. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private Application app;

    @Before
    public void setUp() {
        app = Phone.setUp();
        DeviceID.deleteAll(app); // the app's database helper outlives a test
    }

    private LoginActivity login(String login, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Phone.settle();
        assertFalse(a.isFinishing()); // the emulator check lets this phone through
        type(a, R.id.login_tf, login);
        type(a, R.id.pwd_tf, password);
        return a;
    }

    /**
     * TextViews give their text, ViewGroups the text of each child followed by a newline, and
     * other views an empty string; setupRefusalsAndChecks uses it to search a dialog's whole
     * window.
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i))).append('\n');
        return b.toString();
    }

    @Test
    public void acceptTheTerms() {
        Condition_Utilisation terms = Robolectric.buildActivity(Condition_Utilisation.class).setup().get();
        // Continuer leads to the second terms screen, where texte4 opens a view intent and oui
        // stores initialisation as oui, finishes and starts login.
        terms.findViewById(R.id.continuer).performClick();
        Suite_Condition_utilisation suite = next(terms, Suite_Condition_utilisation.class);
        suite.findViewById(R.id.texte4).performClick();
        Intent privacy = shadowOf(suite).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        suite.findViewById(R.id.oui).performClick();
        assertEquals("oui", prefs().getString("initialisation", ""));
        assertTrue(suite.isFinishing());
        next(suite, LoginActivity.class);

        // a later start goes straight on to login
        Suite_Condition_utilisation again = Robolectric.buildActivity(Suite_Condition_utilisation.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineTheTermsCloses() {
        Suite_Condition_utilisation suite = Robolectric.buildActivity(Suite_Condition_utilisation.class).setup().get();
        // Declining finishes without writing initialisation, so the default empty string comes
        // back.
        suite.findViewById(R.id.non).performClick();
        assertTrue(suite.isFinishing());
        assertEquals("", prefs().getString("initialisation", ""));
    }

    @Test
    public void locationDisclosure() {
        // Empty credentials suffice, since only the protection link is tapped.
        LoginActivity login = login("", "");
        login.findViewById(R.id.protection).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(divulgation.class.getName(), intent.getComponent().getClassName());
        ActivityController<divulgation> shown = Robolectric.buildActivity(divulgation.class, intent).setup();
        divulgation disclosure = shown.get();
        // OK shows while location is refused; what it asks for is named by a hidden literal
        assertEquals(View.GONE, disclosure.findViewById(R.id.ok).getVisibility());
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "");
        // Pausing and resuming after the denial lets the screen re-read the permission state and
        // show OK.
        shown.pause().resume();
        assertEquals(View.VISIBLE, disclosure.findViewById(R.id.ok).getVisibility());
        disclosure.findViewById(R.id.ok).performClick();
        assertNotNull(shadowOf(disclosure).getLastRequestedPermission());
        assertEquals(101, shadowOf(disclosure).getLastRequestedPermission().requestCode);
        disclosure.findViewById(R.id.no).performClick();
        assertTrue(disclosure.isFinishing());
    }

    @Test
    public void registerTheDevice() {
        LoginActivity a = login("agent1", "secret1");
        click(a, R.id.setup_btn);
        // the stand-in recorded the device hash the app computed
        DeviceID id = AppUtils.buildDeviceId(app);
        // The recorded hash is the MD5 of the login followed by getImei, getNomtelef and
        // getSimSerialNumber, in that order.
        assertEquals(AppUtils.md5Hex("agent1" + id.getImei() + id.getNomtelef() + id.getSimSerialNumber()),
                Backend.state().device("agent1"));
        // the success token is a hidden literal: the app ends in its error branch
        assertEquals(app.getString(R.string.msg_erroroccured), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setupRefusalsAndChecks() {
        // A wrong password gives the authentication toast and no device is recorded.
        LoginActivity a = login("agent1", "wrong");
        click(a, R.id.setup_btn);
        assertEquals("AUTHENTIFICATION FAILED : wrong login or password", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.state().device("agent1"));

        a = login("", "secret1");
        click(a, R.id.setup_btn);
        assertEquals(app.getString(R.string.edt_login_err), ShadowToast.getTextOfLatestToast());
        a = login("agent1", "");
        click(a, R.id.setup_btn);
        assertEquals(app.getString(R.string.edt_pwd_err), ShadowToast.getTextOfLatestToast());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is marked absent only now, so the earlier attempts saw a SIM; this one raises
        // the SIM error dialog and records nothing.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        a = login("agent1", "secret1");
        click(a, R.id.setup_btn);
        AlertDialog sim = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(text(sim.getWindow().getDecorView()).contains(app.getString(R.string.msg_sim_err)));
        assertNull(Backend.state().device("agent1"));
    }

    /** The device row a finished setup leaves (its status is the hidden literal, which setup cannot write). */
    private void deviceSetUp() {
        DeviceID row = AppUtils.buildDeviceId(app);
        row.setStatus("");
        DeviceID.insert(row, app);
    }

    @Test
    public void logIn() {
        // Setup runs first, then the local row is written, so the second login screen hides its
        // setup button.
        LoginActivity a = login("agent1", "secret1");
        click(a, R.id.setup_btn);
        deviceSetUp();
        a = login("agent1", "secret1");
        assertEquals(View.GONE, a.findViewById(R.id.setup_btn).getVisibility());
        click(a, R.id.connect_btn);
        // the stand-in checked login, password, signature and device and answered ok;userId;...:
        // the success token is a hidden literal, so the app shows the next token as its error
        assertEquals("1001", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.setup_btn).getVisibility());
    }

    @Test
    public void logInRefusalsAndChecks() {
        deviceSetUp();
        LoginActivity a = login("agent1", "wrong");
        // One failed connect keeps setup hidden; a second failed connect shows it again.
        click(a, R.id.connect_btn);
        assertEquals("AUTHENTIFICATION FAILED : wrong login or password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.setup_btn).getVisibility());
        click(a, R.id.connect_btn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.setup_btn).getVisibility());

        a = login("", "secret1");
        click(a, R.id.connect_btn);
        assertEquals(app.getString(R.string.edt_login_err), ShadowToast.getTextOfLatestToast());
        a = login("agent1", "");
        click(a, R.id.connect_btn);
        assertEquals(app.getString(R.string.edt_pwd_err), ShadowToast.getTextOfLatestToast());
        // With agent1 stored as the login, connecting as agent2 is refused with the
        // incorrect-login message.
        prefs().edit().putString("login", "agent1").commit();
        a = login("agent2", "secret2");
        click(a, R.id.connect_btn);
        assertEquals(app.getString(R.string.edt_login_incorrect_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInBeforeSetup() {
        LoginActivity a = login("agent1", "secret1");
        // Without a local device row, connect gives the setup-not-done toast and leaves setup
        // visible.
        click(a, R.id.connect_btn);
        assertEquals(app.getString(R.string.msg_setupnotdone), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.setup_btn).getVisibility());
    }
}
