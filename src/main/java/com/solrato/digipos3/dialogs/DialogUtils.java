/*
 * Builds and shows the app's modal dialogs and the jump back to the Home screen. showPrintDialog
 * is the main path: its Yes button checks the RULE_PRINT flag in shared preferences and either
 * hands the history record to the print activity or refuses and leaves the screen, while No shows
 * the ticket on screen instead. showFailure wraps showAlert so that its OK button calls openHome,
 * and showInfo gives a single button that only dismisses. All methods are static and hold no
 * state, and each dialog is built on the Context passed in.
 */
package com.solrato.digipos3.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.DisplayTicketActivity;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.fragments.HistoryFragment;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.AppUtils;

/**
 * This class is structured to handle all the functionality required for launching the a dialog in app.
 *
 */
public class DialogUtils {
    /**
     * @param context--from which perspective we are calling
     */
    public static void openHome(final Context context) {
        // Any failure to start the activity is printed and swallowed, so callers get no signal
        // that Home was not opened.
        try {
            // The Home target is resolved against the application context, but the start itself
            // goes through the caller's context.
            context.startActivity(new Intent(
                    context.getApplicationContext(), Home.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context--from which perspective we are calling
     * @param history--history being used for ticket
     */
    public static void showPrintDialog(final Context context, final Historiques history) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        alertDialogBuilder.setTitle("Printer");
        alertDialogBuilder.setMessage(context
                .getString(R.string.msg_printticket));
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

        alertDialogBuilder.setPositiveButton(
                context.getString(R.string.dlg_btn_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The print permission lives in the private preference file
                        // "wvrechargecamprefs"; a missing RULE_PRINT key reads as false, so
                        // printing is refused until something stores true there.
                        SharedPreferences wvSharedPref = context.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                        Boolean bRule = wvSharedPref.getBoolean(
                                "RULE_PRINT", false);

                        if (bRule) {
                            // Stamps the record with the moment of printing, overwriting whatever
                            // date it carried.
                            history
                                    .setSdate(AppUtils.currentDateTime());
                            // Strips the "ID:" prefix from the request id before printing, e.g.
                            // "ID:12345" becomes "12345"; this edits the caller's history object,
                            // and an id without the prefix is left as is.
                            history.setReqid(history.getReqid().replace("ID:",
                                    ""));

                            // launch print activity to print ticket
                            HistoryFragment.startPrintActivity(context, history, 0, "");
                        } else {
                            Toast.makeText(
                                    context.getApplicationContext(),
                                    context.getString(R.string.msg_noprintright),
                                    Toast.LENGTH_LONG).show();
                            // For the ENEO operator the current screen is closed, which needs
                            // context to be an Activity since it is cast; every other operator is
                            // sent back to Home.
                            if (history.getOperateur().equals("ENEO")) {
                                ((Activity) context).finish();
                            } else {
                                DialogUtils.openHome(context);
                            }
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton(
                context.getString(R.string.dlg_btn_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining prints nothing but still stamps the current date before the
                        // ticket is shown on screen.
                        history.setSdate(AppUtils.currentDateTime());
                        DisplayTicketActivity
                                .launch(context, history, 0, "");
                    }
                });

        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick Yes or
        // No and so reaches one of the two flows above.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * @param context--from which perspective we are calling
     * @param message--message to display
     */
    public static void showFailure(final Context context, String message) {
        try {
            // Error icon and an OK button whose click returns to Home; there is no Annuler button
            // because the negative listener is null.
            DialogUtils.showAlert(context, "Failed", true, message,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openHome(context);
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context--from which perspective we are calling
     * @param title      :title to show
     * @param isError    :signify whether information is error or general.
     * @param message    :message to display
     * @param positiveListener :positive listener to handle "OK" event
     * @param negativeListener :negative listener to handle "Cancel" event
     */
    public static void showAlert(Context context,
                                 String title,
                                 boolean isError,
                                 String message,
                                 DialogInterface.OnClickListener positiveListener,
                                 DialogInterface.OnClickListener negativeListener) {
        try {
            Dialog dialog;
            // The two builds differ only in the "Annuler" button: with a null negativeListener the
            // dialog has just OK. A null positiveListener still leaves an OK button that only
            // dismisses.
            if (negativeListener == null)
                dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(isError ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info).setPositiveButton("OK", positiveListener).create();
            else
                dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(isError ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info).setPositiveButton("OK", positiveListener).setNegativeButton("Annuler", negativeListener).create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * @param context--from which perspective we are calling
     * @param message    -- message to show on the dialog
     * @param isError    -- if error in message
     */
    public static void showInfo(Context context, boolean isError, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Information");
        builder.setIcon(isError ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        builder.setMessage(message);
        // The listener does nothing, so the button just dismisses the dialog.
        builder.setNeutralButton(context.getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
