/*
 * Shows a title-less dialog holding only the modifier_infos_contact layout, with no listeners or
 * state. The fragment is retained across configuration changes, and loading the class loads the
 * native library.
 */
package com.solrato.digipos3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solrato.digipos3.R;
import com.solrato.digipos3.jni.JniCall;

public class InfosContactDialog  extends DialogFragment {

	static {
		JniCall.Load();
	}

	@Override
	public void onDestroyView() {
		Dialog dialog = getDialog();
		// Clears the dismiss message so the retained dialog stays open when its view is destroyed
		// on a configuration change.
		if (dialog != null && getRetainInstance()) {
			dialog.setDismissMessage(null);
		}
		super.onDestroyView();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						Bundle savedInstanceState) {

		return inflater.inflate(R.layout.modifier_infos_contact, null, false);


	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The dialog's content is set only after this returns, so the title feature can still be
		// removed.
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// request a window without the title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}
}
