/*
 * Callback carrying an error string, a message string and a boolean show flag.
 */
package com.solrato.digipos3.callbacks;

public interface ResultCallback {

    void onResult(String error, String message, boolean show);
}
