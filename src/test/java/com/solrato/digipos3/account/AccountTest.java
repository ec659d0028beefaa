/*
 * Drives the settings and my-account screens through Robolectric for a logged-in agent1, then
 * checks toasts, alert dialogs, preferences and the Backend state. Most tests start by building
 * Home, tapping its settings button and following each started intent with open, which clicks,
 * builds the next activity and settles. The my-account screens sit behind a PIN dialog: myAccount
 * types the PIN and returns the intent it started, and account builds MonCompte from that intent.
 * Photo uploads feed a camera result, a content-resolver stream and the cropper's result back into
 * MonCompte before the PIN is asked.
 */
package com.solrato.digipos3.account;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;


import com.solrato.digipos3.InfosContact;
import com.solrato.digipos3.MonCompte;
import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.ChangePINActivity;
import com.solrato.digipos3.activity.Commission;
import com.solrato.digipos3.activity.Commission2;
import com.solrato.digipos3.activity.CompteBancaire;
import com.solrato.digipos3.activity.ConfigLanguageActivity;
import com.solrato.digipos3.activity.ConfigPrinterActivity;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.ParamActivity;
import com.solrato.digipos3.infosIdentification;
import com.solrato.digipos3.utils.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import standin.AccountOps;
import standin.Backend;

/** Settings and my account, from Home's settings button (ParamActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // The rights granted here are the ones commissionRates counts rows against, read back
        // through Backend rather than hard-coded.
        Phone.setUp();
        Phone.logIn("agent1", "RULE_RECHARGE", "RULE_MOMO_DEPOT", "RULE_TRANSFERTCREDIT_INT");
        // pendingItems is a static list, so entries from an earlier test in the same process would
        // stay; commissionSimulator picks spinner positions by index in it, and stale entries
        // would shift them.
        AppUtils.pendingItems.clear();
    }

    /** Clicks a button of an activity and builds the activity it starts. */
    private static <T extends Activity> T open(Activity from, int buttonId, Class<T> expected) {
        // The click comes first; open then expects the started activity to be of the given class.
        from.findViewById(buttonId).performClick();
        T screen = next(from, expected);
        // Settling after the build lets work queued while the screen starts finish before the
        // caller reads lists or texts.
        Phone.settle();
        return screen;
    }

    private static ParamActivity settings() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home is settled before its settings button is pressed so its own start-up work does not
        // run into ParamActivity.
        Phone.settle();
        return open(home, R.id.btn_parametre, ParamActivity.class);
    }

    private static String alertMessage() {
        // Only the newest AlertDialog is read, so callers check it right after the action that
        // raised it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    // ---- change PIN

    @Test
    public void changePin() {
        // 1234 is agent1's PIN at login; the test expects the new PIN 5678 to reach Backend and
        // the screen to finish.
        ChangePINActivity a = open(settings(), R.id.btn_changepin, ChangePINActivity.class);
        type(a, R.id.edt_oldpin, "1234");
        type(a, R.id.edt_newpin, "5678");
        type(a, R.id.edt_confpin, "5678");
        a.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        assertEquals("pin changé avec succès", toast());
        assertTrue(a.isFinishing());
        assertEquals("5678", Backend.state().byLogin("agent1").pin);
    }

    @Test
    public void changePinChecksAndWrongOldPin() {
        // Built directly, without settings, because only the screen's own checks are exercised.
        ChangePINActivity a = Robolectric.buildActivity(ChangePINActivity.class).setup().get();
        // Each row is old PIN, new PIN, confirmation and expected toast; the first five are caught
        // in the order the screen checks them, and only the last reaches Backend, with a wrong old
        // PIN.
        String[][] cases = {
                {"", "5678", "5678", "Entrer l'ancien pin"},
                {"1234", "", "", "Entrer le nouveau pin"},
                {"1234", "5678", "", "Entrer confirmer nouveau pin"},
                {"1234", "1234", "1234", "Nouveau pin et ancien pin doivent être différents"},
                {"1234", "5678", "5679", "Nouveau pin et confirmer nouveau pin doivent être identiques"},
                {"9999", "5678", "5678", "Echec,veuillez réessayer"}};
        // The same activity is reused, so each row overwrites all three fields before validating.
        for (String[] c : cases) {
            type(a, R.id.edt_oldpin, c[0]);
            type(a, R.id.edt_newpin, c[1]);
            type(a, R.id.edt_confpin, c[2]);
            a.findViewById(R.id.btn_valider).performClick();
            Phone.settle();
            assertEquals(c[3], toast());
        }
        // No row succeeded, so the screen stays open and the stored PIN is still the login one.
        assertFalse(a.isFinishing());
        assertEquals("1234", Backend.state().byLogin("agent1").pin);
    }

    // ---- commissions

    @Test
    public void commissionRates() {
        Commission a = open(settings(), R.id.btn_commission, Commission.class);
        ListView list = a.findViewById(R.id.listview);
        // One rate row is expected for each right agent1 holds in Backend.
        int n = Backend.state().byLogin("agent1").rights.size();
        assertEquals(n, list.getAdapter().getCount());
        // The first item's text serves as the failure message; some row must show a 3.0 % rate.
        assertTrue(list.getAdapter().getItem(0).toString(), Phone.texts(a).toString().contains("3.0 %"));
    }

    @Test
    public void commissionSimulator() {
        Commission2 a = open(settings(), R.id.btn_commission2, Commission2.class);
        // Validating before a service and amount are chosen gives the fill-all-fields toast.
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals("Remplir tous les champs", toast());
        Spinner service = a.findViewById(R.id.nom);
        // Idling the main looper lets the spinner's selection listener run before the amount is
        // typed; 10000 then yields 300.00, a 3 % commission.
        service.setSelection(AppUtils.pendingItems.indexOf("Recharge Résidentiel"));
        ShadowLooper.idleMainLooper();
        type(a, R.id.mtn, "10000");
        a.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        assertTrue(Phone.texts(a).toString(), Phone.texts(a).contains("300.00"));
        // The same 10000 under this service yields 100.00, a 1 % commission, so the result follows
        // the selected service.
        service.setSelection(AppUtils.pendingItems.indexOf("Transfert Credit Cameroun"));
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btn_valider).performClick();
        Phone.settle();
        assertTrue(Phone.texts(a).toString(), Phone.texts(a).contains("100.00"));
    }

    // ---- bank accounts, language, printer

    @Test
    public void bankAccounts() {
        CompteBancaire a = open(settings(), R.id.btn_comptebancaire, CompteBancaire.class);
        ListView list = a.findViewById(R.id.listview);
        // Two bank accounts are expected in the list.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Phone.texts(a).toString(), Phone.texts(a).toString().contains("Afriland First Bank"));
    }

    @Test
    public void languageAndPrinterSettings() {
        ParamActivity p = settings();
        ConfigLanguageActivity lang = open(p, R.id.btn_langue, ConfigLanguageActivity.class);
        // French is the checked language on first open; clicking English writes prt_lg as
        // prt_lg_en.
        assertTrue(((RadioButton) lang.findViewById(R.id.fr)).isChecked());
        ((RadioButton) lang.findViewById(R.id.en)).performClick();
        assertEquals("prt_lg_en", prefs().getString("prt_lg", ""));
        // The printer screen is opened from the same settings activity, since open only needs the
        // activity that starts it.
        ConfigPrinterActivity printer = open(p, R.id.btn_imprimante, ConfigPrinterActivity.class);
        ((RadioButton) printer.findViewById(R.id.ftb)).performClick();
        ((RadioButton) printer.findViewById(R.id.by)).performClick();
        ((RadioButton) printer.findViewById(R.id.dwn)).performClick();
        ((RadioButton) printer.findViewById(R.id.dhy)).performClick();
        // Each of the four radio buttons maps to one key: ftb to prt_ft_b, by to prt_bold yes, dwn
        // to prt_dw no and dhy to prt_dh yes.
        assertEquals("prt_ft_b", prefs().getString("prt_ft", ""));
        assertEquals("yes", prefs().getString("prt_bold", ""));
        assertEquals("no", prefs().getString("prt_dw", ""));
        assertEquals("yes", prefs().getString("prt_dh", ""));
    }

    // ---- my account

    /** Settings → my account → PIN dialog; returns the intent it started, or null. */
    private static Intent myAccount(ParamActivity p, String pin) {
        p.findViewById(R.id.btn_moncompte).performClick();
        // Idling runs the fragment transaction so the pindialog fragment and its view exist before
        // they are looked up.
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) p.getSupportFragmentManager().findFragmentByTag("pindialog")).getView();
        ((EditText) dialog.findViewById(R.id.codepin)).setText(pin);
        dialog.findViewById(R.id.btn_validerpin).performClick();
        Phone.settle();
        // Returns null when the PIN check started nothing, as the wrong PIN in myAccount shows.
        return shadowOf(p).getNextStartedActivity();
    }

    private static MonCompte account() {
        Intent next = myAccount(settings(), "1234");
        // A right PIN must start MonCompte; building it from that intent passes on whatever extras
        // the intent carries.
        assertEquals(MonCompte.class.getName(), next.getComponent().getClassName());
        MonCompte m = Robolectric.buildActivity(MonCompte.class, next).setup().get();
        Phone.settle();
        return m;
    }

    private static String accountRow(MonCompte m) {
        // The first list item holds the account summary with its labelled fields such as Login,
        // Nom and Email.
        return ((ListView) m.findViewById(R.id.listview)).getAdapter().getItem(0).toString();
    }

    @Test
    public void myAccount() {
        assertTrue(accountRow(account()).contains("Login : agent1"));
        // Checks that the PIN typed in the dialog never appears as a toast.
        assertFalse("the PIN was shown", ShadowToast.showedToast("1234"));
        // A wrong PIN 0000 starts no activity.
        assertNull(myAccount(settings(), "0000"));
    }

    // ---- photos (shop, manager, ID card)

    /** A photo button: the camera takes a picture, the cropper returns it. */
    private static void photo(MonCompte m, View dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        ShadowActivity host = shadowOf(m);
        // The camera intent's EXTRA_OUTPUT Uri is where the screen will read the picture, so a
        // stream supplier is registered for it before RESULT_OK is delivered.
        Intent camera = host.getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] picture = jpeg();
        shadowOf(m.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(picture));
        // Delivering RESULT_OK makes MonCompte start the cropper, read from the next
        // started-for-result intent.
        host.receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = host.getNextStartedActivityForResult().intent;
        // The cropper is built for real so its result code and intent are the ones handed back to
        // MonCompte.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        host.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * The tag picks the photo dialog fragment; the returned title of the last alert is SUCCESS on
     * a right PIN and Information on a wrong one.
     */
    private static String photos(int buttonId, String tag, String pin, int photo1, int photo2) {
        camera();
        MonCompte m = account();
        m.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) m.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        // Validating before any photo is taken gives the missing-photos toast.
        dialog.findViewById(R.id.btn_valider).performClick();
        assertEquals("Photos Manquantes", toast());
        photo(m, dialog, photo1);
        photo(m, dialog, photo2);
        dialog.findViewById(R.id.btn_valider).performClick();
        pin(pin);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void shopPhotos() {
        assertEquals("SUCCESS", photos(R.id.btn_pdv, "dialog1", "1234", R.id.btn_photo_pdv1, R.id.btn_photo_pdv2));
        // Shop photos are stored under key 2 of profile 1001, manager photos under 3 and ID-card
        // photos under 1.
        assertNotNull(AccountOps.profile("1001").photos.get("2"));
    }

    @Test
    public void managerPhotos() {
        assertEquals("SUCCESS", photos(R.id.btn_gerant, "dialog2", "1234", R.id.btn_photo_gerant_pdv1, R.id.btn_photo_gerant_pdv2));
        assertNotNull(AccountOps.profile("1001").photos.get("3"));
    }

    @Test
    public void idCardPhotosWrongPinRefused() {
        assertEquals("Information", photos(R.id.btn_cni, "dialog", "9999", R.id.btn_photo_pdv1, R.id.btn_photo_pdv2));
        // A wrong PIN stores no photo at all.
        assertTrue(AccountOps.profile("1001").photos.isEmpty());
    }

    @Test
    public void idCardPhotos() {
        assertEquals("SUCCESS", photos(R.id.btn_cni, "dialog", "1234", R.id.btn_photo_pdv1, R.id.btn_photo_pdv2));
        assertNotNull(AccountOps.profile("1001").photos.get("1"));
    }

    // ---- identity and contact

    @Test
    public void updateIdentity() {
        MonCompte m = account();
        infosIdentification a = open(m, R.id.btn_update_identification, infosIdentification.class);
        // An empty form stops on the full-name check; with five fields filled it then stops on the
        // missing address.
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals("Entrer le nom complet", toast());
        type(a, R.id.edt_nomprenom, "Jean Agent");
        type(a, R.id.edt_numcni, "CM123456");
        type(a, R.id.edt_secteurA, "Commerce");
        type(a, R.id.edt_pays, "Cameroun");
        type(a, R.id.edt_ville, "Douala");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals("Entrer Adresse ou Quartier", toast());
        type(a, R.id.edt_adresseQ, "Akwa");
        a.findViewById(R.id.btn_valider).performClick();
        // A wrong PIN 0000 yields a message starting FAILED : and leaves the form open, so it can
        // be validated again.
        pin("0000");
        assertTrue(alertMessage().startsWith("FAILED : "));
        a.findViewById(R.id.btn_valider).performClick();
        pin("1234");
        assertEquals("SUCCESS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // MonCompte is rebuilt without an intent to show the updated identity in its first row.
        m = Robolectric.buildActivity(MonCompte.class).setup().get();
        Phone.settle();
        assertTrue(accountRow(m).contains("Nom : Jean Agent") && accountRow(m).contains("Ville : Douala"));
    }

    @Test
    public void updateContact() {
        MonCompte m = account();
        InfosContact a = open(m, R.id.btn_update_contact, InfosContact.class);
        // Checks run in this order: missing second number, invalid email, then a third number
        // lacking the leading 237 that the accepted one has.
        type(a, R.id.edt_telprincipal, "237670111111");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals("Numero Whatsapp Manquant", toast());
        type(a, R.id.edt_telwhatsapp, "237670222222");
        type(a, R.id.edt_email, "pas-un-email");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals("Email Non Valide", toast());
        type(a, R.id.edt_email, "jean@example.com");
        type(a, R.id.edt_telMoMo, "670333333");
        a.findViewById(R.id.btn_valider).performClick();
        assertEquals(a.getString(R.string.msg_errornumberprefix), toast());
        type(a, R.id.edt_telMoMo, "237670333333");
        a.findViewById(R.id.btn_valider).performClick();
        pin("1234");
        assertEquals("SUCCESS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Backend keeps the accepted third number on profile 1001.
        assertEquals("237670333333", AccountOps.profile("1001").momo);
        m = Robolectric.buildActivity(MonCompte.class).setup().get();
        Phone.settle();
        assertTrue(accountRow(m), accountRow(m).contains("Email : jean@example.com"));
    }
}
