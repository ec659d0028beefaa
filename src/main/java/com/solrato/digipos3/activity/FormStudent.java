/*
 * Edits a student's personal details in a form prefilled from shared static AppUtils state:
 * personOne for the fields, and establishment, level and fees for the header labels. On submit,
 * the form validates name, first name, birth date and phone in that order, then gender. A valid
 * submit overwrites AppUtils.personOne, resets AppUtils.personTwo and starts Form_client. The
 * birth date can only be entered through a date picker dialog that writes it as year-month-day.
 * Radio listeners keep the gender field in step with the checked button.
 */
package com.solrato.digipos3.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Personne;
import com.solrato.digipos3.utils.AppUtils;

import java.util.Calendar;

public class FormStudent extends AppCompatActivity{

	private EditText nameField, firstNameField, birthDateField, phoneField;
	private RadioButton maleButton, femaleButton;
    DatePickerDialog datePickerDialog;
	private Button submitButton;
	/**
	 * Starts empty and is set to "M" or "F" in onCreate, before any click handler can run.
	 */
	private String gender = "";
	private TextView subtitleLabel, classLabel, feesLabel;
	private Context context;

	static {
        // Runs JniCall.Load once, when the class is initialised, before any instance's onCreate.
        JniCall.Load();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_student);
		this.context = this;

		subtitleLabel = (TextView) findViewById(R.id.txtv_sous_titre);
		classLabel = (TextView) findViewById(R.id.txtv_classe);
		feesLabel = (TextView) findViewById(R.id.txtv_frais);
		nameField = (EditText) findViewById(R.id.nom);
		firstNameField = (EditText) findViewById(R.id.prenom);
		birthDateField = (EditText) findViewById(R.id.datenais);
		phoneField = (EditText) findViewById(R.id.tel);
		submitButton = (Button) findViewById(R.id.btn_valider);
		maleButton = (RadioButton) findViewById(R.id.homme);
		femaleButton = (RadioButton) findViewById(R.id.femme);

		// Prefills from AppUtils.personOne, which a successful submit replaces, so a new instance
		// of this screen shows the last submitted values.
		nameField.setText(AppUtils.personOne.getNom());
		firstNameField.setText(AppUtils.personOne.getPrenom());
		birthDateField.setText(AppUtils.personOne.getDatenaissance());
		phoneField.setText(AppUtils.personOne.getTelephone());

		subtitleLabel.setText(AppUtils.establishment.getNom());
		classLabel.setText(getString(R.string.classe)+AppUtils.level.getNom());
		// For example, a fee named "Inscription" with amount 50000 shows "Inscription : 50000
		// FCFA".
		feesLabel.setText(AppUtils.fees.getNom()+" : "+AppUtils.fees.getMontant()+" FCFA");

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String nom = nameField.getText().toString();
				String prenom = firstNameField.getText().toString();
				String date = birthDateField.getText().toString();
				String tel = phoneField.getText().toString();

				// Checks stop at the first failure, putting the error and focus on that one field
				// only.
				if (nom.equalsIgnoreCase("")) {
					nameField.setError(context.getResources().getString(R.string.nom_vide));
					nameField.requestFocus();
				} else if (prenom.equalsIgnoreCase("")) {
					firstNameField.setError("Entrer le prénom");
					firstNameField.requestFocus();
				} else if (date.equalsIgnoreCase("")) {
					birthDateField.setError("Entrer le date de naissance");
					birthDateField.requestFocus();
				} else if (tel.equalsIgnoreCase("")) {
					phoneField.setError(context.getResources().getString(R.string.tel_vide));
					phoneField.requestFocus();
				} else if (tel.length() > 2 && !tel.startsWith("237")) {
					String errorText = context.getResources().getString(R.string.msg_errornumberprefix);
					phoneField.setError(errorText);
					phoneField.requestFocus();
				} else {
					if(gender.equalsIgnoreCase("")){
						// An empty error text marks both radio buttons; the checked-change
						// listeners below clear it with null.
						femaleButton.setError("");
						maleButton.setError("");
						Toast.makeText(context, "Choisir un sexe", Toast.LENGTH_SHORT).show();
						return;
					}
					// Stores trimmed values with an empty first argument; personTwo is replaced by
					// an empty Personne before Form_client starts.
					AppUtils.personOne = new Personne("",
                            nom.trim(),prenom.trim(), date.trim(), tel.trim(), gender.trim());
					AppUtils.personTwo = new Personne(); //create a new empty person

					Intent intent = new Intent(getApplicationContext(),
							Form_client.class);
					startActivity(intent);
				}

			}
		});

		birthDateField.requestFocus();
		// TYPE_NULL suppresses keyboard input, so the click listener's picker is the only way to
		// set the date.
		birthDateField.setInputType(InputType.TYPE_NULL);
		birthDateField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Calendar c = Calendar.getInstance();
                // The picker always opens on today's date, not on the date already in the field.
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(FormStudent.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                monthOfYear = monthOfYear + 1;
                                // The picker's month is zero-based, hence the increment above
                                // before formatting.
                                String month = monthOfYear+"";
                                String day = dayOfMonth+"";
                                String strYear = year+"";

                                //on ajoute un 0 si le mois ou le jour est plus petit que 10
                                if(monthOfYear < 10){
                                    month = "0"+month;
                                }
                                if(dayOfMonth < 10){
                                    day = "0"+day;
                                }

                                // Zero padding gives a fixed layout: year 2005, month index 2, day
                                // 7 becomes 2005-03-07.
                                birthDateField.setText(strYear+"-"+month+"-"+day);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }

        });

		// "F" in either letter case selects female; any other stored value defaults to male.
		if (AppUtils.personOne.getSexe().equalsIgnoreCase("F")) {
			femaleButton.setChecked(true);
			gender = "F";
		} else {
			maleButton.setChecked(true);
			gender = "M";
		}
		maleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (arg1) {
							gender = "M";
						}
						// Runs whenever this button's checked state changes either way, so any
						// choice clears both error marks.
						femaleButton.setError(null);
						maleButton.setError(null);
					}
				});
		femaleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (arg1) {
							gender = "F";
						}
						femaleButton.setError(null);
						maleButton.setError(null);
					}
				});

	}

}
