/*
 * Stand-in (not the real service) for the Sofort payment service that the app's own client
 * (sofort.api.SofortPaymentBuilder / SofortResponseParser) calls at AppConfig.paymentUrl
 * (http://127.0.0.1:<port>/sofort/). A billing service: it creates payments and answers each as not
 * paid (PENDING / NOT_CREDITED_YET) until a test marks it paid with markPaid(id) (RECEIVED / CREDITED).
 * Wire format (the one at the top of SofortPaymentBuilder), answers HTTP 200 JSON:
 *   POST /sofort/payments  amount, currency, reason, customer_protection
 *                          -> {"transaction":"<id>","payment_url":"<url>"} or {"error":"<message>"}
 *   POST /sofort/status    transaction -> {"transactions":[{"transaction":..,"status":..,"reason":..}]} ([] when unknown)
 *   GET  /sofort/pay/<id>  the payment page the app opens in the browser (plain text; it pays nothing)
 * State is kept here (not in State): reset() empties it.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SofortOps {

    public static final String PREFIX = "/sofort/";

    /** One payment; status / statusReason are PaymentStatus / PaymentStatusReason constant names. */
    public static final class Payment {
        public String transaction, amount, currency, reason, customerProtection, status, statusReason;
    }

    private static final Map<String, Payment> payments = new LinkedHashMap<>();
    private static long next = 1;

    private SofortOps() {
    }

    /** Every request under /sofort/: the operation is the rest of the path. */
    static String handle(Req req) {
        String op = req.path().substring(PREFIX.length());
        if (op.equals("payments"))
            return create(req);
        if (op.equals("status"))
            return status(req);
        if (op.startsWith("pay/"))
            return page(op.substring(4));
        return "{\"error\":" + Backend.json("unknown operation " + op) + "}";
    }

    private static synchronized String create(Req req) {
        double amount;
        try {
            amount = Double.parseDouble(req.param("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0) || Double.isInfinite(amount))
            return "{\"error\":\"INVALID AMOUNT\"}";
        if (req.param("currency").isEmpty())
            return "{\"error\":\"MISSING CURRENCY\"}";
        Payment p = new Payment();
        p.transaction = "ST" + String.format("%08d", next++);
        p.amount = req.param("amount");
        p.currency = req.param("currency");
        p.reason = req.param("reason");
        p.customerProtection = req.param("customer_protection");
        // A new payment stays PENDING / NOT_CREDITED_YET until a test calls markPaid, and opening
        // its pay/<id> page never changes that. At Sofort, the customer's payment on that page is
        // what moves a payment on to RECEIVED / CREDITED.
        p.status = "PENDING";
        p.statusReason = "NOT_CREDITED_YET";
        payments.put(p.transaction, p);
        String url = "http://127.0.0.1:" + Backend.get().port() + PREFIX + "pay/" + p.transaction;
        return "{\"transaction\":" + Backend.json(p.transaction) + ",\"payment_url\":" + Backend.json(url) + "}";
    }

    private static synchronized String status(Req req) {
        Payment p = payments.get(req.param("transaction"));
        if (p == null)
            return "{\"transactions\":[]}";
        return "{\"transactions\":[{\"transaction\":" + Backend.json(p.transaction) + ",\"status\":" + Backend.json(p.status)
                + ",\"reason\":" + Backend.json(p.statusReason) + "}]}";
    }

    private static synchronized String page(String id) {
        Payment p = payments.get(id);
        if (p == null)
            return "Sofort stand-in: unknown payment " + id;
        return "Sofort stand-in payment " + p.transaction + ": " + p.amount + " " + p.currency + " (" + p.reason + "), " + p.status;
    }

    /** A test's own call: the payment is paid (RECEIVED / CREDITED). */
    public static synchronized void markPaid(String transactionId) {
        Payment p = payments.get(transactionId);
        if (p == null)
            throw new IllegalArgumentException("stand-in Sofort: unknown payment " + transactionId);
        p.status = "RECEIVED";
        p.statusReason = "CREDITED";
    }

    /** The payment of an id, null when none. */
    public static synchronized Payment payment(String transactionId) {
        return payments.get(transactionId);
    }

    /** All payments, oldest first. */
    public static synchronized List<Payment> payments() {
        return new ArrayList<>(payments.values());
    }

    /** Forgets every payment. */
    public static synchronized void reset() {
        payments.clear();
        next = 1;
    }
}
