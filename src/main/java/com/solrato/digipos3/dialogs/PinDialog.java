/*
 * Asks for a PIN and sends it, with the device position, through the same JniCall lookup and
 * WvHttpClient request the photo upload uses. onAttach builds a GpsTracker, and onCreateView reads
 * a position from it once into gpsData. The validate button starts PinUploadTask with type "0"
 * when the PIN field is not empty. On a "1" reply the task calls openMyAccount on the
 * ParamActivity host.
 */
package com.solrato.digipos3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.ParamActivity;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.WvHttpClient;

public class PinDialog extends DialogFragment {
    private View progressLayer;
    private Button validateButton;
    private Context activity;
    private SharedPreferences prefs;
    /**
     * Built in onAttach from the attach context; onCreateView needs it to read gpsData.
     */
    private GpsTracker locationHelper;
    /**
     * Position read once per view creation; every validate click sends this same value rather than
     * a new fix.
     */
    private GpsData gpsData;
    private EditText pinInput;


    static {
        // Runs JniCall.Load once at class initialization, ahead of the JniCall lookups in
        // PinUploadTask.
        JniCall.Load();
    }


    /**
     * Sets the visibiliity of the specified {@link android.view.View} depending on the parameter
     */
    public static void setViewHidden(View v, boolean isHidden) {
        v.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }


    /**
     * Validate reads the PIN and starts a PinUploadTask; an empty field shows a toast and sends
     * nothing.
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
                    } else if (view.getId() == R.id.btn_validerpin) {
                        String pin = pinInput.getText().toString();
                        if (!pin.isEmpty() && pin != null){
                            // The two empty strings fill the constructor's path parameters; only
                            // type, gpsData and pin are kept.
                            new PinDialog.PinUploadTask("0", "","",gpsData,pin).execute();
                        } else {
                            Toast.makeText(activity, "Entrez le PIN ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                }
            };

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Evite la fermeture du dialog retenu lors d'une rotation
        Dialog dialog = getDialog();
        // Clearing the dismiss message keeps the retained dialog open when its view is destroyed
        // during a rotation.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Sets whether the progress bar is displayed
     */
    protected void setProgressVisible(boolean isVisible) {
        setViewHidden(progressLayer, !isVisible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        // The tracker must exist before onCreateView, which passes it to fetchGpsData.
        locationHelper = new GpsTracker(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes; onDestroyView relies on this flag.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pin_dialog, null, false);

        // Read before any click so the task can be built with a position; the task constructor
        // calls toString on it, so it must not be null.
        this.gpsData = GpsTracker.fetchGpsData(activity, this.locationHelper);
        progressLayer = view.findViewById(R.id.progressbarLayer);
        prefs = activity.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        validateButton = (Button) view.findViewById(R.id.btn_validerpin);
        pinInput = (EditText) view.findViewById(R.id.codepin);
        validateButton.setOnClickListener(clickListener);
        return view;
    }


    class PinUploadTask extends AsyncTask<String, String, ApiResponse> {

        private String type;
        private GpsData gpsData;
        private String pin;

        /**
         * Logs the position on the UI thread at construction.
         */
        public PinUploadTask( String type, String photoPath1, String photoPath2,GpsData gpsData,String pin) {
            this.type = type;
            this.gpsData=gpsData;
            this.pin=pin;
            Log.e("envoie_position_pin ", "position  initialisation " +gpsData.toString());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setProgressVisible(true);
        }

        /**
         * Sending  params to server.
         */
        @Override
        protected ApiResponse doInBackground(String... args) {


            Log.e("envoie_position_pin ","position et pin envoyé");

            ApiResponse httpResponse = null;
            try {
                // Missing preferences fall back to a single space.
                String login = prefs.getString("login", " ");
                String uid = prefs.getString("userId", " ");
                String kyc = JniCall.getCall("kyc");
                String[] kyctab = kyc.split(";");
                String url;
                String[] params;
                Log.e("type = 0 ", "uid:" + uid + "|" + login + " type:" + type +  " xgeo:" + gpsData.getLatitude() + " ygeo:" + gpsData.getLongitude());
                url = JniCall.getServerIp(4) + kyctab[0];
                // Same positional layout as the photo upload, but kyctab entries 3 and 4 are
                // skipped and entries 7 and 8 precede the latitude and longitude, turned into
                // strings.
                params =
                        new String[] {
                                "url",
                                kyctab[1],
                                uid,
                                kyctab[2],
                                login,
                                kyctab[5],
                                type,
                                kyctab[6],
                                pin,
                                kyctab[7],
                                gpsData.getLatitude()+"",
                                kyctab[8],
                                gpsData.getLongitude()+""
                        };
                Log.e("param lenght ", "param size:" + WvHttpClient.encodeParams(params).length() * 1.2 / 1404652.0);
                httpResponse = WvHttpClient.sendRequest(url, params, 0, WvHttpClient.Method.JSON, "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return httpResponse;
        }

        @Override
        protected void onPostExecute(ApiResponse httpResponse) {
            // masque la barre de progression
            setProgressVisible(false);
            // A null result means the helper has already handled the failure.
            String response = WvHttpClient.checkResponse(getActivity(), "TAG", httpResponse);
            if (response == null) {
                return;
            }
            Log.e("TAG", "REPONSE 1 : " + response);
            // On "1" the host is cast to ParamActivity, so this dialog must be shown from that
            // activity; other replies are only logged.
            if (response.equals("1")) {
                ((ParamActivity) getActivity()).openMyAccount();
            }
        }
    }

}
