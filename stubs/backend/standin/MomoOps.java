/*
 * Stand-in (not the real backend): MTN MoMo and Orange Money at the counter: customer wallets, holder look-ups, OTPs, deposits and withdrawals.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 *
 * Wallets are kept per operator ("MTN", "ORANGE") and phone number, in FCFA (amounts are sent as typed).
 * Seeded wallets:
 *   MTN     237670000010  Jean Mballa     100000 Fcfa
 *   MTN     237670000011  Aline Ngo         2000 Fcfa
 *   MTN     237670000012  Paul Biya Ndi    30000 Fcfa  (no OTP: sendotp answers 00000)
 *   ORANGE  237690000010  Marie Etoa       80000 Fcfa
 *   ORANGE  237690000011  Serge Kamga       1500 Fcfa
 * sendotp keeps one 5-digit code per operator and number (otp(op, number)); the withdrawal must quote it.
 * A deposit takes amount (Fcfa / RATE EUR when the currency is "2") from the agent's balance to the wallet,
 * a withdrawal the other way; each adds COMMISSION of the amount (EUR) to the agent's commission balance.
 */
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class MomoOps {

    /** Share of the amount earned by the agent on each deposit or withdrawal. */
    public static final double COMMISSION = 0.01;

    public static final class Wallet {
        public String operator, number, name;
        /** Fcfa. */
        public double balance;
        /** Whether a withdrawal needs a code sent to the customer (else sendotp answers 00000). */
        public boolean otp;
    }

    private static final Map<String, Wallet> WALLETS = new LinkedHashMap<>();
    static final Map<String, String> OTPS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private MomoOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(MomoOps::seed);
        seed();
        Backend.bind(ops, "inforeq_momo", req -> info("MTN", req));
        Backend.bind(ops, "inforeq_om", req -> info("ORANGE", req));
        Backend.bind(ops, "sendotp", MomoOps::sendotp);
        Backend.bind(ops, "momo_depot", req -> depot("MTN", "Depot MoMo", req));
        Backend.bind(ops, "om_depot", req -> depot("ORANGE", "Depot Orange Money", req));
        Backend.bind(ops, "momo_retrait", req -> retrait("MTN", "Retrait MoMo", req));
        Backend.bind(ops, "om_retrait", req -> retrait("ORANGE", "Retrait Orange Money", req));
    }

    private static synchronized void seed() {
        WALLETS.clear();
        OTPS.clear();
        wallet("MTN", "237670000010", "Jean Mballa", 100000, true);
        wallet("MTN", "237670000011", "Aline Ngo", 2000, true);
        wallet("MTN", "237670000012", "Paul Biya Ndi", 30000, false);
        wallet("ORANGE", "237690000010", "Marie Etoa", 80000, true);
        wallet("ORANGE", "237690000011", "Serge Kamga", 1500, true);
    }

    private static void wallet(String operator, String number, String name, double balance, boolean otp) {
        Wallet w = new Wallet();
        w.operator = operator;
        w.number = number;
        w.name = name;
        w.balance = balance;
        w.otp = otp;
        WALLETS.put(operator + ":" + number, w);
    }

    /** The wallet of an operator's customer, null when there is none. */
    public static synchronized Wallet wallet(String operator, String number) {
        return WALLETS.get(operator + ":" + number);
    }

    /** The code last sent to a customer by sendotp, null when none is pending. */
    public static synchronized String otp(String operator, String number) {
        return OTPS.get(operator + ":" + number);
    }

    /** INFO6: [1] userId, [2] number, [3] "subscribername", [4] device hash, [5] SIG(userId+number). The holder's name; empty = unknown. */
    static synchronized String info(String operator, Req req) {
        String userId = req.part(1), number = req.part(2);
        Wallet w = wallet(operator, number);
        if (Backend.state().byUserId(userId) == null || !Backend.sig(userId + number).equals(req.part(5)) || w == null)
            return "";
        return w.name;
    }

    /** OTP7: [1] userId, [2] rule code, [3] number, [4] amount, [5] SIG(userId+rule+number+amount), [6] device hash. */
    static synchronized String sendotp(Req req) {
        String userId = req.part(1), rule = req.part(2), number = req.part(3), amount = req.part(4);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "failed;UNKNOWN USER";
        if (!Backend.sig(userId + rule + number + amount).equals(req.part(5)))
            return "failed;INVALID SIGNATURE";
        String operator = rule.equals("71") || rule.equals("74") ? "ORANGE" : rule.equals("39") || rule.equals("68") ? "MTN" : null;
        if (operator == null || !a.rights.contains(Integer.parseInt(rule)))
            return "failed;OPERATION NOT ALLOWED";
        Wallet w = wallet(operator, number);
        if (w == null)
            return "failed;UNKNOWN NUMBER";
        double amt = parse(amount);
        if (amt <= 0 || (rule.equals("39") || rule.equals("71")) && w.balance < amt)
            return "failed;INSUFFICIENT CUSTOMER BALANCE";
        if (!w.otp) {
            OTPS.put(operator + ":" + number, "00000");
            return "00000";
        }
        OTPS.put(operator + ":" + number, String.format("%05d", RANDOM.nextInt(100000)));
        return "OK";
    }

    /**
     * DEP12: [1] amount, [2] beneficiary, [3] email, [4] notify phone, [5] login, [6] userId, [7] currency,
     * [8] "depot", [9] device hash, [10] PIN, xgeo/ygeo, [11] SIG(amount+email+notify+beneficiary+login+userId+currency).
     */
    static synchronized String depot(String operator, String type, Req req) {
        String amount = req.part(1), number = req.part(2), login = req.part(5), userId = req.part(6), cur = req.part(7);
        State.Agent a = Backend.state().byLogin(login);
        if (a == null || !a.userId.equals(userId))
            return "failed;UNKNOWN USER";
        if (!Backend.sig(amount + req.part(3) + req.part(4) + number + login + userId + cur).equals(req.part(11)))
            return "failed;INVALID SIGNATURE";
        if (!a.pin.equals(req.part(10)))
            return "failed;WRONG PIN";
        Wallet w = wallet(operator, number);
        if (w == null)
            return "failed;UNKNOWN NUMBER " + number;
        double amt = parse(amount);
        if (amt <= 0)
            return "failed;INVALID AMOUNT";
        double eur = "2".equals(cur) ? amt / Backend.RATE : amt;
        if (a.balance < eur)
            return "failed;INSUFFICIENT BALANCE";
        double before = a.balance;
        a.balance -= eur;
        a.instant += eur * COMMISSION;
        w.balance += amt;
        String reqid = record(a, type, operator, number, amount, before);
        return "ok;DEPOT " + amount + " VERS " + number + " (" + w.name + ") EFFECTUE;" + reqid;
    }

    /**
     * CASH11: [1] amount, [2] number, [3] email, [4] agent phone, [5] login, [6] userId, [7] "2", [8] device hash,
     * [9] "cashout", "otp", xgeo/ygeo, [10] SIG(amount+email+phone+number+login+userId+"2"+otp).
     */
    static synchronized String retrait(String operator, String type, Req req) {
        String amount = req.part(1), number = req.part(2), login = req.part(5), userId = req.part(6), otp = req.param("otp");
        State.Agent a = Backend.state().byLogin(login);
        if (a == null || !a.userId.equals(userId))
            return "failed;UNKNOWN USER";
        if (!Backend.sig(amount + req.part(3) + req.part(4) + number + login + userId + req.part(7) + otp).equals(req.part(10)))
            return "failed;INVALID SIGNATURE";
        Wallet w = wallet(operator, number);
        if (w == null)
            return "failed;UNKNOWN NUMBER " + number;
        if (!otp.equals(OTPS.get(operator + ":" + number)))
            return "failed;WRONG CODE";
        double amt = parse(amount);
        if (amt <= 0)
            return "failed;INVALID AMOUNT";
        if (w.balance < amt)
            return "failed;INSUFFICIENT CUSTOMER BALANCE";
        OTPS.remove(operator + ":" + number);
        double eur = "2".equals(a.currencyId) ? amt / Backend.RATE : amt;
        double before = a.balance;
        a.balance += eur;
        a.instant += eur * COMMISSION;
        w.balance -= amt;
        String reqid = record(a, type, operator, number, amount, before);
        return "ok;RETRAIT " + amount + " DE " + number + " (" + w.name + ") EFFECTUE;" + reqid;
    }

    private static String record(State.Agent a, String type, String operator, String number, String amount, double before) {
        return Backend.state().record(a, type, operator, number, amount, State.SUCCESS, null, before).reqid;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
