/*
 * Stand-in (not the real backend): bills and services: ENEO, ENEO prepaid, CDE, Canal+ (unpaid bills, subscribers, offers).
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 *   n_eneo             (S4 JSON) [1] number, [2] type ("1" bill no., "0" contract no.), "uid": the unpaid ENEO bills.
 *   checkfactureeneo   [1] userId, [2] "eneoeuget" (lookup) / "eneoeupay" (pay), [3] bill or contract no.,
 *   checkfacturecde    [4] device hash, [5] SIG(userId+number), "pin" (pay); CDE uses "cdeeuget" / "cdeeupay".
 *   canalplusgetoffers [1] userId, [2] "canalgetproducts", [3] device hash, "uname", [4] SIG(userId+"canalgetproducts").
 *   canalplus          [1] "canalpay", [2] userId, [3] card no., [4] payitemid, [5] amount, [6] PIN, [7] device hash,
 *                      [8] SIG(userId+card+payitemid+amount).
 * An agent needs the right (operateur_id) of the service: 53 ENEO, 54 CDE, 56 Canal+.
 * Bill amounts and offer prices are in FCFA; the agent's balance (EUR) is debited amount / RATE.
 * Payments answer success;<info>;reqid:<id> or failed;<message>[;<detail>].
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillOps {

    /** An ENEO or CDE bill: amounts in FCFA. */
    public static final class Bill {
        public String billNumber, customerId, customerName, dueDate, generationDate;
        public long amount, fees;
        public boolean paid;
    }

    /** A Canal+ subscriber: card number, holder, current offer and paid months. */
    public static final class Subscriber {
        public String card, name, offer;
        public int months;
    }

    /** Canal+ offers: name, price FCFA, payitemid. */
    public static final String[][] OFFERS = {
            {"ACCESS", "5000", "CNL-ACCESS"}, {"EVASION", "10000", "CNL-EVASION"},
            {"ACCESS+", "17000", "CNL-ACCESSPLUS"}, {"TOUT CANAL+", "40000", "CNL-TOUT"}};

    static final String DENIED = "SERVICE NON AUTORISE POUR CET AGENT";

    public static final List<Bill> ENEO = new ArrayList<>();
    public static final List<Bill> CDE = new ArrayList<>();
    public static final Map<String, Subscriber> CANAL = new LinkedHashMap<>();

    private BillOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(BillOps::seed);
        Backend.bind(ops, "n_eneo", BillOps::eneoBills);
        Backend.bind(ops, "checkfactureeneo", req -> bill(req, ENEO, "eneoeuget", "eneoeupay", "ENEO", 53));
        Backend.bind(ops, "checkfacturecde", req -> bill(req, CDE, "cdeeuget", "cdeeupay", "CAMWATER", 54));
        Backend.bind(ops, "canalplusgetoffers", BillOps::offers);
        Backend.bind(ops, "canalplus", BillOps::canalpay);
    }

    static synchronized void seed() {
        ENEO.clear();
        CDE.clear();
        CANAL.clear();
        ENEO.add(bill("400000001", "200100300", "MBALLA PAUL", 12500, 250, "2025-05-01", "2025-05-31"));
        ENEO.add(bill("400000002", "200100300", "MBALLA PAUL", 8300, 250, "2025-06-01", "2025-06-30"));
        ENEO.add(bill("400000003", "200100400", "NGO MARIE", 23000, 300, "2025-06-01", "2025-06-30"));
        CDE.add(bill("700000011", "300200100", "ATANGANA LUC", 7500, 200, "2025-05-01", "2025-05-31"));
        CDE.add(bill("700000012", "300200200", "EWANE SOPHIE", 15200, 200, "2025-06-01", "2025-06-30"));
        subscriber("12345678901234", "ESSOMBA JEAN", "ACCESS");
        subscriber("98765432109876", "FOTSO ANNE", "EVASION");
    }

    private static Bill bill(String no, String customer, String name, long amount, long fees, String gen, String due) {
        Bill b = new Bill();
        b.billNumber = no;
        b.customerId = customer;
        b.customerName = name;
        b.amount = amount;
        b.fees = fees;
        b.generationDate = gen;
        b.dueDate = due;
        return b;
    }

    private static void subscriber(String card, String name, String offer) {
        Subscriber s = new Subscriber();
        s.card = card;
        s.name = name;
        s.offer = offer;
        CANAL.put(card, s);
    }

    /** Bills of a bill number or of a contract (customer) number. */
    private static List<Bill> find(List<Bill> bills, String number, boolean unpaidOnly) {
        List<Bill> out = new ArrayList<>();
        for (Bill b : bills)
            if ((b.billNumber.equals(number) || b.customerId.equals(number)) && !(unpaidOnly && b.paid))
                out.add(b);
        return out;
    }

    /** n_eneo: {"status":"OK","bills":[...]} or {"status":"KO","bills":"message"}. */
    static String eneoBills(Req req) {
        String number = req.part(1), type = req.part(2);
        State.Agent a = Backend.state().byUserId(req.param("uid"));
        if (a == null)
            return ko("UTILISATEUR INCONNU");
        if (!a.rights.contains(53))
            return ko(DENIED);
        synchronized (BillOps.class) {
            List<Bill> unpaid = new ArrayList<>();
            boolean known = false;
            for (Bill b : ENEO)
                if ("1".equals(type) ? b.billNumber.equals(number) : "0".equals(type) && b.customerId.equals(number)) {
                    known = true;
                    if (!b.paid)
                        unpaid.add(b);
                }
            if (!known)
                return ko(("1".equals(type) ? "FACTURE " : "CONTRAT ") + number + " INCONNU");
            if (unpaid.isEmpty())
                return ko("AUCUNE FACTURE IMPAYEE POUR " + number);
            StringBuilder s = new StringBuilder("{\"status\":\"OK\",\"bills\":[");
            String sep = "";
            for (Bill b : unpaid) {
                s.append(sep).append("{\"billNumber\":").append(Backend.json(b.billNumber))
                        .append(",\"billDueDate\":").append(Backend.json(b.dueDate))
                        .append(",\"billAmount\":").append(Backend.json("" + b.amount))
                        .append(",\"customerName\":").append(Backend.json(b.customerName))
                        .append(",\"customerId\":").append(Backend.json(b.customerId))
                        .append(",\"billgenerationdate\":").append(Backend.json(b.generationDate))
                        .append(",\"chargeAmount\":").append(Backend.json("" + (b.amount + b.fees)))
                        .append(",\"fees\":").append(Backend.json("" + b.fees)).append('}');
                sep = ",";
            }
            return s.append("]}").toString();
        }
    }

    private static String ko(String message) {
        return "{\"status\":\"KO\",\"bills\":" + Backend.json(message) + "}";
    }

    /** checkfactureeneo / checkfacturecde: lookup (PaiementFacResponse JSON) or payment. */
    static String bill(Req req, List<Bill> bills, String get, String pay, String operator, int right) {
        String userId = req.part(1), action = req.part(2), number = req.part(3);
        State.Agent a = Backend.state().byUserId(userId);
        boolean lookup = action.equals(get);
        if (!lookup && !action.equals(pay))
            return "failed;OPERATION INCONNUE " + action;
        if (a == null)
            return lookup ? message("UTILISATEUR INCONNU") : "failed;UTILISATEUR INCONNU";
        if (!a.rights.contains(right))
            return lookup ? message(DENIED) : "failed;" + DENIED;
        if (!Backend.sig(userId + number).equals(req.part(5)))
            return lookup ? message("SIGNATURE INVALIDE") : "failed;SIGNATURE INVALIDE";
        synchronized (Backend.state()) {
            synchronized (BillOps.class) {
                List<Bill> found = find(bills, number, false);
                List<Bill> unpaid = find(bills, number, true);
                if (lookup) {
                    if (found.isEmpty())
                        return message("NUMERO " + number + " INCONNU");
                    if (unpaid.isEmpty())
                        return message("FACTURE DEJA PAYEE");
                    Bill b = unpaid.get(0);
                    return "{\"billno\":" + Backend.json(b.billNumber) + ",\"amount\":" + Backend.json("" + b.amount)
                            + ",\"customer_id\":" + Backend.json(b.customerId) + ",\"bill_duedate\":" + Backend.json(b.dueDate)
                            + ",\"payment_status\":\"IMPAYEE\",\"fees\":" + Backend.json("" + b.fees)
                            + ",\"comm\":" + Backend.json(b.customerName) + ",\"message\":\"\"}";
                }
                if (!a.pin.equals(req.param("pin")))
                    return "failed;CODE PIN INCORRECT";
                if (found.isEmpty())
                    return "failed;NUMERO " + number + " INCONNU";
                if (unpaid.isEmpty())
                    return "failed;FACTURE " + number + " DEJA PAYEE";
                Bill b = unpaid.get(0);
                double debit = (b.amount + b.fees) / Backend.RATE;
                if (a.balance < debit)
                    return "failed;SOLDE INSUFFISANT;" + (b.amount + b.fees) + " FCFA requis";
                String reqid = debit(a, debit, operator, b.billNumber, "" + b.amount, b.customerName);
                b.paid = true;
                return "success;" + operator + " facture " + b.billNumber + " " + b.customerName + " payee;reqid:" + reqid;
            }
        }
    }

    private static String message(String m) {
        return "{\"message\":" + Backend.json(m) + "}";
    }

    /** Debits the agent (EUR) and records the operation; returns its reqid. Caller holds the state's lock. */
    private static String debit(State.Agent a, double eur, String operator, String number, String amount, String detail) {
        return Backend.state().debit(a, "Paiement Services", operator, number, amount, detail, eur).reqid;
    }

    /** canalplusgetoffers: PaiementGetCanalResponse JSON, or FAILED;message. */
    static String offers(Req req) {
        String userId = req.part(1);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "FAILED;UTILISATEUR INCONNU";
        if (!a.rights.contains(56))
            return "FAILED;" + DENIED;
        if (!Backend.sig(userId + req.part(2)).equals(req.part(4)))
            return "FAILED;SIGNATURE INVALIDE";
        StringBuilder s = new StringBuilder("{\"status\":\"SUCCESS\",\"statusMessage\":\"" + OFFERS.length + " offres\",\"products\":[");
        String sep = "";
        for (String[] o : OFFERS) {
            s.append(sep).append("{\"name\":").append(Backend.json(o[0] + " " + o[1] + " FCFA")).append(",\"amount\":")
                    .append(Backend.json(o[1])).append(",\"payitemid\":").append(Backend.json(o[2]))
                    .append(",\"amounttype\":\"FIXED\"}");
            sep = ",";
        }
        return s.append("]}").toString();
    }

    /** canalplus: renews the subscription of a card with the offer of payitemid. */
    static String canalpay(Req req) {
        String userId = req.part(2), card = req.part(3), item = req.part(4), amount = req.part(5);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "failed;UTILISATEUR INCONNU";
        if (!a.rights.contains(56))
            return "failed;" + DENIED;
        if (!Backend.sig(userId + card + item + amount).equals(req.part(8)))
            return "failed;SIGNATURE INVALIDE";
        if (!a.pin.equals(req.part(6)))
            return "failed;CODE PIN INCORRECT";
        String[] offer = null;
        for (String[] o : OFFERS)
            if (o[2].equals(item))
                offer = o;
        if (offer == null || !offer[1].equals(amount))
            return "failed;OFFRE INCONNUE " + item;
        synchronized (Backend.state()) {
            synchronized (BillOps.class) {
                Subscriber s = CANAL.get(card);
                if (s == null)
                    return "failed;CARTE " + card + " INCONNUE";
                double debit = Long.parseLong(amount) / Backend.RATE;
                if (a.balance < debit)
                    return "failed;SOLDE INSUFFISANT";
                String reqid = debit(a, debit, "CANAL+", card, amount, offer[0]);
                s.offer = offer[0];
                s.months++;
                return "success;" + s.name + " " + offer[0] + " renouvele;reqid:" + reqid;
            }
        }
    }
}
