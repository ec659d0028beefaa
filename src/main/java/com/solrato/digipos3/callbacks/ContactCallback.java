/*
 * Callback that hands back a Contact_Worlvoice object together with an Integer which value.
 */
package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.model.Contact_Worlvoice;

public interface ContactCallback {

    void onResult(Contact_Worlvoice obj,Integer which);
}
