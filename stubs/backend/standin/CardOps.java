/*
 * Stand-in (not the real backend): cards and coupons: operators, price lists, calling cards, local recharge cards, internet coupons.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CardOps {

    /** Card operators listed by getoperateurs: code -> {name, image (operator/<image>.png)}. */
    public static final Map<String, String[]> OPERATORS = new LinkedHashMap<>();
    /** Price lists of cardproviders by operator id: id -> {currency, amounts}. */
    public static final Map<String, String[]> PRICES = new LinkedHashMap<>();
    /** Voucher prices (FCFA) of the XML price list: "yoomee"/"camtel" -> amounts. */
    public static final Map<String, String> VOUCHERS = new LinkedHashMap<>();
    /** Cards and vouchers issued: {operation, operator id or name, number, serial/card number, PIN, amount}. */
    public static final List<String[]> ISSUED = new ArrayList<>();

    private CardOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(CardOps::seed);
        Backend.bind(ops, "getoperateurs", CardOps::operators);
        Backend.bind(ops, "cardproviders", 0, CardOps::vouchers);
        Backend.bind(ops, "cardproviders", 2, CardOps::prices);
        Backend.bind(ops, "buycallingcards", 0, req -> cards(req, 1, 2, 3, 4, 6));
        Backend.bind(ops, "buycallingcards", 15, req -> cards(req, 16, 18, 17, 19, 21));
        Backend.bind(ops, "buylocalcallingcards", 0, req -> voucher(req, "YOOMEE CAMEROON"));
        Backend.bind(ops, "buylocalcallingcards", 1, req -> voucher(req, "CAMTEL CAMEROON"));
    }

    static void seed() {
        OPERATORS.clear();
        OPERATORS.put("12", new String[]{"LEBARA", "lebara"});
        OPERATORS.put("13", new String[]{"LYCAMOBILE", "lycamobile"});
        OPERATORS.put("69", new String[]{"YOOMEE CAMEROON", "yoomee"});
        OPERATORS.put("67", new String[]{"CAMTEL CAMEROON", "camtel"});
        PRICES.clear();
        PRICES.put("12", new String[]{"EUR", "5,10,20,100"});
        PRICES.put("13", new String[]{"EUR", "5,10,15"});
        PRICES.put("5", new String[]{"FCFA", "1000,2000,5000,50000"});
        PRICES.put("3", new String[]{"FCFA", "1000,2000,5000"});
        PRICES.put("17", new String[]{"FCFA", "500,1000"});
        VOUCHERS.clear();
        VOUCHERS.put("yoomee", "1000,2000,5000");
        VOUCHERS.put("camtel", "500,1000,2500");
        ISSUED.clear();
    }

    /** [1] userId, [2] requested names (not used: all card operators are listed). Answer ok;name-code-image#... */
    static String operators(Req req) {
        if (Backend.state().byUserId(req.part(1)) == null)
            return "FAILED;UNKNOWN USER";
        StringBuilder b = new StringBuilder("ok;");
        String sep = "";
        for (Map.Entry<String, String[]> o : OPERATORS.entrySet()) {
            b.append(sep).append(o.getValue()[0]).append('-').append(o.getKey()).append('-').append(o.getValue()[1]);
            sep = "#";
        }
        return b.toString();
    }

    /** [1] "yoomee"/"camtel". XML PriceList. */
    static String vouchers(Req req) {
        String amounts = VOUCHERS.get(req.part(1));
        StringBuilder b = new StringBuilder("<PriceList><status>" + (amounts == null ? "FAILED" : "SUCCESS")
                + "</status><id>" + req.part(1) + "</id><name>" + req.part(1) + "</name><description>vouchers</description><items>");
        if (amounts != null)
            for (String a : amounts.split(","))
                b.append("<PriceListItem><price>").append(Double.parseDouble(a)).append("</price></PriceListItem>");
        return b.append("</items></PriceList>").toString();
    }

    /** [3] userId, [4] operator id, [5] SIG(operatorId+userId). Answer ok;currency;amounts or FAILED;-;message. */
    static String prices(Req req) {
        String userId = req.part(3), opId = req.part(4);
        if (Backend.state().byUserId(userId) == null)
            return "FAILED;-;UNKNOWN USER";
        if (!Backend.sig(opId + userId).equals(req.part(5)))
            return "FAILED;-;INVALID SIGNATURE";
        String[] p = PRICES.get(opId);
        if (p == null)
            return "FAILED;-;NO CARDS FOR OPERATOR " + opId;
        return "ok;" + p[0] + ";" + p[1];
    }

    static String failed(String message) {
        return "{\"status\":\"FAILED\",\"statusString\":" + Backend.json(message) + ",\"montant\":0.0,\"qte\":0,\"cartes\":[]}";
    }

    /** Parts of userId, number, email, token ("opId;amount;quantity") and SIG(userId+token+email). AchatCarteResponse JSON. */
    static String cards(Req req, int uid, int num, int mail, int tok, int sig) {
        String userId = req.part(uid), email = req.part(mail), token = req.part(tok);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return failed("UNKNOWN USER");
        if (!Backend.sig(userId + token + email).equals(req.part(sig)))
            return failed("INVALID SIGNATURE");
        if (email.isEmpty())
            return failed("EMAIL MANQUANT");
        String[] t = token.split(";");
        String[] p = t.length == 3 ? PRICES.get(t[0]) : null;
        if (p == null)
            return failed("OPERATEUR INCONNU");
        double price = Double.parseDouble(t[1]);
        int qty = Integer.parseInt(t[2]);
        boolean listed = false;
        for (String x : p[1].split(","))
            listed |= Double.parseDouble(x) == price;
        if (!listed || qty < 1)
            return failed("CARTE INCONNUE");
        double eur = price * qty / ("EUR".equals(p[0]) ? 1 : Backend.RATE);
        String opName = OPERATORS.containsKey(t[0]) ? OPERATORS.get(t[0])[0] : t[0];
        synchronized (Backend.state()) {
            if (eur > a.balance)
                return failed("SOLDE INSUFFISANT");
            State.Operation op = Backend.state().debit(a, "Achat carte", opName, req.part(num), price * qty + " " + p[0], null, eur);
            StringBuilder b = new StringBuilder("{\"status\":\"SUCCESS\",\"statusString\":\"" + qty + " carte(s)\",\"montant\":"
                    + price * qty + ",\"qte\":" + qty + ",\"cartes\":[");
            for (int i = 0; i < qty; i++) {
                String numero = "C" + t[0] + op.reqid + i, pin = pin(op.reqid + i);
                ISSUED.add(new String[]{req.op(), t[0], req.part(num), numero, pin, t[1]});
                b.append(i > 0 ? "," : "").append("{\"numero\":\"").append(numero).append("\",\"pin\":\"").append(pin)
                        .append("\",\"operateur\":").append(Backend.json(opName)).append(",\"prix\":\"").append(t[1]).append("\"}");
            }
            return b.append("]}").toString();
        }
    }

    /** A 14-digit PIN derived from the reqid. */
    static String pin(String seed) {
        return Backend.md5Hex(seed).replaceAll("[^0-9]", "").concat("00000000000000").substring(0, 14);
    }

    static String transfert(String serial, String pin, String status) {
        return "<Transfert><serialNumber>" + serial + "</serialNumber><pinNumber>" + pin + "</pinNumber><status>"
                + status + "</status></Transfert>";
    }

    /** [2] userId, [3] amount (FCFA), [4] number, [5] email, [6] notification number. XML Transfert. */
    static String voucher(Req req, String operator) {
        String userId = req.part(2), amount = req.part(3), number = req.part(4);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return transfert("", "", "failed;UNKNOWN USER");
        String list = VOUCHERS.get(operator.startsWith("YOOMEE") ? "yoomee" : "camtel");
        boolean listed = false;
        try {
            for (String x : list.split(","))
                listed |= Double.parseDouble(x) == Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            listed = false;
        }
        if (!listed)
            return transfert("", "", "failed;MONTANT INCONNU");
        if (number.isEmpty() || req.part(5).isEmpty())
            return transfert("", "", "failed;NUMERO OU EMAIL MANQUANT");
        double eur = Backend.eur(a, Double.parseDouble(amount));
        synchronized (Backend.state()) {
            if (eur > a.balance)
                return transfert("", "", "failed;SOLDE INSUFFISANT");
            State.Operation op = Backend.state().debit(a, "Achat carte", operator, number, amount, null, eur);
            String serial = "SN" + op.reqid, pin = pin(op.reqid);
            ISSUED.add(new String[]{req.op(), operator, number, serial, pin, amount});
            return transfert(serial, pin, "ok;" + op.reqid);
        }
    }
}
