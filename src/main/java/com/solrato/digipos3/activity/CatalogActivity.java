/*
 * Shows the denominations one operator sells and starts a purchase when the user picks one that
 * the saved balance covers. onCreate reads the operator from the launching intent and calls
 * fetchPriceList. That method reads request settings from JniCall.getCall, sets the shared
 * AppUtils.requestEndpoint and runs an HttpRequestTask. The result goes to one of two callbacks:
 * voucherCallback reads an XML price list with XStream, and productListCallback reads a semicolon-
 * and comma-separated reply. Both callbacks rebuild AppUtils.products, set the currency field and
 * install a new ProductAdapter. The click listener uses that adapter and currency, so it depends
 * on a callback having run first.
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

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.ProductAdapter;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.PriceList;
import com.solrato.digipos3.model.PriceListItem;
import com.solrato.digipos3.model.Product;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class CatalogActivity extends BaseActivity {

    private ListView listView;
    private ProductAdapter adapter;
    private Historiques hist = new Historiques();
    private ProgressBar progressBar;
    /**
     * Set in onCreate so the callbacks can pass an activity context to WvHttpClient.checkResponse
     * and App.reportError.
     */
    private Context context;

    private final String tag = CatalogActivity.class.getSimpleName();

    /**
     * Currency label of the listed prices. voucherCallback sets it to "FCFA", and
     * productListCallback sets it to the second token of the reply. The click handler checks
     * whether it contains "eur".
     */
    private String currency;

    /**
     * Image name from the "img_operarator" intent extra, spelled as it stands; each ProductAdapter
     * built by the callbacks receives it.
     */
    String operatorImage = "";

    static {
        // Runs JniCall.Load when the class is first loaded, so this happens before onCreate or any
        // callback calls into JniCall.
        JniCall.Load();
    }

    /**
     * Information dialog whose OK button closes this activity; voucherCallback shows it when the
     * price list status is not SUCCESS.
     */
    private void showMessageDialog(String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(CatalogActivity.this);
        alertDialog.setTitle("Information");
        alertDialog.setMessage(message);
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Only queues the request and returns; the list appears later, when voucherCallback or
     * productListCallback runs on the result.
     */
    private void fetchPriceList(String login, String idOperator) {
        String rep = JniCall.getCall("cardproviders");

        // The reply must split on ';' into exactly 6 fields, or a "communication error" toast is
        // shown. Field 0 or 2 becomes the endpoint, field 1 feeds the voucher request, and fields
        // 3 to 5 feed the product-list request.
        String[] datas = rep.split(";");
        if (datas != null && datas.length == 6) {
            String nomOp = getIntent().getStringExtra("nomOp");
            // These two operator names choose the voucher path here, again when the request is
            // built, and in the click handler. Every other operator takes the product-list path.
            if (nomOp.equals("YOOMEE CAMEROON") || nomOp.equals("CAMTEL CAMEROON")) {
                AppUtils.requestEndpoint = datas[0];
            } else {
                AppUtils.requestEndpoint = datas[2];
            }

            // Both paths use the same server address; only the endpoint and the arguments differ.
            String url = JniCall.getServerIp(7);

            // The operator id followed by the login, encoded with JniCall.getSecretKey() and sent
            // only on the product-list path.
            String password = idOperator + login;

            try {
                final NetworkChecker network = new NetworkChecker(
                        getApplicationContext());
                boolean hasInternet = network.hasActiveConnection();

                // With a connection, the task is started and the method returns at once. Without
                // one, a toast is shown and the activity closes.
                if (hasInternet) {
                    SimpleCallback callback;
                    HttpRequestTask task;

                    if (nomOp.equals("YOOMEE CAMEROON") || nomOp.equals("CAMTEL CAMEROON")) {
                        callback = voucherCallback;
                        task = new HttpRequestTask(this, progressBar, callback, 0);
                        String operatorName = "";
                        if (nomOp.equals("YOOMEE CAMEROON")) {
                            operatorName = "yoomee";
                        } else if (nomOp.equals("CAMTEL CAMEROON")) {
                            operatorName = "camtel";
                        }
                        // Voucher request arguments: server URL, field 1 and the lower-case
                        // operator name chosen above.
                        task.execute(
                                url,
                                datas[1],
                                operatorName // operator name
                        );
                    } else {
                        callback = productListCallback;
                        task = new HttpRequestTask(this, progressBar, callback, 0);
                        // Product-list request arguments, in this order: URL, field 3, login,
                        // field 4, operator id, field 5 and the encoded password.
                        task.execute(
                                url,
                                datas[3],
                                login,
                                datas[4],
                                idOperator, datas[5],
                                AppUtils.encodePassword2(password, JniCall.getSecretKey())
                        );
                    }
                    return;
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_nointernet),
                            Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            } catch (Exception e) {
                // Any exception from the network check or the request setup replaces rep with a
                // generic error text for the toast below.
                rep = getString(R.string.msg_erroroccured);
            }
        } else
            rep = "communication error";

        // Reached only on failure, either a wrong field count or an exception; rep then holds the
        // message to show.
        Toast.makeText(this, rep, Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the layout and fetches prices only when the "country" and "operator" extras are both
     * present. The click listener is installed either way.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // Hidden at start; the HttpRequestTask receives this bar.
        progressBar.setVisibility(ProgressBar.GONE);

        this.context = this;

        listView = (ListView) findViewById(R.id.ListViewCatalog);

        Intent i = getIntent();
        String country = i.getStringExtra("country");
        String operator = i.getStringExtra("operator");

        operatorImage = i.getStringExtra("img_operarator");

        if (country != null && operator != null) {

            String idOperator = getIntent().getStringExtra("idoperator");

            SharedPreferences settings = getSharedPreferences(
                    "wvrechargecamprefs", Context.MODE_PRIVATE);
            // The login is an empty string when no user id was saved.
            String login = settings.getString("userId", "");

            fetchPriceList(login, idOperator);
        }

        // Checks the picked product against the saved card balance and, if the balance covers it,
        // opens the matching purchase screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // adapter is assigned only inside the callbacks, so a click can work only after a
                // list has loaded.
                Product pr = (Product) adapter.getItem(position);
                double amount = pr.getPrice();
                SharedPreferences settings = getSharedPreferences(
                        "wvrechargecamprefs", Context.MODE_PRIVATE);
                // The balance is stored as a string that defaults to "0.0"; currencyId chooses the
                // conversion below.
                String cardSolde = settings.getString("soldeWvcard", "0.0");
                String deviseSolde = settings.getString("currencyId", "");

                // CatalogOperateurActivity sets this to "Calling Card". When it is absent, the
                // simpler conversion further down applies.
                String type_op = getIntent().getStringExtra("type_op");

                // 655.956: conversion rate between euro and FCFA amounts
                if (type_op != null) {
                    // currencyId "2" keeps the balance in FCFA: euro prices are multiplied up,
                    // and FCFA prices are left unchanged. Otherwise FCFA prices are divided down.
                    // For example, 10 EUR times 655.956 gives 6559.56.
                    if (deviseSolde.equals("2")) {
                        if (!currency.toLowerCase().contains("eur")) {

                        } else {
                            amount = (amount * 655.956);
                        }
                    } else {
                        if (!currency.toLowerCase().contains("eur")) {
                            amount = (amount / 655.956);
                        }
                    }
                } else {
                    // Without type_op, the price is divided down only when currencyId is "1"; for
                    // example, 6559.56 / 655.956 = 10.
                    if (deviseSolde.equals("1")) {
                        amount = (amount / 655.956);
                    }
                }

                double Soldedevise1 = Double.parseDouble(cardSolde);
                // The balance is rounded up before the comparison. For example, a balance of 99.2
                // counts as 100 and covers a price of 100.
                double Soldedevise = Math.ceil(Soldedevise1);

                // verification et comparaison pour la recharge
                // Only the converted amount is used for this check. The intents below still carry
                // the unconverted pr.getPrice().
                if (Soldedevise >= amount) {

                    String nomOp = getIntent().getStringExtra("nomOp");

                    // Uses the same operator split as fetchPriceList. Voucher operators go to
                    // BuyLocalCardsActivity and the rest to BuyCardsActivity, with the same
                    // extras.
                    if (nomOp.equals("YOOMEE CAMEROON") || nomOp.equals("CAMTEL CAMEROON")) {
                        Intent intent = new Intent(CatalogActivity.this, BuyLocalCardsActivity.class);
                        intent.putExtra("nomOp", nomOp);
                        intent.putExtra("product", pr.getTitle());
                        intent.putExtra("montant", pr.getPrice());
                        intent.putExtra("deviseCallingCard", currency);
                        String idOperator = getIntent().getStringExtra("idoperator");
                        intent.putExtra("idoperator", idOperator);
                        // type_op is passed on only when this activity received it.
                        if (type_op != null) {
                            intent.putExtra("type_op", type_op);
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CatalogActivity.this, BuyCardsActivity.class);
                        intent.putExtra("nomOp", nomOp);
                        intent.putExtra("product", pr.getTitle());
                        intent.putExtra("montant", pr.getPrice());
                        intent.putExtra("deviseCallingCard", currency);

                        String idOperator = getIntent().getStringExtra("idoperator");
                        intent.putExtra("idoperator", idOperator);

                        if (type_op != null) {
                            intent.putExtra("type_op", type_op);
                        }
                        startActivity(intent);
                    }

                } else {
                    // Balance too low: a toast is shown and the activity stays open.
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.msg_errorsolde),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Handles the voucher path: once checkResponse accepts the response, its body is read as an
     * XML PriceList.
     */
    SimpleCallback voucherCallback = new SimpleCallback() {

        @Override
        public void onResult(ApiResponse response) {
            // A null from checkResponse ends the callback without touching the list.
            if (WvHttpClient.checkResponse(context, tag, response) == null) return;

            String rep = response.getResponse();
            Log.e(tag, "REPONSE voucher : " + rep);

            try {
                XStream xstream = new XStream();
                // All types are denied first; then null, primitives, collections, the two
                // price-list classes and String are allowed. The XML may deserialize only into
                // those types.
                xstream.addPermission(NoTypePermission.NONE);
                xstream.addPermission(NullPermission.NULL);
                xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
                xstream.allowTypeHierarchy(Collection.class);
                xstream.allowTypes(new Class[]{PriceList.class, PriceListItem.class, String.class});
                // Map the XML element names to the model classes so fromXML can build them.
                xstream.alias("PriceList", PriceList.class);
                xstream.alias("PriceListItem", PriceListItem.class);

                PriceList priceList = (PriceList) xstream.fromXML(rep);

                Log.i("DEVLOG", "status : " + priceList.getStatus());
                Log.i("DEVLOG", "id : " + priceList.getId());
                Log.i("DEVLOG", "name : " + priceList.getName());
                Log.i("DEVLOG", "item size : " + priceList.getItems().size());
                Log.i("DEVLOG", "description : " + priceList.getDescription());

                // The status is compared ignoring case. Any status other than SUCCESS shows the
                // dialog that closes the activity.
                if (priceList.getStatus().equalsIgnoreCase("SUCCESS")) {

                    AppUtils.products = new ArrayList<Product>();
                    // Prices on this path are labelled FCFA, and that label is what the click
                    // handler's "eur" test sees.
                    currency = "FCFA";

                    for (int j = 0; j < priceList.getItems()
                            .size(); j++) {
                        PriceListItem pli = priceList
                                .getItems().get(j);
                        // The title and the description both get the price followed by " FCFA".
                        Product p = new Product(pli.getPrice() + " FCFA",
                                pli.getPrice() + " FCFA", pli.getPrice());
                        AppUtils.products.add(p);
                    }

                    // A new adapter over the freshly built shared list replaces any earlier
                    // adapter.
                    adapter = new ProductAdapter(AppUtils.products, getLayoutInflater(), false, operatorImage,
                            getApplicationContext());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    showMessageDialog(getString(R.string.msg_CatalogOperateur_nocardsavailable));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is reported with the raw response, and no list is shown.
                App.reportError(context, tag, response.toString(), e);
            }
        }
    };

    /**
     * Handles the product-list path, where the reply is plain text of the form
     * status;currency;amount,amount,...
     */
    SimpleCallback productListCallback = new SimpleCallback() {

        @Override
        public void onResult(ApiResponse response) {
            if (WvHttpClient.checkResponse(context, tag, response) == null) return;

            String rep = response.getResponse();
            Log.e(tag, "REPONSE product list : " + rep);

            try {
                final StringTokenizer responseTokens = new StringTokenizer(rep, ";");

                // Both tokens are read before the status test, so a reply with fewer than two
                // tokens throws and ends in the error dialog.
                String status = responseTokens.nextToken();
                String currencyId = responseTokens.nextToken();

                currency = currencyId;

                // FAILED: the third token is shown as a toast and the activity closes.
                if (status.equalsIgnoreCase("FAILED")) {
                    String erroMsg = responseTokens.nextToken();
                    Toast.makeText(CatalogActivity.this, erroMsg,
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else if (status.equalsIgnoreCase("ok")) {

                    // ok: the third token holds comma-separated amounts. For example,
                    // "ok;FCFA;500,1000" gives "500 FCFA" and "1000 FCFA", priced 500.0 and
                    // 1000.0. Any other status leaves the list unchanged.
                    StringTokenizer st = new StringTokenizer(
                            responseTokens.nextToken(), ",");
                    AppUtils.products = new ArrayList<Product>();

                    while (st.hasMoreTokens()) {

                        String montant = st.nextToken();
                        Product p = new Product(montant + " " + currencyId, montant
                                + " " + currencyId,
                                Double.parseDouble(montant));
                        AppUtils.products.add(p);
                    }

                    Log.i("DEVLOG", "NBRE ====>>>: " + AppUtils.products.size());

                    adapter = new ProductAdapter(AppUtils.products, getLayoutInflater(), false, operatorImage,
                            getApplicationContext());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error shows a dialog with the no-cards message; its OK button closes
                // the activity.
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                        CatalogActivity.this);
                errorDialog.setTitle("Information");
                errorDialog.setMessage(getString(R.string.msg_CatalogOperateur_nocardsavailable));
                errorDialog.setIcon(android.R.drawable.ic_dialog_info);
                errorDialog.setPositiveButton(
                        getString(R.string.dlg_btn_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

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
