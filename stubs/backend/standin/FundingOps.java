/*
 * Stand-in (not the real backend): funding the agent account and client sub-accounts (recharges, commission to balance, sub-accounts).
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 *   recharge_refill   [1] userId, [2] login, "voucher", [4] "Voucher", [10] signature of voucher+userId+login+"Voucher"
 *                     -> "ok;<credited EUR>" once per voucher, else "failed;<reason>"
 *   client            [1] userId, [2] client id (= userId with "operation"="commission": commission to the
 *                     main balance), [3] amount EUR, [4] PIN, [6] SIG(clientId+userId)
 *                     -> "ok;<agent balance EUR>;<client balance EUR>" or "failed;<reason>"
 *   listesouscomptes  [1] userId, [2] SIG(userId) -> "ok;login:balance:name:id:address-..." or "failed;<reason>"
 *   momo_recharge, om_recharge, yup_recharge (CASH11): [1] amount FCFA, [2] customer number, [3] email,
 *                     [4] agent phone, [5] login, [6] userId, [7] "2", [9] "cashcollect", "otp" (the code sendotp
 *                     issued, MomoOps) or "code" (the code codeop issued for "payment", WalletOps),
 *                     [10] SIG(amount+email+phone+number+login+userId+"2"+otp|code)
 *                     -> the customer's wallet (MomoOps MTN/ORANGE, WalletOps YUP) pays, the agent's balance grows:
 *                     "ok;<message>;<reqid>" or "failed;<reason>". YOOMEE_RECHARGE sends sendotp with the MoMo
 *                     recharge rule and momo_recharge: on the wire it is an MTN MoMo recharge.
 * The app's success token of listesouscomptes and client (sub-account credit) is a blanked literal: the
 * stand-in answers "ok" and the app ends in its failure branch.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FundingOps {

    /** Voucher number -> value in EUR (unused vouchers). */
    public static final Map<String, Double> VOUCHERS = new LinkedHashMap<>();
    /** Redeemed voucher numbers -> userId. */
    public static final Map<String, String> USED = new LinkedHashMap<>();

    /** A sub-account of an agent. */
    public static final class SubAccount {
        public String id, login, name, address, owner;
        public double balance;
    }

    /** Sub-account id -> sub-account. */
    public static final Map<String, SubAccount> SUBACCOUNTS = new LinkedHashMap<>();

    private FundingOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(FundingOps::reset);
        Backend.bind(ops, "recharge_refill", FundingOps::refill);
        Backend.bind(ops, "client", FundingOps::client);
        Backend.bind(ops, "listesouscomptes", FundingOps::subAccounts);
        Backend.bind(ops, "momo_recharge", req -> cashCollect(req, "MTN MoMo", "MTN"));
        Backend.bind(ops, "om_recharge", req -> cashCollect(req, "Orange Money", "ORANGE"));
        Backend.bind(ops, "yup_recharge", req -> cashCollect(req, "YUP", null));
    }

    private static synchronized void reset() {
        VOUCHERS.clear();
        USED.clear();
        SUBACCOUNTS.clear();
        VOUCHERS.put("111122223333", 10.0);
        VOUCHERS.put("444455556666", 25.0);
        sub("2001", "client1", "Client Un", "Douala Akwa", "1001", 12.5);
        sub("2002", "client2", "Client Deux", "Yaounde Bastos", "1001", 0.0);
    }

    private static void sub(String id, String login, String name, String address, String owner, double balance) {
        SubAccount s = new SubAccount();
        s.id = id;
        s.login = login;
        s.name = name;
        s.address = address;
        s.owner = owner;
        s.balance = balance;
        SUBACCOUNTS.put(id, s);
    }

    private static State.Operation record(State.Agent a, String type, String operator, String number, String amount,
                                          double before, String status, String detail) {
        return Backend.state().record(a, type, operator, number, amount, status, detail, before);
    }

    static String refill(Req req) {
        String userId = req.part(1), login = req.part(2), voucher = req.param("voucher");
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null || !a.login.equals(login))
            return "failed;UNKNOWN USER";
        String signed = voucher + userId + login + req.part(4);
        if (!Backend.sig(signed).equals(req.part(10)))
            return "failed;INVALID SIGNATURE";
        synchronized (Backend.state()) {
            synchronized (FundingOps.class) {
                if (USED.containsKey(voucher))
                    return "failed;VOUCHER ALREADY USED";
                Double value = VOUCHERS.remove(voucher);
                if (value == null)
                    return "failed;UNKNOWN VOUCHER";
                USED.put(voucher, userId);
                double before = a.balance;
                a.balance += value;
                record(a, "Recharge voucher", "VOUCHER", voucher, "" + value, before, State.SUCCESS, "");
                return "ok;" + value;
            }
        }
    }

    static String client(Req req) {
        String userId = req.part(1), clientId = req.part(2);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "failed;UNKNOWN USER";
        if (!Backend.sig(clientId + userId).equals(req.part(6)))
            return "failed;INVALID SIGNATURE";
        double amount;
        try {
            amount = Double.parseDouble(req.part(3));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        synchronized (Backend.state()) {
            if (!a.pin.equals(req.part(4)))
                return "failed;WRONG PIN";
            if (!(amount > 0))
                return "failed;INVALID AMOUNT";
            double before = a.balance;
            if (req.param("operation").equals("commission")) {
                if (!clientId.equals(userId))
                    return "failed;UNKNOWN CLIENT";
                if (amount > a.instant)
                    return "failed;INSUFFICIENT COMMISSION";
                a.instant -= amount;
                a.balance += amount;
                record(a, "Recharge commission", "COMMISSION", userId, "" + amount, before, State.SUCCESS, "");
                return "ok;" + a.balance + ";" + a.instant;
            }
            synchronized (FundingOps.class) {
                SubAccount s = SUBACCOUNTS.get(clientId);
                if (s == null || !s.owner.equals(userId))
                    return "failed;UNKNOWN CLIENT";
                if (amount > a.balance)
                    return "failed;INSUFFICIENT BALANCE";
                a.balance -= amount;
                s.balance += amount;
                record(a, "Recharge client", "CLIENT", s.login, "" + amount, before, State.SUCCESS, "");
                return "ok;" + a.balance + ";" + s.balance;
            }
        }
    }

    static String subAccounts(Req req) {
        String userId = req.part(1);
        if (Backend.state().byUserId(userId) == null)
            return "failed;UNKNOWN USER";
        if (!Backend.sig(userId).equals(req.part(2)))
            return "failed;INVALID SIGNATURE";
        StringBuilder b = new StringBuilder();
        synchronized (FundingOps.class) {
            for (SubAccount s : SUBACCOUNTS.values())
                if (s.owner.equals(userId))
                    b.append(b.length() == 0 ? "" : "-").append(s.login).append(':').append(s.balance).append(':')
                            .append(s.name).append(':').append(s.id).append(':').append(s.address);
        }
        if (b.length() == 0)
            return "failed;NO SUB-ACCOUNT";
        return "ok;" + b;
    }

    /** A customer wallet pays the agent (cash collect): the agent's balance grows by amount / RATE EUR. */
    static String cashCollect(Req req, String operator, String momo) {
        String amountText = req.part(1), number = req.part(2), login = req.part(5), userId = req.part(6);
        String codeName = momo == null ? "code" : "otp", code = req.param(codeName);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null || !a.login.equals(login))
            return "failed;UNKNOWN USER";
        if (!Backend.sig(amountText + req.part(3) + req.part(4) + number + login + userId + req.part(7) + code)
                .equals(req.part(10)))
            return "failed;INVALID SIGNATURE";
        if (!req.part(9).equals("cashcollect"))
            return "failed;UNKNOWN OPERATION " + req.part(9);
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0))
            return "failed;INVALID AMOUNT";
        synchronized (MomoOps.class) {
            synchronized (WalletOps.class) {
                synchronized (Backend.state()) {
                    MomoOps.Wallet m = momo == null ? null : MomoOps.wallet(momo, number);
                    WalletOps.Wallet y = momo == null ? WalletOps.YUP.get(number) : null;
                    if (m == null && y == null)
                        return "failed;UNKNOWN " + operator + " ACCOUNT " + number;
                    Map<String, String> codes = momo == null ? WalletOps.YUP_CODES : MomoOps.OTPS;
                    String key = momo == null ? "payment:" + number : momo + ":" + number;
                    if (!code.equals(codes.get(key)))
                        return "failed;WRONG " + codeName.toUpperCase();
                    if ((m != null ? m.balance : y.balance) < amount)
                        return "failed;INSUFFICIENT " + operator + " BALANCE";
                    codes.remove(key);
                    if (m != null)
                        m.balance -= amount;
                    else
                        y.balance -= amount;
                    double before = a.balance;
                    a.balance += amount / Backend.RATE;
                    State.Operation op = record(a, "Recharge " + operator, operator, number, amountText, before, State.SUCCESS, "");
                    return "ok;" + operator + " " + number + " : " + amountText + " FCFA credited;" + op.reqid;
                }
            }
        }
    }
}
