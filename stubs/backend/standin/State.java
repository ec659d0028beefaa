/*
 * Stand-in (not the real backend): the in-memory state of the backend stand-in (agents, their
 * registered devices, the operation history). Nothing is stored on disk; reset() seeds it again.
 *
 * Seeded agents (balances are kept in EUR; currencyId "2" makes the app show FCFA = EUR x 655.956):
 *   login   password  PIN   userId  balance EUR  commission (instant)  differe  rights (operateur_id)
 *   agent1  secret1   1234  1001    500.0        25.0                  0.0      all of RIGHTS below
 *   agent2  secret2   4321  1002    50.0         0.0                   0.0      1, 38, 39, 68
 * No device is registered at start: "setup" registers one (or registerDevice(login, hash)).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class State {

    /** operateur_id -> {codecat, codeop} of the autorisation answer ("MMM" = MTN MoMo). */
    public static final Map<Integer, String[]> RIGHTS = new LinkedHashMap<>();

    static {
        right(1, "REC", "RECHARGE");
        right(2, "DATA", "DATABUNDLE_MTN");
        right(3, "TRC", "TRANSFERTCREDIT_ORANGE");
        right(5, "TRC", "TRANSFERTCREDIT_MTN");
        right(13, "CRT", "CALLINGCARD");
        right(14, "CRT", "CALLINGCARD");
        right(17, "TRC", "TRANSFERTCREDIT_NEXTTEL");
        right(38, "MMM", "MOMO_DEPOT");
        right(39, "MMM", "MOMO_RETRAIT");
        right(52, "SRV", "PRINT");
        right(53, "SRV", "FACTURES_ENEO");
        right(54, "SRV", "FACTURES_CDE");
        right(55, "SRV", "SERVICES_CAMRAIL");
        right(56, "SRV", "SERVICES_CANALPLUS");
        right(60, "TRC", "TRANSFERTCREDIT_INT");
        right(67, "TRC", "TRANSFERTCREDIT_CAMTEL");
        right(68, "MMM", "MOMO_RECHARGE");
        right(69, "TRC", "TRANSFERTCREDIT_YOOMEE");
        right(70, "OMM", "ORANGEMONEY_DEPOT");
        right(71, "OMM", "ORANGEMONEY_RETRAIT");
        right(74, "OMM", "ORANGEMONEY_RECHARGE");
        right(76, "REC", "RECHARGE_COMMISSIONS");
        right(77, "EUM", "EU_MOBILE_DEPOT");
        right(78, "EUM", "EU_MOBILE_RETRAIT");
        right(80, "EUM", "EU_ESPECES_DEPOT");
        right(81, "EUM", "EU_ESPECES_RETRAIT");
        right(83, "YUP", "YUP_DEPOT");
        right(84, "YUP", "YUP_RETRAIT");
        right(85, "YUP", "YUP_RECHARGE");
        right(86, "SRV", "FRAIS_DE_SCOLARITE");
        right(87, "YMM", "YOOMEE_DEPOT");
        right(88, "YMM", "YOOMEE_RETRAIT");
        right(90, "SRV", "ACHAT_TICKET_VOYAGE");
    }

    private static void right(int id, String codecat, String codeop) {
        RIGHTS.put(id, new String[]{codecat, codeop});
    }

    public static final class Agent {
        public String login, password, pin, userId, email, phone, currencyId, notice;
        /** EUR: principal balance, commission balance ("instant"), deferred balance. */
        public double balance, instant, differe;
        public final TreeSet<Integer> rights = new TreeSet<>();
    }

    /** Status of a completed operation in the history (the app shows any other as failed), and of a refused one. */
    public static final String SUCCESS = "SUCCESS", FAILED = "FAILED";

    /** One operation of the history (for the history, claims, receipts...). */
    public static final class Operation {
        /** amount as sent by the app; before/after: the agent's balance in EUR. */
        public String date, userId, type, operator, number, amount, status, reqid, detail;
        public double before, after;
    }

    private final Map<String, Agent> agents = new LinkedHashMap<>();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final List<Operation> history = new ArrayList<>();
    private long nextReqId;

    State() {
        reset();
    }

    /** Seeders of the areas' own state (each Ops class adds its own), run by reset(). */
    public static final List<Runnable> RESETS = new ArrayList<>();

    /** Back to the seeded state. */
    public synchronized void reset() {
        for (Runnable r : RESETS)
            r.run();
        agents.clear();
        devices.clear();
        history.clear();
        nextReqId = 500001;
        Agent a = agent("agent1", "secret1", "1234", "1001", 500.0, 25.0, "agent1@example.com", "237670000001",
                "Bienvenue sur le stand-in");
        a.rights.addAll(RIGHTS.keySet());
        Agent b = agent("agent2", "secret2", "4321", "1002", 50.0, 0.0, "agent2@example.com", "237690000002", "0");
        Collections.addAll(b.rights, 1, 38, 39, 68);
    }

    private Agent agent(String login, String password, String pin, String userId, double balance, double instant,
                        String email, String phone, String notice) {
        Agent a = new Agent();
        a.login = login;
        a.password = password;
        a.pin = pin;
        a.userId = userId;
        a.balance = balance;
        a.instant = instant;
        a.differe = 0.0;
        a.currencyId = "2";
        a.email = email;
        a.phone = phone;
        a.notice = notice;
        agents.put(login, a);
        return a;
    }

    public synchronized Agent byLogin(String login) {
        return agents.get(login);
    }

    public synchronized Agent byUserId(String userId) {
        for (Agent a : agents.values())
            if (a.userId.equals(userId))
                return a;
        return null;
    }

    /** The agent of userId with that PIN, else null. */
    public synchronized Agent byUserId(String userId, String pin) {
        Agent a = byUserId(userId);
        return a != null && a.pin.equals(pin) ? a : null;
    }

    public synchronized List<Agent> agents() {
        return new ArrayList<>(agents.values());
    }

    /** Registers (or replaces) the device hash of an agent. */
    public synchronized void registerDevice(String login, String deviceHash) {
        devices.put(login, deviceHash);
    }

    /** Registered device hash of an agent, null when none. */
    public synchronized String device(String login) {
        return devices.get(login);
    }

    public synchronized String newReqId() {
        return "" + nextReqId++;
    }

    /** Records an operation of agent a: date now, a new reqid, after = the agent's balance now (EUR). */
    public synchronized Operation record(Agent a, String type, String operator, String number, String amount,
                                         String status, String detail, double before) {
        Operation op = new Operation();
        op.date = now();
        op.userId = a.userId;
        op.type = type;
        op.operator = operator;
        op.number = number;
        op.amount = amount;
        op.status = status;
        op.reqid = newReqId();
        op.detail = detail;
        op.before = before;
        op.after = a.balance;
        history.add(op);
        return op;
    }

    /** Debits agent a eur (EUR) and records the operation as completed. */
    public synchronized Operation debit(Agent a, String type, String operator, String number, String amount,
                                        String detail, double eur) {
        double before = a.balance;
        a.balance -= eur;
        return record(a, type, operator, number, amount, SUCCESS, detail, before);
    }

    public synchronized List<Operation> history() {
        return new ArrayList<>(history);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
