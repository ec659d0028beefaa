/*
 * Listener with three hooks, for a ContactsWV being added, updated or deleted, each also passing
 * an Integer position.
 */
package com.solrato.digipos3.callbacks;

import com.solrato.digipos3.model.ContactsWV;

public interface ContactsWVListener {


    void onAdded(ContactsWV contact, Integer position);
    void onUpdated(ContactsWV contact, Integer position);
    void onDeleted(ContactsWV contact, Integer position);
}
