package com.solrato.digipos3.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe ventelist : Bean de stockage pour les elements d'un item du menu de vente avec images associé au element.
 */
public class Ventelist{
// Varibles membres:	
	private String groupname;
	/**
	 * Child entries of this group, in the order they are added.
	 */
	private List<Ventechildlist> values;
	private Bitmap icon;
	
	public Ventelist(String groupname, Bitmap icon)
	{
		this.groupname =groupname;
		// Starts with an empty list so that getValues never gives null unless setValues(null) is
		// called later.
		setValues(new ArrayList<Ventechildlist>());
		// The icon may be null; nothing here checks it.
		this.icon = icon;

	}
	
	public String getGroupname() {
		return groupname;
	}



	public Bitmap getIcon() {
		return icon;
	}



	public List<Ventechildlist> getValues() {
		return values;
	}

	

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setValues(List<Ventechildlist> values) {
		this.values = values;
	}


	

	
}
