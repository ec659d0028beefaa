package com.solrato.digipos3.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * To check if there is an active network connection
 * 
 */
public class NetworkChecker {
	/**
	 * The Android environnement
	 */
	private Context context;

	/**
	 * Default constructor
	 * 
	 * @param context
	 *            The current context
	 */
	public NetworkChecker(Context context) {
		this.context = context;
	}

	/**
	 * Check if there is a network connection
	 * 
	 * @return Is there a connection
	 */
	public boolean hasActiveConnection() {

		// Any exception while querying the connectivity service is swallowed, and the method then
		// reports no connection.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						// A network counts only if it is available, in the CONNECTED state and
						// connected-or-connecting. The first match returns true; an empty array
						// falls through to false.
						if (info[i].isAvailable()
								&& info[i].getState() == NetworkInfo.State.CONNECTED
								&& info[i].isConnectedOrConnecting()) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
