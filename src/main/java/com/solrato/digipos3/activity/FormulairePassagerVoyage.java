/*
 * Collects one traveller's name, document type and document number for the trip already held in
 * AppUtils.voyage, then opens FormulaireClientVoyage. onCreate fills the date and route labels
 * from that shared trip, wires the validate button and fills the document spinner. onItemSelected
 * keeps selectTypeDocument in step with the spinner. When all three fields pass, the click handler
 * stores a Personne in AppUtils.personThree before starting the next screen.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Personne;
import com.solrato.digipos3.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FormulairePassagerVoyage extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

	private Context context;
	EditText nom, numdocument;
	private TextView trajet, txt_date;
	private Spinner document;
	private Button btn_valider;
	private ArrayAdapter<String> adapter;
	/**
	 * Empty means no real document type is chosen. It stays empty while the spinner shows its
	 * first, placeholder entry.
	 */
	private String selectTypeDocument = "";
	public List<String> typedocumentList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.formulaire_passager_voyage);
		context = this;
		trajet = (TextView) findViewById(R.id.trajet);
		btn_valider = (Button) findViewById(R.id.btn_valider);
		document = (Spinner) findViewById(R.id.document);
		nom = (EditText) findViewById(R.id.nom);
		numdocument = (EditText) findViewById(R.id.numdocument);
		txt_date = (TextView) findViewById(R.id.date);

		// AppUtils.voyage must be set before this screen opens, because its date, departure and
		// arrival are read here without a null check.
		txt_date.setText(AppUtils.voyage.getDate());
		trajet.setText(AppUtils.voyage.getDepart() + " - "
				+ AppUtils.voyage.getArrivee());

		btn_valider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch that falls through to toast.show() assigns a message first. The
				// success branch returns before reaching it.
				Toast toast = null;
				// The checks run name, then document type, then document number, so each click
				// reports only the first missing field.
				if (TextUtils.isEmpty(nom.getText().toString())) {
					nom.setError(getString(R.string.full_name_for_trip));
					toast = Toast.makeText(FormulairePassagerVoyage.this,
							R.string.full_name_for_trip,
							Toast.LENGTH_SHORT);
				} else {
					if (TextUtils.isEmpty(selectTypeDocument)) {
						toast = Toast.makeText(FormulairePassagerVoyage.this,
								R.string.choose_cni,
								Toast.LENGTH_SHORT);
					} else {
						if (TextUtils.isEmpty(numdocument.getText().toString())) {
							numdocument.setError(getString(R.string.doc_number));
							toast = Toast.makeText(FormulairePassagerVoyage.this,
									R.string.doc_number,
									Toast.LENGTH_SHORT);
						} else {
							// Name and number are trimmed before they are stored. The type comes
							// from the spinner state, not from a text field.
							String name = nom.getText().toString().trim();
							String type = selectTypeDocument;
							String documentNumber = numdocument.getText().toString().trim();
							AppUtils.personThree = new Personne(name, type, documentNumber);
							Intent i = new Intent(FormulairePassagerVoyage.this, FormulaireClientVoyage.class);
							startActivity(i);
							// The return skips the toast.show() call at the end, which is meant
							// only for the error branches.
							return;
						}
					}
				}

				toast.show();
			}
		});

		// The placeholder is added first, so the spinner shows it at the start, and onItemSelected
		// maps it back to an empty type.
		typedocumentList.add(getString(R.string.identity_document));
		typedocumentList.add(getString(R.string.CNI_));
		typedocumentList.add(getString(R.string.PASSPORT));
		typedocumentList.add(getString(R.string.carte_etudiant));
		typedocumentList.add(getString(R.string.mineur));

		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item,
				typedocumentList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		document.setAdapter(adapter);
		document.setOnItemSelectedListener(this);

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String selectedItem = parent.getItemAtPosition(position).toString();
		// Matching the placeholder label, ignoring case, clears the choice. Going back to the
		// placeholder therefore makes validation ask for a document type again.
		if (selectedItem.equalsIgnoreCase(getString(R.string.identity_document))) {
			this.selectTypeDocument = "";
		} else
			this.selectTypeDocument = selectedItem;

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

}
