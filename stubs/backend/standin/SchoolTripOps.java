/*
 * Stand-in (not the real backend): school fees and bus tickets: schools, classes, fees, students, trips and bookings.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 *   school_name [1] search text -> schools whose name contains it        (STJ {"status":"0","schools":[..]})
 *   classe_names [1] school_code; fees_to [1] school_code [2] class_id; student_to [1] school_code [2] search text
 *   feesschool (S7) pays a fee for a student: debit fee + service fee (FCFA / RATE), record, enrol a new student
 *   triplist [1] departure [2] arrival [3] date dd-MM-yyyy              ({"status":"OK"|"KO","travels":[..]})
 *   taketrip (S7) books a seat: debit fare + commission, record, seat taken
 * Bookings stay here by reqid (booking(reqid)) for the ticket details (infos_ticket, answered by ReceiptOps).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SchoolTripOps {

    public static final class School {
        public String code, name, region, division, subdivision;
        /** class_id -> class name */
        public final Map<String, String> classes = new LinkedHashMap<>();
        /** class_id -> fees of the class */
        public final Map<String, List<Fee>> fees = new LinkedHashMap<>();
        public final List<Student> students = new ArrayList<>();
    }

    public static final class Fee {
        public String id, name, amount, serviceFee;
    }

    public static final class Student {
        public String name, birthdate, gender, phone;
    }

    /** A fee paid: what feesschool received. */
    public static final class Payment {
        public String reqid, schoolCode, classId, feeId, student, firstName, birthdate, sex, studentPhone, payer, payerPhone;
    }

    public static final class Trip {
        public String token, standing, date, departureCity, departureTime, departureLocation, arrivalTime, arrivalCity,
                arrivalLocation, agency, fare, commission;
        public int seats;
        public final List<Booking> bookings = new ArrayList<>();
    }

    public static final class Booking {
        public String reqid, token, lastName, firstName, sex, email, phone, idType, idNumber, traveller;
        public int seat;
    }

    public static final Map<String, School> SCHOOLS = new LinkedHashMap<>();
    public static final List<Payment> PAYMENTS = new ArrayList<>();
    public static final Map<String, Trip> TRIPS = new LinkedHashMap<>();
    public static final Map<String, Booking> BOOKINGS = new LinkedHashMap<>();

    private SchoolTripOps() {
    }

    static void register(Map<String, Handler> ops) {
        State.RESETS.add(SchoolTripOps::seed);
        seed();
        Backend.bind(ops, "school_name", SchoolTripOps::schools);
        Backend.bind(ops, "classe_names", SchoolTripOps::classes);
        Backend.bind(ops, "fees_to", SchoolTripOps::fees);
        Backend.bind(ops, "student_to", SchoolTripOps::students);
        Backend.bind(ops, "feesschool", SchoolTripOps::feesschool);
        Backend.bind(ops, "triplist", SchoolTripOps::triplist);
        Backend.bind(ops, "taketrip", SchoolTripOps::taketrip);
    }

    static synchronized void seed() {
        SCHOOLS.clear();
        PAYMENTS.clear();
        TRIPS.clear();
        BOOKINGS.clear();
        School s = school("LBD01", "Lycée Bilingue de Deido", "Littoral", "Wouri", "Douala 1er");
        s.classes.put("6E", "Sixième");
        s.classes.put("TLE", "Terminale C");
        fee(s, "6E", "F601", "Frais d'inscription", "25000", "500");
        fee(s, "6E", "F602", "Frais APEE", "10000", "300");
        fee(s, "TLE", "FT01", "Frais d'examen", "15000", "500");
        student(s, "MBALLA Paul", "2012-03-14", "M", "237670111111");
        student(s, "NGO BIYONG Alice", "2011-11-02", "F", "237690222222");
        School t = school("LGL02", "Lycée Général Leclerc", "Centre", "Mfoundi", "Yaoundé 3e");
        t.classes.put("5E", "Cinquième");
        school("CDR03", "Collège de la Retraite", "Centre", "Mfoundi", "Yaoundé 1er");
        trip("TRIP-DLA-YDE-1", "VIP", "15-09-2025", "Douala", "07:30", "Akwa", "11:00", "Yaoundé", "Mvan",
                "General Express", "6000", "200", 40);
        trip("TRIP-DLA-YDE-2", "Classique", "15-09-2025", "Douala", "13:00", "Bonabéri", "16:45", "Yaoundé", "Mimboman",
                "Buca Voyages", "4500", "150", 1);
    }

    private static School school(String code, String name, String region, String division, String subdivision) {
        School s = new School();
        s.code = code;
        s.name = name;
        s.region = region;
        s.division = division;
        s.subdivision = subdivision;
        SCHOOLS.put(code, s);
        return s;
    }

    private static void fee(School s, String classId, String id, String name, String amount, String serviceFee) {
        Fee f = new Fee();
        f.id = id;
        f.name = name;
        f.amount = amount;
        f.serviceFee = serviceFee;
        s.fees.computeIfAbsent(classId, k -> new ArrayList<>()).add(f);
    }

    private static void student(School s, String name, String birthdate, String gender, String phone) {
        Student st = new Student();
        st.name = name;
        st.birthdate = birthdate;
        st.gender = gender;
        st.phone = phone;
        s.students.add(st);
    }

    private static void trip(String token, String standing, String date, String from, String departs, String fromPlace,
                             String arrives, String to, String toPlace, String agency, String fare, String commission, int seats) {
        Trip t = new Trip();
        t.token = token;
        t.standing = standing;
        t.date = date;
        t.departureCity = from;
        t.departureTime = departs;
        t.departureLocation = fromPlace;
        t.arrivalTime = arrives;
        t.arrivalCity = to;
        t.arrivalLocation = toPlace;
        t.agency = agency;
        t.fare = fare;
        t.commission = commission;
        t.seats = seats;
        TRIPS.put(token, t);
    }

    // ---- school fees (S4 lists: STJ, status "0" with the list, "1" with a message under the list key)

    private static String stj(String key, List<String> items, String none) {
        if (items.isEmpty())
            return "{\"status\":\"1\"," + Backend.json(key) + ":" + Backend.json(none) + "}";
        return "{\"status\":\"0\"," + Backend.json(key) + ":[" + String.join(",", items) + "]}";
    }

    private static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : ",").append(Backend.json(kv[i])).append(':').append(Backend.json(kv[i + 1]));
        return b.append('}').toString();
    }

    static synchronized String schools(Req req) {
        String q = req.part(1).trim().toLowerCase();
        List<String> out = new ArrayList<>();
        for (School s : SCHOOLS.values())
            if (!q.isEmpty() && s.name.toLowerCase().contains(q))
                out.add(obj("school_code", s.code, "school_name", s.name, "region_name", s.region,
                        "division", s.division, "subdivision", s.subdivision));
        return stj("schools", out, "AUCUN ETABLISSEMENT TROUVE");
    }

    static synchronized String classes(Req req) {
        School s = SCHOOLS.get(req.part(1));
        List<String> out = new ArrayList<>();
        if (s != null)
            for (Map.Entry<String, String> c : s.classes.entrySet())
                out.add(obj("class_id", c.getKey(), "class_name", c.getValue()));
        return stj("classes", out, "AUCUNE CLASSE TROUVEE");
    }

    static synchronized String fees(Req req) {
        School s = SCHOOLS.get(req.part(1));
        List<String> out = new ArrayList<>();
        if (s != null)
            for (Fee f : s.fees.getOrDefault(req.part(2), new ArrayList<>()))
                out.add(obj("fee_id", f.id, "fee_name", f.name, "fee_amount", f.amount, "servicefee", f.serviceFee));
        return stj("fees", out, "AUCUN FRAIS TROUVE");
    }

    static synchronized String students(Req req) {
        School s = SCHOOLS.get(req.part(1));
        String q = req.part(2).trim().toLowerCase();
        List<String> out = new ArrayList<>();
        if (s != null && q.length() >= 3)
            for (Student st : s.students)
                if (st.name.toLowerCase().contains(q))
                    out.add(obj("student_name", st.name, "student_birthdate", st.birthdate,
                            "student_gender", st.gender, "student_phone", st.phone));
        return stj("students", out, "AUCUN ELEVE TROUVE");
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    /** Checks the agent, PIN and signature; null when they pass, else the BILL failure answer. */
    private static String refuse(State.Agent a, String pin, String signed, String signature) {
        if (a == null)
            return "failed;UNKNOWN USER;check your account";
        if (!a.pin.equals(pin))
            return "failed;PIN ERROR;wrong PIN";
        if (!Backend.sig(signed).equals(signature))
            return "failed;INVALID SIGNATURE;request refused";
        return null;
    }

    /** Debits the agent amountFcfa (EUR kept) and records the operation with its amount as sent; returns the reqid. */
    private static String debit(State.Agent a, double amountFcfa, String amount, String type, String operator, String number,
                                String detail) {
        return Backend.state().debit(a, type, operator, number, amount, detail, amountFcfa / Backend.RATE).reqid;
    }

    /**
     * [1] userId [2] PIN [3] SIG(userId+fee_id+school_code+class_id+student+amount+servicefee) [4] device hash
     * [5][6] lat/lon [7] fee_id [8] school_code [9] class_id [10] class name [11] student name [12] first name
     * [13] birth date [14] sex [15] student phone [16] payer [17] payer phone [18] amount [19] service fee [20] "tuitionpay".
     */
    static String feesschool(Req req) {
        synchronized (Backend.state()) {
            synchronized (SchoolTripOps.class) {
                State.Agent a = Backend.state().byUserId(req.part(1));
                String no = refuse(a, req.part(2), req.part(1) + req.part(7) + req.part(8) + req.part(9) + req.part(11)
                        + req.part(18) + req.part(19), req.part(3));
                if (no != null)
                    return no;
                if (!"tuitionpay".equals(req.part(20)))
                    return "failed;UNKNOWN OPERATION;" + req.part(20);
                School s = SCHOOLS.get(req.part(8));
                Fee fee = null;
                if (s != null)
                    for (Fee f : s.fees.getOrDefault(req.part(9), new ArrayList<>()))
                        if (f.id.equals(req.part(7)))
                            fee = f;
                if (fee == null)
                    return "failed;UNKNOWN FEE;no such fee for this school and class";
                if (!fee.amount.equals(req.part(18)) || !fee.serviceFee.equals(req.part(19)))
                    return "failed;WRONG AMOUNT;the fee is " + fee.amount + " + " + fee.serviceFee + " FCFA";
                if (req.part(11).trim().isEmpty())
                    return "failed;MISSING STUDENT;student name required";
                double total = number(fee.amount) + number(fee.serviceFee);
                if (total / Backend.RATE > a.balance)
                    return "failed;INSUFFICIENT BALANCE;your balance is too low";
                String reqid = debit(a, total, req.part(18), "Frais Scolarite", "MINESEC", req.part(17),
                        s.name + " / " + s.classes.get(req.part(9)) + " / " + fee.name + " / " + req.part(11));
                Payment p = new Payment();
                p.reqid = reqid;
                p.schoolCode = s.code;
                p.classId = req.part(9);
                p.feeId = fee.id;
                p.student = req.part(11);
                p.firstName = req.part(12);
                p.birthdate = req.part(13);
                p.sex = req.part(14);
                p.studentPhone = req.part(15);
                p.payer = req.part(16);
                p.payerPhone = req.part(17);
                PAYMENTS.add(p);
                boolean known = false;
                for (Student st : s.students)
                    known |= st.name.equalsIgnoreCase(p.student);
                if (!known)
                    student(s, p.student, p.birthdate, p.sex, p.studentPhone);
                return "success;" + fee.name + " PAID FOR " + p.student + ";ID:" + reqid;
            }
        }
    }

    // ---- bus tickets

    static synchronized String triplist(Req req) {
        String from = req.part(1).trim(), to = req.part(2).trim(), date = req.part(3).trim();
        List<String> out = new ArrayList<>();
        for (Trip t : TRIPS.values())
            if (t.departureCity.equalsIgnoreCase(from) && t.arrivalCity.equalsIgnoreCase(to) && t.date.equals(date))
                out.add(obj("token_trip", t.token, "standing_trip", t.standing, "date", t.date,
                        "departure_city", t.departureCity, "departure_time", t.departureTime,
                        "departure_location", t.departureLocation, "arrival_time", t.arrivalTime,
                        "arrival_city", t.arrivalCity, "arrival_location", t.arrivalLocation, "name_agency", t.agency,
                        "per_seat_fare", t.fare, "per_seat_commission", t.commission,
                        "available_seats", "" + (t.seats - t.bookings.size())));
        return "{\"status\":" + (out.isEmpty() ? "\"KO\"" : "\"OK\"") + ",\"travels\":[" + String.join(",", out) + "]}";
    }

    /**
     * "action"="lochebooking"; [1] token_trip [2] last name [3] first name [4] sex [5] email [6] phone [7] id type
     * [8] id number [9] traveller [10] userId [11] device hash [12] PIN [13][14] lat/lon
     * [15] SIG(userId+token+last+first+sex+email+phone+idType+idNumber+traveller).
     */
    static String taketrip(Req req) {
        synchronized (Backend.state()) {
            synchronized (SchoolTripOps.class) {
                State.Agent a = Backend.state().byUserId(req.part(10));
                String signed = req.part(10);
                for (int i = 1; i <= 9; i++)
                    signed += req.part(i);
                String no = refuse(a, req.part(12), signed, req.part(15));
                if (no != null)
                    return no;
                if (!"lochebooking".equals(req.param("action")))
                    return "failed;UNKNOWN OPERATION;" + req.param("action");
                Trip t = TRIPS.get(req.part(1));
                if (t == null)
                    return "failed;UNKNOWN TRIP;this trip does not exist";
                if (t.bookings.size() >= t.seats)
                    return "failed;TRIP FULL;no seat left on this trip";
                if (req.part(7).trim().isEmpty() || req.part(8).trim().isEmpty() || req.part(9).trim().isEmpty())
                    return "failed;MISSING PASSENGER;passenger name and identity document required";
                double total = number(t.fare) + number(t.commission);
                if (total / Backend.RATE > a.balance)
                    return "failed;INSUFFICIENT BALANCE;your balance is too low";
                Booking b = new Booking();
                b.reqid = debit(a, total, t.fare, "Achat Billet Voyage", "ACHAT BILLET VOYAGE", req.part(6),
                        t.agency + " " + t.departureCity + "-" + t.arrivalCity + " " + t.date + " / " + req.part(9));
                b.token = t.token;
                b.lastName = req.part(2);
                b.firstName = req.part(3);
                b.sex = req.part(4);
                b.email = req.part(5);
                b.phone = req.part(6);
                b.idType = req.part(7).trim();
                b.idNumber = req.part(8);
                b.traveller = req.part(9);
                b.seat = t.bookings.size() + 1;
                t.bookings.add(b);
                BOOKINGS.put(b.reqid, b);
                return "success;SEAT " + b.seat + " BOOKED FOR " + b.traveller + ";ID:" + b.reqid;
            }
        }
    }

    /** The booking of a reqid (for the ticket details), null when none. */
    public static synchronized Booking booking(String reqid) {
        return BOOKINGS.get(reqid);
    }

    /** The trip of a booking's token, null when none. */
    public static synchronized Trip trip(String token) {
        return TRIPS.get(token);
    }
}
