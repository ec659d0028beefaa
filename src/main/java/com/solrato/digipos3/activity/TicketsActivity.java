/*
 * Fetches a list of ticket records from the server each time the screen resumes, and shows each
 * record as one formatted entry in a list. onCreate wires the list view, preferences and adapter.
 * onResume calls loadTickets, which builds the request from JniCall strings and the stored userId
 * and starts an HttpRequestTask. The task reports to responseListener, which validates the reply
 * and passes the body to showTickets. showTickets refills the shared tickets list and notifies the
 * adapter.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.TicketAdapter2;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketsActivity extends AppCompatActivity {
    static {
        JniCall.Load();
    }

    private final String logTag = TicketsActivity.class.getSimpleName();

    private ListView listView;
    private TicketAdapter2 adapter;
    private SharedPreferences preferences;
    private Context context;
    /**
     * The adapter is built over this list; showTickets clears and refills this same instance and
     * then calls notifyDataSetChanged.
     */
    private List<String> tickets = new ArrayList<>();
    private ProgressBar progressBar = null;

    private void loadTickets(){
        final String callLayout = JniCall.getCall("reqstatus");

        // Expected format: "<resource>;<params>"
        final String[] params = callLayout.split(";");

        if (params != null && params.length == 2){
            final String CALL_RESOURCE = params[0];
            final String PARAMS = params[1];

            // Defaults to an empty string when no userId was stored, and the request is still sent
            // with it.
            final String userId = preferences.getString("userId", "");

            try {
                HttpRequestTask task = new HttpRequestTask(this, progressBar, 0, WvHttpClient.Method.JSON, responseListener);
                // Arguments are the full URL (server prefix plus resource), the params string and
                // the userId; the result arrives asynchronously in responseListener.
                task.execute(JniCall.getServerIp(4) + CALL_RESOURCE, PARAMS, userId);
            } catch (final Exception e) {
                e.printStackTrace();
                Toast.makeText(this,"erreur service", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this,"communication error", Toast.LENGTH_LONG).show();
        }
    }

    StringListCallback responseListener = new StringListCallback() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onResult(ApiResponse response, List<String> extras) {
            // A null return stops handling; the context field used here is only set in onCreate.
            if (WvHttpClient.validateResponse(context, logTag, response) == null) return;

            final String result = response.getResponse();

            Log.e(logTag, "REPONSE check account : " + result);
            try {
                    showTickets(result);
            } catch (final Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
            }
        }
    };

    public void showTickets(String response){
        try {
            // The list is cleared before parsing, so a JSON error part way through leaves only the
            // entries built before the failure.
            tickets.clear();

            JSONObject jObject = new JSONObject(response);
            JSONArray jArray = jObject.getJSONArray("data");
            String result;
            if (jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    result = "";
                    JSONObject oneObject = jArray.getJSONObject(i);
                    // Pulling items from the array
                    Iterator<String> iterator = oneObject.keys();
                    String key = "";
                    String value = "";
                    while (iterator.hasNext()){
                        key = iterator.next();
                        value = oneObject.getString(key);
                        // Keys with empty values are skipped, so an object whose values are all
                        // empty adds an empty string.
                        if (!TextUtils.isEmpty(value)){
                            if (key.equals("Etat")){
                                result += "<b>" + key + " : " + value + "</b><br>";
                            }else{
                                result += key + " : " + value + "<br>";
                            }
                        }
                    }
                    tickets.add(result);
                }
            } else {
                // An empty "data" array shows a single placeholder entry instead of an empty list.
                tickets.add("Aucune donnée trouvée");

            }
            adapter.notifyDataSetChanged();
        } catch (final JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();

            // The raw response is logged with the exception, and the adapter is still notified so
            // it reflects the cleared or partial list.
            FileLogger.appendLogWithError(logTag, "checkaccount response:/" + response, e);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tickets_activity);
        listView = (ListView)findViewById(R.id.listview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // Hidden at start; the request task receives it so it can show progress.
        progressBar.setVisibility(View.GONE);
        context = this;
        preferences = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        try {
            adapter = new TicketAdapter2(context, tickets, getLayoutInflater());
            listView.setAdapter(adapter);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        // Below Honeycomb it returns null, so the view is not created by this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return super.onCreateView(view, name, context, attrs);
        }
        return null;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the screen returns to the
        // foreground.
        loadTickets();
    }
}
