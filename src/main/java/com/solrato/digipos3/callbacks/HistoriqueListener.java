/*
 * Listener told when a Historiques entry is added or updated, along with an Integer position.
 */
package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.model.Historiques;

public interface HistoriqueListener {

    void onAdded(Historiques h,Integer position);
    void onUpdated(Historiques h,Integer position);
}
