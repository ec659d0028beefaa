/*
 * Circular button view built from btn_circle_layout. It reads outer and inner background drawables
 * and a label text from XML attributes and applies them to two nested RelativeLayouts and a
 * TextView. Only the attribute constructor exists, so it can only be created with an AttributeSet.
 * setTextSize later changes the label size.
 */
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

import com.solrato.digipos3.R;

public class WVCircleButton extends LinearLayout {


    private RelativeLayout backgroundView,innerView;
    private TextView textView;

    @SuppressLint("NewApi")
    public WVCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root;
        // In the layout editor the inflater comes from LayoutInflater.from, and on a device from
        // the system service; both attach the layout to this view.
        if(isInEditMode())
            root = LayoutInflater.from(context).inflate(R.layout.btn_circle_layout, this);
        else
            root=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.btn_circle_layout,this,true);


        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.WVCustomCircleButton,
                0, 0);
        Drawable outerBackground=null,innerBackground=null;
        String text="";
        try {
            // Missing attributes give null.
            outerBackground=attributeArray.getDrawable(R.styleable.WVCustomCircleButton_wvOuterDrawable);
            innerBackground=attributeArray.getDrawable(R.styleable.WVCustomCircleButton_wvInnerDrawable);
            text=attributeArray.getString(R.styleable.WVCustomCircleButton_wvText);
        } finally {
            attributeArray.recycle();
        }

        // Each lookup is null-checked, so a layout lacking one of the ids still constructs; a null
        // drawable simply clears that background.
        if(root!=null) {

            backgroundView=(RelativeLayout)root.findViewById(R.id.bg_view);
            innerView=(RelativeLayout)root.findViewById(R.id.iner_view);
            textView=(TextView)root.findViewById(R.id.t_view);

            if(backgroundView!=null){
                // setBackground exists from API 16; older versions use the deprecated
                // setBackgroundDrawable, and the NewApi suppression covers this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    backgroundView.setBackground(outerBackground);
                } else {
                    backgroundView.setBackgroundDrawable(outerBackground);
                }
            }

            if(innerView!=null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    innerView.setBackground(innerBackground);
                } else {
                    innerView.setBackgroundDrawable(innerBackground);
                }
            }

            if(textView!=null)
                textView.setText(text);
        }


    }

    /**
     * The size is in scaled pixels, the TextView default unit; this throws NullPointerException if
     * t_view was absent from the layout.
     */
    public void setTextSize(int size){

        this.textView.setTextSize(size);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
