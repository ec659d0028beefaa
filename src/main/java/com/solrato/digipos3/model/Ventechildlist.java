/*
 * Pairs a child entry name with an Android Bitmap icon; Ventelist keeps a list of these under one
 * group.
 */
package com.solrato.digipos3.model;

import android.graphics.Bitmap;

public class Ventechildlist
{
    private String childname;
    private Bitmap icon;

    /**
     * Keeps the Bitmap reference it is given, without copying or scaling it.
     */
    public Ventechildlist(String childname, Bitmap icon)
    {
        this.childname = childname;
        this.icon =icon;
    }

    public String getChildname()
    {
        return childname;
    }

    public Bitmap getIcon()
    {
        return icon;
    }

    public void setChildname(String childname)
    {
        this.childname = childname;
    }

    public void setIcon(Bitmap icon)
    {
        this.icon = icon;
    }
}
