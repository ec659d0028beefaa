/*
 * Shows transaction history records in a paged, searchable list and lets the user reprint a record
 * or open a complaint ticket for it. On view creation the shared page counter is reset and a
 * HistoryPageTask fetches records newer than the last stored one from the server, stores them, and
 * rereads page 0 from the local store. Scrolling to the bottom loads the next local page,
 * pull-to-refresh loads the previous one (or refetches from the server at page 0), and clearing
 * the search field reloads the current page. Search text of three or more characters filters the
 * rows already loaded, in memory, after a short delay. The fragment is also its adapter's
 * HistoriqueListener: onAdded opens a ticket screen, and onUpdated applies per-record print-count
 * rules before opening the printer screen.
 */
package com.solrato.digipos3.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.BluetoothPrinterActivity;
import com.solrato.digipos3.activity.NewTicketActivity;
import com.solrato.digipos3.adapters.HistoryAdapter;
import com.solrato.digipos3.callbacks.HistoriqueListener;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.HistAction;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends Fragment implements HistoriqueListener {

    /**
     * Used as the log tag and passed to WvHttpClient.checkResponse as the caller's label.
     */
    private final String tag = HistoryFragment.class.getSimpleName();

    /**
     * Set to this fragment in onCreateView and given to HistoryAdapter, so row actions come back
     * through onAdded and onUpdated.
     */
    private HistoriqueListener listener;
    private Context context;
    private ListView listView;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Shown rows; it is passed to HistoryAdapter at creation and always replaced in place with
     * clear and addAll followed by notifyDataSetChanged, never by assigning a new list.
     */
    private List<Historiques> items = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    private EditText searchField;
    /**
     * Set true by the scroll and refresh handlers just before they start a page task and cleared
     * in onPostExecute; while it is true, neither handler starts another task.
     */
    private boolean loading = false;
    /**
     * Both read from preferences in onCreateView; currencyId defaults to "2", which makes
     * formatRow round balances with ceilToString instead of formatAmount.
     */
    private String currency, currencyId;
    private long searchDelay = 1000; // 1 seconds after user stopped typing
    /**
     * Time of the latest search keystroke with three or more characters; each delayed filter
     * runnable compares the clock against it to decide whether to run.
     */
    private long lastSearchTime = 0;
    /**
     * Created with the Looper of the thread that constructs the fragment, so the delayed search
     * runnables run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance and survives view recreation; it holds the index
     * of the last local page shown, is changed from background tasks and read from UI handlers,
     * hence the atomic type.
     */
    public static final AtomicInteger pageCounter = new AtomicInteger(0); //History page nbr
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Returns early when checkResponse yields null; otherwise it only logs the trimmed response
     * body.
     */
    private StringListCallback resultStringListCall = new StringListCallback() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onResult(ApiResponse response, List<String> items) {
            if(WvHttpClient.checkResponse(context, tag, response) == null)
                return;

            String res = response.getResponse().trim();

            Log.e(tag, "REPONSE liste \u00e9tablissement : "+res);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the record's fields into extras under the keys below, adds the print count and the
     * caller label, and starts BluetoothPrinterActivity from the given context; any exception,
     * such as one from a null record, is printed and no activity starts.
     */
    public static void startPrintActivity(Context context, Historiques hist, int nbprint, String parentactivity){
        try {
            Intent intent = new Intent(context.getApplicationContext(), BluetoothPrinterActivity.class);
            Bundle extras = new Bundle();

            extras.putString("_id", hist.getId());
            extras.putString("sdate", hist.getSdate());
            extras.putString("montant", hist.getMontant());
            extras.putString("nom", hist.getNom());
            extras.putString("numero", hist.getNumero());
            extras.putString("quantite", hist.getQuantite());
            extras.putString("status", hist.getStatus());
            extras.putString("typeoperartion", hist.getTypeoperation());
            extras.putString("other", hist.getOther());
            extras.putString("solde_apres", hist.getSoldeap());
            extras.putString("reqid", hist.getReqid());
            extras.putString("operateur", hist.getOperateur());
            extras.putString("code", hist.getCode());
            extras.putString("montant_frais", hist.getMontant_frais());
            // Print count chosen by onUpdated: 0 when no print action is stored for the reqid,
            // otherwise the stored count plus one.
            extras.putInt("duplicata", nbprint);
            extras.putString("parentactivity", parentactivity);

            intent.putExtras(extras);
            context.startActivity(intent);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the display fields of one record in place, using two separate try blocks so a failure
     * while formatting the balance or amount still lets the name and operator columns be set. The
     * amount gets an " EURO" suffix for "Calling Card" operations and the configured currency
     * otherwise.
     */
    private void formatRow(Historiques h){
        try {
            // Affectation des valeur du soldes
            String soldeap = "";

            // parseDouble throws on an empty or non-numeric balance; the catch below then skips
            // both the balance label and the currency suffix on the amount, since they share one
            // try block.
            if( h.getSoldeap() != null){
                if(currencyId.equalsIgnoreCase("2")){
                    soldeap = AppUtils.ceilToString(Double.parseDouble(h.getSoldeap()))+" "+currency;
                }
                else{
                    soldeap = AppUtils.formatAmount(Double.parseDouble(h.getSoldeap()))+" "+currency;
                }
            }

            // Removes every ".0" occurrence in the formatted text, so a balance rendered as
            // "1500.0" is shown as "1500".
            h.setTv_solderestant(getString(R.string.hist_remainingbalance)+" : "+soldeap.replace(".0",""));

            //Appending the amount with the currency
            if(h.getTypeoperation().contains("Calling Card"))
                h.setMontant(h.getMontant()+" EURO");
            else
                h.setMontant(h.getMontant()+" "+currency);
        }
        catch(Exception ignored){}

        //Formating row
        try {
            // Text for the operator column; only card purchases get the quantity appended.
            String operateur;

            // Both branches set the name column the same way: the number, followed by the name in
            // parentheses when the name is non-empty, e.g. number "1234" and name "A" give
            // "1234(A)"; records built by parseHistoriques have an empty name, so they show only
            // the number.
            if( h.getTypeoperation().equals("Achat carte") || h.getTypeoperation().equals("Achat carte WV") ){

                h.setTv_nom( (!TextUtils.isEmpty(h.getNom())) ? h.getNumero()+"("+h.getNom()+")" : h.getNumero() );
                // Result looks like operator, two spaces, the localized quantity label, a colon,
                // then the quantity.
                operateur = h.getOperateur()+"  "+getString(R.string.hist_qty) +
                        ":"+h.getQuantite();
            }
            else{

                h.setTv_nom((!TextUtils.isEmpty(h.getNom())) ? h.getNumero()+"("+h.getNom()+")" : h.getNumero() );
                operateur = h.getOperateur();
            }

            h.setTv_op(operateur);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Method to show items in list
     */
    public void showItems(List<Historiques> lists){
        // A null list leaves the current rows untouched; otherwise the shown rows are replaced in
        // place and the adapter is notified.
        if(lists != null){
            try{
                items.clear();
                items.addAll(lists);
                historyAdapter.notifyDataSetChanged();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Case-sensitive substring match on each record's toString over the rows currently shown, so
     * what can be matched depends on what Historiques.toString includes. Because showItems then
     * replaces the shown rows with the result, a later search narrows the already filtered set,
     * and an empty match clears the list until the search field is emptied and the page reloads.
     */
    private List<Historiques> filterItems(String searchTerm){
        List<Historiques> items_temp = new ArrayList<>();

        if(items.size() > 0){
            for(Historiques h : items){
                if(h.toString().contains(searchTerm)){
                    items_temp.add(h);
                }
            }
        }
        return items_temp;
    }

    /**
     * Method to parse json string from server into a list of model
     */
    private List<Historiques> parseHistoriques(String results){
        // Builds a new list, separate from the items field, from a body shaped like
        // {"data":[{...}, ...]}, reading typeoperation, date, iduser, numero, montant, status,
        // reqid and soldeap from each entry.
        List<Historiques> items = new ArrayList<>();

        try{
            JSONObject json = new JSONObject(results);
            JSONArray data = null;
            JSONObject dataItem ;

            // A body without a "data" array logs the error and yields an empty list.
            try{
                data = json.getJSONArray("data");
            }
            catch(JSONException e){ e.printStackTrace(); }

            if(data != null){
                if(data.length() > 0){
                    for(int i = 0; i < data.length(); i++){
                        dataItem = null;
                        // An element that is not a JSON object is skipped and parsing continues
                        // with the next one.
                        try{
                            dataItem = data.getJSONObject(i);
                        }
                        catch(JSONException e){ e.printStackTrace(); }

                        if(dataItem != null){
                            // getString throws when a key is absent; that exception reaches the
                            // outer catch, which stops the loop and returns only the records
                            // parsed before the faulty entry.
                            String typeoperation = dataItem.getString("typeoperation");
                            if(typeoperation == null) typeoperation = "";

                            String date = dataItem.getString("date");
                            if(date == null) date = "";

                            // The value is discarded, but an entry without iduser still throws and
                            // ends parsing as above.
                            dataItem.getString("iduser");

                            String numero = dataItem.getString("numero");
                            if(numero == null) numero = "";

                            String montant = dataItem.getString("montant");
                            if(montant == null) montant = "";

                            String status = dataItem.getString("status");
                            if(status == null) status = "";

                            String reqid = dataItem.getString("reqid");
                            if(reqid == null) reqid = "";

                            String soldeap = dataItem.getString("soldeap");
                            if(soldeap == null) soldeap = "";

                            String soldeav = "";
                            String sversion = "";
                            String operateur = "";

                            try{
                                // The server packs four ';'-separated fields into typeoperation:
                                // old balance, operation type, operator, and an extra value. For
                                // example "a;Achat carte;OP;12-34" gives soldeav "a", type "Achat
                                // carte", operator "OP", extra "12-34"; with no ';' the whole
                                // string lands in soldeav and the type keeps the full string.
                                String[] arg = typeoperation.split(";");

                                if(arg.length > 0) soldeav = arg[0];

                                if(arg.length > 1) typeoperation = arg[1];

                                if(arg.length > 2) operateur = arg[2];

                                if(arg.length > 3) sversion = arg[3];
                            }
                            catch(Exception e){
                            }

                            Historiques histo = new Historiques();

                            //Appel de la classe Historiques pour definir les attributs
                            histo.setSdate(date);
                            histo.setNumero(numero);
                            histo.setReqid(reqid);
                            histo.setNom("");
                            // Status is normalized to "ok" for a case-insensitive SUCCESS and to
                            // "ko" for anything else.
                            histo.setStatus(status.equalsIgnoreCase("SUCCESS") ? "ok" : "ko");
                            histo.setSoldeav(soldeav);
                            histo.setSoldeap(soldeap);
                            histo.setMontant(montant);
                            histo.setTypeoperation(typeoperation);
                            histo.setOperateur(operateur);
                            histo.setCode("");

                            // Calling-card records keep the extra value as their code with '-'
                            // turned into ';', e.g. "12-34" becomes "12;34"; other stays
                            // unchanged.
                            if( soldeav.contains("callingcard") )
                                histo.setCode(sversion.replace("-", ";"));

                            histo.setOther(sversion);

                            items.add(histo);
                        }
                    }
                }
            }
        }
        catch(JsonSyntaxException e){
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Loads one screen of history in one of two modes: fromServer fetches and stores new records
     * and then rereads local page 0, otherwise it reads local page pageNumber and moves
     * pageCounter. A null result tells onPostExecute to keep the current rows.
     */
    class HistoryPageTask extends AsyncTask<String, Void, List<Historiques>>{

        /**
         * These shadow the fragment's fields of the same names; the task works with the values
         * given to its constructor.
         */
        private ProgressBar progressBar;
        private Context context;
        /**
         * Passed to Historiques.listHistorique; every caller in this fragment passes "".
         */
        private String searchTerm = "";
        private int pageNumber = 0;
        private boolean fromServer;
        private boolean nextPage = false;

        public HistoryPageTask(Context context, ProgressBar p, String search, int page, boolean fromServer, boolean nexPage){
            this.progressBar = p;
            this.context = context;
            this.searchTerm = search;
            this.pageNumber = page;
            this.fromServer = fromServer;
            this.nextPage = nexPage;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts.
            AppUtils.showLoading(context, progressBar);
        }

        @Override
        protected List<Historiques> doInBackground(String... voids) {
            List<Historiques> histoes = new ArrayList<>();

            // Execute call to server to fetch histories
            if(fromServer){
                // The call string must split on ';' into exactly two parts, a path and a second
                // request parameter; any other shape skips the request and returns the empty list,
                // which onPostExecute treats as non-null and uses to clear the shown rows.
                String callString = JniCall.getCall("historique_operations");
                String[] calls = callString.split(";");
                if(calls != null){
                    if(calls.length == 2){
                        try{
                            // Get last trxt in db, fetch server datas from that point
                            Historiques lastTrx =  Historiques.getLastTrx(context);
                            Log.e("lasttrx", "lasttrx:"+lastTrx);
                            SharedPreferences prefs = context.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                            String userId = prefs.getString("userId", "");
                            String sinceDate = "";
                            String url = JniCall.getServerIp(4)+calls[0];

                            String[] params;

                            if(lastTrx != null){
                                sinceDate = lastTrx.getSdate();
                                // The parameter array starts with the URL itself, then calls[1]
                                // and the user id, and adds the "date" name and value only when a
                                // last transaction exists.
                                params = new String[]{url, calls[1], userId, "date", sinceDate};
                            }
                            else{
                                params = new String[]{url, calls[1], userId};
                            }

                            ApiResponse response = WvHttpClient.sendRequest(url, params, 0, WvHttpClient.Method.JSON, null);

                            Log.e("fetch hist2", "Response fetch hist:"+response);
                            if(response != null){
                                if(response.getIs200ok()){
                                    if(response.getResponse() != null){
                                        // Only bodies that start with "{" are parsed; any other
                                        // body leaves the empty list, which clears the shown rows.
                                        if(response.getResponse().startsWith("{")){
                                            String results = response.getResponse();
                                            histoes = parseHistoriques(results);

                                            // New records are stored only when some were parsed,
                                            // but local page 0 is reread either way, so this mode
                                            // always shows page 0 and leaves pageCounter
                                            // unchanged; getActivity() returns null once the
                                            // fragment is detached, and the resulting exception is
                                            // caught below.
                                            if(histoes.size() > 0){

                                                // Insert histories in db
                                                Historiques.insertMultiple(getActivity().getApplicationContext(), histoes);
                                            }

                                            //Reading new list with trxt in Db
                                            histoes = Historiques.listHistorique(HistoryFragment.this.context, searchTerm, 0);
                                            // Rows are formatted here on the worker thread, before
                                            // onPostExecute hands them to the adapter.
                                            if(histoes != null) {
                                                for (int i = 0; i < histoes.size(); i++) {
                                                    formatRow(histoes.get(i));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            else{
                // Local read of one page; the fragment's context is used here, not the task's.
                histoes = Historiques.listHistorique(HistoryFragment.this.context, searchTerm, pageNumber);

                // Nothing to show: keep the current list
                if(histoes == null || histoes.size() <= 0){
                    // Null instead of an empty list, so scrolling past the last page neither
                    // clears the rows nor advances pageCounter.
                    return null;
                }

                for(int i = 0; i < histoes.size(); i++){
                    formatRow(histoes.get(i));
                }

                // The counter advances only after the requested page proves non-empty. Example:
                // counter 2, scroll asks for page 3; if it has rows the counter becomes 3 and
                // "Page 3 ..." is shown, otherwise it stays 2.
                if(nextPage){
                    int nextPageNbr = pageCounter.incrementAndGet();

                    // doInBackground runs on a worker thread, so the toast is posted to the UI
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HistoryFragment.this.context.getApplicationContext(), "Page "+nextPageNbr+" ...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else{
                    // Any local load that is not a next-page request, including a reload after the
                    // search field is cleared, lowers the counter to the loaded page when that page
                    // is below it.
                    if(pageNumber < pageCounter.get()){
                        // Copied into an effectively final local for the runnable. Example:
                        // counter 3, refresh loads page 2, so the counter is set to 2 and "Page 2
                        // ..." is shown.
                        int prevPage = pageNumber;
                        pageCounter.set(prevPage);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HistoryFragment.this.context.getApplicationContext(), "Page "+prevPage+" ...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            return histoes;
        }

        @Override
        protected void onPostExecute(List<Historiques> histories) {
            // Runs on the UI thread; loading is cleared even for a null result, so scroll and
            // refresh can start a new task afterwards.
            AppUtils.hideLoading(progressBar);

            try {
                if (histories != null) {
                    // Each page replaces the shown rows instead of being appended, so the list
                    // holds one page at a time.
                    items.clear();
                    items.addAll(histories);
                    historyAdapter.notifyDataSetChanged();
                }
                loading = false;

                //Hiding swipe refresh loader
                if(swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.historyfragment,
                container, false);

        // The hosting activity, used as context by the tasks, the adapter and the toasts.
        context = getActivity();
        preferences = context.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

        listView = (ListView) rootView.findViewById(R.id.ListView);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        // Editext to enter search terms
        searchField = (EditText) rootView.findViewById(R.id.ctrl_research);
        currency = preferences.getString("currency", "");
        currencyId = preferences.getString("currencyId", "2");

        try {
            listener = this;
            // The adapter gets the shared items list and this fragment as its listener.
            historyAdapter = new HistoryAdapter(context, items, listener, getActivity().getLayoutInflater());
            listView.setAdapter(historyAdapter);

            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(final Editable s) {

                    try {
                        // Only edits made while the search field has focus react, so clearing it
                        // with setText from onRefresh triggers a reload here only if the field is
                        // focused at that moment.
                        if(getActivity().getCurrentFocus() == searchField){
                            final String text = s.toString();

                            // One or two characters do nothing; three or more schedule a filter.
                            if(text != null && !TextUtils.isEmpty(text) && text.length() >= 3){
                                lastSearchTime = System.currentTimeMillis();

                                // Each qualifying keystroke posts its own runnable that captures
                                // the text as typed at that moment.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs the filter unless a newer keystroke came in the
                                        // last 500 ms. Example: keys at 0 ms and 300 ms; the first
                                        // runnable fires at 1000 ms, 1000 > 300+500, so it filters
                                        // with the older text; had the second key come at 600 ms,
                                        // 1000 > 1100 fails and it is skipped.
                                        if(System.currentTimeMillis() > (lastSearchTime + searchDelay - 500)){
                                            try{
                                                List<Historiques> items_temp = filterItems(text);
                                                showItems(items_temp);
                                            }
                                            catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }, searchDelay);
                            }
                            else if(text == null || text.length() == 0){
                                try {
                                    // Empty text reloads the current local page, restoring rows
                                    // that filtering removed; this path does not set loading.
                                    Log.e("shearch", "shearch value:"+text+"|page:"+pageCounter.get());

                                    //No search term so reloading list with current pagecounter
                                    new HistoryPageTask(context, progressBar, "", pageCounter.get(), false, false).execute();

                                }
                                catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Load the next page when the list is scrolled to the bottom
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_UP:
                                // On finger lift, the next page is requested only when the
                                // adapter's last row is visible and its bottom lies within the
                                // list height plus 500 pixels.
                                if(items.size() > 0){
                                    int lastInScreen = listView.getLastVisiblePosition();

                                    if(lastInScreen==listView.getAdapter().getCount()-1
                                            && listView.getChildAt(listView.getChildCount()-1).getBottom()
                                            <= listView.getHeight()+500){

                                        try{
                                            // Paging is off while a search term is present, since
                                            // the rows are then a filtered subset.
                                            String searchTerms = searchField.getText().toString();
                                            if(searchTerms == null || searchTerms.length() == 0){

                                                if( (HistoryFragment.pageCounter.get() >= 0 )
                                                        && ! loading){

                                                    //Showing swipe refresh loader
                                                    if(swipeRefresh != null)
                                                        swipeRefresh.setRefreshing(true);

                                                    // Set before the task starts and cleared in its
                                                    // onPostExecute, so repeated lifts cannot start
                                                    // overlapping loads.
                                                    loading = true;

                                                    // Asks for the page after the counter; the task
                                                    // itself advances the counter only if that page has
                                                    // rows.
                                                    int currentPageNbr = HistoryFragment.pageCounter.get() + 1;
                                                    Log.e("page val", "page val sent:"+currentPageNbr+"|reel:"+HistoryFragment.pageCounter.get());

                                                    new HistoryPageTask(context, progressBar, "", currentPageNbr, false, true).execute();
                                                }

                                            }

                                        }
                                        catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_DOWN:
                                break;
                            default:
                                break;
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }

                    // Returning false leaves the touch to the ListView, so normal scrolling still
                    // works.
                    return false;
                }
            });

            // Swipe down for refresh
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);


            int footerBg = getResources().getColor(R.color.footer);
            int headerBg = getResources().getColor(R.color.banner);

            // The spinner cycles footer colour, white and footer colour over a banner-coloured
            // background.
            int[] colors = {
                    footerBg,
                    Color.WHITE,
                    footerBg
            };

            swipeRefresh.setColorSchemeColors(colors[0], colors[1], colors[2]);
            swipeRefresh.setProgressBackgroundColorSchemeColor(headerBg);

            //Client server fetch history onpull down
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {

                        // Ignored while a load runs; in that case the spinner stays on until that
                        // task's onPostExecute hides it.
                        if ((pageCounter.get() >= 0)
                            && !loading) {

                            String searchTerms = searchField.getText().toString();
                            // A pending search term is cleared so the reloaded page is not
                            // filtered.
                            if(searchTerms == null || searchTerms.length() > 0){
                                searchField.setText("");
                            }

                            loading = true;

                            // Target is the previous page, clamped at 0. Example: counter 0 gives
                            // -1, clamped to 0, a server fetch; counter 1 gives 0, the counter
                            // drops to 0 and the server is fetched; counter 3 gives local page 2,
                            // and the task lowers the counter to 2.
                            int currentPageNbr = pageCounter.get() - 1;
                            currentPageNbr =  (currentPageNbr == -1) ? 0 : currentPageNbr;

                            if(currentPageNbr == 0){

                                // The server mode never touches pageCounter, so it is lowered here
                                // to match the page 0 that mode shows.
                                if(pageCounter.get() > 0)
                                    pageCounter.decrementAndGet();

                                new HistoryPageTask(context, progressBar, "", currentPageNbr, true, false).execute();

                            }
                            else if(currentPageNbr > 0 ){
                                new HistoryPageTask(context, progressBar, "", currentPageNbr, false, false).execute();
                            }

                        }
                        else{
                            if(!loading){
                                if(swipeRefresh != null)
                                    swipeRefresh.setRefreshing(false);
                            }
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The static counter may hold a page from an earlier view, so it is reset before the first
        // load, which fetches from the server.
        try{
            //Resetting the pagecounter
            pageCounter.set(0);
            new HistoryPageTask(context, progressBar, "", pageCounter.get(), true, false).execute();

        }catch(Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onAdded(Historiques historique, Integer index) {
        if(historique != null){
            Bundle extras = new Bundle();
            Intent intent = new Intent(getActivity(), NewTicketActivity.class);

            extras.putString("recl_date", historique.getSdate());
            extras.putString("recl_amount", historique.getMontant().split(" ")[0]);
            extras.putString("recl_number", historique.getNumero());
            extras.putString("recl_typeop", historique.getTypeoperation());
            extras.putString("recl_type", historique.getSoldeav());
            extras.putString("recl_reqid", historique.getReqid());

            intent.putExtras(extras);
            getActivity().startActivity( intent );
        }
    }

    @Override
    public void onUpdated(final Historiques historique, Integer index) {

        // Printing requires the RULE_PRINT preference, which defaults to false; without it only a
        // no-rights toast is shown.
        if(preferences.getBoolean("RULE_PRINT", false)){

            /*rule max_print by reqid*/
            AsyncTask<Void, Void, HistAction> task = new AsyncTask<Void, Void, HistAction>() {
                @Override
                protected void onPostExecute(HistAction histAction) {
                    // The stored print action for the record's reqid is looked up in the
                    // background; with none stored, the printer opens with count 0 and no toast.
                    if(histAction == null){
                        startPrintActivity(getActivity(), historique, 0, "hist");
                    }
                    else{
                        int nbPrint = histAction.getNbimp();
                        String msg = "";

                        // ENEO operators allow two prints, sent with counts 1 and 2 for stored
                        // counts 0 and 1; from 2 on only the msg_alreadyprinted2 toast appears.
                        if(historique.getOperateur().contains("ENEO")){
                            if( ! historique.getOperateur().contains("ENEO")){
                                return;
                            }
                            else{
                                if(nbPrint == 0){
                                    startPrintActivity(getActivity(), historique, 1, "hist");
                                    return;
                                }
                                else if(nbPrint == 1){
                                    startPrintActivity(getActivity(), historique, 2, "hist");
                                    return;
                                }
                                else{
                                    msg = getString(R.string.msg_alreadyprinted2);
                                }
                            }
                        }
                        else{
                            /*Hist printing rules*/
                            if(nbPrint == 0){
                                startPrintActivity(getActivity(), historique, 1, "hist");
                                return;
                            }
                            else if(nbPrint == 1){
                                startPrintActivity(getActivity(), historique, 2, "hist");
                                msg = getString(R.string.msg_printduplicata);
                            }
                            else if(nbPrint == 2){
                                startPrintActivity(getActivity(), historique, 3, "hist");
                                msg = getString(R.string.msg_printduplicata);
                            }
                            else if(nbPrint == 3){
                                startPrintActivity(getActivity(), historique, 4, "hist");
                                msg = getString(R.string.msg_printduplicata);
                            }
                            else if(nbPrint == 4){
                                startPrintActivity(getActivity(), historique, 5, "hist");
                                msg = getString(R.string.msg_printduplicata);
                            }
                            else if(nbPrint == 5){
                                startPrintActivity(getActivity(), historique, 6, "hist");
                                msg = getString(R.string.msg_printduplicata);
                            }
                            else{
                                msg = getString(R.string.msg_alreadyprinted);
                            }
                        }
                        // Reached by every branch that did not return early, so the toast
                        // accompanies duplicate prints and refusals.
                        Toast.makeText(context.getApplicationContext(),
                                msg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                protected HistAction doInBackground(Void... voids) {
                    // Runs off the UI thread; a null result means the record has not been printed
                    // before.
                    return HistAction.getHistAction(context, historique.getReqid());
                }
            };
            task.execute();
        }
        else{
            String msg = getString(R.string.msg_noprintright);
            Toast.makeText(context.getApplicationContext(),
                    msg, Toast.LENGTH_LONG).show();
        }
    }
}
