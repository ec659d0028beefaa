/*
 * Stand-in (not the real backend): MTN MoMo and Orange Money at the counter: customer wallets, holder look-ups, OTPs, deposits and withdrawals.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class MomoOps {

    private MomoOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
