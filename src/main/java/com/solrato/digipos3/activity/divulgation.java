/*
 * Shows a disclosure screen for location access. The ok button is visible only while
 * AppUtils.filterUngrantedPermissions returns non-null, and tapping it requests the permission
 * through AppUtils.requestPermissions. The no view closes the screen. onResume repeats the check,
 * so the button follows the current grant state when the user returns.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.utils.AppUtils;

public class divulgation extends android.support.v7.app.AppCompatActivity {

    private TextView noView;
    private Button okButton;
    Context context;

    private String plainPermissions[] = {""};

    /**
     * Read from a string resource through App.getAppContext() when the activity is instantiated,
     * so that context must already exist at that point.
     */
    private String permissions[] ={
            App.getAppContext().getString(R.string.ACCESS_FINE_LOCATION)
    };

    /**
     * Only logs the request code; the button is updated by the check in onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("perm", "Login permission 1:" + requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divulgation);
        noView = (TextView) findViewById(R.id.no);
        context = this;
        okButton = (Button) findViewById(R.id.ok);
        if (AppUtils.filterUngrantedPermissions(context, permissions) != null )okButton.setVisibility(View.VISIBLE);
        else okButton.setVisibility(View.GONE);


        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divulgation.this.finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Request code 101 is the value logged in onRequestPermissionsResult.
                    AppUtils.requestPermissions(divulgation.this, 101, permissions, plainPermissions);
            }
        });



    }

    @Override
    protected void onResume(){
        super.onResume();
        if (AppUtils.filterUngrantedPermissions(context, permissions) != null)okButton.setVisibility(View.VISIBLE);
        else okButton.setVisibility(View.GONE);
    }

}
