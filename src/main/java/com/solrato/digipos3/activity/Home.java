/*
 * Runs the main menu. Each round button opens one service screen, and a header shows the user
 * identifier, balance, commission and an optional notice. onResume first shows the balances cached
 * in the wvrechargecamprefs preferences through onResult, then calls AppUtils.syncBalance. It then
 * shows or hides service buttons according to boolean rule flags stored in the same preferences.
 * onResult, the QuadStringCallback entry point, formats the amounts by currency and toggles the
 * notice panel. A long press on the settings button opens a code prompt that leads to
 * LogsFragment.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrato.digipos3.PaiemantFraisScolaire;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.QuadStringCallback;
import com.solrato.digipos3.controls.WVCircleButton;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.utils.AppUtils;

public class Home extends BaseActivity implements QuadStringCallback {

    static {
        // The native library loads once, when the class first loads, before onCreate or onResume
        // run.
        JniCall.Load();
    }

    private WVCircleButton schoolFeesButton, contactButton, salesButton, clientsButton, euButton, settingsButton, historyButton, rechargeButton, momoButton, orangeMoneyButton, yupButton, yoomeeButton, busTicketButton, ticketsButton;
    private TextView idLabel, balanceLabel, notifyLabel;
    private Context context;
    private LinearLayout notifyLayout;
    private ProgressBar progressBar;

    /**
     * Builds the plain identifier by left-padding the stored userId with zeros to seven characters
     * and prefixing DIGI. For userId "42", "000000042".substring(2) gives "0000042", so the result
     * is DIGI0000042. An empty userId gives DIGI0000000, and an id longer than seven characters
     * keeps only its last seven.
     */
    public static String identifierText(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString("userId", "");
        return "DIGI" + ("0000000" + string).substring(string.length());
    }

    /**
     * Uses the same padding as identifierText, but wraps the result in bold HTML with a label so
     * it can be shown through Html.fromHtml.
     */
    public static String identifierHtml(SharedPreferences sharedPreferences) {
        String rawUserId = sharedPreferences.getString("userId", "");
        String paddedUserId = ("0000000" + rawUserId).substring(rawUserId.length());
        return "<b>IDENTIFIANT: DIGI" + paddedUserId + "</b>";
    }

    /**
     * Shows the identifier and the principal and instant amounts; deferred is not read. Both
     * amounts must parse as doubles. Otherwise the exception is caught, the identifier label keeps
     * its new text and the balance and notice stay as they were.
     */
    @Override
    public void onResult(String principal, String instant, String deferred, String notify) {
        SharedPreferences preferences = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        try {
            String idHtml = identifierHtml(preferences);

            // Each label is set only if the layout supplied it, so a missing view skips its part
            // instead of throwing.
            if (this.idLabel != null)
                this.idLabel.setText(Html.fromHtml(idHtml));
            if (this.balanceLabel != null && this.notifyLabel != null) {

                String currencyId = preferences.getString("currencyId", "");

                // Currency id "2" rounds the amount up with ceilToString and appends Fcfa. Any
                // other id, including the empty default, uses formatAmount and appends EURO.
                String balanceText = currencyId.equalsIgnoreCase("2") ? (AppUtils.ceilToString(Double.parseDouble(principal)) + " Fcfa") : (AppUtils.formatAmount(Double.parseDouble(principal)) + " EURO");
                String commissionText = currencyId.equalsIgnoreCase("2") ? (AppUtils.ceilToString(Double.parseDouble(instant)) + " Fcfa") : (AppUtils.formatAmount(Double.parseDouble(instant)) + " EURO");
                // The balance and the commission share one label and are separated by a bar.
                this.balanceLabel.setText(" " + getString(R.string.tv_solde) + ": " + balanceText + " | " + getString(R.string.tv_commission) + ": " + commissionText);

                /*NOTIFY LAYOUT*/
                if (notifyLayout != null) {
                    // The notice panel is shown only when notify, after trimming, is non-empty and
                    // not "0". Blank text or "0" hides it. A null notify throws here and lands in
                    // the catch below.
                    if (!TextUtils.isEmpty(notify.trim()) && !notify.trim().equals("0")) {
                        Log.e("notification", "notification:" + notify + "|");
                        notifyLayout.setVisibility(View.VISIBLE);
                        notifyLabel.setText(notify);
                    } else
                        notifyLayout.setVisibility(View.GONE);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key does nothing on this screen beyond writing a log
        // line.
        Log.e("Home", "onBackPressed Called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Every id looked up here must exist in the home layout, because the listener setup below
        // calls methods on these buttons without null checks.
        this.schoolFeesButton = (WVCircleButton) findViewById(R.id.btn_paiementecole);
        this.contactButton = (WVCircleButton) findViewById(R.id.btn_contact);
        this.salesButton = (WVCircleButton) findViewById(R.id.btn_ventes);
        this.clientsButton = (WVCircleButton) findViewById(R.id.btn_clients);
        this.euButton = (WVCircleButton) findViewById(R.id.btn_eu);
        this.settingsButton = (WVCircleButton) findViewById(R.id.btn_parametre);
        this.historyButton = (WVCircleButton) findViewById(R.id.btn_historique);
        this.rechargeButton = (WVCircleButton) findViewById(R.id.btn_recharge);
        this.momoButton = (WVCircleButton) findViewById(R.id.btn_momo);
        this.orangeMoneyButton = (WVCircleButton) findViewById(R.id.btn_om);
        this.ticketsButton = (WVCircleButton) findViewById(R.id.btn_tickets);
        this.yupButton = (WVCircleButton) findViewById(R.id.btn_yup);
        this.yoomeeButton = (WVCircleButton) findViewById(R.id.btn_yoomee);
        this.busTicketButton = (WVCircleButton) findViewById(R.id.btn_busticket);
        this.idLabel = (TextView) findViewById(R.id.tv_id);
        this.balanceLabel = (TextView) findViewById(R.id.solde);
        this.notifyLabel = (TextView) findViewById(R.id.tv_notify);
        this.notifyLayout = (LinearLayout) findViewById(R.id.scv);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        this.context = this;
        // A scrolling movement method lets a notice longer than its label be scrolled inside it.
        notifyLabel.setMovementMethod(new ScrollingMovementMethod());
        // Each click listener starts its target screen from the application context. None of them
        // finishes Home, so it stays on the back stack underneath.
        this.ticketsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), TicketsActivity.class));
            }
        });
        this.euButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Home_EU.class));
            }
        });
        this.orangeMoneyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Home_OrangeMoney.class));
            }
        });
        this.momoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Home_MTNMOMO.class));
            }
        });
        schoolFeesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), PaiemantFraisScolaire.class));
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ContactsActivity.class));
            }
        });
        salesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), VentesActivity.class));
            }
        });
        clientsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ClientRechargeActivity.class));
            }
        });

        yupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Home_yup.class));
            }
        });

        yoomeeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Home_Yoomee.class));
            }
        });

        busTicketButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AchatBilletVoyage.class));
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ParamActivity.class));
            }
        });
        // A long press opens a prompt instead of the settings screen. Only an exact match of the
        // typed text against a fixed code opens LogsFragment.
        settingsButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {

                final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
                        Home.this);
                builder.setTitle("Reserved");
                builder.setMessage("");

                try {

                    // Use an EditText view to get user input.
                    final EditText input = new EditText(Home.this);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setHint("Reserved");

                    builder.setView(input);
                    builder.setPositiveButton(
                            getString(R.string.dlg_btn_ok),
                            new DialogInterface.OnClickListener() {


                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {

                                        String value = input.getText().toString();
                                        // The comparison is exact and case-sensitive. Any other
                                        // input just closes the dialog with no message.
                                        if (value.equals("7987789")) {
                                            startActivity(new Intent(
                                                    getApplicationContext(),
                                                    LogsFragment.class));
                                        }

                                    } catch (Exception er) {
                                        er.printStackTrace();
                                    }

                                }


                            });


                    // The dialog is created before it is shown so that its window exists and the
                    // keyboard can be set to open with it.
                    final android.app.AlertDialog dialog = builder.create();
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    // The keyboard mode is set again each time the input gains focus, which keeps
                    // the soft keyboard up while the user types.
                    input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (hasFocus) {
                                dialog.getWindow()
                                        .setSoftInputMode(
                                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                            }
                        }
                    });
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true consumes the long press, so the ordinary settings click does not
                // also fire.
                return true;
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), HistoriqueActivity.class));
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RechargeActivity.class));
            }
        });
    }

    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        // Cached values are shown at once, with "0" when nothing is stored yet. Passing an empty
        // notify hides the notice panel.
        onResult(sharedPreferences.getString("soldeWvcard", "0"), sharedPreferences.getString("solde_instant", "0"), "0", "");
        try {
            // Any exception from syncBalance is only logged, so the rule flags below are applied
            // even when the balance refresh fails.
            AppUtils.syncBalance(context, progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //RULES
        Boolean RULE_EU = sharedPreferences.getBoolean("RULE_EU", false);
        Boolean RULE_MOMO = sharedPreferences.getBoolean("RULE_MOMO", false);
        Boolean RULE_OM = sharedPreferences.getBoolean("RULE_ORANGEMONEY", false);
        Boolean RULE_YUP = sharedPreferences.getBoolean("RULE_YUP", false);
        Boolean RULE_YOOMEE = sharedPreferences.getBoolean("RULE_YOOMEE", false);
        Boolean RULE_SCHOOL = sharedPreferences.getBoolean("RULE_FRAIS_DE_SCOLARITE", false);
        Boolean RULE_VOYAGE = sharedPreferences.getBoolean("RULE_ACHAT_TICKET_VOYAGE", false);

        // Every flag defaults to false, so a service button stays hidden until its rule is stored
        // as true. The checks run on each resume, so a changed rule takes effect when the user
        // comes back to this screen.
        if (!RULE_MOMO)
            momoButton.setVisibility(View.GONE);
        else
            momoButton.setVisibility(View.VISIBLE);

        if (!RULE_OM)
            orangeMoneyButton.setVisibility(View.GONE);
        else
            orangeMoneyButton.setVisibility(View.VISIBLE);

        if (!RULE_EU)
            euButton.setVisibility(View.GONE);
        else
            euButton.setVisibility(View.VISIBLE);

        if (!RULE_YUP)
            yupButton.setVisibility(View.GONE);
        else
            yupButton.setVisibility(View.VISIBLE);

        if (!RULE_YOOMEE)
            yoomeeButton.setVisibility(View.GONE);
        else
            yoomeeButton.setVisibility(View.VISIBLE);

        if (!RULE_SCHOOL)
            schoolFeesButton.setVisibility(View.GONE);
        else
            schoolFeesButton.setVisibility(View.VISIBLE);

        if (!RULE_VOYAGE)
            busTicketButton.setVisibility(View.GONE);
        else
            busTicketButton.setVisibility(View.VISIBLE);

    }

}
