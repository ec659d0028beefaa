/*
 * Edits four printer options, font, bold, double width and double height, each tied to its own
 * radio group and its own key in the wvrechargecamprefs preferences. onCreate gives each group a
 * listener that commits the chosen value immediately, and onResume reads each key back and checks
 * the matching button. The font stores prt_ft_b or prt_ft_a; the other three store "yes" or "no".
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrato.digipos3.R;

public class ConfigPrinterActivity extends BaseActivity {
	

	/**
	 * Holds the font choice; the three groups below each map to one yes/no key.
	 */
	private RadioGroup myRadioGroup;
	private RadioGroup radioGroup_bold;
	private RadioGroup radioGroup_dw;
	private RadioGroup radioGroup_dh;
	private RadioButton fontB;
	private Button chooseBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configprinter);

		myRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
		radioGroup_bold = (RadioGroup) findViewById(R.id.RadioGroup_bold);
		radioGroup_dw = (RadioGroup) findViewById(R.id.RadioGroup_dw);
		radioGroup_dh = (RadioGroup) findViewById(R.id.RadioGroup_dh);
		fontB = (RadioButton) findViewById(R.id.ftb);
		chooseBtn = (Button) findViewById(R.id.chooseBtn);

		// Writes prt_ft on every change; ids other than ftb and fta are ignored, so the stored
		// value stays as before.
		myRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SharedPreferences pref = getSharedPreferences("wvrechargecamprefs",
								Context.MODE_PRIVATE);

						if (checkedId == R.id.ftb) {

							pref.edit().putString("prt_ft", "prt_ft_b").commit();

						} else if (checkedId == R.id.fta) {

							pref.edit().putString("prt_ft", "prt_ft_a").commit();

						}
					}
				});

		// Stores "yes" or "no" under prt_bold; the same pattern repeats below for prt_dw and
		// prt_dh.
		radioGroup_bold
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SharedPreferences pref = getSharedPreferences("wvrechargecamprefs",
								Context.MODE_PRIVATE);

						if (checkedId == R.id.by) {

							pref.edit().putString("prt_bold", "yes").commit();

						} else if (checkedId == R.id.bn) {

							pref.edit().putString("prt_bold", "no").commit();

						}
					}
				});

		radioGroup_dw
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SharedPreferences pref = getSharedPreferences("wvrechargecamprefs",
								Context.MODE_PRIVATE);

						if (checkedId == R.id.dwy) {

							pref.edit().putString("prt_dw", "yes").commit();

						} else if (checkedId == R.id.dwn) {

							pref.edit().putString("prt_dw", "no").commit();

						}
					}
				});

		radioGroup_dh
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SharedPreferences pref = getSharedPreferences("wvrechargecamprefs",
								Context.MODE_PRIVATE);

						if (checkedId == R.id.dhy) {

							pref.edit().putString("prt_dh", "yes").commit();

						} else if (checkedId == R.id.dhn) {

							pref.edit().putString("prt_dh", "no").commit();

						}
					}
				});

		// Pressing the button changes no state.
		chooseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
	}


	/**
	 * Restoring runs on every return to the screen, so a value changed elsewhere in preferences is
	 * shown here too.
	 */
	@Override
	public void onResume() {
		 super.onResume();
		 SharedPreferences sharedPreferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
	     // With the empty default, a key that was never written leaves the group untouched, so
	     // whatever the layout checks stays shown.
	     String s = sharedPreferences.getString("prt_ft", "");

	     // Comparison ignores case; any value other than the two known ones also leaves the group
	     // as the layout set it.
	     if(s.equalsIgnoreCase("prt_ft_b")) {

	    	myRadioGroup.check(R.id.ftb);

	     } else if(s.equalsIgnoreCase("prt_ft_a")) {

	    	 myRadioGroup.check(R.id.fta);
	     }


		// check() calls the group's listener when it changes the selection, which commits the same
		// choice back to prt_bold.
		String s1 = sharedPreferences.getString("prt_bold", "");

		if(s1.equalsIgnoreCase("yes")) {

			radioGroup_bold.check(R.id.by);

		} else if(s1.equalsIgnoreCase("no")) {

			radioGroup_bold.check(R.id.bn);
		}


		String s2 = sharedPreferences.getString("prt_dw", "");

		if(s2.equalsIgnoreCase("yes")) {

			radioGroup_dw.check(R.id.dwy);

		} else if(s2.equalsIgnoreCase("no")) {

			radioGroup_dw.check(R.id.dwn);
		}

		// For example, a stored "YES" checks dhy, and if dhy was not already checked the listener
		// then rewrites the value as lowercase "yes".
		String s3 = sharedPreferences.getString("prt_dh", "");

		if(s3.equalsIgnoreCase("yes")) {

			radioGroup_dh.check(R.id.dhy);

		} else if(s3.equalsIgnoreCase("no")) {

			radioGroup_dh.check(R.id.dhn);
		}


	}
}
