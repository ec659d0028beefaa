/*
 * Stand-in (not the real backend): cards and coupons: operators, price lists, calling cards, local recharge cards, internet coupons.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class CardOps {

    private CardOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
