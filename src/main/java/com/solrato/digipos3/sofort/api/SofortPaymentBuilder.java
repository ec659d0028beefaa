/*
 * Wire format of the payment service at AppConfig.paymentUrl: POST, form-urlencoded, HTTP 200, JSON answers.
 *   payments: amount (e.g. 12.5), currency (EUR), reason, customer_protection (true|false)
 *             -> {"transaction":"<id>","payment_url":"<page to open>"}, or {"error":"<message>"} when refused
 *   status:   transaction (<id>) -> {"transactions":[{"transaction":"<id>","status":"<PaymentStatus>","reason":"<PaymentStatusReason>"}]}
 *             (an empty list for an unknown id)
 */
package com.solrato.digipos3.sofort.api;

import com.cynotec.lib.core.internal.net.ConnectionException;
import com.solrato.digipos3.config.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import payment.gateway.client.api.response.result.SofortPaymentResult;

/**
 * Creates Sofort payments at the payment service: the result holds the transaction id and the
 * payment page the customer opens in the browser.
 */
public class SofortPaymentBuilder {

    /**
     * Blocks until the service answers or a 30 s timeout fires. The amount is sent as Double text,
     * so 12.5 goes out as "12.5" and 10 as "10.0".
     */
    public SofortPaymentResult build(double amount, String currency, boolean customerProtection, String reason) throws Exception {
        JSONObject answer = post("payments", "amount", String.valueOf(amount), "currency", currency, "reason", reason,
                "customer_protection", String.valueOf(customerProtection));
        // A refused payment has no transaction key. The exception message then carries the
        // service's error text, or nothing after the colon if it sent none.
        if (!answer.has("transaction"))
            throw new Exception("Sofort payment refused: " + answer.optString("error"));
        return new SofortPaymentResult(answer.getString("transaction"), answer.getString("payment_url"));
    }

    /**
     * Posts the name/value pairs form-encoded to AppConfig.paymentUrl + path and returns the JSON answer. The request
     * runs on a thread of its own, so no network I/O happens on the caller's (main) thread; the call waits for it.
     */
    static JSONObject post(final String path, final String... pairs) throws Exception {
        FutureTask<JSONObject> request = new FutureTask<>(() -> send(path, pairs));
        new Thread(request, "sofort-" + path).start();
        try {
            return request.get();
        } catch (ExecutionException e) {
            // Unwraps the cause so callers see the original exception, such as
            // ConnectionException, rather than ExecutionException. A cause that is an Error stays
            // wrapped.
            if (e.getCause() instanceof Exception)
                throw (Exception) e.getCause();
            throw e;
        }
    }

    private static JSONObject send(String path, String... pairs) throws Exception {
        StringBuilder data = new StringBuilder();
        // Pairs are read two at a time, and a trailing unpaired name is dropped. Example: ("a",
        // "1", "b", "x y") gives a=1&b=x+y.
        for (int i = 0; i + 1 < pairs.length; i += 2)
            data.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        HttpURLConnection con = (HttpURLConnection) new URL(AppConfig.paymentUrl + path).openConnection();
        try {
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = con.getOutputStream();
            out.write(data.toString().getBytes("UTF-8"));
            out.close();
            int code = con.getResponseCode();
            // Only 200 is accepted. Any other code raises ConnectionException before the body is
            // read or parsed.
            if (code != 200)
                throw new ConnectionException("payment service answered HTTP " + code);
            InputStream in = con.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Copies the body in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            in.close();
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            // Runs on success and on every failure path.
            con.disconnect();
        }
    }
}
