/*
 * Stand-in (not the real backend): receipts and after-sale: server history, ticket details, claims (historique_operations, infos_ticket, reqsubmit, reqstatus).
 * Parameters are read by part index of call.<key> (stubs/wv.properties).
 */
package standin;

import java.util.Map;

public final class ReceiptOps {

    private ReceiptOps() {
    }

    static void register(Map<String, Handler> ops) {
    }
}
