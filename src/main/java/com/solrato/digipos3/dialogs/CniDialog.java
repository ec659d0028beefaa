/*
 * Collects the front and back photos of the user's ID card and uploads them together with a PIN.
 * Each photo button records its slot in photoIndex and launches the camera into a media store URI.
 * The capture then goes through the cropper, MonCompte.savePicture stores it, and the path and
 * preview fill that slot, so the host activity must be MonCompte. Validate needs a connection and
 * both previews, then asks for the PIN and runs PhotoUploadTask, which shrinks both images below a
 * size budget, posts them with field names from native code and reports the server's answer. The
 * instance is retained so the camera round trip survives rotation, and the two paths are also
 * saved in instance state.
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

/**
 * Dialog that captures the front and back of the ID card (CNI), crops them, and uploads both with
 * a PIN as kyc type "1". It reuses the pdvdialog layout.
 */
public class CniDialog extends DialogFragment {
    /**
     * Overlay that showProgress shows while the upload runs.
     */
    private View progressLayer;
    private ImageView photoView1, photoView2;
    private Button photoButton1, photoButton2, btnValidate;
    /**
     * Bitmap decoded by the most recent loadBase64 call; it is recycled after a successful upload.
     */
    private Bitmap currentBitmap = null;
    /**
     * File paths returned by MonCompte.savePicture. Each is null until its slot is filled, and
     * both survive recreation through onSaveInstanceState.
     */
    private String photoPath1, photoPath2;

    /**
     * Slot, 1 or 2, that the next crop result fills. It is set just before the camera starts and
     * read when the crop comes back.
     */
    private int photoIndex = 1;
    private TextView lblTitle, lblCancel;

    /**
     * Host activity captured in onAttach. It is used as the context for prefs, toasts, the camera
     * and the cropper.
     */
    private Context activity;
    private SharedPreferences prefs;
    /**
     * Media store entry that the camera writes into and the cropper reads from. It is kept across
     * rotation only because the instance is retained.
     */
    private Uri photoUri;


    static {
        // Loads the native library once for the class, before the upload task calls JniCall.
        JniCall.Load();
    }


    /** Samples the file down to about 300x250 and encodes it at the given quality; "" on failure. */
    private String loadBase64(String path, int qual) {

        String res = "";

        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // The first decode reads only the size, which calculateInSampleSize needs. For a
            // 4000x3000 photo it picks 8, so the second decode yields 500x375.
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bmOptions);
            bmOptions.inSampleSize = AppUtils.calculateInSampleSize(bmOptions, 300, 250);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inPurgeable = true;

            currentBitmap = BitmapFactory.decodeFile(path, bmOptions);

            // A failed decode leaves a null bitmap, the encoder then throws, and the method
            // returns "". The size loop in the upload task counts that as zero length.
            res = AppUtils.encodeBitmapBase64WithQuality(currentBitmap, qual);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Shows a downsampled preview and hides the slot's photo button, so a filled slot cannot be
     * retaken.
     */
    private void showPhoto(String path, ImageView imv, Button btn) {
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bmOptions);
            // Integer division sets the sample: 1200x1000 gives min(4, 4) = 4. An image smaller
            // than 300x250 gives 0, which BitmapFactory treats as 1, so it is shown at full size.
            bmOptions.inSampleSize = Math.min(bmOptions.outWidth / 300, bmOptions.outHeight / 250);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inPurgeable = true;

