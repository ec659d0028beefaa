/*
 * Builds the settings menu. onCreate binds each settings button to start its own screen right
 * away, while the my-account button only shows a PinDialog. The account screen opens later, when
 * openMyAccount is called.
 */
package com.solrato.digipos3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrato.digipos3.MonCompte;
import com.solrato.digipos3.R;
import com.solrato.digipos3.dialogs.PinDialog;

/**
 * The settings menu (Home's settings button): opens each settings screen; my account asks for
 * the PIN first (PinDialog, which calls openMyAccount once the server accepts it).
 */
public class ParamActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because every button below is looked up in it by id.
        setContentView(R.layout.param_activity);
        open(R.id.btn_changepin, ChangePINActivity.class);
        open(R.id.btn_commission, Commission.class);
        open(R.id.btn_commission2, Commission2.class);
        open(R.id.btn_comptebancaire, CompteBancaire.class);
        open(R.id.btn_langue, ConfigLanguageActivity.class);
        open(R.id.btn_imprimante, ConfigPrinterActivity.class);
        findViewById(R.id.btn_moncompte).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new PinDialog().show(getSupportFragmentManager(), "pindialog");
            }
        });
    }

    /**
     * Starts the screen with an explicit intent from the application context. A button id that is
     * missing from param_activity makes findViewById return null, so setting the listener would
     * throw.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    public void openMyAccount() {
        startActivity(new Intent(getApplicationContext(), MonCompte.class));
    }
}
