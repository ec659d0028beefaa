/*
 * Lets the user pick one of three languages with radio buttons and saves the choice as a string
 * under the prt_lg key of the wvrechargecamprefs preferences; onResume reads that key back and
 * checks the matching button.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrato.digipos3.R;

public class ConfigLanguageActivity extends BaseActivity {
	

	private RadioGroup myRadioGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configlanguage);

		myRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);

		final RadioButton fr = (RadioButton) findViewById(R.id.fr);
		final RadioButton en = (RadioButton) findViewById(R.id.en);
		final RadioButton it = (RadioButton) findViewById(R.id.it);


		// Each change is committed at once, so no confirm step is needed; an id other than the
		// three leaves the stored value as it was.
		myRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SharedPreferences pref = getSharedPreferences("wvrechargecamprefs",
								Context.MODE_PRIVATE);

						if (checkedId == R.id.fr) {

							pref.edit().putString("prt_lg", "prt_lg_fr").commit();

						} else if (checkedId == R.id.en) {

							pref.edit().putString("prt_lg", "prt_lg_en").commit();

						} else if (checkedId == R.id.it) {

							pref.edit().putString("prt_lg", "prt_lg_it").commit();

						}
					}
				});

	}


	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		// With the empty default, a first run or any unrecognized value falls through to the last
		// branch.
		String s = sharedPreferences.getString("prt_lg", "");

		// Matching ignores case, so a stored "PRT_LG_EN" still selects the English button.
		if(s.equalsIgnoreCase("prt_lg_fr")) {

			myRadioGroup.check(R.id.fr);

		} else if(s.equalsIgnoreCase("prt_lg_en")) {

			myRadioGroup.check(R.id.en);

		} else if(s.equalsIgnoreCase("prt_lg_it")) {

			myRadioGroup.check(R.id.it);

		} else {

			// check() notifies the listener set in onCreate when it changes the selection, so this
			// fallback can commit prt_lg_fr to preferences even though the user chose nothing.
			myRadioGroup.check(R.id.fr);
		}


	}
}
