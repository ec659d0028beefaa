/*
 * Lists the trips passed in through the launching intent under a header made from the shared
 * AppUtils.voyage, and on a tap stores the chosen trip back into AppUtils.voyage before opening
 * the passenger form. The voyages list is given to VoyageAdapter once and then filled in place, so
 * notifyDataSetChanged is what makes the additions visible. AppUtils.voyage must be set before
 * this activity starts.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.VoyageAdapter;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.Voyage;
import com.solrato.digipos3.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VoyageDisponible extends android.support.v7.app.AppCompatActivity {

	private Context context;
	private VoyageAdapter adapter;

	List<Voyage> voyages = new ArrayList<Voyage>();
	private ListView listView;
	private TextView date, trajet;

	static {
		// Runs once when the class loads, before the first instance exists.
		JniCall.Load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voyage_disponible);
		listView = (ListView) findViewById(R.id.listview);

		date = (TextView) findViewById(R.id.date);
		trajet = (TextView) findViewById(R.id.trajet);

		context = this;

		adapter = new VoyageAdapter(voyages, getLayoutInflater(), context);

		// Trips are passed as numbered extras, or a single "KO" extra
		Intent intent = getIntent();
		if (intent.hasExtra("taille")) {
			// With taille 3 the trips are read from extras keyed "0", "1" and "2"; a taille of 0
			// or less leaves the list empty.
			int taille = intent.getIntExtra("taille", 0);
			if (taille > 0) {
				for (int i = 0; i < taille; ++i) {
					voyages.add((Voyage) intent.getSerializableExtra("" + i));
				}
			}
			adapter.notifyDataSetChanged();
		} else if (intent.hasExtra("KO")) {
			// Otherwise a single trip stored under "KO" is shown; with neither extra the list
			// stays empty.
			voyages.add((Voyage) intent.getSerializableExtra("KO"));
			adapter.notifyDataSetChanged();
		}

		date.setText(AppUtils.voyage.getDate());
		trajet.setText(AppUtils.voyage.getDepart() + " - "
				+ AppUtils.voyage.getArrivee());

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// position indexes voyages directly because the adapter wraps this same list; the
				// chosen trip replaces the value the header was built from.
				AppUtils.voyage = voyages.get(position);
				Intent intent = new Intent(VoyageDisponible.this,
						FormulairePassagerVoyage.class);
				startActivity(intent);
			}
		});
	}

	public void select(View view) {
		Toast.makeText(context, "OK", Toast.LENGTH_SHORT).show();
	}
}
