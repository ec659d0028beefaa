/*
 * Offers data bundle operators as buttons, here a single MTN entry that is shown only when its
 * rule flag is set. A click opens DataBundlesActivity with the operator's title, id and name, and
 * carries over any contact number this screen was started with.
 */
package com.solrato.digipos3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solrato.digipos3.R;
import com.solrato.digipos3.controls.WVCircleButton;

public class HomeDataBundles extends BaseActivity {
    private WVCircleButton mtnButton;
    private SharedPreferences preferences;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_databundles);
        mtnButton = (WVCircleButton) findViewById(R.id.btn_mtn);
        preferences = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
        this.mtnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), DataBundlesActivity.class);
                String phoneNumber = getIntent().getStringExtra("contactNumber");
                // The number is forwarded only when the caller supplied a non-empty one, so the
                // next screen can tell an absent number from a real one.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    i.putExtra("contactNumber", phoneNumber);
                }

                i.putExtra("title", "MTN Data Bundles");
                i.putExtra("opid", "5");
                i.putExtra("op", "MTN CAMEROON");
                startActivity(i);
            }
        });

    }

    protected void onResume() {
        super.onResume();
        // The flag is read on every resume, so a change made elsewhere applies when the user
        // returns. A missing flag hides the button.
        mtnButton.setVisibility(!preferences.getBoolean("RULE_DATABUNDLE_MTN", false) ? View.GONE : View.VISIBLE);
    }

    protected void onStop() {
        super.onStop();
    }
}
