/*
 * Thin AppCompatActivity subclass that Yup_retrait extends. Each override except onUserInteraction
 * only calls the superclass version, so subclasses keep the standard lifecycle. onUserInteraction
 * is left empty, so user interaction triggers no extra work at this level.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

public class BaseActivity extends AppCompatActivity {
	
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        
        return super.onCreateView( parent, name, context, attrs);

    }

    @Override
    public void onUserInteraction() {


    }
    @Override
    protected void onResume() {       
  
        super.onResume();
    
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

}
