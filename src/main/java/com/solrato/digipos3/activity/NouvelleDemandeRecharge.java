/*
 * Screen for a new recharge request where the user picks a date and photographs a supporting
 * document. The support button starts a camera app that writes into a new MediaStore entry whose
 * Uri is kept in captureUri. onActivityResult then sends that Uri to the crop screen; on a crop
 * result it loads the cropped image, saves it as a JPEG in the app's pictures folder, stores the
 * path in imagePath and marks the button. The mode spinner holds only a placeholder entry and its
 * selection callbacks do nothing.
 */
package com.solrato.digipos3.activity;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.solrato.digipos3.R;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.utils.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registered as the mode spinner's selection listener; both callbacks are empty.
 */
public class NouvelleDemandeRecharge extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Context context;
    static {
        JniCall.Load();
    }

    private List<String> modeList = new ArrayList<>();
    private ArrayAdapter<String> modeAdapter;
    /**
     * Starting date for the picker; month is zero-based, as Calendar returns it.
     */
    int day, month, year;
    /**
     * Static, so the latest saved path and capture Uri are shared by every instance in the
     * process.
     */
    public static String imagePath = "";
    public static Uri captureUri;
    private Spinner modeSpinner;
    private EditText dateEdit;
    private Button supportButton;


    private void startCamera(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can handle the capture intent, and then only a
        // toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "support");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");

            // insert creates an empty image entry; with EXTRA_OUTPUT the camera writes the full
            // photo to that Uri, so the result for request code 2 is read from captureUri, not
            // from the result intent.
            captureUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            startActivityForResult(intent, 2);
        } else {
            Toast.makeText(context, "no camera app found", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns null when the Uri cannot be opened or the stream is null; otherwise it returns
     * whatever BitmapFactory.decodeStream decodes.
     */
    public Bitmap loadBitmap(Context context, Uri picUri) {
        try {
            InputStream input = context.getContentResolver().openInputStream(picUri);
            if (input == null) return null;
            return BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Save the bitmap to phone
     */
    public String saveBitmap(Context context, Bitmap bmp) {
        // The file goes into the app's external pictures folder, named "support" plus
        // AppUtils.timestamp() plus ".jpg". It is written as JPEG at quality 90, and the path is
        // returned even if writing threw.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        new File("supportRechargesigiPOS").mkdirs();
        File image = new File(storageDir, "support" + AppUtils.timestamp() + ".jpg");
        String path = image.getAbsolutePath();
        try {
            FileOutputStream out = new FileOutputStream(image);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("capturé", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        // Request code 2 is the camera capture, which then opens the crop screen with
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE. Both codes must match the values passed to
        // startActivityForResult.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                Log.e("REQUEST_IMAGE_CAPTURE", "REQUEST_IMAGE_CAPTURE");
                // The crop screen starts from the photo at captureUri with guidelines shown; its
                // result returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE to the branch
                // below.
                CropImage.ActivityBuilder cropImage = CropImage.activity(captureUri);
                cropImage.setGuidelines(CropImageView.Guidelines.ON);
                startActivityForResult(cropImage.getIntent(this.context), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            Log.e("CROP IMAGE_CAPTURE", "CROP IMAGE_CAPTURE");
            CropImageView.CropResult cropResult = CropImage.getActivityResult(data);
            // Each successful crop replaces imagePath with the path of a newly saved file.
            imagePath = saveBitmap(context, loadBitmap(context,cropResult.getUri()));
            // The right-hand drawable marks that a support image has been captured.
            supportButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_camera, 0, R.drawable.icone_ok_historiq, 0);
            // The toast shows the length of the path string, not the file size.
            Toast.makeText(context, "taille " + imagePath.length(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nouvelle_demande_recharge);
        context = this;
        modeSpinner = (Spinner) findViewById(R.id.edt_mode);
        dateEdit = (EditText) findViewById(R.id.edt_date);
        final Calendar calendar = Calendar.getInstance();
        supportButton = (Button) findViewById(R.id.btn_support);

        // The spinner list starts with only this placeholder entry.
        modeList.add(getString(R.string.select_mode));

        modeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, modeList);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener(this);


        // Removing the key listener blocks typing, so the date can only be set through the picker.
        dateEdit.setKeyListener(null);
        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar is read once in onCreate, so the picker always opens on that date
                // rather than on the last one chosen.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(NouvelleDemandeRecharge.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Day and month are zero-padded and the month is shifted from zero-based,
                        // so day 5 with month index 2 shows as "05-03-" followed by the year.
                        String _day = dayOfMonth < 10 ? ("0" + dayOfMonth) : (dayOfMonth + "");
                        String _month = ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "");
                        dateEdit.setText(_day + "-" + _month + "-" + year);
                    }
                }, year, month, day);
                dialog.show();
            }
        });
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera(context);
            }
        });


    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
