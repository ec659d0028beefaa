/*
 * Lets the user take two point-of-sale photos with the camera, crop and preview them, then send
 * both with a PIN to a server. A photo button records its slot in photoIndex and calls
 * launchCamera. onActivityResult passes the capture to the cropper, saves the cropped bitmap
 * through the MonCompte host and stores the returned path in photoPath1 or photoPath2. Validating
 * needs a connection and two visible previews, then asks for a PIN and runs PhotoUploadTask, which
 * re-encodes the files to Base64 until their combined length drops below 100000 characters and
 * posts them. The instance is retained across rotation, and the saved bundle rebuilds the previews
 * from their paths.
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

/** The type Pdv dialog. */
public class PdvDialog extends DialogFragment {
  /**
   * Progress overlay toggled by setProgressVisible around the upload; it is assigned in
   * onCreateView, so setProgressVisible needs the view built first.
   */
  private View progressLayer;
  private Button photoButton1;
  private Button photoButton2;
  private Button validateButton;
  private TextView cancelView;
  private TextView titleView;
  /**
   * Paths returned by MonCompte.savePicture for slots 1 and 2; null until a photo is cropped or a
   * bundle restores them, and read by the PIN dialog when it starts the upload.
   */
  private String photoPath1,  photoPath2;
  /**
   * Host activity captured in onAttach and used as the Context for toasts, the network check, the
   * camera, the cropper intent and preferences.
   */
  private Context activity;
  private ImageView photoView1;
  private ImageView photoView2;
  /**
   * Slot, 1 or 2, that the next crop result fills; it is set by the photo button tapped just
   * before launchCamera, because the result only arrives later in onActivityResult.
   */
  private int photoIndex = 1;
  /**
   * MediaStore entry created in launchCamera for the camera to write into; after a capture, this
   * URI, not the returned intent, is handed to the cropper.
   */
  private Uri imageUri;
  private SharedPreferences prefs;
  /**
   * When true, the next encode halves the computed sample size and clears the flag, so it affects
   * one decode only.
   */
  private boolean halveSampleSize = false;

  static {
    // Runs JniCall.Load once when the class is initialized, ahead of the JniCall lookups that
    // PhotoUploadTask makes.
    JniCall.Load();
  }

