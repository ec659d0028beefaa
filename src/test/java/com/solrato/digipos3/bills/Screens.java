package com.solrato.digipos3.bills;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrato.digipos3.Phone;
import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;
import standin.State;

/** Bills area helpers: the way from Home to a service screen, dialogs, the stand-in's agent. */
final class Screens {
    static final String[] RULES = {"RULE_SERVICES", "RULE_FACTURES_ENEO", "RULE_FACTURES_CDE",
            "RULE_SERVICES_CANALPLUS", "RULE_SERVICES_CAMRAIL"};

    private Screens() {
    }

    /** Home → sales → services; the services hub. */
    static Activity services() {
        Activity a = Robolectric.buildActivity(Home.class).setup().get();
        return next(next(a, R.id.btn_ventes), R.id.btn_achats_services);
    }

    /** Home → sales → services → the screen behind the service's button. */
    static Activity open(int serviceButton) {
        return next(services(), serviceButton);
    }

    static Activity next(Activity from, int button) {
        from.findViewById(button).performClick();
        return follow(from);
    }

    /** Builds the activity the given one started last. */
    static Activity follow(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        try {
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog d) {
        return "" + shadowOf(d).getMessage();
    }

    /** All texts of a dialog built with a custom view. */
    static String view(Dialog d) {
        StringBuilder b = new StringBuilder();
        collect(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** Types the PIN into the dialog's field, presses OK and waits for the answer's dialog. */
    static void pin(AlertDialog d, String pin) {
        find(d.getWindow().getDecorView()).setText(pin);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> dialog() != d);
    }

    /** Runs the looper until the condition holds (background HTTP answered), at most a few seconds. */
    static void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 8 && !done.getAsBoolean(); i++) Phone.settle();
    }

    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        Phone.settle();
    }

    private static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        return null;
    }

    static State.Agent agent(String login) {
        return Backend.state().byLogin(login);
    }

    /** FCFA to the stand-in's EUR. */
    static double eur(double fcfa) {
        return fcfa / Backend.RATE;
    }
}
