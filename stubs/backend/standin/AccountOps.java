/*
 * Stand-in (not the real backend): settings and my account: PIN change, commissions, bank accounts, account details, KYC, identity, contact.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 *   changepin        [1] userId, [2] old PIN, [3] new PIN, [4] SIG(userId+new PIN) -> "ok" | "failed;msg"
 *   commission       [1] userId -> {"status":"0","data":[{"libelle","comm"}]} (the agent's rates);
 *                    with [2] amount, [3] service code, [4] label -> {"status":"OK","data":[{"libelle","valeur"}]}
 *                    (commission earned, in the amount's currency) or {"status":"KO","data":[]}
 *   compteBancaire   no parameter -> {"status":"0","data":[{...}]} (the platform's bank accounts)
 *   account          [1] userId -> {"data":[{...}]} (the agent's details)
 *   kyc              [1] userId, [2] login, [3]/[4] photos, [5] type, [6] PIN -> "1" | "0"
 *                    (type 0: PIN check only; other types: both photos stored under the type)
 *   identif, contact [1] userId, the fields, last part the PIN -> "1" | "0"; the agent's record is updated
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class AccountOps {

    /** operateur_id -> commission rate in % of the amount. */
    public static final Map<Integer, Double> RATES = new LinkedHashMap<>();

    static {
        for (int id : State.RIGHTS.keySet())
            RATES.put(id, id == 1 ? 3.0 : id == 5 || id == 3 ? 2.5 : 1.0);
    }

    /** An agent's details kept by identif / contact, and the photos kept by kyc (type -> photo lengths). */
    public static final class Profile {
        public String fullname = "", idcard = "", city = "", country = "", sector = "", address = "";
        public String whatsapp = "", momo = "", om = "";
        public final Map<String, String[]> photos = new LinkedHashMap<>();
    }

    private static final Map<String, Profile> profiles = new LinkedHashMap<>();

    private AccountOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(AccountOps::reset);
        Backend.bind(ops, "changepin", AccountOps::changepin);
        Backend.bind(ops, "commission", AccountOps::commission);
        Backend.bind(ops, "compteBancaire", AccountOps::compteBancaire);
        Backend.bind(ops, "account", AccountOps::account);
        Backend.bind(ops, "kyc", AccountOps::kyc);
        Backend.bind(ops, "identif", AccountOps::identif);
        Backend.bind(ops, "contact", AccountOps::contact);
    }

    private static synchronized void reset() {
        profiles.clear();
    }

    /** The profile of an agent (created empty on first use). */
    public static synchronized Profile profile(String userId) {
        return profiles.computeIfAbsent(userId, k -> new Profile());
    }

    static String changepin(Req req) {
        String userId = req.part(1), newPin = req.part(3);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "failed;UNKNOWN USER";
        if (!Backend.sig(userId + newPin).equals(req.part(4)))
            return "failed;INVALID SIGNATURE";
        synchronized (Backend.state()) {
            if (!a.pin.equals(req.part(2)))
                return "failed;WRONG PIN";
            if (newPin.isEmpty())
                return "failed;MISSING PIN";
            a.pin = newPin;
        }
        return "ok";
    }

    static String commission(Req req) {
        State.Agent a = Backend.state().byUserId(req.part(1));
        if (!req.has(2)) {
            if (a == null)
                return "{\"status\":\"1\",\"data\":[]}";
            StringBuilder b = new StringBuilder("{\"status\":\"0\",\"data\":[");
            String sep = "";
            for (int id : a.rights) {
                b.append(sep).append("{\"libelle\":").append(Backend.json(State.RIGHTS.get(id)[1]))
                        .append(",\"comm\":").append(Backend.json(RATES.get(id) + " %")).append('}');
                sep = ",";
            }
            return b.append("]}").toString();
        }
        double amount;
        try {
            amount = Double.parseDouble(req.part(2));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        Integer code;
        try {
            code = Integer.valueOf(req.part(3));
        } catch (NumberFormatException e) {
            code = null;
        }
        if (a == null || amount <= 0 || code == null || !a.rights.contains(code))
            return "{\"status\":\"KO\",\"data\":[]}";
        String earned = String.format(Locale.ROOT, "%.2f", amount * RATES.get(code) / 100);
        return "{\"status\":\"OK\",\"data\":[{\"libelle\":" + Backend.json(req.part(4)) + ",\"valeur\":"
                + Backend.json(earned) + "}]}";
    }

    static String compteBancaire(Req req) {
        return "{\"status\":\"0\",\"data\":["
                + "{\"Banque\":\"Afriland First Bank\",\"Intitule\":\"DIGIPOS STAND-IN\",\"Numero\":\"10005 00001 01234567801 12\"},"
                + "{\"Banque\":\"Ecobank Cameroun\",\"Intitule\":\"DIGIPOS STAND-IN\",\"Numero\":\"10029 26005 00987654321 45\"}]}";
    }

    static String account(Req req) {
        String userId = req.part(1);
        State.Agent a = Backend.state().byUserId(userId);
        if (a == null)
            return "{\"data\":[]}";
        Profile p = profile(userId);
        synchronized (AccountOps.class) {
            return "{\"data\":[{\"Login\":" + Backend.json(a.login) + ",\"Nom\":" + Backend.json(p.fullname)
                    + ",\"CNI\":" + Backend.json(p.idcard) + ",\"Ville\":" + Backend.json(p.city)
                    + ",\"Pays\":" + Backend.json(p.country) + ",\"Secteur\":" + Backend.json(p.sector)
                    + ",\"Adresse\":" + Backend.json(p.address) + ",\"Telephone\":" + Backend.json(a.phone)
                    + ",\"Whatsapp\":" + Backend.json(p.whatsapp) + ",\"Email\":" + Backend.json(a.email)
                    + ",\"MoMo\":" + Backend.json(p.momo) + ",\"OM\":" + Backend.json(p.om)
                    + ",\"Etat\":\"Actif\"}]}";
        }
    }

    static String kyc(Req req) {
        String userId = req.part(1), type = req.part(5);
        if (Backend.state().byUserId(userId, req.part(6)) == null)
            return "0";
        if (type.equals("0"))
            return "1";
        String photo1 = req.part(3), photo2 = req.part(4);
        if (photo1.isEmpty() || photo2.isEmpty())
            return "0";
        Profile p = profile(userId);
        synchronized (AccountOps.class) {
            p.photos.put(type, new String[]{photo1, photo2});
        }
        return "1";
    }

    static String identif(Req req) {
        String userId = req.part(1);
        if (Backend.state().byUserId(userId, req.part(8)) == null)
            return "0";
        Profile p = profile(userId);
        synchronized (AccountOps.class) {
            p.fullname = req.part(2);
            p.idcard = req.part(3);
            p.city = req.part(4);
            p.country = req.part(5);
            p.sector = req.part(6);
            p.address = req.part(7);
        }
        return "1";
    }

    static String contact(Req req) {
        String userId = req.part(1);
        if (Backend.state().byUserId(userId, req.part(7)) == null)
            return "0";
        State.Agent a = Backend.state().byUserId(userId);
        Profile p = profile(userId);
        synchronized (Backend.state()) {
            a.phone = req.part(2);
            a.email = req.part(4);
        }
        synchronized (AccountOps.class) {
            p.whatsapp = req.part(3);
            p.momo = req.part(5);
            p.om = req.part(6);
        }
        return "1";
    }
}
