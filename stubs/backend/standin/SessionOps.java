/*
 * Stand-in (not the real backend): session and device operations of the backend stand-in:
 * setup, login, checkversion, autorisation, fullsolde. "support" and "imei"
 * are settings only (no request). Parameters are read by part index of call.<key>.
 * The app's own success token of setup and login is a hidden (blanked) literal; the stand-in
 * answers OK in the same layout.
 */
package standin;

import java.util.Map;

public final class SessionOps {

    /** The stand-in's success token of setup and login. */
    public static final String OK = "ok";

    static final String BAD_AUTH = "failed;AUTHENTIFICATION FAILED : wrong login or password";

    private SessionOps() {
    }

    static void register(Map<String, Handler> ops) {
        Backend.bind(ops, "setup", SessionOps::setup);
        Backend.bind(ops, "login", SessionOps::login);
        Backend.bind(ops, "checkversion", SessionOps::checkversion);
        Backend.bind(ops, "autorisation", SessionOps::autorisation);
        Backend.bind(ops, "fullsolde", SessionOps::fullsolde);
    }

    /** [1] login, [2] password, [3] imei, [4] device hash, [5] SIG(password+login+imei+hash). */
    static String setup(Req req) {
        String login = req.part(1), password = req.part(2), hash = req.part(4);
        State.Agent a = Backend.state().byLogin(login);
        if (a == null || !a.password.equals(password))
            return BAD_AUTH;
        if (!Backend.sig(password + login + req.part(3) + hash).equals(req.part(5)))
            return "failed;INVALID SIGNATURE";
        if (hash.isEmpty())
            return "failed;MISSING DEVICE";
        Backend.state().registerDevice(login, hash);
        return OK + ";DEVICE REGISTERED FOR " + login;
    }

    /** [1] login, [2] password, [3] SIG(password+login), [4] device hash. Answer status;userId;balance;currencyId;email;phone. */
    static String login(Req req) {
        String login = req.part(1), password = req.part(2);
        State.Agent a = Backend.state().byLogin(login);
        if (a == null || !a.password.equals(password))
            return BAD_AUTH;
        if (!Backend.sig(password + login).equals(req.part(3)))
            return "failed;INVALID SIGNATURE";
        if (!req.part(4).equals(Backend.state().device(login)))
            return "failed;AUTHENTIFICATION FAILED : device not registered, run setup";
        return OK + ";" + a.userId + ";" + a.balance + ";" + a.currencyId + ";" + a.email + ";" + a.phone;
    }

    /** [1] userId, [2] app version, [3] SIG(userId+version), [4] device hash. Empty answer = version accepted. */
    static String checkversion(Req req) {
        String userId = req.part(1), version = req.part(2);
        if (Backend.state().byUserId(userId) == null)
            return "failed;UNKNOWN USER";
        if (!Backend.sig(userId + version).equals(req.part(3)))
            return "failed;INVALID SIGNATURE";
        String current = Backend.settings().get("version");
        return current.equals(version) ? "" : "UPDATE;" + current;
    }

    /** [1] login, [2] userId, [3] plain SHA-1 of userId+login+KEY. Answer RestRequestAutorisation JSON. */
    static String autorisation(Req req) {
        String login = req.part(1), userId = req.part(2);
        State.Agent a = Backend.state().byLogin(login);
        if (a == null || !a.userId.equals(userId))
            return rights("FAILED", "UNKNOWN USER", null);
        if (!Backend.sha1Hex(userId + login + Backend.settings().secret()).equals(req.part(3)))
            return rights("FAILED", "INVALID SIGNATURE", null);
        return rights("SUCCESS", a.rights.size() + " autorisations", a);
    }

    private static String rights(String status, String message, State.Agent a) {
        StringBuilder b = new StringBuilder("{\"status\":" + Backend.json(status) + ",\"message\":"
                + Backend.json(message) + ",\"autorisations\":[");
        if (a != null) {
            String sep = "";
            for (int id : a.rights) {
                String[] r = State.RIGHTS.getOrDefault(id, new String[]{"SRV", "OP" + id});
                b.append(sep).append("{\"codecat\":").append(Backend.json(r[0])).append(",\"codeop\":")
                        .append(Backend.json(r[1])).append(",\"operateur_id\":").append(id).append('}');
                sep = ",";
            }
        }
        return b.append("]}").toString();
    }

    /** [1] userId, [2] "ON", [3] SIG(userId), [4] device hash. Answer SoldeResponse JSON (EUR amounts). */
    static String fullsolde(Req req) {
        String userId = req.part(1);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "{\"status\":\"failed\",\"statusMessage\":\"UNKNOWN USER\"}";
        if (!Backend.sig(userId).equals(req.part(3)))
            return "{\"status\":\"failed\",\"statusMessage\":\"INVALID SIGNATURE\"}";
        synchronized (Backend.state()) {
            return "{\"status\":\"success\",\"statusMessage\":\"OK\",\"solde\":{\"principal\":" + Backend.json("" + a.balance)
                    + ",\"instant\":" + Backend.json("" + a.instant) + ",\"differe\":" + Backend.json("" + a.differe)
                    + "},\"devise\":" + Backend.json(a.currencyId) + ",\"notif\":" + Backend.json(a.notice)
                    + ",\"id\":" + Backend.json(a.userId) + ",\"phone\":" + Backend.json(a.phone)
                    + ",\"email\":" + Backend.json(a.email) + "}";
        }
    }
}
