/*
 * Lets the user pick a travel date, enter departure and arrival cities, send them to a trip-list
 * service and open VoyageDisponible with the trips found. The validate button checks the three
 * fields, stores a Voyage in AppUtils.voyage and calls requestTrips, which starts an
 * HttpRequestTask. The reply comes back through responseCallback, which hands the trimmed body to
 * parseTrips. parseTrips turns each entry of the travels array into a Voyage, keeps it in the
 * voyages list and adds it as an Intent extra before starting the next screen. The date field
 * takes no typing and is filled only from a date picker.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Voyage;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchatBilletVoyage extends android.support.v7.app.AppCompatActivity {
    static {
        // A static initializer runs once when the class is loaded, so this call happens before
        // onCreate or requestTrips can use JniCall.
        JniCall.Load();
    }

    Context context;
    private final String logTag = AchatBilletVoyage.class.getSimpleName();
    EditText dateField;
    EditText departField;
    EditText arrivalField;
    private Button validateButton;
    /**
     * These fields are set from the Calendar each time the date field is clicked and are only used
     * as the picker's starting day.
     */
    int year, month, day;
    private ProgressBar progressBar = null;
    /**
     * Holds the trips from the most recent parseTrips call, because parseTrips clears it on entry;
     * on a failure reply it holds one placeholder Voyage.
     */
    List<Voyage> voyages = new ArrayList<Voyage>();
    /***********************************************************
     * command callback
     ***********************************************************/
    StringListCallback responseCallback = new StringListCallback() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onResult(ApiResponse apiResponse, List<String> requestParameters) {
            // When checkResponse returns null the reply is dropped and nothing else happens, so
            // parseTrips only ever sees responses that passed that check.
            if (WvHttpClient.checkResponse(context, logTag, apiResponse) == null)
                return;

            String response = apiResponse.getResponse();
            response = response.trim();
            Log.e(logTag, "REPONSE liste voyage : " + response);

            try {
                // parseTrips handles JSONException itself; this catch only covers other runtime
                // failures, such as a null field or an error while starting the activity.
                parseTrips(response);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
             }
        }


    };

    /**
     * The descriptor from JniCall.getCall is split on ';': part 0 is appended to the server
     * address, and parts 1 to 3 are the node names for departure, arrival and date. It needs at
     * least four parts, or the array access throws before the try block is reached.
     */
    private void requestTrips(String date, String depart, String arrival) {
        String triplist = JniCall.getCall("triplist");
        String[] tabs = triplist.split(";");
        String serverUrl = JniCall.getServerIp(4) + tabs[0];
        String nodeDepart = tabs[1];
        String nodeArrivee = tabs[2];
        String nodeDate = tabs[3];

        try {
            // After the URL, the varargs alternate a node name and its value; moving any item
            // shifts every later pair.
            new HttpRequestTask(this, progressBar, responseCallback, 0, Arrays.asList(""),
                    WvHttpClient.Method.JSON).execute(serverUrl, nodeDepart, depart,
                                nodeArrivee, arrival, nodeDate, date);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Only a JSON object with a "status" key does anything. "OK" with a travels array opens
     * VoyageDisponible with the parsed trips. "KO" with a travels array opens it with one
     * placeholder trip. Any other status, or a missing travels key, starts no screen at all.
     */
    public void parseTrips(String response) {
        try {
            voyages.clear();
            JSONObject obj = new JSONObject(response);
            if (obj.has("status")) {
                String status = obj.getString("status");

                if (status.equalsIgnoreCase("OK")) {
                    if (obj.has("travels")) {
                        JSONArray travels = obj.getJSONArray("travels");
                        Intent intent = new Intent(context, VoyageDisponible.class);
                        for (int i = 0; i < travels.length(); i++) {
                            JSONObject tripJson = travels.getJSONObject(i);
                            // Keys are matched case-insensitively and any key not listed is
                            // ignored, so a trip missing a field simply leaves that Voyage
                            // property unset.
                            Iterator<String> keys = tripJson.keys();

                            Voyage voyage = new Voyage();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = tripJson.getString(key);
                                if (key.equalsIgnoreCase("token_trip")) {
                                    voyage.setId(value);
                                } else if (key.equalsIgnoreCase("standing_trip")) {
                                    voyage.setStanding(value);
                                } else if (key.equalsIgnoreCase("date")) {
                                    voyage.setDate(value);
                                } else if (key.equalsIgnoreCase("departure_city")) {
                                    voyage.setDepart(value);
                                } else if (key.equalsIgnoreCase("departure_time")) {
                                    voyage.setHeureD(value);
                                } else if (key.equalsIgnoreCase("departure_location")) {
                                    voyage.setDepart_location(value);
                                } else if (key.equalsIgnoreCase("arrival_time")) {
                                    voyage.setHeureA(value);
                                } else if (key.equalsIgnoreCase("arrival_city")) {
                                    voyage.setArrivee(value);
                                } else if (key.equalsIgnoreCase("arrival_location")) {
                                    voyage.setArricee_location(value);
                                } else if (key.equalsIgnoreCase("name_agency")) {
                                    voyage.setAgence(value);
                                } else if (key.equalsIgnoreCase("per_seat_fare")) {
                                    voyage.setMontant(value);
                                } else if (key.equalsIgnoreCase("per_seat_commission")) {
                                    voyage.setFrais(value);
                                }
                           }

                            // Trips are stored under the keys "0", "1", ... in array order. For
                            // example, three travels give the extras "0", "1" and "2" plus
                            // "taille" = 3, so the receiver can read them back by index.
                            intent.putExtra("" + i, voyage);
                            voyages.add(voyage);

                           }
                        // An OK reply with an empty travels array is sent the same way as a KO
                        // reply. The placeholder with departure location "0###" goes under the
                        // "KO" extra and no "taille" is set.
                        if (voyages.isEmpty()) {
                            Voyage voyage2 = new Voyage();
                            voyage2.setDepart_location("0###");
                            voyages.add(voyage2);
                            intent.putExtra("KO", voyage2);
                        } else {
                            intent.putExtra("taille", voyages.size());
                        }
                        startActivity(intent);
                     }
                } else if (status.equalsIgnoreCase("KO")) {
                    if (obj.has("travels")) {
                        Intent intent = new Intent(context, VoyageDisponible.class);
                        Voyage voyage2 = new Voyage();
                        voyage2.setDepart_location("0###");
                        voyages.add(voyage2);
                        intent.putExtra("KO", voyage2);
                        startActivity(intent);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achat_billet_voyage);

        // The callback and parseTrips use this field as the context for checkResponse and for the
        // new Intent, so it must be set before any request is sent.
        this.context = this;

        dateField = (EditText) findViewById(R.id.date);
        departField = (EditText) findViewById(R.id.depart);
        arrivalField = (EditText) findViewById(R.id.arrival);
        validateButton = (Button) findViewById(R.id.btn_valider);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        // The Calendar is created once here, so every time the picker opens it starts on the day
        // this activity was created, not on the last date chosen.
        final Calendar c = Calendar.getInstance();
        dateField.requestFocus();
        // With no key listener, the keyboard cannot edit the field; its text comes only from
        // onDateSet.
        dateField.setKeyListener(null);
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(AchatBilletVoyage.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int pyear, int monthOfYear, int dayOfMonth) {
                            // Day and month are padded to two digits, and the month is shifted by
                            // one because DatePicker months start at 0. For example, dayOfMonth 5
                            // and monthOfYear 0 give "05-01-" followed by the year.
                            String pday = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
                            String pmonth = (monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : ((monthOfYear + 1) + "");

                            dateField.setText(pday + "-" + pmonth + "-" + pyear);
                        }
                    },
                    year, month, day).show();
            }

        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String depart, arrival, date;
                Voyage voy;
                //check if fields are empty
                if (TextUtils.isEmpty(dateField.getText().toString())) {
                    Toast.makeText(AchatBilletVoyage.this, R.string.trip_date, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(departField.getText().toString())) {
                    Toast.makeText(AchatBilletVoyage.this, R.string.trip_departure, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(arrivalField.getText().toString())) {
                    Toast.makeText(AchatBilletVoyage.this, R.string.trip_city_arrival, Toast.LENGTH_SHORT).show();
                } else {
                    depart = departField.getText().toString();
                    arrival = arrivalField.getText().toString();
                    date = dateField.getText().toString();

                    voy = new Voyage(depart, arrival, date);
                    // The search criteria are kept in the shared AppUtils.voyage before the
                    // request starts, so they are there even if the reply fails.
                    AppUtils.voyage = voy;
                    //si infos fournir par utilisateur on appel le traitement
                    requestTrips(date, depart, arrival);

                }


            }


        });


    }

}
