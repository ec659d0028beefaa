package com.solrato.digipos3.callbacks;

/**
 * Delivers the principal, instant and deferred balances and the notification text.
 */
public interface QuadStringCallback {

    void onResult(String principal,String instant,String differe,String notif);
}
