/*
 * Stand-in (not the real backend): bills and services: ENEO, ENEO prepaid, CDE, Canal+ (unpaid bills, subscribers, offers).
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class BillOps {

    private BillOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
