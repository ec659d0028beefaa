/*
 * Sends a transaction and reports the agent's balance before and after it. onPreExecute reads the
 * stored soldeWvcard as balanceBefore on the main thread. doInBackground sends the POST and then
 * queries the balance through fullsolde, which yields balanceAfter and overwrites soldeWvcard.
 * onPostExecute passes the response, both balances and the extras to the callback. AsyncTask runs
 * onPostExecute after doInBackground returns, so both balance fields are set by then.
 */
package com.solrato.digipos3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.SoldeResponse;

import java.util.List;

/**
 * Sends a transaction (POST: URL first, then name/value pairs) and hands the callback the
 * response with the agent's balance before it (the stored soldeWvcard) and after it (fetched
 * with fullsolde once the transaction is answered, and stored), and the caller's extras.
 */
public class ServerRequestTask extends AsyncTask<String, Void, ApiResponse> {
    private Context context;
    private ProgressBar progressBar;
    private DataCallback callback;
    private int timeout;
    private List<?> extras;
    private String balanceBefore, balanceAfter;

    public ServerRequestTask(Context context, ProgressBar progressBar, DataCallback callback, int timeout, List<?> extras) {
        this.context = context;
        this.progressBar = progressBar;
        this.callback = callback;
        this.timeout = timeout;
        this.extras = extras;
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showLoading(context, progressBar);
        // Read before the background work, so it holds the value from before fetchBalance commits
        // a new one; it is an empty string if nothing was stored.
        balanceBefore = prefs().getString("soldeWvcard", "");
    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        ApiResponse response = WvHttpClient.sendRequest(params[0], params, timeout, WvHttpClient.Method.POST, null);
        // Runs even when the transaction failed. It also rewrites the static
        // AppUtils.requestEndpoint that later requests carry.
        balanceAfter = fetchBalance();
        return response;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(ApiResponse response) {
        AppUtils.hideLoading(progressBar);
        // The extras list is passed through unchecked and may be null.
        if (callback != null) callback.onResult(response, balanceBefore, balanceAfter, (List<Object>) extras);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
    }

    /** The main balance after the transaction, as SoldeTask stores it; the one before if it can't be had. */
    private String fetchBalance() {
        try {
            SharedPreferences prefs = prefs();
            String userId = prefs.getString("userId", "");
            DeviceID id = AppUtils.buildDeviceId(context);
            // Uses five ';'-separated parts: part 0 sets the endpoint and parts 1 to 4 name the
            // request fields. If there are fewer parts, the exception is caught and balanceBefore
            // is returned.
            String[] values = JniCall.getCall("fullsolde").split(";");
            AppUtils.requestEndpoint = values[0];
            // Uses a fixed 10-second timeout. The URL is repeated as the skipped slot, followed by
            // the pairs userId, "ON", the encoded password, and an MD5 of login, IMEI, phone
            // number and SIM serial.
            ApiResponse r = WvHttpClient.sendRequest(JniCall.getServerIp(7), new String[]{JniCall.getServerIp(7),
                    values[1], userId, values[2], "ON", values[3], AppUtils.encodePassword2(userId, JniCall.getSecretKey()),
                    values[4], AppUtils.md5Hex(prefs.getString("login", "") + id.getImei() + id.getNomtelef() + id.getSimSerialNumber())},
                    10000, WvHttpClient.Method.POST, null);
            SoldeResponse solde = new Gson().fromJson(r.getResponse(), SoldeResponse.class);
            double principal = Double.parseDouble(solde.getSolde().getPrincipal());
            // For currency "2", a principal of 100 becomes 65595.6.
            if ("2".equalsIgnoreCase(solde.getDevise())) principal = principal * 655.956;
            // Stores the double's text form, such as "100.0", so the next transaction's
            // balanceBefore matches it.
            prefs.edit().putString("soldeWvcard", principal + "").commit();
            return principal + "";
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a network error, an unparsable body, or a null field, leaves
            // soldeWvcard unchanged and makes the after balance equal the before balance.
            return balanceBefore;
        }
    }
}
