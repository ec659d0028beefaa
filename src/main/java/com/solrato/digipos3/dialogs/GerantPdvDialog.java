/*
 * Photographs two images of a point of sale's manager and uploads them. Each photo button records
 * which slot it fills in photoIndex, then starts the camera app. The result goes through a crop
 * screen and is saved through the hosting MonCompte activity, and the saved file is shown as a
 * small preview. Validate needs a network connection and both previews set, then asks for a PIN
 * and runs PhotoUploadTask. That task base64-encodes both files, shrinks them to fit a size
 * budget, and posts them with the login and user id taken from shared preferences.
 */
package com.solrato.digipos3.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.solrato.digipos3.MonCompte;
import com.solrato.digipos3.R;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class GerantPdvDialog extends DialogFragment {
    private View progressLayer;
    private ImageView photoView1, photoView2;
    private Button photoButton1, photoButton2, btnValidate;
    /**
     * Scratch bitmap that every decode in this class overwrites; the success handler recycles
     * whatever it holds last.
     */
    private Bitmap currentBitmap = null;
    /**
     * File paths returned by MonCompte.savePicture for each slot; they survive re-creation through
     * the saved-state bundle and are what the upload reads.
     */
    private String photoPath1, photoPath2;

    /**
     * Slot (1 or 2) chosen by the last photo button pressed; onActivityResult uses it to route the
     * cropped picture, and any other value drops the result.
     */
    private int photoIndex = 1;
    private TextView lblTitle, lblCancel;

    /**
     * When true, the next sample-size calculation is halved once and the flag is cleared, so it
     * affects only the next decode.
     */
    private boolean halveSample = false;
    /**
     * Set in onAttach and used as the Context for preferences, toasts, the camera intent and
     * cropping.
     */
    private Context activity;
    /**
     * Opened in onCreateView; the upload task reads login and userId from it.
     */
    private SharedPreferences prefs;
    /**
     * MediaStore entry the camera writes into; it must still hold the same value when the camera
     * result arrives so the crop step can read it.
     */
    private Uri photoUri;


    static {
        // Loads the native library when the class is first initialised, before any getCall or
        // getServerIp call in the upload task.
        JniCall.Load();
    }


    /**
     * Decodes the file downsampled toward about 300x250 and encodes it as base64 at the given
     * JPEG-style quality; returns an empty string if anything throws.
     */
    private String loadScaledBase64(String path, int qual) {

        String res = "";

        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile returns no pixels and only fills outWidth
            // and outHeight, which the sample-size calculation needs.
            bmOptions.inJustDecodeBounds = true;
            currentBitmap = BitmapFactory.decodeFile(path, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
            int targetW = 300;
            int targetH = 250;

            int scaleFactor = AppUtils.calculateInSampleSize(
                    bmOptions, targetW, targetH);
            // Dividing an odd or small sample size rounds down, so a size of 1 becomes 0, which
            // the decoder treats like 1 (full size).
            if (halveSample) {

                scaleFactor /= 2;

                halveSample = false;
            }
            Log.e("bmOptions", "bmOptions: " + photoW + "|" + photoH + "|" + scaleFactor);
            // The second decode must clear inJustDecodeBounds, or it would again return no bitmap.
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            Log.e("bmOptions2", "bmOptions2: " + bmOptions.outWidth + "|" + bmOptions.outHeight + "|" + scaleFactor);

            currentBitmap = BitmapFactory.decodeFile(path, bmOptions);

            // Encoding reuses the bitmap stored in the shared field, so this field ends up holding
            // the last image encoded.
            res = AppUtils.encodeBitmapBase64WithQuality(currentBitmap, qual);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public static void setViewHidden(View v, boolean hidden) {
        v.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Decodes a preview of the file into the image view and hides the slot's photo button; on any
     * error the view and button are left unchanged.
     */
    private void showPhoto(String path, ImageView imv, Button btn) {
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            currentBitmap = BitmapFactory.decodeFile(path, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
            int targetW = 300;
            int targetH = 250;

            // The sample size is the smaller whole-number ratio: a 1200x1000 photo gives min(4, 4)
            // = 4, about 300x250; a photo under 300 wide gives 0, which decodes at full size.
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;

            Log.e("setpiccccc", "bitmap:" + path);
            currentBitmap = BitmapFactory.decodeFile(path, bmOptions);
            imv.setImageBitmap(currentBitmap);
            btn.setVisibility(View.GONE);
            // Clears the field so the preview bitmap is referenced only by the image view.
            currentBitmap = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same downsampling as loadScaledBase64, but encodes with AppUtils' default base64 encoding;
     * the upload uses it for the first attempt.
     */
    private String loadBase64(String path) {


        String res = "";
        try {

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            currentBitmap = BitmapFactory.decodeFile(path, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
            int targetW = 300;
            int targetH = 250;

            int scaleFactor = AppUtils.calculateInSampleSize(
                    bmOptions, targetW, targetH);
            if (halveSample) {

                scaleFactor /= 2;

                halveSample = false;
            }
            Log.e("bmOptions", "bmOptions: " + photoW + "|" + photoH + "|" + scaleFactor);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            Log.e("bmOptions2", "bmOptions2: " + bmOptions.outWidth + "|" + bmOptions.outHeight + "|" + scaleFactor);

            currentBitmap = BitmapFactory.decodeFile(path, bmOptions);

            res = AppUtils.encodeBitmapBase64(currentBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    // Launch the camera, storing the photo in the media store
    private void launchCamera(Context context, String imageTitle) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only proceeds when some installed app can handle the capture intent; otherwise the user
        // gets a toast and nothing is stored.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, imageTitle);
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
            // Creates an empty MediaStore image entry first so the camera app has a content URI to
            // write the full-size photo to.
            photoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takePictureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Request code 2 is the value onActivityResult matches to start the crop step.
            startActivityForResult(takePictureIntent, 2);
        } else {
            Toast.makeText(context, "no camera app found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a PIN prompt: a text line above a numeric field. Confirming starts the upload with
     * the current paths; cancelling just closes the prompt.
     */
    private void showPinDialog() {

        // The casts require the hosting activity to be a MonCompte.
        AlertDialog.Builder alert = new AlertDialog.Builder((MonCompte) getActivity());

        LinearLayout linearLayout = new LinearLayout((MonCompte) getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearParams);

        final EditText userInput = new EditText((MonCompte) getActivity());
        // Number keypad with the digits masked.
        userInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        userInput.setHint(getString(R.string.dlg_edt_enterpin));

        alert.setTitle(getString(R.string.photo_gerant));

        try {
            TextView textView = new TextView((MonCompte) getActivity());
            textView.setSingleLine(false);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            String prompt = getString(R.string.Enter_pin) + "\n";
            textView.setText(prompt);

            linearLayout.addView(textView);
            linearLayout.addView(userInput);


            alert.setView(linearLayout);

            alert.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String pin = userInput.getText().toString();

                    // The task copies the paths and PIN now, so later changes to the fields do not
                    // affect this upload.
                    new PhotoUploadTask("3", photoPath1, photoPath2, pin).execute();

                }
            });

            alert.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {


                }
            });
            final AlertDialog alertDi = alert.create();
            // Asks for the keyboard to be shown as soon as the prompt opens; the focus listener
            // repeats the request whenever the field regains focus.
            alertDi.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            userInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        alertDi.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
            alertDi.show();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle; it takes no parameters.
     */
    public static GerantPdvDialog newInstance() {
        GerantPdvDialog fragment = new GerantPdvDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // With a retained instance, clearing the dismiss message keeps the dialog from being
        // dismissed when its view is destroyed during a configuration change.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }


    /**
     * Decodes the full image behind a content URI; returns null when the resolver cannot open it
     * or gives no stream.
     */
    public Bitmap loadBitmapFromUri(Context context, Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return null;
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            return null;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {


        // Inflated without a parent, so the dialog window supplies the layout parameters.
        View view = inflater.inflate(R.layout.gerant_pdv_dialog, null, false);

        progressLayer = view.findViewById(R.id.progressbarLayer);

        photoView1 = (ImageView) view.findViewById(R.id.photo_gerant_pdv1);
        photoView2 = (ImageView) view.findViewById(R.id.photo_gerant_pdv2);

        photoButton1 = (Button) view.findViewById(R.id.btn_photo_gerant_pdv1);
        photoButton2 = (Button) view.findViewById(R.id.btn_photo_gerant_pdv2);

        lblCancel = (TextView) view.findViewById(R.id.cancel);
        btnValidate = (Button) view.findViewById(R.id.btn_valider);

        lblTitle = (TextView) view.findViewById(R.id.title);

        lblCancel.setOnClickListener(clickListener);
        photoButton1.setOnClickListener(clickListener);
        photoButton2.setOnClickListener(clickListener);
        btnValidate.setOnClickListener(clickListener);


        // After re-creation, a slot with a non-empty saved path gets its preview redrawn from the
        // file; an empty path clears the preview and shows the button again.
        if (savedInstanceState != null) {
            try {

                String strPhoto = savedInstanceState.getString("photo_gerant_pdv1");
                if (strPhoto != null && !strPhoto.isEmpty()) {
                    showPhoto(strPhoto, photoView1, photoButton1);
                    photoButton1.setVisibility(View.GONE);
                } else {
                    photoView1.setImageBitmap(null);
                    photoButton1.setVisibility(View.VISIBLE);
                }

                strPhoto = savedInstanceState.getString("photo_gerant_pdv2");
                if (strPhoto != null && !strPhoto.isEmpty()) {
                    showPhoto(strPhoto, photoView2, photoButton2);
                    photoButton2.setVisibility(View.GONE);
                } else {
                    photoView2.setImageBitmap(null);
                    photoButton2.setVisibility(View.VISIBLE);
                }

                // Paths default to an empty string so the fields are never null after a restore.
                photoPath1 = savedInstanceState.getString("image_photo_gerantpdv_Path1", "");
                photoPath2 = savedInstanceState.getString("image_photo_gerantpdv_Path2", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Relies on activity having been set in onAttach, which runs before onCreateView.
        prefs = activity.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

        lblTitle.setText("Photos du responsable du PDV de " + prefs.getString("login", " "));
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed captures are ignored, so the slot keeps its previous photo.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            try {
                Log.e("REQUEST_IMAGE_CAPTURE", "REQUEST_IMAGE_CAPTURE");
                CropImage.ActivityBuilder cropBuilder = CropImage.activity(photoUri);
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                startActivityForResult(cropBuilder.getIntent(activity), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            Log.e("CROP IMAGE_CAPTURE", "CROP IMAGE_CAPTURE");
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            // The cropped image is decoded at full size here; only the saved file is later
            // downsampled for preview and upload.
            Bitmap bitmap = loadBitmapFromUri(activity, result.getUri());

            // MonCompte writes the bitmap to storage and returns the file path used from here on.
            String photoPath = ((MonCompte) getActivity()).savePicture(activity, bitmap);

            switch (photoIndex) {
                case 1:
                    photoPath1 = photoPath;
                    showPhoto(photoPath1, photoView1, photoButton1);
                    break;

                case 2:
                    photoPath2 = photoPath;
                    showPhoto(photoPath2, photoView2, photoButton2);
                    break;

                default:
                    return;

            }

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the hosting activity as the Context used by the rest of the class.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, with its fields, across configuration changes, which is
        // why onDestroyView clears the dismiss message.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        try {
            // A slot whose drawable is missing, or is not a BitmapDrawable, is saved as an empty
            // string.
            if (photoView1.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photoView1.getDrawable()).getBitmap() != null) {
                bundle.putString("photo_gerant_pdv1", photoPath1);
            } else {
                bundle.putString("photo_gerant_pdv1", "");
            }

            if (photoView2.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photoView2.getDrawable()).getBitmap() != null) {
                bundle.putString("photo_gerant_pdv2", photoPath2);
            } else {
                bundle.putString("photo_gerant_pdv2", "");
            }

            // The raw paths are saved again under separate keys, whether or not a preview is
            // shown.
            bundle.putString("image_photo_gerantpdv_Path1", photoPath1);
            bundle.putString("image_photo_gerantpdv_Path2", photoPath2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onSaveInstanceState(bundle);
    }


    /**
     * Shows or hides the overlay that covers the dialog while the upload runs.
     */
    protected void showProgress(boolean show) {
        setViewHidden(progressLayer, !show);
    }

    /**
     * Routes the dialog's clicks by view id: cancel dismisses, each photo button sets its slot and
     * opens the camera, and validate checks the network, then the photos, then asks for the PIN.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.cancel) {
                dismiss();
            } else if (v.getId() == R.id.btn_photo_gerant_pdv1) {
                photoIndex = 1;
                launchCamera(activity, "PHOTO_gerant PDV 1");
            } else if (v.getId() == R.id.btn_photo_gerant_pdv2) {
                photoIndex = 2;
                launchCamera(activity, "PHOTO_gerant PDV 2");

            } else if (v.getId() == R.id.btn_valider) {

                NetworkChecker nc = new NetworkChecker(activity);

                if (nc.hasActiveConnection()) {
                    // A slot counts as filled when its image view has any drawable.
                    if ((photoView1.getDrawable() != null) && (photoView2.getDrawable() != null)) {
                        showPinDialog();
                    } else {
                        Toast.makeText(activity, "Photos Manquantes", Toast.LENGTH_LONG).show();
                    }
                } else {

                    String msg = getString(R.string.msg_nointernet);

                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }

            }

        }

    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // DialogFragment sets its content after this returns, so the feature request comes before
        // any content, as the window requires.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Runs the upload off the UI thread: the progress overlay shows in onPreExecute, the encoding
     * and request run in doInBackground, and onPostExecute hides the overlay and reports the
     * outcome.
     */
    class PhotoUploadTask extends AsyncTask<String, String, ApiResponse> {
        /**
         * These fields shadow the outer photoPath fields and keep the values passed to the
         * constructor.
         */
        private String photoPath1;
        private String photoPath2;
        private String type;

        private String pin;

        public PhotoUploadTask(String type, String photoPath1, String photoPath2, String pin) {
            this.photoPath1 = photoPath1;
            this.photoPath2 = photoPath2;
            this.type = type;
            this.pin = pin;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        @Override
        protected ApiResponse doInBackground(String... params) {

            try {
                // Both images are first encoded with the default encoding; the quality loop below
                // replaces them only when the total is too large.
                String imgbase64_1 = loadBase64(photoPath1);

                String imgbase64_2 = loadBase64(photoPath2);

                int q1 = 80;
                int q2 = 80;

                // Re-encode the larger image at a lower quality until both together stay under 100000 chars
                while ((imgbase64_1.length()+ imgbase64_2.length()) >= 100000)
                {
                    // The longer string is re-encoded at 5 points lower quality; for example,
                    // 70000 + 40000 = 110000 re-encodes image 1 at 75, and a tie re-encodes image
                    // 2.
                    if(imgbase64_1.length() > imgbase64_2.length())
                    {
                        q1 -= 5;
                        Log.e("Avant :", "Image 1 : " + imgbase64_1.length() + " Q1 = " +q1 + "\n" + "Image 2 : " + imgbase64_2.length());
                        imgbase64_1 = loadScaledBase64(photoPath1, q1);
                        Log.e("Après :", "Image 1 : " + imgbase64_1.length() + " Q1 = " +q1 + "\n" + "Image 2 : " + imgbase64_2.length());
                    }

                    else
                    {
                        q2 -= 5;
                        Log.e("Avant :", "Image 2 : " + imgbase64_2.length() + " Q = " + q2 + "\n" + "Image 1 : " + imgbase64_1.length() );
                        imgbase64_2 = loadScaledBase64(photoPath2, q2);
                        Log.e("Après :", "Image 2 : " + imgbase64_2.length() + " Q = " + q2 + "\n" + "Image 1 : " + imgbase64_1.length());
                    }

                }


                // The native call returns one ';'-separated string; index 0 completes the URL and
                // indices 1 to 6 are request parameter names.
                String[] keys = JniCall.getCall("kyc").split(";");

                // A single space is the fallback when the preference is missing.
                String login = prefs.getString("login", " ");

                String uid = prefs.getString("userId", " ");

                Log.e("imgbase64 ", "uid:" + uid + "|" + login + " type:" + type + " img1base64:" + imgbase64_1.substring(0, 30) + " ||| " + imgbase64_2.substring(0, 30));

                // The server address comes from the native library, and keys[0] is appended to it.
                String URL = JniCall.getServerIp(4) + keys[0];

                // After the leading "url" entry, entries alternate between a parameter name from
                // keys and its value.
                String[] param = {
                        "url", keys[1], uid,
                        keys[2], login,
                        keys[3], imgbase64_1,
                        keys[4], imgbase64_2,
                        keys[5], type,
                        keys[6], pin};


                Log.e("param lenght ", "param size: Gérant " + ((WvHttpClient.encodeParams(param)).length() * 1.2) / 1.404652E6);
                // The response is returned to onPostExecute.
                return WvHttpClient.sendRequest(URL, param, 0, WvHttpClient.Method.JSON, "");

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, in encoding, the native calls or the request, is reported as a
                // null response.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ApiResponse res) {
            showProgress(false);
            // checkResponse returns null for a response it rejects, including null, and then
            // nothing more is shown.
            if (WvHttpClient.checkResponse(getActivity(), "TAG", res) == null) return;
            String r = res.getResponse();


            Log.e("TAG", "REPONSE photo Gérant pdv : " + r);
            // Only a response body of exactly "1" counts as success.
            if (r.equals("1")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("SUCCESS");
                builder.setMessage("Photos du responsable envoyée avec succès");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Releases both previews and the last decoded bitmap before closing, since
                        // the dialog is finished once the upload succeeds.
                        AppUtils.releaseImage(photoView1);
                        AppUtils.releaseImage(photoView2);
                        AppUtils.recycleBitmap(currentBitmap);
                        // Allows dismissal even if the activity has already saved its state.
                        dismissAllowingStateLoss();
                    }
                });

                builder.show();
            } else {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Information");
                    // Any other response body is replaced by the PIN error message; the server's
                    // text is only logged.
                    r = "FAILED : " + getString(R.string.Error_pin);
                    builder.setMessage(r);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });

                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
