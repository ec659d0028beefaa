package com.solrato.digipos3.bills;

import static com.solrato.digipos3.Screens.next;

import android.app.Activity;

import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;

import org.robolectric.Robolectric;

/** Bills area helpers: the way from Home to a service screen. */
final class Bills {
    /**
     * These rights are given at log-in in every bills test.
     */
    static final String[] RULES = {"RULE_SERVICES", "RULE_FACTURES_ENEO", "RULE_FACTURES_CDE",
            "RULE_SERVICES_CANALPLUS", "RULE_SERVICES_CAMRAIL"};

    private Bills() {
    }

    /** Home → sales → services; the services hub. */
    static Activity services() {
        Activity a = Robolectric.buildActivity(Home.class).setup().get();
        // Each step builds the activity that the button's click starts: Home, then sales, then
        // services.
        return next(next(a, R.id.btn_ventes), R.id.btn_achats_services);
    }

    /** Home → sales → services → the screen behind the service's button. */
    static Activity open(int serviceButton) {
        return next(services(), serviceButton);
    }
}
