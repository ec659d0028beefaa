/*
 * Shows the prepaid account passed in the launching intent under the "account" extra in a list.
 * When the validate button is pressed, it hands that same account on to EneoPrePaidAmount. The
 * list is filled once, in onCreate, from that single extra.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.PrepaidAccountAdapter;
import com.solrato.digipos3.model.AcountEneoPrepaid;

import java.util.ArrayList;
import java.util.List;

public class EneoPrepaidAccount extends AppCompatActivity {

	private ListView listView;
	private Context context;
	private PrepaidAccountAdapter adapter;
	private Button validateButton;
	/**
	 * Backing list shared with the adapter; only the intent extra adds to it, so it holds zero or
	 * one element.
	 */
	List<AcountEneoPrepaid> accounts = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eneo_prepaid_account);

		listView = (ListView) findViewById(R.id.listview);
		validateButton = (Button) findViewById(R.id.btn_valider);
		context = this;

		Intent intent = getIntent();

		//prepare the data for the list view
		if(intent.hasExtra("account"))
			this.accounts.add((AcountEneoPrepaid) intent.getSerializableExtra("account"));


		//affichage des comptes
        try{
            // The adapter gets this list itself, so it shows whatever the extra check above added.
            adapter = new PrepaidAccountAdapter(getLayoutInflater(), this.context, this.accounts);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged(); //refresh the data
        }catch(Exception e){
            e.printStackTrace();
        }

		validateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, EneoPrePaidAmount.class);
				// Forwards the first account under the same "account" key this screen was started
				// with.
				intent.putExtra("account", accounts.get(0));
				startActivity(intent);
			}
		});
	}
}
