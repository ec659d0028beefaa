/*
 * Stand-in (not the real backend): receipts and after-sale: server history, ticket details, claims (historique_operations, infos_ticket, reqsubmit, reqstatus).
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 *   historique_operations: the agent's operations of State.history (from the literal "date" on, when sent), as
 *     {"data":[{"typeoperation":"<category>;<type>;<operator>;<detail>","date","iduser","numero","montant","status","reqid","soldeap"}]}
 *     with category "callingcard" for card purchases (the app then reads the card codes from <detail>, '-' between
 *     them), the type in lower case otherwise; soldeap is the balance after in the agent's currency (FCFA).
 *   infos_ticket: {"trip":{...},"passager":[...]} of the bus-ticket booking with that reqid (SchoolTripOps); {} when none.
 *   reqsubmit: records the claim of the agent ("ok"); refused when the transaction is not one of the agent's.
 *   reqstatus: {"data":[{"Ticket","Date","Operation","Montant","Numero","Transaction","Etat"}]} of the agent's claims.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReceiptOps {

    /** One claim filed through reqsubmit. */
    public static final class Claim {
        public String id, userId, login, type, date, amount, number, reqid, ref, state;
    }

    /** Claims filed so far, oldest first. */
    public static final List<Claim> CLAIMS = new ArrayList<>();

    private ReceiptOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(CLAIMS::clear);
        Backend.bind(ops, "historique_operations", ReceiptOps::history);
        Backend.bind(ops, "infos_ticket", ReceiptOps::ticketInfo);
        Backend.bind(ops, "reqsubmit", ReceiptOps::submit);
        Backend.bind(ops, "reqstatus", ReceiptOps::status);
    }

    private static String history(Req req) {
        String userId = req.part(1), from = req.param("date");
        StringBuilder b = new StringBuilder("{\"data\":[");
        String sep = "";
        for (State.Operation op : Backend.state().history()) {
            if (!op.userId.equals(userId) || (!from.isEmpty() && op.date.compareTo(from) < 0))
                continue;
            String category = op.type.toLowerCase().contains("carte") ? "callingcard" : op.type.toLowerCase();
            b.append(sep).append("{\"typeoperation\":").append(Backend.json(category + ";" + op.type + ";" + op.operator
                            + ";" + (op.detail == null ? "" : op.detail)))
                    .append(",\"date\":").append(Backend.json(op.date))
                    .append(",\"iduser\":").append(Backend.json(op.userId))
                    .append(",\"numero\":").append(Backend.json(op.number))
                    .append(",\"montant\":").append(Backend.json(op.amount))
                    .append(",\"status\":").append(Backend.json(op.status))
                    .append(",\"reqid\":").append(Backend.json(op.reqid))
                    .append(",\"soldeap\":").append(Backend.json(String.valueOf(Math.round(op.after * Backend.RATE))))
                    .append('}');
            sep = ",";
        }
        return b.append("]}").toString();
    }

    private static State.Operation operation(String reqid) {
        for (State.Operation op : Backend.state().history())
            if (op.reqid.equals(reqid))
                return op;
        return null;
    }

    private static String ticketInfo(Req req) {
        SchoolTripOps.Booking b = SchoolTripOps.booking(req.part(1));
        SchoolTripOps.Trip t = b == null ? null : SchoolTripOps.trip(b.token);
        if (t == null)
            return "{}";
        return "{\"trip\":{\"name_agency\":" + Backend.json(t.agency) + ",\"standing_trip\":" + Backend.json(t.standing)
                + ",\"date\":" + Backend.json(t.date) + ",\"departure_time\":" + Backend.json(t.departureTime)
                + ",\"departure_city\":" + Backend.json(t.departureCity) + ",\"departure_location\":" + Backend.json(t.departureLocation)
                + ",\"arrival_time\":" + Backend.json(t.arrivalTime) + ",\"arrival_city\":" + Backend.json(t.arrivalCity)
                + ",\"arrival_location\":" + Backend.json(t.arrivalLocation)
                + "},\"passager\":[{\"passenger_name\":" + Backend.json(b.traveller) + ",\"passenger_seat\":" + Backend.json("" + b.seat)
                + ",\"passenger_id_type\":" + Backend.json(b.idType) + ",\"passenger_id_value\":" + Backend.json(b.idNumber) + "}]}";
    }

    private static String submit(Req req) {
        State.Operation op = operation(req.param("transid"));
        if (op == null || !op.userId.equals(req.part(1)))
            return "Transaction inconnue";
        Claim c = new Claim();
        synchronized (CLAIMS) {
            c.id = "R" + (CLAIMS.size() + 1);
            c.userId = req.part(1);
            c.login = req.part(2);
            c.type = req.part(4);
            c.date = req.part(5);
            c.amount = req.part(6);
            c.number = req.part(7);
            c.reqid = op.reqid;
            c.ref = req.param("refop");
            c.state = "En cours";
            CLAIMS.add(c);
        }
        return "ok";
    }

    private static String status(Req req) {
        StringBuilder b = new StringBuilder("{\"data\":[");
        String sep = "";
        synchronized (CLAIMS) {
            for (Claim c : CLAIMS) {
                if (!c.userId.equals(req.part(1)))
                    continue;
                b.append(sep).append("{\"Ticket\":").append(Backend.json(c.id))
                        .append(",\"Date\":").append(Backend.json(c.date))
                        .append(",\"Operation\":").append(Backend.json(c.type))
                        .append(",\"Montant\":").append(Backend.json(c.amount))
                        .append(",\"Numero\":").append(Backend.json(c.number))
                        .append(",\"Transaction\":").append(Backend.json(c.reqid))
                        .append(",\"Etat\":").append(Backend.json(c.state)).append('}');
                sep = ",";
            }
        }
        return b.append("]}").toString();
    }
}
