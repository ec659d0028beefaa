/*
 * Shows a confirmation dialog for a completed transfer, listing the number and amount held in the
 * class's static fields in a white multi-line text view; both buttons only dismiss it.
 */
package com.solrato.digipos3.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.digipos3.R;

public class TransferDialog extends DialogFragment 
{
	/**
	 * Static, so the values are shared by every instance and read only when onCreateDialog runs;
	 * they must be assigned before the dialog is shown, and a later dialog shows the last values
	 * set.
	 */
	static String transferNumber = "";
	static String transferAmount = "";
	
	@Override
	@SuppressLint("ResourceAsColor")
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{

		
		TextView txt = new TextView(getActivity());
		txt.setSingleLine(false);
		txt.setTextColor(getResources().getColor(R.color.blanc));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
	              (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		txt.setLayoutParams(lp1);
		// Leading spaces roughly center the heading line; an empty field shows as a blank after
		// its label.
		txt.setText
		(
				"                    Details Transfert ..." +
				"\n\n     Numero: " + transferNumber + 
				"\n     Montant: " + transferAmount +
				"\n\n"
		);

		
		
		return new AlertDialog.Builder(getActivity())
	    .setIcon(R.drawable.ic_launcher)
	    .setTitle("Transfert Effectue...")
        .setView(txt) 	
	    .setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() 
	    {

	        public void onClick(DialogInterface dialog, int whichButton) 
	        {
	        	dialog.dismiss();
	        	
	        }
	    })
        .setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int whichButton) 
	        {
	        	dialog.dismiss();
	        	
	        }
	    })
        .create();
	}
	
}
