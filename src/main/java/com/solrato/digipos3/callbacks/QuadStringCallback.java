package com.solrato.digipos3.callbacks;

/**
 * Delivers error and message plus two extra strings.
 */
public interface QuadStringCallback {

    void onResult(String error,String message,String text,String text2);
}
