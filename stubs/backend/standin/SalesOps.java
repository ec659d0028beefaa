/*
 * Stand-in (not the real backend): sales: national and international airtime, data bundles, credit to another agent account.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class SalesOps {

    private SalesOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