  /**
   * Scratch bitmap shared by the decode helpers; loadPhoto resets it to null after giving its
   * bitmap to a view, and closing the success dialog recycles it.
   */
  private Bitmap bitmap = null;
  /**
   * Decodes the file at reduced size and returns it as Base64 at the given quality, or an empty
   * string if anything throws. The first pass reads only the dimensions,
   * AppUtils.calculateInSampleSize turns them and a 300 by 250 target into a sample size, and the
   * second pass decodes the pixels with it.
   */
  private String scaleAndEncode(String photoPath, int imgQuality) {
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels and
      // returns null.
      options.inJustDecodeBounds = true;
      bitmap = BitmapFactory.decodeFile(photoPath, options);
      int origialWidth = options.outWidth;
      int originalHeight = options.outHeight;
      int scaleFactor = 1;
      int photoW = 300;
      int photoH = 250;
      scaleFactor = AppUtils.calculateInSampleSize(options, photoW, photoH);
      if (this.halveSampleSize) {
        scaleFactor = scaleFactor / 2;
        this.halveSampleSize = false;
      }
      Log.e("bmOptions", "bmOptions: " + origialWidth + "|" + originalHeight + "|" + scaleFactor);
      // Full decode; inSampleSize 4, for example, turns a 2400 by 2000 photo into 600 by 500, and
      // the decoder rounds values that are not powers of two down to one.
      options.inJustDecodeBounds = false;
      options.inSampleSize = scaleFactor;
      options.inPurgeable = true;
      // outWidth and outHeight still hold the first pass's values here, because only the next
      // decode updates them.
      Log.e("bmOptions2", "bmOptions2: " + options.outWidth + "|" +  options.outHeight+ "|" + scaleFactor);
      bitmap = BitmapFactory.decodeFile(photoPath, options);
      return AppUtils.encodeBitmapBase64WithQuality(bitmap, imgQuality);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * One listener handles the clickable views, dispatched by view id. Validate checks the network
   * first, then that both previews hold a drawable, and only then opens the PIN prompt.
   */
  private View.OnClickListener clickListener =
      new View.OnClickListener() {
        /**
         * Handle a click
         *
         * @param view The view clicked
         */
        @Override
        public void onClick(final View view) {
          if (view.getId() == R.id.cancel) {
            dismiss();
          } else if (view.getId() == R.id.btn_photo_pdv1) {
            photoIndex = 1;
            launchCamera(PdvDialog.this.activity, "PHOTO PDV 1");
          }else if (view.getId() == R.id.btn_photo_pdv2) {
            photoIndex = 2;
            launchCamera(PdvDialog.this.activity, "PHOTO PDV 2");
          } else if (view.getId() == R.id.btn_valider) {
            if(new NetworkChecker(PdvDialog.this.activity).hasActiveConnection()){
              // Only the previews are checked here; photoPath1 and photoPath2 themselves are not
              // tested.
              if (photoView1.getDrawable()!=null && photoView2.getDrawable()!=null) {
                showPinDialog();
              } else {
                Toast.makeText(PdvDialog.this.activity, "Photos Manquantes", Toast.LENGTH_LONG).show();
              }
            } else {
              Toast.makeText(PdvDialog.this.activity, PdvDialog.this.getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
            }
          }
        }
      };

  /**
   * Same two-pass decode as scaleAndEncode, but encodeImage calls AppUtils.encodeBitmapBase64 with
   * no quality argument. PhotoUploadTask uses it for the first attempt on each photo, before any
   * quality is lowered.
   */
  private String encodeImage(String photoPath) {
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      bitmap = BitmapFactory.decodeFile(photoPath, options);
      int origialWidth = options.outWidth;
      int originalHeight = options.outHeight;
      int scaleFactor = 1;
      int photoW = 300;
      int photoH = 250;
      scaleFactor = AppUtils.calculateInSampleSize(options, photoW, photoH);
      if (this.halveSampleSize) {
        scaleFactor = scaleFactor / 2;
        this.halveSampleSize = false;
      }
      Log.e("bmOptions", "bmOptions: " + origialWidth + "|" + originalHeight + "|" + scaleFactor);
      options.inJustDecodeBounds = false;
      options.inSampleSize = scaleFactor;
      options.inPurgeable = true;
      Log.e("bmOptions2", "bmOptions2: " + options.outWidth + "|" +  options.outHeight+ "|" + scaleFactor);
      bitmap = BitmapFactory.decodeFile(photoPath, options);
      return AppUtils.encodeBitmapBase64(bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /** Sets the visibiliity of the specified {@link android.view.View} depending on the parameter */
  public static void setViewHidden(View v, boolean isHidden) {
    v.setVisibility(isHidden ? View.GONE : View.VISIBLE);
  }

  /** Sets whether the progress bar is displayed */
  protected void setProgressVisible(boolean isVisible) {
    // Inverts the flag because setViewHidden takes "hidden".
    setViewHidden(progressLayer, !isVisible);
  }


  /**
   * Decodes a downscaled preview into photoView and hides the matching photo button. If anything
   * throws, the trace is printed and the button stays as it was.
   */
  private void loadPhoto(String photoPath, ImageView photoView, Button photoBtn) {
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      bitmap = BitmapFactory.decodeFile(photoPath, options);
      int origialWidth = options.outWidth;
      int originalHeight = options.outHeight;
      int scaleFactor = 1;
      int photoW = 300;
      int photoH = 250;
      // Unlike the encoders, this takes the smaller whole ratio to 300 by 250: a 1200 by 900 image
      // gives min(4, 3) = 3, which the decoder rounds down to 2. An image smaller than the target
      // on either side gives 0, and values up to 1 mean no downscaling.
      scaleFactor = Math.min(origialWidth / photoW, originalHeight / photoH);
      options.inJustDecodeBounds = false;
      options.inSampleSize = scaleFactor;
      options.inPurgeable = true;
      Log.e("setpiccccc","bitmap:" + photoPath);
      bitmap =  BitmapFactory.decodeFile(photoPath, options);
      photoView.setImageBitmap(bitmap);
      photoBtn.setVisibility(View.GONE);
      // The view now holds the bitmap; clearing the field drops only the fragment's own reference.
      bitmap =  null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A successful capture is handed to the cropper using the MediaStore URI made in launchCamera.
    if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
      try {
        Log.e("REQUEST_IMAGE_CAPTURE", "REQUEST_IMAGE_CAPTURE");
        CropImage.ActivityBuilder ci = CropImage.activity(this.imageUri);
        ci.setGuidelines(CropImageView.Guidelines.ON);
        startActivityForResult(ci.getIntent(activity), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Crop result: the image is read back from the cropper's URI, saved by the host, and its path
    // is stored in the slot chosen by photoIndex before the preview is loaded.
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      Log.e("CROP IMAGE_CAPTURE", "CROP IMAGE_CAPTURE");

      CropImageView.CropResult result = CropImage.getActivityResult(data);
      Bitmap croppedBitmap = readBitmap(activity, result.getUri());

      // Casting the host means this dialog must be shown from a MonCompte activity; any other host
      // throws ClassCastException here.
      MonCompte mhost = (MonCompte) getActivity();
      String photoPath = mhost.savePicture(activity, croppedBitmap);

      ImageView photoView=null;
      Button photoBtn=null;
      if (photoIndex == 1) {
        this.photoPath1 = photoPath;
        photoView = photoView1;
        photoBtn = photoButton1;
      } else if (photoIndex == 2) {
        this.photoPath2 = photoPath;
        photoView = photoView2;
        photoBtn = photoButton2;
      } else{
        // Any other photoIndex leaves both paths unchanged and loads no preview.
        return;
      }
      loadPhoto(photoPath, photoView, photoBtn);
    }
  }

  /**
   * Decodes a full-size image from a content URI; it returns null when the file cannot be found or
   * the resolver gives no stream.
   */
  public Bitmap readBitmap(Context context, Uri selectedImage) {
    Bitmap bitmap = null;
    try {
      InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
      if (imageStream == null) return null;
      bitmap = BitmapFactory.decodeStream(imageStream);
    } catch (FileNotFoundException e) {
    }
    return bitmap;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept as the Context for later calls; it is set once per attach.
    activity = getActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps photoIndex, imageUri and the paths through a rotation while the
    // camera or cropper is open; onDestroyView checks this flag.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.pdvdialog, null, false);
    progressLayer = view.findViewById(R.id.progressbarLayer);
    photoView1= (ImageView) view.findViewById(R.id.photo_pdv1);
    photoView2= (ImageView) view.findViewById(R.id.photo_pdv2);
    photoButton1 = (Button) view.findViewById(R.id.btn_photo_pdv1);
    photoButton2 = (Button) view.findViewById(R.id.btn_photo_pdv2);
    cancelView = (TextView) view.findViewById(R.id.cancel);
    validateButton = (Button) view.findViewById(R.id.btn_valider);
    titleView = (TextView) view.findViewById(R.id.title);
    cancelView.setOnClickListener(clickListener);
    photoButton1.setOnClickListener(clickListener);
    photoButton2.setOnClickListener(clickListener);
    validateButton.setOnClickListener(clickListener);
    // On recreation, the previews are rebuilt from the paths saved by onSaveInstanceState; the
    // photo_pdv keys carry a path only when a preview was showing.
    if(savedInstanceState != null) {
      try {
        String photoPath1 = savedInstanceState.getString("photo_pdv1");
        // An empty string read from the bundle fails this test, so the photo button stays
        // visible.
        if (photoPath1!=null && !photoPath1.isEmpty()) {
          loadPhoto(photoPath1, photoView1, photoButton1);
          photoButton1.setVisibility(View.GONE);
        } else {
          photoView1.setImageBitmap(null);
          photoButton1.setVisibility(View.VISIBLE);
        }

        String photoPath2 = savedInstanceState.getString("photo_pdv2");
        if (photoPath2!=null && !photoPath2.isEmpty()) {
          loadPhoto(photoPath2, photoView2, photoButton2);
          photoButton2.setVisibility(View.GONE);
        } else {
          photoView2.setImageBitmap(null);
          photoButton2.setVisibility(View.VISIBLE);
        }

        // The fields themselves come from the separate path keys, which fall back to empty strings
        // when missing.
        this.photoPath1 = savedInstanceState.getString("image_photopdv_Path1", "");
        this.photoPath2 = savedInstanceState.getString("image_photopdv_Path2", "");
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    // The upload task reads login and userId from this same preference file; here the login only
    // fills the title, with a single space if it is missing.
    prefs = activity.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
    titleView.setText("Photos PDV de " + prefs.getString("login", " "));
    return view;
  }

  @Override
  public void onDestroyView() {
    // Evite la fermeture du dialog retenu lors d'une rotation
    Dialog dialog = getDialog();
    // Clearing the dismiss message stops the dialog's teardown from being reported to this
    // fragment as a dismissal, so the retained fragment survives the view being destroyed.
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    try {
      // A view with no photo shown yet has no drawable and saves an empty string. Any failure
      // skips the remaining keys, but super still saves the base state.
      BitmapDrawable drawable = (BitmapDrawable) photoView1.getDrawable();
      if (drawable != null && drawable.getBitmap() != null) {
        outState.putString("photo_pdv1", this.photoPath1);
      } else {
        outState.putString("photo_pdv1", "");
      }

      drawable = (BitmapDrawable) photoView2.getDrawable();
      if (drawable != null && drawable.getBitmap() != null) {
        outState.putString("photo_pdv2", this.photoPath2);
      } else {
        outState.putString("photo_pdv2", "");
      }

      // Both raw paths are saved as well, even when no preview is shown.
      outState.putString("image_photopdv_Path1", this.photoPath1);
      outState.putString("image_photopdv_Path2", this.photoPath2);
    } catch(Exception e) {
      e.printStackTrace();
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Window features must be requested before content is set, so this is done on the newly
    // created dialog rather than in onCreateView.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  /**
   * Inserts an empty MediaStore image entry titled with photoTitle, points the camera at it
   * through EXTRA_OUTPUT and keeps the URI in imageUri. The result comes back to this fragment's
   * onActivityResult with REQUEST_IMAGE_CAPTURE.
   */
  private void launchCamera(Context context, String photoTitle) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, photoTitle);
      values.put(MediaStore.Images.Media.DESCRIPTION,"From Camera");
      imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
      // Asks the camera app to open in sensor landscape; apps that do not read this extra ignore
      // it.
      intent.putExtra("android.intent.extra.screenOrientation",ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      // Start the image capture intent
      startActivityForResult(intent, PdvDialog.this.REQUEST_IMAGE_CAPTURE);
    } else {
      // With no app able to handle the capture intent, nothing is inserted and imageUri keeps its
      // previous value.
      Toast.makeText(context , "no camera app found" , Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Compared in onActivityResult; it has to differ from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE
   * so that capture and crop results can be told apart.
   */
  private final int REQUEST_IMAGE_CAPTURE = 2;

  /**
   * Builds a prompt with a label and a PIN field. OK starts PhotoUploadTask with type "2", the two
   * stored paths and the typed text, while cancel only closes the prompt.
   */
  private void showPinDialog() {
    AlertDialog.Builder alert = new AlertDialog.Builder((MonCompte) this.getActivity());
    LinearLayout layout = new LinearLayout((MonCompte) this.getActivity());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    final EditText pinInput;
    pinInput = new EditText((MonCompte) this.getActivity());
    // Shows a numeric keypad and masks the typed digits.
    pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    pinInput.setHint(getString(R.string.dlg_edt_enterpin));
    alert.setTitle(getString(R.string.photo_pdv));
    try {
      TextView tv = new TextView((MonCompte) this.getActivity());
      tv.setSingleLine(false);
      tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
      String msgHtml = getString(R.string.Enter_pin) + "\n";
      tv.setText(msgHtml);
      layout.addView(tv);
      layout.addView(pinInput);
      alert.setView(layout);
      alert.setPositiveButton(
              this.getString(R.string.dlg_btn_ok),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  String pin = pinInput.getText().toString();
                  // envoi HTTP des photos et du PIN
                  new PhotoUploadTask( "2", PdvDialog.this.photoPath1, PdvDialog.this.photoPath2, pin).execute();
                }
              });
      alert.setNegativeButton(
              this.getString(R.string.dlg_btn_cancel),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  // OnCancel
                }
              });
      final AlertDialog dialog;
      dialog = alert.create();
      // Asks for the keyboard as soon as the prompt opens; the focus listener repeats this
      // whenever the field regains focus.
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      pinInput.setOnFocusChangeListener(
              new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                  if (hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                  }
                }
              });
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Background upload of both photos and the PIN. It keeps its own references to the strings taken
   * when OK was pressed, so later changes to the dialog's fields do not reach a running task.
   */
  class PhotoUploadTask extends AsyncTask<String, String, ApiResponse> {

    private String type;
    private String photoPath1;
    private String photoPath2;
    private String pin;

    public PhotoUploadTask(String type, String photoPath1, String photoPath2, String pin) {
      this.type = type;
      this.photoPath1 = photoPath1;
      this.photoPath2 = photoPath2;
      this.pin = pin;
    }

    /**
     * Before starting background thread Show Progress Bar.
     */
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Runs on the UI thread before doInBackground, so the overlay is visible while encoding
      // starts.
      PdvDialog.this.setProgressVisible(true);
    }

    /**
     * Sending  params to server.
     */
    @Override
    protected ApiResponse doInBackground(String... args) {
      // Stays null if encoding or the request throws; onPostExecute passes it on to checkResponse.
      ApiResponse  httpResponse= null;
      try {
        String img1base64 = encodeImage(photoPath1);
        String img2base64 = encodeImage(photoPath2);
        int qualityImg1 = 80;
        int qualityImg2 = 80;

        // Each pass lowers the quality of the currently longer string by 5 and re-encodes only
        // that one, until both together are under 100000 characters. Example: with 70000 and 50000
        // characters, image 1 drops to quality 75 and is re-encoded, then the sum is checked
        // again.
        while (img1base64.length()+img2base64.length() >= 100000) {
          // Equal lengths lower image 2.
          if (img1base64.length()>img2base64.length()) {
            qualityImg1-=5;
            Log.e("Avant :", "Image 1 : " + img1base64.length() + " Q1 = " + qualityImg1 + "\n" +  "Image 2 : " + img2base64.length());
            img1base64 = scaleAndEncode(photoPath1, qualityImg1);
            Log.e("Après :", "Image 1 : " + img1base64.length() + " Q1 = " + qualityImg1 + "\n" +  "Image 2 : " + img2base64.length());
          } else {
            qualityImg2-=5;
            Log.e("Avant :", "Image 2 : " + img2base64.length() + " Q = " + qualityImg2 + "\n" +  "Image 1 : " + img1base64.length());
            img2base64 = scaleAndEncode(photoPath2, qualityImg2);
            Log.e("Après :", "Image 2 : " + img2base64.length() + " Q = " + qualityImg2 + "\n" + "Image 1 : " + img1base64.length());
          }
        }

        String login = prefs.getString("login", " ");
        String uid = prefs.getString("userId", " ");
        // The JNI lookup returns one ';'-separated string: entry 0 is appended to the server
        // address, and entries 1 to 6 are placed between the user values in params.
        String kyc = JniCall.getCall("kyc");
        String[] kyctab = kyc.split(";");
        String url;
        String[] params;
        Log.e("imgbase64 ", "uid:" + uid + "|" + login + " type:" + type +  " img1base64:" + img1base64.substring(0, 30) + " ||| " + img2base64.substring(0, 30));
        url = JniCall.getServerIp(4) + kyctab[0];
        // The order is positional: after the leading "url", kyctab entries alternate with uid,
        // login, both images, type and pin.
        params =
                new String[] {
                        "url",
                        kyctab[1],
                        uid,
                        kyctab[2],
                        login,
                        kyctab[3],
                        img1base64,
                        kyctab[4],
                        img2base64,
                        kyctab[5],
                        type,
                        kyctab[6],
                        pin
                };
        Log.e("param lenght ", "param size:" + WvHttpClient.encodeParams(params).length() * 1.2 / 1404652.0);
        // A synchronous call that runs on the background thread; its ApiResponse becomes the task
        // result.
        httpResponse = WvHttpClient.sendRequest(url, params, 0, WvHttpClient.Method.JSON, "");

      } catch (Exception e) {
        e.printStackTrace();
      }
      return httpResponse;
    }

    /**
     * After completing background task
     */
    @Override
    protected void onPostExecute(ApiResponse httpResponse) {
      // masque la barre de progression
      PdvDialog.this.setProgressVisible(false);
      // A null result stops processing here.
      String response = WvHttpClient.checkResponse(getActivity(), "TAG", httpResponse);
      if (response == null) {
        return;
      }
      Log.e("TAG", "REPONSE photo pdv : " + response);
      // Only the reply "1" counts as success; any other non-null reply shows the PIN error message
      // and leaves the dialog open.
      if (response.equals("1")) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        // Set the Alert Dialog Message
        builder1.setTitle("SUCCESS");
        builder1.setMessage("Photos PDV envoyée avec succès");
        builder1.setIcon(android.R.drawable.ic_dialog_alert);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    // Closing the success alert releases both previews and the scratch bitmap,
                    // then dismisses allowing state loss, since the host may already have saved
                    // its state by then.
                    AppUtils.releaseImage(photoView1);
                    AppUtils.releaseImage(photoView2);
                    AppUtils.recycleBitmap(bitmap);
                    PdvDialog.this.dismissAllowingStateLoss();
                  }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
      } else {
        try {
          AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
          // Set the Alert Dialog Message
          builder1.setTitle("Information");
          builder1.setMessage("FAILED : " + getString(R.string.Error_pin));
          builder1.setIcon(android.R.drawable.ic_dialog_alert);
          builder1.setPositiveButton(
                  "OK",
                  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                  });
          AlertDialog alert11 = builder1.create();
          alert11.show();
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /** Creates a new instance of PdvDialog. */
  public static com.solrato.digipos3.dialogs.PdvDialog newInstance() {
    // Attaches an empty arguments bundle; nothing is read from it.
    com.solrato.digipos3.dialogs.PdvDialog fragment = new com.solrato.digipos3.dialogs.PdvDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

}
