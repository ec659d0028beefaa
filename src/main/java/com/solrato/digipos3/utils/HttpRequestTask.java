/*
 * Runs one HTTP request off the main thread. onPreExecute shows the loading indicator.
 * doInBackground passes every param to WvHttpClient.sendRequest, using params[0] as the URL.
 * onPostExecute hides the indicator and passes the ApiResponse to each callback field that is set.
 * Each constructor stores one callback type with its companion value (extras list or DeviceID) and
 * leaves the rest null. The method stays POST unless a Method is given.
 */
package com.solrato.digipos3.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.solrato.digipos3.callbacks.DeviceIdCallback;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.model.DeviceID;

import java.util.List;

/**
 * Sends params (URL first, then name/value pairs) in the background and hands the response to
 * whichever callback it was built with, with the extras it was given.
 */
public class HttpRequestTask extends AsyncTask<String, Void, ApiResponse> {
    private Context context;
    private ProgressBar progressBar;
    private int timeout;
    /**
     * Only the two constructors that take a Method change this default.
     */
    private WvHttpClient.Method method = WvHttpClient.Method.POST;
    private SimpleCallback simpleCallback;
    private StringListCallback listCallback;
    private List<String> extras;
    private DeviceIdCallback deviceIdCallback;
    private DeviceID deviceId;

    public HttpRequestTask(Context context, ProgressBar progressBar, SimpleCallback callback, int timeout) {
        this.context = context;
        this.progressBar = progressBar;
        this.simpleCallback = callback;
        this.timeout = timeout;
    }

    public HttpRequestTask(Context context, ProgressBar progressBar, DeviceIdCallback callback, int timeout, DeviceID deviceId) {
        // A null simpleCallback means onPostExecute calls only the DeviceIdCallback.
        this(context, progressBar, (SimpleCallback) null, timeout);
        this.deviceIdCallback = callback;
        this.deviceId = deviceId;
    }

    public HttpRequestTask(Context context, ProgressBar progressBar, StringListCallback callback, int timeout, List<String> extras) {
        this(context, progressBar, (SimpleCallback) null, timeout);
        this.listCallback = callback;
        this.extras = extras;
    }

    public HttpRequestTask(Context context, ProgressBar progressBar, StringListCallback callback, int timeout, List<String> extras, WvHttpClient.Method method) {
        this(context, progressBar, callback, timeout, extras);
        this.method = method;
    }

    public HttpRequestTask(Context context, ProgressBar progressBar, int timeout, WvHttpClient.Method method, StringListCallback callback) {
        // Passes null extras, so listCallback.onResult receives null as its second argument.
        this(context, progressBar, callback, timeout, null, method);
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showLoading(context, progressBar);
    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        // params[0] is both the URL and the slot the encoders skip, so name/value pairs start at
        // index 1.
        return WvHttpClient.sendRequest(params[0], params, timeout, method, null);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        AppUtils.hideLoading(progressBar);
        // Checked one by one; since each constructor sets a single callback, only that one fires.
        if (simpleCallback != null) simpleCallback.onResult(response);
        if (listCallback != null) listCallback.onResult(response, extras);
        if (deviceIdCallback != null) deviceIdCallback.onResult(response, deviceId);
    }
}