            imv.setImageBitmap(BitmapFactory.decodeFile(path, bmOptions));
            btn.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Launch the camera, storing the photo in the media store
    private void launchCamera(Context context, String imageTitle) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles the capture intent, only a toast is shown and no media store entry
        // is created.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, imageTitle);
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
            // Inserting an empty media store row first gives a URI that the camera fills with the
            // full-size photo. Request code 2 ties the result back to onActivityResult.
            photoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takePictureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            startActivityForResult(takePictureIntent, 2);
        } else {
            Toast.makeText(context, "no camera app found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the PIN prompt in code. Only OK starts the upload, with the two current paths and the
     * digits typed; cancel just closes the prompt.
     */
    private void showPinDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final EditText userInput = new EditText(getActivity());
        // Numeric password input keeps the PIN masked and keeps the keyboard on digits.
        userInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        userInput.setHint(getString(R.string.dlg_edt_enterpin));

        alert.setTitle(getString(R.string.CNI_));

        TextView textView = new TextView(getActivity());
        textView.setSingleLine(false);
        textView.setText(getString(R.string.Enter_pin) + "\n");

        linearLayout.addView(textView);
        linearLayout.addView(userInput);

        alert.setView(linearLayout);

        alert.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Type "1" is the ID card upload.
                new PhotoUploadTask("1", photoPath1, photoPath2, userInput.getText().toString()).execute();
            }
        });

        alert.setNegativeButton(getString(R.string.dlg_btn_cancel), null);

        AlertDialog alertDi = alert.create();
        // Forces the soft keyboard open so the PIN can be typed at once.
        alertDi.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDi.show();
    }

    public static CniDialog newInstance() {
        CniDialog fragment = new CniDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Clearing the dismiss message keeps the retained dialog from being dismissed when its view is
     * destroyed during rotation.
     */
    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }


    /**
     * Decodes the whole image at full size. Returns null when the URI cannot be opened.
     */
    public Bitmap loadBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return null;
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            return null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {

        // Inflated with no parent, since the dialog window hosts the view.
        View view = inflater.inflate(R.layout.pdvdialog, null, false);

        progressLayer = view.findViewById(R.id.progressbarLayer);

        photoView1 = (ImageView) view.findViewById(R.id.photo_pdv1);
        photoView2 = (ImageView) view.findViewById(R.id.photo_pdv2);

        photoButton1 = (Button) view.findViewById(R.id.btn_photo_pdv1);
        photoButton2 = (Button) view.findViewById(R.id.btn_photo_pdv2);

        lblCancel = (TextView) view.findViewById(R.id.cancel);
        btnValidate = (Button) view.findViewById(R.id.btn_valider);

        lblTitle = (TextView) view.findViewById(R.id.title);

        lblCancel.setOnClickListener(clickListener);
        photoButton1.setOnClickListener(clickListener);
        photoButton2.setOnClickListener(clickListener);
        btnValidate.setOnClickListener(clickListener);

        // On restore, each slot is redrawn from its saved path.
        if (savedInstanceState != null) {
            photoPath1 = savedInstanceState.getString("image_photo_cni_Path1", "");
            photoPath2 = savedInstanceState.getString("image_photo_cni_Path2", "");
            if (!photoPath1.isEmpty()) showPhoto(photoPath1, photoView1, photoButton1);
            if (!photoPath2.isEmpty()) showPhoto(photoPath2, photoView2, photoButton2);
        }

        // activity is set in onAttach, which runs before this, so prefs can be read here. The
        // title falls back to a single space when no login is stored.
        prefs = activity.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

        lblTitle.setText("Photos recto et verso de la CNI de " + prefs.getString("login", " "));
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera and crop results both arrive here. A camera success only starts the cropper, and
        // the crop result comes back in a later call to the second branch.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // After a capture, the same URI is sent through the cropper.
            CropImage.ActivityBuilder cropBuilder = CropImage.activity(photoUri);
            cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
            startActivityForResult(cropBuilder.getIntent(activity), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // The cropped image is decoded in full and saved by the host, which must be MonCompte
            // or the cast throws. The returned path then fills the slot picked by photoIndex.
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            Bitmap bitmap = loadBitmapFromUri(activity, result.getUri());

            String photoPath = ((MonCompte) getActivity()).savePicture(activity, bitmap);

            if (photoIndex == 1) {
                photoPath1 = photoPath;
                showPhoto(photoPath1, photoView1, photoButton1);
            } else {
                photoPath2 = photoPath;
                showPhoto(photoPath2, photoView2, photoButton2);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in a field so a context is available inside callbacks.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps photoUri, photoIndex and the paths while the camera and
        // cropper are in front and the screen rotates.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // A null path is stored as null. On restore, Bundle.getString returns the default "" for a
        // null value, so the isEmpty checks skip that slot.
        bundle.putString("image_photo_cni_Path1", photoPath1);
        bundle.putString("image_photo_cni_Path2", photoPath2);
        super.onSaveInstanceState(bundle);
    }


    protected void showProgress(boolean show) {
        // Called at both ends of the upload, on the UI thread.
        progressLayer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dispatches by view id for cancel, both photo buttons and validate.
            if (v.getId() == R.id.cancel) {
                dismiss();
            } else if (v.getId() == R.id.btn_photo_pdv1) {
                photoIndex = 1;
                launchCamera(activity, "PHOTO CNI RECTO");
            } else if (v.getId() == R.id.btn_photo_pdv2) {
                photoIndex = 2;
                launchCamera(activity, "PHOTO CNI VERSO");
            } else if (v.getId() == R.id.btn_valider) {

                if (new NetworkChecker(activity).hasActiveConnection()) {
                    // A slot counts as filled when its image view has a drawable, and in this
                    // class only showPhoto sets one.
                    if ((photoView1.getDrawable() != null) && (photoView2.getDrawable() != null)) {
                        showPinDialog();
                    } else {
                        Toast.makeText(activity, "Photos Manquantes", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The no-title feature must be requested before the dialog's content is set, and that
        // happens after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Copies type, paths and PIN at creation, so later changes in the dialog do not affect an
     * upload that is already running.
     */
    class PhotoUploadTask extends AsyncTask<String, String, ApiResponse> {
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
                // Both images start at quality 80, and only the larger one drops by 5 per round.
                // For example, at 60000 and 50000 characters (110000 in all) the first goes to 75
                // and is re-encoded, and the loop repeats until the sum is below 100000.
                int q1 = 80;
                int q2 = 80;

                String imgbase64_1 = loadBase64(photoPath1, q1);

                String imgbase64_2 = loadBase64(photoPath2, q2);

                // Re-encode the larger image at a lower quality until both together stay under 100000 chars
                while ((imgbase64_1.length() + imgbase64_2.length()) >= 100000) {
                    if (imgbase64_1.length() > imgbase64_2.length()) {
                        q1 -= 5;
                        imgbase64_1 = loadBase64(photoPath1, q1);
                    } else {
                        q2 -= 5;
                        imgbase64_2 = loadBase64(photoPath2, q2);
                    }
                }

                // The native descriptor supplies the URL suffix in part 0 and six field names
                // after it. Fewer than seven parts throws, which ends as a null result.
                String[] keys = JniCall.getCall("kyc").split(";");

                String login = prefs.getString("login", " ");

                String uid = prefs.getString("userId", " ");

                Log.e("imgbase64 ", "uid:" + uid + "|" + login + " type:" + type);

                String URL = JniCall.getServerIp(4) + keys[0];

                // A "url" entry starts the list, then each field name is followed by its value.
                // The list is passed with WvHttpClient.Method.JSON.
                String[] param = {
                        "url", keys[1], uid,
                        keys[2], login,
                        keys[3], imgbase64_1,
                        keys[4], imgbase64_2,
                        keys[5], type,
                        keys[6], pin};

                return WvHttpClient.sendRequest(URL, param, 0, WvHttpClient.Method.JSON, "");

            } catch (Exception e) {
                // Any failure, whether in encoding, the descriptor or the network, returns null
                // for onPostExecute.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ApiResponse res) {
            showProgress(false);
            // The method stops whenever WvHttpClient.checkResponse returns null.
            if (WvHttpClient.checkResponse(getActivity(), "TAG", res) == null) return;
            String r = res.getResponse();

            Log.e("TAG", "REPONSE photo CNI : " + r);
            // Only the exact response "1" counts as success.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            // Any other answer is shown as a PIN error.
            if (r.equals("1")) {
                builder.setTitle("SUCCESS");
                builder.setMessage("Photos de la CNI envoyées avec succès");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.releaseImage(photoView1);
                        AppUtils.releaseImage(photoView2);
                        AppUtils.recycleBitmap(currentBitmap);
                        // dismissAllowingStateLoss is used because the answer can arrive after the
                        // activity has saved its state.
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                builder.setTitle("Information");
                builder.setMessage("FAILED : " + getString(R.string.Error_pin));
                builder.setPositiveButton("OK", null);
            }
            builder.show();
        }
    }
}
