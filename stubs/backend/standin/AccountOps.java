/*
 * Stand-in (not the real backend): settings and my account: PIN change, commissions, bank accounts, account details, KYC, identity, contact.
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class AccountOps {

    private AccountOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
