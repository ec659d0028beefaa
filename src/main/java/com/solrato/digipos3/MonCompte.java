/*
 * Shows the signed-in user's account details and offers entry points to related screens. Each
 * onResume calls loadAccount, which sends a JSON request built from a JniCall string and the
 * stored userId; responseHandler passes the trimmed reply to showAccountDetails, which turns every
 * object of the "data" array into one HTML-formatted entry of the items list behind listAdapter.
 * Three buttons open CniDialog, PdvDialog and GerantPdvDialog fragments, each under its own tag,
 * and two buttons start infosIdentification and InfosContact. Because loading happens in onResume,
 * coming back from those screens reloads the details.
 */
package com.solrato.digipos3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.adapters.ResultAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.controls.WVCircleButton;
import com.solrato.digipos3.dialogs.CniDialog;
import com.solrato.digipos3.dialogs.GerantPdvDialog;
import com.solrato.digipos3.dialogs.PdvDialog;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonCompte extends AppCompatActivity {
    private final String tag = MonCompte.class.getSimpleName();
    private ListView listView;
    private WVCircleButton cniButton;
    private WVCircleButton pdvButton;
    private WVCircleButton gerantButton;
    private WVCircleButton identificationButton;
    private WVCircleButton contactButton;
    /**
     * Backing list shared with listAdapter; it is changed in place and the adapter is then
     * notified, never replaced.
     */
    private List<String> items = new ArrayList<String>();
    private ResultAdapter listAdapter;
    private SharedPreferences prefs;
    private Context context;
    /**
     * These fields hold the most recent instance each show method created.
     */
    private DialogFragment cniDialog;
    private DialogFragment pdvDialog;
    private DialogFragment gerantDialog;
    private ProgressBar progressBar = null;
    StringListCallback responseHandler = new StringListCallback() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onResult(ApiResponse httpResponse, List<String> args) {
            // A null result from checkResponse stops handling, so the list keeps its previous
            // content.
            if (WvHttpClient.checkResponse(context, tag, httpResponse) == null) return;
            String response = httpResponse.getResponse();
            response = response.trim();
            Log.e(tag, "REPONSE DETAILS COMPTE : " + response);
            try {
                // JSON errors are handled inside showAccountDetails; this catch covers any other
                // exception it throws.
                showAccountDetails(response);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Requests account details for the stored userId; results reach the list through
     * responseHandler.
     */
    private void loadAccount() {
        String c = JniCall.getCall("account");

        String[] ctab = c.split(";");
        // Exactly two parts are required, a path and one part placed before the userId; any other
        // count shows "communication error" and sends nothing.
        if(ctab != null && ctab.length == 2)
        {
            String userId = prefs.getString("userId", "");
            //Construction parametres
            try {
                HttpRequestTask requestTask = new HttpRequestTask(this, progressBar,
                        responseHandler, 0,
                        Arrays.asList(""), WvHttpClient.Method.JSON);
                // The URL is getServerIp(4) followed by part 0, then part 1 paired with the
                // userId, which is empty when none was stored.
                requestTask.execute(JniCall.getServerIp(4) + ctab[0], ctab[1], userId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(this, "erreur service",
                        Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(this, "communication error",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 90 into the app's external pictures directory under
     * "picture" plus AppUtils.timestamp() and ".jpg".
     */
    public String savePicture(final Context context, Bitmap bm)
    {
        File picsDirectory = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File picsDir = new File("MonComptedigiPOS");

        picsDir.mkdirs(); //Cree le repertoire si necessaire

        String strFilename = "picture" + AppUtils.timestamp() + ".jpg";
        File pictureFilename = new File(picsDirectory, strFilename);

        // The path is taken before writing, so it is returned even when compressing or writing
        // throws.
        String completePath = pictureFilename.getAbsolutePath();
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(pictureFilename);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return completePath;
    }

    /**
     * Rebuilds the list from a JSON reply. Example: data [{"Nom":"A","Etat":"Actif","Tel":""}]
     * gives one entry "Nom : A<br><b>Etat : Actif</b><br>", in keys() order, with the empty Tel
     * skipped.
     */
    public void showAccountDetails(String response) {
        try {
            // Clearing first makes each reload replace the previous entries instead of appending
            // to them.
            items.clear();
            JSONObject responseObject = new JSONObject(response);
            // A reply without "data" leaves the list empty after the clear above.
            if (responseObject.has("data")){
                JSONArray dataArray = responseObject.getJSONArray("data");
                JSONObject dataObject = null;
                if(dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); ++i) {
                        dataObject = dataArray.getJSONObject(i);
                        Iterator<String> iter = dataObject.keys();
                        String content = "";
                        while (iter.hasNext()) {
                            String key = iter.next();
                            // getString returns non-string values such as numbers as text, so they
                            // are listed too.
                            String value = dataObject.getString(key);
                            if (!TextUtils.isEmpty(value)) {
                                // Only the key "Etat" is wrapped in bold; every other non-empty
                                // pair is plain.
                                if (key.equals("Etat")) {
                                    content = content + "<b>" + key + " : " + value + "</b><br>";
                                }
                                else {
                                    content = content + key + " : " + value + "<br>";
                                }
                            }
                        }
                        items.add(content);
                    }
                    listAdapter.notifyDataSetChanged();
                }
                else {
                    // An empty array shows one placeholder entry instead of a blank list.
                    items.add("Aucune donnée trouvée");
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
        } finally {
            // Notifies on every path, including malformed JSON, so the cleared list is always
            // redrawn.
            listAdapter.notifyDataSetChanged();
        }
    }

    void showCniDialog() {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each dialog type uses its own tag ("dialog", "dialog1", "dialog2"), so only an earlier
        // copy of the same dialog is removed.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets Back dismiss the dialog by reverting it.
        ft.addToBackStack(null);

        // Create and show the dialog.
        cniDialog = CniDialog.newInstance();
        cniDialog.show(ft, "dialog");
    }

    void showGerantDialog() {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog2");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        gerantDialog = GerantPdvDialog.newInstance();
        gerantDialog.show(ft, "dialog2");
    }

    void showPdvDialog() {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog1");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        pdvDialog = PdvDialog.newInstance();
        pdvDialog.show(ft, "dialog1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mon_compte);
        listView = (ListView) this.findViewById(R.id.listview);
        cniButton = (WVCircleButton) findViewById(R.id.btn_cni);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // Hidden until a request is running.
        progressBar.setVisibility(View.GONE);
        context = this;
        prefs = getSharedPreferences("wvrechargecamprefs",
                Context.MODE_PRIVATE);
        pdvButton = (WVCircleButton) findViewById(R.id.btn_pdv);
        gerantButton = (WVCircleButton) findViewById(R.id.btn_gerant);
        identificationButton = (WVCircleButton) findViewById(R.id.btn_update_identification);
        contactButton = (WVCircleButton) findViewById(R.id.btn_update_contact);

        identificationButton.setTextSize(12);
        contactButton.setTextSize(12);
        gerantButton.setTextSize(12);
        pdvButton.setTextSize(12);
        cniButton.setTextSize(12);
        try {
            // The adapter wraps the same items list that showAccountDetails edits; onCreate runs
            // before onResume, so it exists before loadAccount sends its first request.
            listAdapter = new ResultAdapter(context,
                    items, getLayoutInflater());
            listView.setAdapter(listAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cniButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCniDialog();
            }
        });

        pdvButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPdvDialog();
            }
        });

        gerantButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGerantDialog();
            }
        });

        //Modification des informations d'identification
        identificationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonCompte.this, infosIdentification.class);
                startActivity(intent);
            }
        });

        //Modification des informations du contact
        contactButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonCompte.this, InfosContact.class);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {
        // From Honeycomb on, view creation goes to the default implementation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            return super.onCreateView(parent, name, context, attrs);

        } else {
            // Returning null lets the layout inflater create the view itself.
            return null; // pre honeycomb
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadAccount();
    }

    static {
        // Runs once when the class is initialised, before loadAccount calls JniCall.
        JniCall.Load();
    }
}
