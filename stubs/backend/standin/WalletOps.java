/*
 * Stand-in (not the real backend): Express Union, YUP and Yoomee mobile money: wallets, cash transfers held under a code, deposits and withdrawals.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class WalletOps {

    private WalletOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
