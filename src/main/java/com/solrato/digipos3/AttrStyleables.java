package com.solrato.digipos3;

// Styleable arrays of res/values/attrs.xml, read by controls.WVActionBar and controls.WVCircleButton.
public class AttrStyleables {
    public static final int[] WVCustomActionBar = R.styleable.WVCustomActionBar;
    public static final int[] WVCustomCircleButton = R.styleable.WVCustomCircleButton;
}
