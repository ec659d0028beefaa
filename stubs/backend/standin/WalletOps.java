/*
 * Stand-in (not the real backend): Express Union, YUP and Yoomee mobile money: wallets, cash transfers held under a code, deposits and withdrawals.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 *
 * Customer wallets hold FCFA; the agent's balance is kept in EUR (amounts typed in FCFA are
 * converted at Backend.RATE when the agent's currencyId is "2"). A deposit debits the agent and
 * credits the wallet, a withdrawal the other way round.
 * Seeded wallets:
 *   EU Mobile  237650000001  Paul Ngono    100000
 *   YUP        237655000001  Marie Ewane    80000
 *   Yoomee     237660000001  Jean Mbarga    60000  (account id YM10001)
 * Answers: EU (status in field [1]: "ok;success;reqid" / "failed;message"), MM for YUP and Yoomee
 * ("ok;message;reqid" / "failed;message"), JSON for the S4 look-ups (initop, codeop, inforeq_yoomeemob).
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class WalletOps {

    /** A customer wallet of one operator. */
    public static final class Wallet {
        public final String name, accountId;
        public double balance;

        Wallet(String name, String accountId, double balance) {
            this.name = name;
            this.accountId = accountId;
            this.balance = balance;
        }
    }

    /** An EU cash transfer held under a code until the receiver withdraws it. */
    public static final class Held {
        public String destination, sender, amount, code, idcard;
        public boolean paid;
    }

    public static final Map<String, Wallet> EU = new LinkedHashMap<>();
    public static final Map<String, Wallet> YUP = new LinkedHashMap<>();
    public static final Map<String, Wallet> YOOMEE = new LinkedHashMap<>();
    /** EU cash transfers by code. */
    public static final Map<String, Held> HELD = new LinkedHashMap<>();
    /** YUP 8-digit codes issued by codeop, by optype + ":" + number. */
    public static final Map<String, String> YUP_CODES = new LinkedHashMap<>();

    private static final Random RANDOM = new Random();

    private WalletOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(WalletOps::seed);
        Backend.bind(ops, "eum_depot", WalletOps::eumDepot);
        Backend.bind(ops, "eum_retrait", WalletOps::eumRetrait);
        Backend.bind(ops, "eumoney_transfert", WalletOps::euTransfert);
        Backend.bind(ops, "eumoney_retrait", WalletOps::euRetrait);
        Backend.bind(ops, "initop", WalletOps::initop);
        Backend.bind(ops, "codeop", WalletOps::codeop);
        Backend.bind(ops, "yup_depot", WalletOps::yupDepot);
        Backend.bind(ops, "yup_retrait", WalletOps::yupRetrait);
        Backend.bind(ops, "inforeq_yoomeemob", WalletOps::yoomeeInfo);
        Backend.bind(ops, "yoomeemob_retrait", WalletOps::yoomeeRetrait);
        Backend.bind(ops, "yoomeemob_depot", WalletOps::yoomeeDepot);
    }

    private static void seed() {
        synchronized (WalletOps.class) {
            EU.clear();
            YUP.clear();
            YOOMEE.clear();
            HELD.clear();
            YUP_CODES.clear();
            EU.put("237650000001", new Wallet("Paul Ngono", "EU10001", 100000));
            YUP.put("237655000001", new Wallet("Marie Ewane", "YUP10001", 80000));
            YOOMEE.put("237660000001", new Wallet("Jean Mbarga", "YM10001", 60000));
        }
    }

    // ---- Express Union (answer EU: status in field [1])

    /** [1] "cashin", [2] userId, [3] number, [4] amount, [5] devhash, [6] PIN, [7] SIG(userId+number+amount). */
    static String eumDepot(Req req) {
        String uid = req.part(2), number = req.part(3), amount = req.part(4);
        String refused = check(uid, uid + number + amount, req.part(7), req.part(6), true);
        if (refused == null)
            refused = deposit(uid, EU.get(number), amount);
        return eu(refused, uid, "Depot EU Mobile", number, amount, "");
    }

    /** [1] "cashout", [2] userId, [3] number, [4] amount, [5] devhash, [6] SIG(userId+number+amount). */
    static String eumRetrait(Req req) {
        String uid = req.part(2), number = req.part(3), amount = req.part(4);
        String refused = check(uid, uid + number + amount, req.part(6), null, false);
        if (refused == null)
            refused = withdraw(uid, EU.get(number), amount);
        return eu(refused, uid, "Retrait EU Mobile", number, amount, "");
    }

    /** [1] "euenvois", [2] userId, [3] destination, [4] sender, [5] amount, [6] devhash, [7] PIN, [8] SIG(userId+dest+sender+amount). */
    static String euTransfert(Req req) {
        String uid = req.part(2), dest = req.part(3), sender = req.part(4), amount = req.part(5);
        String refused = check(uid, uid + dest + sender + amount, req.part(8), req.part(7), true);
        String code = "";
        synchronized (Backend.state()) {
            if (refused == null && (!dest.startsWith("237") || !sender.startsWith("237")))
                refused = "NUMERO INVALIDE";
            if (refused == null)
                refused = debit(uid, amount);
            if (refused == null) {
                Held h = new Held();
                h.destination = dest;
                h.sender = sender;
                h.amount = amount;
                do {
                    code = String.format("%08d", RANDOM.nextInt(100000000));
                } while (HELD.containsKey(code));
                h.code = code;
                HELD.put(code, h);
            }
        }
        return eu(refused, uid, "Transfert argent EU", dest, amount, refused == null ? "code " + code + " sender " + sender : "");
    }

    /** [1] "euretrait", [2] userId, [3] destination, [4] sender, [5] amount, [6] ID card, [7] code, [8] devhash, [9] SIG(userId+dest+sender+amount). */
    static String euRetrait(Req req) {
        String uid = req.part(2), dest = req.part(3), sender = req.part(4), amount = req.part(5);
        String idcard = req.part(6), code = req.part(7);
        String refused = check(uid, uid + dest + sender + amount, req.part(9), null, false);
        synchronized (Backend.state()) {
            Held h = HELD.get(code);
            if (refused == null && (h == null || !h.destination.equals(dest) || !h.sender.equals(sender)))
                refused = "CODE DE RETRAIT INVALIDE";
            else if (refused == null && h.paid)
                refused = "TRANSFERT DEJA PAYE";
            else if (refused == null && !h.amount.equals(amount))
                refused = "MONTANT INCORRECT";
            else if (refused == null && idcard.trim().isEmpty())
                refused = "CNI REQUISE";
            if (refused == null) {
                credit(uid, amount);
                h.paid = true;
                h.idcard = idcard;
            }
        }
        return eu(refused, uid, "Retrait argent EU", dest, amount, refused == null ? "code " + code + " cni " + idcard : "");
    }

    // ---- YUP

    /** S4: [1] optype, [2] amount, [3] number. {"status":"0","name":...} for a YUP customer, {"status":"1"} otherwise. */
    static String initop(Req req) {
        Wallet w;
        synchronized (WalletOps.class) {
            w = YUP.get(req.part(3));
        }
        return w == null ? "{\"status\":\"1\"}" : "{\"status\":\"0\",\"name\":" + Backend.json(w.name) + "}";
    }

    /** S4: [1] optype, [2] amount, [3] number. Sends the customer an 8-digit code for this operation. */
    static String codeop(Req req) {
        synchronized (WalletOps.class) {
            if (!YUP.containsKey(req.part(3)))
                return "{\"status\":\"1\"}";
            YUP_CODES.put(req.part(1) + ":" + req.part(3), String.format("%08d", RANDOM.nextInt(100000000)));
        }
        return "{\"status\":\"0\"}";
    }

    /** [1] amount, [2] beneficiary, [3] email, [4] notify phone, [5] login, [6] userId, [7] currency, [8] "depot", [9] devhash, [10] PIN, "code", [11] SIG. */
    static String yupDepot(Req req) {
        String uid = req.part(6), number = req.part(2), amount = req.part(1), code = req.param("code");
        String refused = check(uid, amount + req.part(3) + req.part(4) + number + req.part(5) + uid + req.part(7) + code,
                req.part(11), req.part(10), true);
        if (refused == null)
            refused = yupCode("cashin", number, code);
        if (refused == null)
            refused = deposit(uid, YUP.get(number), amount);
        return mm(refused, "Depot YUP effectue", uid, "Depot YUP", number, amount);
    }

    /** [1] amount, [2] number, [3] email, [4] agent phone, [5] login, [6] userId, [7] "2", [8] devhash, [9] "cashout", "code", [10] SIG. */
    static String yupRetrait(Req req) {
        String uid = req.part(6), number = req.part(2), amount = req.part(1), code = req.param("code");
        String refused = check(uid, amount + req.part(3) + req.part(4) + number + req.part(5) + uid + req.part(7) + code,
                req.part(10), null, false);
        if (refused == null)
            refused = yupCode("cashout", number, code);
        if (refused == null)
            refused = withdraw(uid, YUP.get(number), amount);
        return mm(refused, "Retrait YUP effectue", uid, "Retrait YUP", number, amount);
    }

    private static String yupCode(String optype, String number, String code) {
        synchronized (WalletOps.class) {
            String issued = YUP_CODES.get(optype + ":" + number);
            if (issued == null || !issued.equals(code))
                return "CODE CLIENT INVALIDE";
            YUP_CODES.remove(optype + ":" + number);
            return null;
        }
    }

    // ---- Yoomee

    /** S4: [1] number. {"name":...,"id":...}, both "null" when the number has no Yoomee account. */
    static String yoomeeInfo(Req req) {
        Wallet w;
        synchronized (WalletOps.class) {
            w = YOOMEE.get(req.part(1));
        }
        return w == null ? "{\"name\":\"null\",\"id\":\"null\"}"
                : "{\"name\":" + Backend.json(w.name) + ",\"id\":" + Backend.json(w.accountId) + "}";
    }

    /** [1] amount, [2] number, [3] email, [4] agent phone, [5] login, [6] userId, [7] "2", [8] devhash, [9] optype, [11] PIN, "code" = account id, [10] SIG. */
    static String yoomeeRetrait(Req req) {
        String uid = req.part(6), number = req.part(2), amount = req.part(1), account = req.param("code");
        String refused = check(uid, amount + req.part(3) + req.part(4) + number + req.part(5) + uid + req.part(7) + account,
                req.part(10), req.part(11), true);
        Wallet w;
        synchronized (WalletOps.class) {
            w = YOOMEE.get(number);
        }
        if (refused == null && (w == null || !w.accountId.equals(account)))
            refused = "COMPTE YOOMEE INCONNU";
        if (refused == null)
            refused = withdraw(uid, w, amount);
        return mm(refused, "Retrait Yoomee effectue", uid, "Retrait YOOMEE", number, amount);
    }

    /** [1] amount, [2] beneficiary, [3] email, [4] notify phone, [5] login, [6] userId, [7] currency, [8] "depot", [9] devhash, [10] PIN, [11] SIG. */
    static String yoomeeDepot(Req req) {
        String uid = req.part(6), number = req.part(2), amount = req.part(1);
        String refused = check(uid, amount + req.part(3) + req.part(4) + number + req.part(5) + uid + req.part(7),
                req.part(11), req.part(10), true);
        if (refused == null)
            refused = deposit(uid, YOOMEE.get(number), amount);
        return mm(refused, "Depot Yoomee effectue", uid, "Depot YOOMEE", number, amount);
    }

    // ---- shared rules

    /** Agent, signature and (when asked) PIN; null when all hold, else the refusal message. */
    private static String check(String uid, String signed, String sig, String pin, boolean withPin) {
        State.Agent a = Backend.state().byUserId(uid);
        if (a == null)
            return "UTILISATEUR INCONNU";
        if (!Backend.sig(signed).equals(sig))
            return "SIGNATURE INVALIDE";
        if (withPin && !a.pin.equals(pin))
            return "PIN INCORRECT";
        return null;
    }

    /** Agent pays the amount (FCFA) into the customer's wallet. */
    private static String deposit(String uid, Wallet w, String amount) {
        synchronized (Backend.state()) {
            if (w == null)
                return "NUMERO SANS COMPTE";
            String refused = debit(uid, amount);
            if (refused == null)
                w.balance += Double.parseDouble(amount);
            return refused;
        }
    }

    /** Customer takes the amount (FCFA) from the wallet in cash; the agent is credited. */
    private static String withdraw(String uid, Wallet w, String amount) {
        synchronized (Backend.state()) {
            if (w == null)
                return "NUMERO SANS COMPTE";
            double v = amount(amount);
            if (v <= 0)
                return "MONTANT INVALIDE";
            if (w.balance < v)
                return "SOLDE CLIENT INSUFFISANT";
            w.balance -= v;
            credit(uid, amount);
            return null;
        }
    }

    private static String debit(String uid, String amount) {
        State.Agent a = Backend.state().byUserId(uid);
        double v = amount(amount);
        if (v <= 0)
            return "MONTANT INVALIDE";
        double eur = Backend.eur(a, v);
        if (a.balance < eur)
            return "SOLDE INSUFFISANT";
        a.balance -= eur;
        return null;
    }

    private static void credit(String uid, String amount) {
        State.Agent a = Backend.state().byUserId(uid);
        a.balance += Backend.eur(a, amount(amount));
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Records the operation and answers in the EU layout (status in field [1]). */
    private static String eu(String refused, String uid, String type, String number, String amount, String detail) {
        String reqid = record(refused, uid, type, "EXPRESS UNION", number, amount, detail);
        return refused == null ? "ok;success;" + reqid : "failed;" + refused;
    }

    /** Records the operation and answers in the MM layout (status in field [0]). */
    private static String mm(String refused, String message, String uid, String type, String number, String amount) {
        String reqid = record(refused, uid, type, type.endsWith("YUP") ? "YUP CM" : "YOOMEE MOBILE", number, amount, "");
        return refused == null ? "ok;" + message + ";" + reqid : "failed;" + refused;
    }

    private static String record(String refused, String uid, String type, String operator, String number, String amount,
                                 String detail) {
        State s = Backend.state();
        State.Agent a = s.byUserId(uid);
        if (a == null)
            return "";
        synchronized (s) {
            double delta = refused == null ? Backend.eur(a, amount(amount)) : 0;
            return s.record(a, type, operator, number, amount, refused == null ? State.SUCCESS : State.FAILED, refused == null ? detail : refused,
                    type.startsWith("Retrait") ? a.balance - delta : a.balance + delta).reqid;
        }
    }
}
