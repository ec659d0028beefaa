/*
 * Lists the operators returned by the server and opens CatalogActivity for the one picked.
 * onCreate reads the saved login and calls fetchOperators. That method reads request settings from
 * JniCall.getCall, sets the shared AppUtils.requestEndpoint and runs an HttpRequestTask.
 * operatorsCallback turns the '#'-separated reply into Product entries in AppUtils.products and
 * installs a ProductListAdapter. The click listener reads that adapter, so it depends on the
 * callback having run first.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.ProductListAdapter;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Product;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class CatalogOperateurActivity extends BaseActivity {

    private ListView listView;
    private ProductListAdapter adapter;
    private ProgressBar progressBar;

    private final String tag = CatalogOperateurActivity.class.getSimpleName();

    static {
        // Runs JniCall.Load when the class is first loaded, before fetchOperators calls getCall
        // and getServerIp.
        JniCall.Load();
    }

    /**
     * Set in onCreate so operatorsCallback can pass it to WvHttpClient.checkResponse.
     */
    private Context context;

    /**
     * Only queues the request; the list is shown later by operatorsCallback.
     */
    private void fetchOperators(String login) {
        String rep = JniCall.getCall("getoperateurs");
        String[] datas = rep.split(";");

        // The reply must split on ';' into exactly 3 fields. Field 0 becomes the shared endpoint,
        // and fields 1 and 2 go into the request.
        if (datas != null && datas.length == 3) {
            AppUtils.requestEndpoint = datas[0];

            HttpRequestTask task = new HttpRequestTask(this, progressBar, operatorsCallback, 0);

            try {
                final NetworkChecker network = new NetworkChecker(getApplicationContext());
                boolean hasInternet = network.hasActiveConnection();

                if (hasInternet) {
                    // Arguments in order: server URL, field 1, login, field 2 and a fixed
                    // comma-separated list of names.
                    task.execute(
                            JniCall.getServerIp(7),
                            datas[1],
                            login,
                            datas[2],
                            "NORTHWIND,CONTOSO,FABRIKAM,TAILSPIN");
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception during the network check or task start replaces rep with a generic
                // error text.
                rep = getString(R.string.msg_erroroccured);
            }
        } else
            rep = "communication error";

        // Reached only after a wrong field count or an exception.
        Toast.makeText(this, rep, Toast.LENGTH_LONG).show();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar.setVisibility(ProgressBar.GONE);

        listView = (ListView) findViewById(R.id.ListViewCatalog);

        this.context = this;

        SharedPreferences settings =
                getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        String login = settings.getString("userId", "");

        // The login is an empty string when no user id was saved, and it is sent as is.
        fetchOperators(login);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // adapter exists only after operatorsCallback has run.
                Product pr = (Product) adapter.getItem(position);

                // CatalogActivity fetches prices only when "country" and "operator" are both set.
                // It uses nomOp to choose its request path and type_op "Calling Card" to choose
                // its currency conversion.
                Intent catalogIntent = new Intent(getApplicationContext(), CatalogActivity.class);
                // i want to pass the variable to my activity
                catalogIntent.putExtra("idoperator", pr.getDescription());
                catalogIntent.putExtra("country", "Cameroon");
                catalogIntent.putExtra("nomOp", pr.getTitle());
                catalogIntent.putExtra("type_op", "Calling Card");
                catalogIntent.putExtra("operator", pr.getTitle());

                // ".png" is added to the image name, and CatalogActivity passes it on to its
                // ProductAdapter.
                catalogIntent.putExtra("img_operarator", pr.getImage() + ".png");
                // start my activity
                startActivity(catalogIntent);
            }
        });

    }

    SimpleCallback operatorsCallback = new SimpleCallback() {

        @Override
        public void onResult(ApiResponse response) {
            // A null from checkResponse ends the callback without building a list.
            if (WvHttpClient.checkResponse(context, tag, response) == null) return;

            String rep = response.getResponse();
            Log.e(tag, "REPONSE get operateurs : " + rep);

            try {
                final StringTokenizer responseTokens = new StringTokenizer(rep, ";");

                String status = responseTokens.nextToken();

                // Only "ok" (in any case) builds the list. Any other status shows a toast and
                // closes the activity.
                if (status.equalsIgnoreCase("ok")) {

                    // The second token is a '#'-separated list of entries of the form
                    // name-code-image. For example, "ok;A-1-a#B-2-b" yields two operators.
                    StringTokenizer st = new StringTokenizer(responseTokens.nextToken(), "#");

                    AppUtils.products = new ArrayList<Product>();

                    while (st.hasMoreTokens()) {
                        String res = st.nextToken();
                        StringTokenizer st2 = new StringTokenizer(res, "-");
                        // Each entry needs all three '-' parts; a missing part throws and leads to
                        // the error dialog.
                        String nom = st2.nextToken();
                        String code = st2.nextToken();
                        String img = st2.nextToken();

                        // The image part gets an "operator/" prefix.
                        Product p = new Product(nom, "operator/" + img, code);
                        AppUtils.products.add(p);
                    }

                    Log.i("DEVLOG", "NBRE ====>>>: " + AppUtils.products.size());
                    // A new adapter over the freshly built shared list replaces any earlier
                    // adapter.
                    adapter = new ProductListAdapter(AppUtils.products, getLayoutInflater(), false, getApplicationContext());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(CatalogOperateurActivity.this,
                            getString(R.string.msg_CatalogOperateur_nooperatoravailable),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }

            } catch (Exception e) {

                // Any parse error shows a dialog with the no-cards message; its OK button closes
                // the activity.
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                        CatalogOperateurActivity.this);
                errorDialog.setTitle("Information");
                errorDialog.setMessage(getString(R.string.msg_CatalogOperateur_nocardsavailable));
                errorDialog.setIcon(android.R.drawable.ic_dialog_info);
                errorDialog.setPositiveButton(
                        getString(R.string.dlg_btn_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                                finish();
                            }
                        });
                errorDialog.show();

            }

        }

    };

    @Override
    protected void onResume() {
        super.onResume();
    }
}
