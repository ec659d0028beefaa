/*
 * Stand-in (not the real backend): sales: national and international airtime, data bundles, credit to another agent account.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 * Amounts typed by the agent are in the agent's display currency (FCFA for currencyId "2"); balances are kept in EUR.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SalesOps {

    /** Airtime credited by topup: "operatorId:msisdn" -> amount. */
    public static final Map<String, Double> AIRTIME = new LinkedHashMap<>();
    /** MTN data offers: payitemid -> {name, amount}. */
    public static final Map<String, String[]> OFFERS = new LinkedHashMap<>();
    /** Data bundles bought: number -> name of the last offer. */
    public static final Map<String, String> BUNDLES = new LinkedHashMap<>();
    /** International numbers it can place: prefix -> {country, operator, currency, FCFA per unit}. */
    public static final Map<String, String[]> COUNTRIES = new LinkedHashMap<>();
    /** Airtime operators by the id the app sends: id -> the name the app gives the operator. */
    public static final Map<String, String> OPERATORS = new LinkedHashMap<>();
    /** Amounts (EUR) an agent may send to another agent account. */
    public static final String COUPONS = "10.00,20.00,50.00,100.00";

    private SalesOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(SalesOps::seed);
        Backend.bind(ops, "topup", SalesOps::topup);
        Backend.bind(ops, "topupintgetinfo", SalesOps::topupintgetinfo);
        Backend.bind(ops, "topupintsend", SalesOps::topupintsend);
        Backend.bind(ops, "dataoffers", SalesOps::dataoffers);
        Backend.bind(ops, "databundle", SalesOps::databundle);
        Backend.bind(ops, "rechargewv_coupon", SalesOps::coupon);
        Backend.bind(ops, "rechargewv_purchase", SalesOps::purchase);
    }

    static void seed() {
        OPERATORS.clear();
        OPERATORS.put("5", "MTN CAMEROON");
        OPERATORS.put("3", "ORANGE CAMEROON");
        OPERATORS.put("17", "NEXTTEL CAMEROON");
        OPERATORS.put("67", "CAMTEL CAMEROON");
        OPERATORS.put("69", "YOOMEE CAMEROON");
        AIRTIME.clear();
        BUNDLES.clear();
        OFFERS.clear();
        OFFERS.put("MTNDATA100", new String[]{"MTN 100 Mo - 1 jour", "100"});
        OFFERS.put("MTNDATA1G", new String[]{"MTN 1 Go - 7 jours", "1000"});
        OFFERS.put("MTNDATA5G", new String[]{"MTN 5 Go - 30 jours", "5000"});
        COUNTRIES.clear();
        COUNTRIES.put("33", new String[]{"France", "Orange France", "EUR", "655.956"});
        COUNTRIES.put("225", new String[]{"Cote d'Ivoire", "MTN CI", "XOF", "1.0"});
        COUNTRIES.put("234", new String[]{"Nigeria", "MTN Nigeria", "NGN", "0.4"});
    }

    /** [1] userId, [2] msisdn, [3] amount, [8] operator id, [9] PIN, [11] SIG(userId+amount+msisdn). MM answer. */
    static String topup(Req req) {
        String userId = req.part(1), msisdn = req.part(2), amount = req.part(3), opId = req.part(8);
        State.Agent a = Backend.state().byUserId(userId, req.part(9));
        if (a == null)
            return "failed;PIN INCORRECT";
        if (!Backend.sig(userId + amount + msisdn).equals(req.part(11)))
            return "failed;INVALID SIGNATURE";
        if (!msisdn.matches("237\\d{9}"))
            return "failed;NUMERO INCONNU " + msisdn;
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return "failed;MONTANT INVALIDE";
        }
        synchronized (Backend.state()) {
            if (value <= 0 || Backend.eur(a, value) > a.balance)
                return "failed;SOLDE INSUFFISANT";
            State.Operation op = Backend.state().debit(a, "Transfert airtime", OPERATORS.getOrDefault(opId, opId), msisdn, amount, null, Backend.eur(a, value));
            AIRTIME.merge(opId + ":" + msisdn, value, Double::sum);
            return "ok;TRANSFERT DE " + amount + " VERS " + msisdn + " EFFECTUE;reqid:" + op.reqid;
        }
    }

    /** {country, operator, currency, FCFA per unit} of an international number, null when it cannot be placed. */
    static String[] place(String phone) {
        String p = phone.replaceFirst("^(\\+|00)", "");
        for (Map.Entry<String, String[]> c : COUNTRIES.entrySet())
            if (p.startsWith(c.getKey()) && p.length() > c.getKey().length() + 6)
                return c.getValue();
        return null;
    }

    /** Price in the agent's currency: amount x rate + 5 %. */
    static double price(State.Agent a, String[] country, double amount) {
        double fcfa = amount * Double.parseDouble(country[3]) * 1.05;
        return "2".equals(a.currencyId) ? fcfa : fcfa / Backend.RATE;
    }

    /** [1] userId, [2] phone, [3] amount, [5] SIG(userId+phone+amount). TransfertIntInfo JSON (price 0.0 = cannot place). */
    static String topupintgetinfo(Req req) {
        String userId = req.part(1), phone = req.part(2), amount = req.part(3);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "FAILED;UNKNOWN USER";
        if (!Backend.sig(userId + phone + amount).equals(req.part(5)))
            return "FAILED;INVALID SIGNATURE";
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return "FAILED;MONTANT INVALIDE";
        }
        String[] c = place(phone);
        if (c == null)
            return "{\"country\":\"\",\"operator\":\"\",\"amount\":" + Backend.json(amount) + ",\"currency\":\"\",\"price\":\"0.0\"}";
        return "{\"country\":" + Backend.json(c[0]) + ",\"operator\":" + Backend.json(c[1]) + ",\"amount\":"
                + Backend.json(amount) + ",\"currency\":" + Backend.json(c[2]) + ",\"price\":"
                + Backend.json(String.format(java.util.Locale.ROOT, "%.2f", price(a, c, value))) + "}";
    }

    /** [1] userId, [2] phone, [3] amount, [5] PIN, [6] SIG(userId+phone+amount). Answer ok;message;reqid or FAILED;message. */
    static String topupintsend(Req req) {
        String userId = req.part(1), phone = req.part(2), amount = req.part(3);
        State.Agent a = Backend.state().byUserId(userId, req.part(5));
        if (a == null)
            return "FAILED;PIN INCORRECT";
        if (!Backend.sig(userId + phone + amount).equals(req.part(6)))
            return "FAILED;INVALID SIGNATURE";
        String[] c = place(phone);
        if (c == null)
            return "FAILED;NUMERO INCONNU";
        double price;
        try {
            price = Math.ceil(price(a, c, Double.parseDouble(amount)));
        } catch (NumberFormatException e) {
            return "FAILED;MONTANT INVALIDE";
        }
        synchronized (Backend.state()) {
            if (Backend.eur(a, price) > a.balance)
                return "FAILED;SOLDE INSUFFISANT";
            State.Operation op = Backend.state().debit(a, "Transfert international", c[1], phone, amount + " " + c[2], null, Backend.eur(a, price));
            return "ok;TRANSFERT EFFECTUE;" + op.reqid;
        }
    }

    /** [1] userId, [2] command ("mtncmgetdata"). PaiementGetCanalResponse JSON of the offers. */
    static String dataoffers(Req req) {
        if (Backend.state().byUserId(req.part(1)) == null)
            return "FAILED;UNKNOWN USER";
        if (!"mtncmgetdata".equals(req.part(2)))
            return "FAILED;NO OFFER FOR THIS OPERATOR";
        StringBuilder b = new StringBuilder("{\"status\":\"SUCCESS\",\"statusMessage\":\"" + OFFERS.size() + " offers\",\"products\":[");
        String sep = "";
        for (Map.Entry<String, String[]> o : OFFERS.entrySet()) {
            b.append(sep).append("{\"name\":").append(Backend.json(o.getValue()[0])).append(",\"amount\":")
                    .append(Backend.json(o.getValue()[1])).append(",\"payitemid\":").append(Backend.json(o.getKey()))
                    .append(",\"amounttype\":\"FIXED\"}");
            sep = ",";
        }
        return b.append("]}").toString();
    }

    /** [1] command, [2] userId, [3] number, [4] payitemid, [5] amount, [6] PIN, [8] SIG(userId+number+payitemid+amount). */
    static String databundle(Req req) {
        String userId = req.part(2), number = req.part(3), item = req.part(4), amount = req.part(5);
        if (!"mtncmpay".equals(req.part(1)))
            return "failed;UNKNOWN COMMAND";
        State.Agent a = Backend.state().byUserId(userId, req.part(6));
        if (a == null)
            return "failed;PIN INCORRECT";
        if (!Backend.sig(userId + number + item + amount).equals(req.part(8)))
            return "failed;INVALID SIGNATURE";
        String[] offer = OFFERS.get(item);
        if (offer == null || !offer[1].equals(amount))
            return "failed;OFFRE INCONNUE";
        synchronized (Backend.state()) {
            double eur = Backend.eur(a, Double.parseDouble(amount));
            if (eur > a.balance)
                return "failed;SOLDE INSUFFISANT";
            State.Operation op = Backend.state().debit(a, "Achat data bundles", "MTN CAMEROON", number, amount, null, eur);
            BUNDLES.put(number, offer[0]);
            return "ok;" + offer[0] + " ACTIVE POUR " + number + ";" + op.reqid;
        }
    }

    /** [1] userId, [2] "1", [3] SIG("1"+userId). Answer ok;currency;amounts. */
    static String coupon(Req req) {
        String userId = req.part(1);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "FAILED;UNKNOWN USER";
        if (!Backend.sig(req.part(2) + userId).equals(req.part(3)))
            return "FAILED;INVALID SIGNATURE";
        return "ok;EURO;" + COUPONS;
    }

    /** [1] userId, [2] target login, [3] "1;amount;1-", [4] SIG(transaction+userId). */
    static String purchase(Req req) {
        String userId = req.part(1), target = req.part(2), transaction = req.part(3);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "FAILED;UNKNOWN USER";
        if (!Backend.sig(transaction + userId).equals(req.part(4)))
            return "FAILED;INVALID SIGNATURE";
        State.Agent t = Backend.state().byLogin(target);
        if (t == null || t == a)
            return "FAILED;COMPTE " + target + " INCONNU";
        String[] tx = transaction.split(";");
        if (tx.length < 2 || !(tx[1] + ".00").matches(COUPONS.replace(",", "|").replace(".", "\\.")))
            return "FAILED;MONTANT INVALIDE";
        double eur = Double.parseDouble(tx[1]);
        synchronized (Backend.state()) {
            if (eur > a.balance)
                return "FAILED;SOLDE INSUFFISANT";
            Backend.state().debit(a, "Recharge Compte", "SOLRATO", target, tx[1], null, eur);
            t.balance += eur;
            return "ok;COMPTE " + target + " CREDITE DE " + tx[1] + " EURO";
        }
    }
}
