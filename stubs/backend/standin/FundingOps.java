/*
 * Stand-in (not the real backend): funding the agent account and client sub-accounts (recharges, commission to balance, sub-accounts).
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class FundingOps {

    private FundingOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
