/*
 * Follows an agent from Home through the recharge screen into the top-up request list, then into
 * the new-request form, where a date is picked and a photo is taken and cropped as proof. The
 * camera and crop steps are played by hand: the test supplies JPEG bytes for the camera's output
 * URI, builds the crop activity from the intent the form starts, and feeds each result back to the
 * form. The test ends by checking that the image was saved and that Backend recorded no operation.
 */
package com.solrato.digipos3.funding;

import static com.solrato.digipos3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;


import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.DemandeRecharge;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.activity.NouvelleDemandeRecharge;
import com.solrato.digipos3.activity.RechargeActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import standin.Backend;

/** The top-up request with proof (RechargeActivity's "Demande" button): runs on the phone only, as written. */
@RunWith(RobolectricTestRunner.class)
public class TopUpRequestTest {

    @Before
    public void setUp() {
        Phone.setUp();
        Phone.logIn("agent1");
        // Sets up the camera support the photo step relies on, before any screen is built.
        camera();
    }

    @Test
    public void requestWithProofDatesAndCropsAPhoto() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.btn_recharge).performClick();
        RechargeActivity r = next(home, RechargeActivity.class);
        r.findViewById(R.id.btn_click_ask).performClick();
        DemandeRecharge list = next(r, DemandeRecharge.class);
        // the list shows the nine sample requests written in the code; its request is never sent
        ListView rows = list.findViewById(R.id.listview);
        // The form is reached from this list's Valider button.
        assertEquals(9, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().contains("login : cptestcpt1"));
        list.findViewById(R.id.btn_valider).performClick();
        NouvelleDemandeRecharge n = next(list, NouvelleDemandeRecharge.class);

        EditText date = n.findViewById(R.id.edt_date);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in DatePickerDialog, so month 2 is March, and the field shows
        // day-month-year: 5, 2, 2023 becomes "05-03-2023".
        picker.updateDate(2023, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The chosen date is written into the field by posted work, which must run before the text
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("05-03-2023", date.getText().toString());

        Button support = n.findViewById(R.id.btn_support);
        support.performClick();
        ShadowActivity host = shadowOf(n);
        // The support button starts a camera capture for a result, with the file URI to write
        // passed as EXTRA_OUTPUT.
        Intent camera = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] picture = jpeg();
        // Any read of that URI through the form's content resolver now returns the test JPEG, as
        // if the camera had written it.
        shadowOf(n.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(picture));
        host.receiveResult(camera, Activity.RESULT_OK, new Intent());
        // A successful capture makes the form start the cropper for a result.
        Intent crop = host.getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper's own result code and intent are handed back to the form, just as the system
        // would deliver them.
        host.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        File saved = new File(NouvelleDemandeRecharge.imagePath);
        // The cropped image must be written to the form's static imagePath as a non-empty file.
        assertTrue(saved.getPath(), saved.isFile() && saved.length() > 0);
        // The toast reports the length of the path string, not the size of the file.
        assertEquals("taille " + NouvelleDemandeRecharge.imagePath.length(), ShadowToast.getTextOfLatestToast());
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is set once a proof is
        // attached.
        assertNotNull(support.getCompoundDrawables()[2]);
        // Backend's history is empty, so neither the form nor the list sent anything.
        assertEquals(0, Backend.state().history().size());
    }
}
