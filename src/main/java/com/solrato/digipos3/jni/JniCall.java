package com.solrato.digipos3.jni;

/**
 * Classe définie pour charger la librairie
 * JNI une seule fois
 *
 */

abstract public class JniCall {

	private static boolean done = false;

	/**
	 * Synchronized with the done flag so the native library is loaded at most once, even with
	 * concurrent callers.
	 */
	synchronized static public void Load() {
		if(done) return;

		try {
			System.loadLibrary( "wv" );
		}
		catch( UnsatisfiedLinkError e ) {
			// If the library cannot be loaded, the whole process exits with status 1 instead of
			// continuing without the native methods.
			System.exit( 1 );
		}
		done = true;
	}

	public native static String getCall(String callName);

	public static native String getServerIp(int index);
	public static native String getSecretKey();

}
