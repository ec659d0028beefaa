package com.solrato.digipos3.config;

/**
 * App settings: the Sofort top-up currency and the address of the Sofort payment service (here the
 * stand-in on this machine, port of stubs/wv.properties).
 */
public class AppConfig {

    /**
     * Public and non-final, so any class can change the currency or address at run time.
     */
    public static String currency = "EUR";

    public static String paymentUrl = "http://127.0.0.1:18480/sofort/";
}
