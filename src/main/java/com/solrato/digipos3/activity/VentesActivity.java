/*
 * Sales menu screen: onCreate binds eight round buttons from the vente_new layout and gives each a
 * listener that starts one sales activity, while onResume reads eight boolean rules from the
 * wvrechargecamprefs preferences and shows or removes each button to match. The rules are read in
 * onResume, not onCreate, so a change to the stored flags takes effect whenever the screen returns
 * to the foreground, not only when it is first built. The prefs field set in onCreate is the state
 * both methods share, so onCreate must run before onResume.
 */
package com.solrato.digipos3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solrato.digipos3.R;
import com.solrato.digipos3.controls.WVCircleButton;

public class VentesActivity extends BaseActivity {

	/**
	 * One field per sales button; each is bound in onCreate and used without a null check, so
	 * every id must exist in vente_new.
	 */
	private WVCircleButton btnTransfert,btnCarteRecharge,btnAchatsServices,btnTransfertInt,btnRecharge,btnCallingCard,btnDataBundles, btnCouponInternet;
	private SharedPreferences prefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vente_new);
		// Private preference file holding the RULE_ flags; the file name and keys must match
		// exactly what stores them, because a mismatch reads as the false default and hides the
		// button.
		prefs=getSharedPreferences("wvrechargecamprefs",MODE_PRIVATE);
		btnTransfert = (WVCircleButton)findViewById(R.id.btn_transfert);
		btnCarteRecharge = (WVCircleButton)findViewById(R.id.btn_carterecharge);
		btnTransfertInt= (WVCircleButton)findViewById(R.id.btn_transfert_int);
		btnRecharge= (WVCircleButton)findViewById(R.id.btn_rechargewv);
		btnCallingCard= (WVCircleButton)findViewById(R.id.btn_cartewv);
		btnAchatsServices= (WVCircleButton)findViewById(R.id.btn_achats_services);
		btnDataBundles = (WVCircleButton)findViewById(R.id.btn_databundles);
		btnCouponInternet = (WVCircleButton)findViewById(R.id.btn_coupon_internet);
		// Each listener only starts its target activity and passes no extras, so the target
		// screens get no data from this menu.
		btnDataBundles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(VentesActivity.this, HomeDataBundles.class));
			}
		});
		btnAchatsServices.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(VentesActivity.this, PaiementServices.class));
			}
		});
		// This button is shown or hidden by RULE_CALLINGCARD and opens the operator catalog.
		btnCallingCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),CatalogOperateurActivity.class);
				startActivity(intent);
			}
		});
		btnRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(), RechargeWVActivity.class);
				startActivity(intent);
			}
		});
		
		btnTransfert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),HomeTransfertActivity.class);
				startActivity(intent);
			}
		});
		btnTransfertInt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(), TransfertAirtimeInternationalActivity.class);
				startActivity(intent);
			}
		});
		
		// This button is controlled by RULE_CARTERECHARGE_RESIDENTIEL, not RULE_CALLINGCARD.
		btnCarteRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(), CarteRechargeActivity.class);
				startActivity(intent);
			}
		});
		btnCouponInternet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(), CatalogOperateurCouponInternetActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Show each sales button only when its rule is enabled
		Boolean isCallingCard=prefs.getBoolean("RULE_CALLINGCARD", false);
		// Every lookup defaults to false, so a rule that was never stored keeps its button hidden;
		// an empty preference file hides all eight buttons.
		Boolean isTransfert=prefs.getBoolean("RULE_TRANSFERTCREDIT", false);
		Boolean isAchats=prefs.getBoolean("RULE_SERVICES", false);
		Boolean isCarteRechargeResi=prefs.getBoolean("RULE_CARTERECHARGE_RESIDENTIEL", false);
		Boolean isTransfertInt=prefs.getBoolean("RULE_TRANSFERTCREDIT_INT", false);
		Boolean isRecharge=prefs.getBoolean("RULE_RECHARGE", false);
		Boolean isDataBundles=prefs.getBoolean("RULE_DATABUNDLE", false);
		// The key is RULE_COUPON8INTERNET as written, and it drives the coupon-internet button.
		Boolean isCouponInternet=prefs.getBoolean("RULE_COUPON8INTERNET", false);
		if(!isRecharge){
			// GONE, not INVISIBLE, takes the button out of the layout so the enabled buttons close
			// up without gaps; the else branch is needed to bring back a button hidden on an
			// earlier resume.
			btnRecharge.setVisibility(View.GONE);
		}else{
			btnRecharge.setVisibility(View.VISIBLE);
		}
		if(!isAchats){
			btnAchatsServices.setVisibility(View.GONE);
		}else{
			btnAchatsServices.setVisibility(View.VISIBLE);
		}
		if(!isCallingCard){
			btnCallingCard.setVisibility(View.GONE);
		}else{
			btnCallingCard.setVisibility(View.VISIBLE);
		}
		if(!isTransfert){
			btnTransfert.setVisibility(View.GONE);
		}else{
			btnTransfert.setVisibility(View.VISIBLE);
		}
		if(!isTransfertInt){
			btnTransfertInt.setVisibility(View.GONE);
		}else{
			btnTransfertInt.setVisibility(View.VISIBLE);
		}
		if(!isCarteRechargeResi){
			btnCarteRecharge.setVisibility(View.GONE);
		}else{
			btnCarteRecharge.setVisibility(View.VISIBLE);
		}

		if(!isDataBundles) {
			btnDataBundles.setVisibility(View.GONE);
		} else {
			btnDataBundles.setVisibility(View.VISIBLE);
		}
		if(!isCouponInternet) {
			btnCouponInternet.setVisibility(View.GONE);
		} else {
			btnCouponInternet.setVisibility(View.VISIBLE);
		}
	}

}
