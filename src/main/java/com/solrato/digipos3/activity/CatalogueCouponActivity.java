/*
 * Shows a list of purchase amounts for an operator, fetched from the server, and opens a purchase
 * screen when the user taps an amount that the stored balance covers. onCreate reads the intent
 * extras and, when "country" and "operator" are present, calls loadCatalogue. loadCatalogue reads
 * a six-field ";"-separated descriptor from JniCall.getCall and picks one of two callbacks by the
 * "nomOp" extra. voucherListener parses an XML PriceList, and productListListener parses delimited
 * text. Each replaces the shared AppUtils.products list, installs a new ProductAdapter and sets
 * the currency field that the item click handler later reads.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.ProductAdapter;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.PriceList;
import com.solrato.digipos3.model.PriceListItem;
import com.solrato.digipos3.model.Product;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * Classe qui affiche le catalogue de coupon internet
 * 
 * 
 */

public class CatalogueCouponActivity extends AppCompatActivity
{

	/**
	 * Used as the log tag and passed to WvHttpClient.checkResponse and App.reportError.
	 */
	private final String tag = CatalogueCouponActivity.class.getSimpleName();

	private ListView listView;
	private ProductAdapter productAdapter;
	private ProgressBar progressBar;
	/**
	 * Written only by the response callbacks, "FCFA" on the XML path or the second token on the
	 * text path, and read by the click handler for conversion and for the "deviseCouponInternet"
	 * extra.
	 */
	private String currency;
	private Context context;
	/**
	 * Replaced in onCreate by the "img_operarator" extra and handed to every ProductAdapter built
	 * here.
	 */
	String operatorImage = "";

	static{ JniCall.Load(); }
	/**
	 * Handles the XML reply used for the two named operators; the body expects a PriceList root
	 * whose items carry a price.
	 */
	SimpleCallback voucherListener = new SimpleCallback() {
			@Override
			public void onResult(ApiResponse apiResponse) {
				// A null from checkResponse means the response was rejected, so nothing is parsed
				// and the list stays as it was.
				if (WvHttpClient.checkResponse(context, tag, apiResponse) == null)   return;
				String response = apiResponse.getResponse();
	
		        Log.e(tag,"REPONSE voucher : "+response);
		        try {
					// XStream starts from NONE, so it refuses every type, and then allows null,
					// primitives, any Collection, the two price list classes and String; any other
					// type in the XML makes fromXML throw into the catch below.
					XStream xstream = new XStream();
					xstream.addPermission(NoTypePermission.NONE);
					xstream.addPermission(NullPermission.NULL);
					xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
					xstream.allowTypeHierarchy(Collection.class);
					xstream.allowTypes(new Class[] { PriceList.class, PriceListItem.class, String.class });
					// The aliases map the XML element names PriceList and PriceListItem onto the
					// model classes.
					xstream.alias("PriceList",PriceList.class);
					xstream.alias("PriceListItem", PriceListItem.class);
					PriceList list = (PriceList) xstream.fromXML(response);	
					Log.i("JOJO","status : "+list.getStatus());	
					Log.i("JOJO","id : "+list.getId());
					Log.i("JOJO","name : "+list.getName());
					Log.i("JOJO","item size : "+list.getItems().size());
					Log.i("JOJO","description : "+list.getDescription());
					// Only a status equal to "SUCCESS", ignoring case, fills the list; any other
					// status shows a dialog whose OK button closes the activity.
					if (list.getStatus().equalsIgnoreCase("SUCCESS")) {
						AppUtils.products = new ArrayList<Product>();
						// On this path the currency is always "FCFA", whatever the XML contains.
						currency = "FCFA";
						for (int i = 0; i < list.getItems().size(); i++) 
						{
							PriceListItem pr = list.getItems().get(i);
							// The title and the second text field are both the price followed by "
							// FCFA"; the numeric price is kept for the balance check.
							Product prod = new Product(pr.getPrice()+" FCFA",
									pr.getPrice()+" FCFA", pr.getPrice());
							AppUtils.products.add(prod);
						}
						
						// A new adapter is built over the replaced list on each successful reply
						// instead of updating the old one.
						productAdapter = new ProductAdapter(AppUtils.products,
								getLayoutInflater(),false,operatorImage,getApplicationContext());
						listView.setAdapter(productAdapter);
						productAdapter
								.notifyDataSetChanged();
					} 
					else 
					{
						showInfoDialog(getString(R.string.msg_CatalogOperateur_nointernetcoupon));
					}
							        
				} catch (Exception e) {
					e.printStackTrace();
					// Parse or cast failures, including a null status or item list, are sent to
					// App.reportError together with the raw response.
					App.reportError(context,tag, apiResponse.toString(),e);
				}
			}
		
	};
	
