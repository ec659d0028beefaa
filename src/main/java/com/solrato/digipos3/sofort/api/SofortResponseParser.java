/*
 * Turns the status answer of the payment service into PaymentStatusInfo objects. parse posts the
 * transaction id, reads the transactions array and maps each entry in order. The call blocks until
 * the request thread finishes, and an unknown id yields an empty list.
 */
package com.solrato.digipos3.sofort.api;

import com.cynotec.lib.payment.products.response.parts.PaymentStatus;
import com.cynotec.lib.payment.products.response.parts.PaymentStatusInfo;
import com.cynotec.lib.payment.products.response.parts.PaymentStatusReason;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the status entries of a Sofort transaction from the payment service (request "status",
 * format at the top of SofortPaymentBuilder).
 */
public class SofortResponseParser {

    public List<PaymentStatusInfo> parse(String transactionId) throws Exception {
        JSONArray entries = SofortPaymentBuilder.post("status", "transaction", transactionId).getJSONArray("transactions");
        List<PaymentStatusInfo> list = new ArrayList<PaymentStatusInfo>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            PaymentStatusInfo info = new PaymentStatusInfo();
            info.setTransaction(e.getString("transaction"));
            info.setStatus(PaymentStatus.fromName(e.getString("status")));
            // The reason stays null when the key is absent or holds JSON null. Any other text must
            // match a PaymentStatusReason constant name exactly, or valueOf throws.
            info.setReason(e.isNull("reason") ? null : PaymentStatusReason.valueOf(e.getString("reason")));
            list.add(info);
        }
        return list;
    }
}
