/*
 * Custom action bar view that inflates the wvactionbar layout into itself, then binds back, home
 * and exit icons and a title. The attribute constructor reads enable-back, enable-home and title
 * from XML, applies them through setupViews, and then wires the click handlers. The code-only
 * constructor applies defaults but attaches no handlers. Back finishes the hosting Activity, home
 * returns to Home, and exit shows the disconnect dialog.
 */
package com.solrato.digipos3.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.activity.Home;
import com.solrato.digipos3.utils.AppUtils;

public class WVActionBar extends LinearLayout {

    private TextView titleView;
    private ImageView backLogo,homeLogo,exitLogo;
    private Context context;
    public WVActionBar(Context context) {
        super(context);
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wvactionbar,this);
        this.context=context;
        // Defaults are back enabled, home visible and an empty title, which shows the app name; no
        // click listeners are set on this path.
        setupViews(true,true,"");
    }

    public WVActionBar(Context context,AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wvactionbar,this);
        this.context=context;
        // Attributes missing from the XML keep the defaults below, and a missing title comes back
        // null, which setupViews treats like an empty one.
        TypedArray styledAttrs = this.context.obtainStyledAttributes(attrs, R.styleable.WVCustomActionBar,0,0);
        boolean enableBack=true,enableHome=true;
        String title="";
        try{
            enableBack=styledAttrs.getBoolean(R.styleable.WVCustomActionBar_wvEnableBack,enableBack);
            enableHome=styledAttrs.getBoolean(R.styleable.WVCustomActionBar_wvEnableHome,enableHome);
            title=styledAttrs.getString(R.styleable.WVCustomActionBar_wvTitle);
        }finally {
            styledAttrs.recycle();
        }

        setupViews(enableBack,enableHome,title);

        backLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws when the view was built with a non-Activity context; the
                // exception is swallowed, so the tap then does nothing.
                try{
                    ((Activity)context).finish();
                } catch (Exception e) {
                }
            }
        });

        homeLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotohome= new Intent(context.getApplicationContext(), Home.class);
                // If Home is already in the task, CLEAR_TOP finishes the activities above it
                // rather than stacking another one on top.
                gotohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(gotohome);
            }
        });

        exitLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDisconnectDialog(context);
            }
        });

    }

    /**
     * The child ids must exist in the inflated layout, so this has to run after inflation; back is
     * only disabled and stays visible, while home uses GONE so it takes no space.
     */
    private void setupViews(Boolean enableBack,Boolean enableHome,String title)
    {
        backLogo=(ImageView)findViewById(R.id.backlogo);
        homeLogo=(ImageView)findViewById(R.id.homelogo);
        exitLogo=(ImageView)findViewById(R.id.exitlogo);
        titleView=(TextView)findViewById(R.id.wvlogo);

        backLogo.setEnabled(enableBack);
        homeLogo.setVisibility(enableHome?VISIBLE:GONE);

        titleView.setText(TextUtils.isEmpty(title)?getResources().getString(R.string.app_name):title);
    }

    public ImageView getBacklogo() {
        return backLogo;
    }
}
