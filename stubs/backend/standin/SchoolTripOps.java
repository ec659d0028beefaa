/*
 * Stand-in (not the real backend): school fees and bus tickets: schools, classes, fees, students, trips and bookings.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class SchoolTripOps {

    private SchoolTripOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
