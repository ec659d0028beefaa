package com.solrato.digipos3.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.solrato.digipos3.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the app's requests. params[0] is the URL slot; name/value pairs follow. POST sends them
 * form-encoded, JSON as one JSON object; both carry the endpoint stored in AppUtils.requestEndpoint under
 * the name AppUtils.endPoint.
 */
public class WvHttpClient {

    public enum Method { JSON, POST }

    public static ApiResponse sendRequest(String url, String[] params, int timeoutMs, Method method, String body) {
        HttpURLConnection con = null;
        try {
            // The body is built before connecting, so an encoding failure opens no connection.
            String data = method == Method.JSON ? encodeParams(params) : formEncode(params);
            con = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of zero or less means 30 seconds, for both connecting and reading.
            con.setConnectTimeout(timeoutMs > 0 ? timeoutMs : 30000);
            con.setReadTimeout(timeoutMs > 0 ? timeoutMs : 30000);
            // Both methods POST; Method only picks the body format and the Content-Type.
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", method == Method.JSON
                    ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = con.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            int code = con.getResponseCode();
            // Codes of 400 and up are read from the error stream, which may be null; the body is
            // then "".
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            // Only 200 counts as ok, though other codes still return their body.
            return new ApiResponse(code, null, buf.toString("UTF-8"), code == 200, null);
        } catch (Exception e) {
            Log.e("WvHttpClient", "request failed: " + url, e);
            // Code -2 with a null body marks a request that got no answer (network, timeout or
            // encoding error).
            return new ApiResponse(-2, e, null, false, e.toString());
        } finally {
            if (con != null) con.disconnect();
        }
    }

    /** The pairs of params (after the URL slot) and the endpoint as one JSON object. */
    public static String encodeParams(String[] params) {
        JSONObject json = new JSONObject();
        try {
            // The endpoint goes in first, so a pair with the same name overwrites it. Later
            // duplicate names overwrite earlier ones.
            json.put(AppUtils.endPoint, AppUtils.requestEndpoint);
            // With an odd number of entries after the URL, the last name has no value and is
            // dropped; e.g. {url, "a", "1", "b"} sends only a=1.
            for (int i = 1; i + 1 < params.length; i += 2) json.put(params[i], params[i + 1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static String formEncode(String[] params) throws Exception {
        // Unlike the JSON form, a repeated name appears twice here.
        StringBuilder sb = new StringBuilder(AppUtils.endPoint + "=" + URLEncoder.encode(AppUtils.requestEndpoint, "UTF-8"));
        for (int i = 1; i + 1 < params.length; i += 2)
            sb.append('&').append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        return sb.toString();
    }

    /** The response when it is usable (HTTP 200), else null after telling the user. */
    public static ApiResponse validateResponse(Context ctx, String tag, ApiResponse r) {
        // Call on the main thread, since this shows a Toast. A null is200ok counts as unusable.
        if (r != null && r.getIs200ok() != null && r.getIs200ok()) return r;
        Log.e(tag, "unusable response: " + r);
        Toast.makeText(ctx, R.string.msg_retry, Toast.LENGTH_LONG).show();
        return null;
    }

    /** The body of a usable response, else null (see validateResponse). */
    public static String checkResponse(Context ctx, String tag, ApiResponse r) {
        // r is non-null whenever validateResponse returns it.
        return validateResponse(ctx, tag, r) == null ? null : r.getResponse();
    }
}
