/*
 * Lets the user search the students of the selected establishment and pick one for a fee payment.
 * The establishment, level and fees are read from static fields of AppUtils, so they must be set
 * before this screen opens, and AppUtils.personOne is reset to an empty person. A search needs at
 * least 3 characters after trimming and sends a JSON request. studentsCallback passes the answer
 * to parseStudents, which rebuilds the student list and its adapter. pay stores the chosen student
 * in AppUtils.personOne and opens FormStudent; the validate button opens FormStudent with the
 * person as it stands.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.PersonAdapter;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Personne;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectStudent  extends AppCompatActivity {

	private TextView schoolText, classText, feeText;
	private Button validateButton;
	private EditText searchField;
	private ImageButton searchButton;
	private Context context;

	private ProgressBar progressBar;

	private final String logTag = FraisScolaire.class.getSimpleName();
	private PersonAdapter studentAdapter;
	private ListView studentList;
	/**
	 * The same list instance is handed to every PersonAdapter, so clearing or filling it changes
	 * what the adapter shows.
	 */
	List<Personne> students = new ArrayList<Personne>();

	static {JniCall.Load();}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_student);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		studentList = (ListView) findViewById(R.id.listview);

		schoolText = (TextView) findViewById(R.id.txtv_sous_titre);
		classText = (TextView) findViewById(R.id.txtv_classe);
		feeText = (TextView) findViewById(R.id.txtv_frais);
		validateButton = (Button) findViewById(R.id.btn_valider);
	
		searchField = (EditText)findViewById(R.id.ctrl_research);
		searchButton = (ImageButton)findViewById(R.id.search);
		
		// Reset so that opening the form without picking a row carries an empty person, not one
		// from a previous visit.
		AppUtils.personOne = new Personne();
		context 		   = SelectStudent.this;

		schoolText.setText(AppUtils.establishment.getNom());
		classText.setText(getString(R.string.classe)+AppUtils.level.getNom());
		feeText.setText(AppUtils.fees.getNom()+" : "+AppUtils.fees.getMontant()+" FCFA");
		
		// ONCLICK
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(searchField.getText().toString().equalsIgnoreCase("") || searchField.getText() == null){
					searchField.setError("Entrer une valeur");
				}
				else{
					// The length is checked after trimming, so "ab " is rejected and " abc" is
					// searched as "abc".
					if(searchField.getText().toString().trim().length() < 3){
						searchField.setError(getString(R.string.min_size));
					}
					else{
						loadStudents(AppUtils.establishment.getId(), searchField.getText().toString().trim());
						feeText.requestFocus();
					}
				}
			}
		});
		
		validateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), FormStudent.class));
			}
		});
	}

	//----METHODS-----------
	private void loadStudents(String establishmentId, String searchText) {
		// Part 0 of the descriptor is appended to the server base address, and parts 1 and 2 are
		// the parameter names for the establishment id and the search text.
		String call = JniCall.getCall("student_to");
		String[] callFields = call.split(";");
		
		String url = JniCall.getServerIp(4)+callFields[0];
		
		try {
				new HttpRequestTask(this, progressBar, studentsCallback, 0,Arrays.asList(""), WvHttpClient.Method.JSON).
				execute(url, callFields[1], establishmentId, callFields[2],searchText);
			
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();
		}

	}
	
	StringListCallback studentsCallback = new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> other) {
			if (WvHttpClient.checkResponse(context, logTag, response) == null) {
				return;
			}
			String res = response.getResponse().trim();
			Log.e(logTag, "REPONSE élèves : " + res);
			try {
				parseStudents(res);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Expects an object with "status" and "students". Status "0" builds one Personne per array
	 * entry, and status "1" adds a single placeholder entry named "0###". Any other status, or no
	 * "status" key, returns with the list left empty.
	 */
	public void parseStudents(String json){
		try{
			Log.e(logTag, "avant de parser : json");
			// The list is cleared before parsing, so a failed parse leaves it empty and the
			// adapter is told of the change at once.
			students.clear();
			// The list is cleared first, so a failed or empty answer leaves no old results on
			// screen.
			if(studentAdapter != null) studentAdapter.notifyDataSetChanged();
			JSONObject obj = new JSONObject(json);
			Log.e(logTag, "après avoir parser : json");
			if(obj.has("status")){
				String status = obj.getString("status");
				if(status.equalsIgnoreCase("0")){
					// Without a "students" key the method returns before the keyboard toggle, with
					// the list empty.
					if(!obj.has("students")) return;

					JSONArray listStudent = obj.getJSONArray("students");
					for(int i = 0; i < listStudent.length(); i++){
						JSONObject object = listStudent.getJSONObject(i);
						// Keys are matched case-insensitively and unknown keys are skipped;
						// getString also turns numeric values into text.
						Iterator<String> itr = object.keys(); // Récupérer les clés
						Personne studentOne = new Personne();

						while(itr.hasNext()){
							String clef = itr.next();
							String value = object.getString(clef);

							if(clef.equalsIgnoreCase("student_name")){
								studentOne.setNom(value);
							}
							else if(clef.equalsIgnoreCase("student_birthdate")){
								studentOne.setDatenaissance(value);
							}
							else if(clef.equalsIgnoreCase("student_gender")){
								studentOne.setSexe(value);
							}
							else if(clef.equalsIgnoreCase("student_phone")){
								studentOne.setTelephone(value);
							}
						}
						students.add(studentOne);
					}
					// A new adapter over the same list is set each time a search succeeds.
					studentAdapter = new PersonAdapter(students, getLayoutInflater(), context);
					studentList.setAdapter(studentAdapter);
					studentAdapter.notifyDataSetChanged();
				}
				else if(status.equalsIgnoreCase("1")){
					if(!obj.has("students")) return;

					Log.e(logTag, "status : 1");

					Personne studentOne = new Personne();
					studentOne.setNom("0###");
					students.add(studentOne);
					studentAdapter = new PersonAdapter(students, getLayoutInflater(), context);
					studentList.setAdapter(studentAdapter);
					studentAdapter.notifyDataSetChanged();
				}
				else{
					return;
				}
				// Runs only after status "0" or "1" with a "students" key.
				toggleKeyboard();
			}
		}catch(JSONException e){
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Echec, Réessayez", Toast.LENGTH_LONG).show();
		}
	}
	
	public void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
	}

	/**
	 * The button's tag must hold the row position as an integer within the students list; a tag
	 * outside that range throws.
	 */
	public void pay(View view) {
		int position = Integer.parseInt(((Button) view).getTag().toString());
		
		AppUtils.personOne = students.get(position);
	
		startActivity(new Intent(getApplicationContext(), FormStudent.class));
	}
}
