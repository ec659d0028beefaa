package com.solrato.digipos3.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrato.digipos3.AttrStyleables;
import com.solrato.digipos3.R;

/**
 * Round button made of two stacked backgrounds and a label, all set from XML attributes.
 */
public class WVCircleButton extends LinearLayout {


    private RelativeLayout backgroundView,innerView;
    private TextView textView;

    @SuppressLint("NewApi")
    public WVCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        View preview;
        // In the layout editor the plain inflater is used; both paths attach the layout to this
        // view.
        if(isInEditMode())
            preview = LayoutInflater.from(context).inflate(R.layout.btn_circle_layout, this);
        else
            preview=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.btn_circle_layout,this,true);


        TypedArray attributeArray = context.obtainStyledAttributes(attrs, AttrStyleables.WVCustomCircleButton,
                0, 0);
        Drawable b=null,f=null;
        String text="";
        try {
            // Index 0 is the outer background, 1 the inner one, 2 the label; missing attributes
            // give null.
            b=attributeArray.getDrawable(0);
            f=attributeArray.getDrawable(1);
            text=attributeArray.getString(2);
        } finally {
            attributeArray.recycle();
        }

        if(preview!=null) {

            backgroundView=(RelativeLayout)preview.findViewById(R.id.bg_view);
            innerView=(RelativeLayout)preview.findViewById(R.id.iner_view);
            textView=(TextView)preview.findViewById(R.id.t_view);

            if(backgroundView!=null){
                // setBackground exists only from Jelly Bean, so older versions use the deprecated
                // setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backgroundView.setBackground(b);
                } else {
                    backgroundView.setBackgroundDrawable(b);
                }
            }

            if(innerView!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    innerView.setBackground(f);
                } else {
                    innerView.setBackgroundDrawable(f);
                }
            }

            if(textView!=null)
                textView.setText(text);
        }


    }

    /**
     * Throws if the layout had no t_view, since textView is then null. Size is in scaled pixels.
     */
    public void setTextSize(int size){

        this.textView.setTextSize(size);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