	/**
	 * Parses a text reply of the form "status;currency;payload"; for example "ok;FCFA;500,1000"
	 * yields "500 FCFA" and "1000 FCFA" priced 500.0 and 1000.0.
	 */
	SimpleCallback productListListener = new SimpleCallback()
	{
		@Override
		public void onResult(ApiResponse apiResponse) {
			if (WvHttpClient.checkResponse(context, tag, apiResponse) == null)      return;
			String response = apiResponse.getResponse();
			
			Log.e(tag,"REPONSE product list : "+response);
			try
             {
				// StringTokenizer merges consecutive delimiters, so an empty field shifts the
				// later tokens. A reply with too few tokens throws NoSuchElementException, which
				// is handled by the dialog in the catch.
				StringTokenizer tk = new StringTokenizer(response, ";");
				String status = tk.nextToken();
				// The currency is stored before the status is checked, so it is set even on
				// FAILED.
				currency = tk.nextToken();
				String payload;
				
				// On FAILED the third token is shown as a toast and the activity closes. A status
				// that is neither FAILED nor ok changes nothing.
				if (status.equalsIgnoreCase("FAILED")) 
				{
					payload = tk.nextToken();
					Toast.makeText(CatalogueCouponActivity.this, payload,
							Toast.LENGTH_SHORT).show();
					finish();
				} 
				else if (status.equalsIgnoreCase("ok"))
				{
					payload = tk.nextToken();
					StringTokenizer tk1 = new StringTokenizer(payload, ",");
					AppUtils.products = new ArrayList<Product>();
					while (tk1.hasMoreTokens()) 
					{
						String articleProduct = tk1.nextToken();
	
						// Double.parseDouble throws on a non-numeric amount, which sends the whole
						// reply to the error dialog.
						Product p1 = new Product(articleProduct + " " + currency, articleProduct + " "
								+ currency, Double.parseDouble(articleProduct));
						AppUtils.products.add(p1);
					}
					
					Log.i("JOJO","NBRE ====>>>: "+AppUtils.products.size());
				
					productAdapter = new ProductAdapter(AppUtils.products,
							getLayoutInflater(),false,operatorImage,getApplicationContext());
					
					listView.setAdapter(productAdapter);					
					
					productAdapter.notifyDataSetChanged();
	
				}
			} catch (Exception e1) 
			  {
					e1.printStackTrace();
					// Any parsing error shows the same information dialog as showInfoDialog, and
					// its OK button closes the activity.
					AlertDialog.Builder infoDialog = new AlertDialog.Builder(
							CatalogueCouponActivity.this);
					infoDialog.setTitle("Information");
					infoDialog
							.setMessage(getString(R.string.msg_CatalogOperateur_nointernetcoupon));
					infoDialog.setIcon(android.R.drawable.ic_dialog_info);
					
					infoDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
						new DialogInterface.OnClickListener() 
						{
							
							public void onClick(DialogInterface dialog,
									int which) 
							{
								finish();
							}
						});
					
					infoDialog.show();
			  }
		}
	};
	
	
	
	/**
	 * Builds an information dialog whose OK button finishes the activity; the screen stays open
	 * only if the dialog is dismissed another way.
	 */
	private void showInfoDialog(String message)
	{
		AlertDialog.Builder infoDialog = new AlertDialog.Builder(
				CatalogueCouponActivity.this);
		infoDialog.setTitle("Information");
		infoDialog
				.setMessage(message);
		infoDialog.setIcon(android.R.drawable.ic_dialog_info);

		infoDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,
							int which) 
					{
						finish();
					}
				});
		
		infoDialog.show();	
	}
	
	/**
	 * The descriptor must split into exactly six fields. For the two named operators, fields 0 and
	 * 1 give the endpoint and path, and an operator tag is sent. For the others, field 2 is the
	 * endpoint, and fields 3 to 5 are sent interleaved with userId, operatorId and the encoded
	 * password.
	 */
	private void loadCatalogue(String userId,String operatorId)
	{
		String[] callResponse = JniCall.getCall("cardproviders").split(";");
		String message;
		if(callResponse != null && callResponse.length == 6)
		{
			String serverIp;
			String apiPath;
			SimpleCallback listener = null;
			String extra="";
			
			String nomOperator = getIntent().getStringExtra("nomOp");
			
			if (nomOperator.equals("YOOMEE CAMEROON") || nomOperator.equals("CAMTEL CAMEROON")) {
				listener = voucherListener;
				AppUtils.requestEndpoint = callResponse[0];
				serverIp = JniCall.getServerIp(7);
				apiPath = callResponse[1];
			} else {
				listener = productListListener;
				AppUtils.requestEndpoint = callResponse[2];
				serverIp = JniCall.getServerIp(7);
				apiPath = callResponse[3];
			}
			
			// The operator id comes first and the user id second; the combined string is encoded
			// with the secret key before it is sent.
			String password = operatorId + userId;
			
			try
			{
				// Without an active connection the user gets a toast and the activity closes
				// before any request is made.
				if(new NetworkChecker(getApplicationContext()).hasActiveConnection())
				{				
					if (nomOperator.equals("YOOMEE CAMEROON")) 
					extra="yoomee";
					if (nomOperator.equals("CAMTEL CAMEROON")) 
					extra="camtel";
					
					if (nomOperator.equals("YOOMEE CAMEROON") || nomOperator.equals("CAMTEL CAMEROON"))
					{
						new HttpRequestTask(this,progressBar,listener,0).execute(serverIp,apiPath,extra);
					} else
						new HttpRequestTask(this, progressBar, listener, 0).execute(serverIp, callResponse[3],userId, callResponse[4], operatorId, callResponse[5],AppUtils.encodePassword2(password, JniCall.getSecretKey()));
				} else
				{
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_nointernet),
							Toast.LENGTH_LONG).show();
					finish();
				}
				// A started request or the no-connection path returns here, so the toast below
				// shows only after an exception or a malformed descriptor.
				return;
			} catch(Exception e)
			{
				message = getString(R.string.msg_erroroccured);
			}
		} else
		{
			message = "communication error";
		}
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Builds the screen, starts loading only when both "country" and "operator" extras exist, and
	 * installs the click handler that checks the balance and starts the purchase screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catalog_operateur_coupon_internet);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		context = this;
		listView = (ListView) findViewById(R.id.ListViewCatalog);

		Intent in = getIntent();
		String cntry = in.getStringExtra("country");
		String opt = in.getStringExtra("operator");
		operatorImage=in.getStringExtra("img_operarator"); 
		if (cntry != null && opt != null)
		{
			String idoperator = getIntent().getStringExtra("idoperator");
			SharedPreferences sp = getSharedPreferences("wvrechargecamprefs",
					MODE_PRIVATE);
			// A missing userId is sent as an empty string.
			String userId = sp.getString("userId", "");
			loadCatalogue(userId,idoperator);								
		}

		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() 
		{

			// Items exist only after a callback has set productAdapter, so currency is already set
			// when this runs.
			public void onItemClick(AdapterView<?> a, View v, int position,long l) 
			{
				
				Product item = (Product)productAdapter.getItem(position);				
				
				double amountConvert=0.0,amount = 0.0;
				
				amount=item.getPrice();
				
				// Convertir le prix avant la validation en fonction de la devise
				SharedPreferences sp = getSharedPreferences("wvrechargecamprefs",MODE_PRIVATE);
				// A missing currencyId reads as "", which matches neither "1" nor "2".
				String currencyId=sp.getString("currencyId", "");
				
				//Recuperation du type d'operateur
				String Type_Operate = getIntent().getStringExtra("type_op");
				
				// By default the amount is compared unconverted.
				amountConvert=amount;
				
				// When type_op is present, the conversion depends on whether the catalogue
				// currency contains "eur". For example, 10 with currencyId "2" (balance in FCFA)
				// and a eur currency gives 10 * 655.956 = 6559.56.
				if (Type_Operate != null) 
				{
					if (currencyId.equals("2")) {
						if (currency.toLowerCase().contains("eur")) {
							amountConvert = (amount*655.956);
						}
					} else {
						// If currencyId is not "2" and the currency has no "eur", the amount is
						// divided: 6559.56 / 655.956 = 10.
						if (!currency.toLowerCase().contains("eur")) {
							amountConvert = (amount/ 655.956);
						}
					}
				} 
				else 
				{
					// Without type_op, only currencyId "1" divides the amount; every other value
					// keeps it unchanged.
					if (currencyId.equals("1")) {
						amountConvert = (amount / 655.956);
					}
				}
				
				String balance =sp.getString("soldeWvcard", "0.0");
				Double balanceDouble = Double.parseDouble(balance);
				// The balance is rounded up before comparing, so a balance of 9.2 becomes 10 and
				// covers an amount of 10.
				balanceDouble = Math.ceil(balanceDouble);
				
				if (balanceDouble >= amountConvert) 
				{
					Intent i;
					String nomOperator = getIntent().getStringExtra("nomOp");
					if (nomOperator.equals("YOOMEE CAMEROON") || nomOperator.equals("CAMTEL CAMEROON"))
					{
						i = new Intent(CatalogueCouponActivity.this,BuyCouponInternet1.class);
					}
					else
					{
						i = new Intent(CatalogueCouponActivity.this,BuyCouponInternet2.class);
					}
					// The next screen receives the unconverted amount and the catalogue currency;
					// the converted value is used only for the balance check.
					i.putExtra("nomOp", nomOperator);
					i.putExtra("product", item.getTitle());
					i.putExtra("montant",amount);
					i.putExtra("deviseCouponInternet", currency);
					i.putExtra("idoperator",getIntent().getStringExtra("idoperator"));							
					if(Type_Operate != null)					
						i.putExtra("type_op",Type_Operate);
					
					startActivity(i);
				}
				else 
				{
					Toast toast = Toast.makeText(
							getApplicationContext(),
							getString(R.string.msg_errorsolde),
							Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
		
	}

	/**
	 * Only defers to the superclass; the catalogue is not reloaded on resume.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
}
