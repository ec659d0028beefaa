/*
 * Callback that hands back a Clients object together with an Integer which value.
 */
package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.model.Clients;

public interface ClientsCallback {

    void onResult(Clients obj,Integer which);
}
