/*
 * Reads and writes plain-text logs and a marker file in a SysLog folder on external storage, and
 * saves PNGs to a digipos folder. Writers check that storage is mounted writable and do their file
 * work on a new thread or AsyncTask, so they return before the file changes. Readers only need
 * readable storage and run on the caller's thread. appendLog and appendLogWithError build records
 * and pass them to writeLogFile, which adds a separator line and restarts the file once it grows
 * large.
 */
package com.solrato.digipos3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class FileLogger {



	/**
	 * Reports whether the dp.ini marker exists. This gives false when storage is unreadable or any
	 * error occurs.
	 */
	public static Boolean dpFileExists() {
		Boolean returnValue = false;
		try {
			if (isStorageReadable()) {
				File root = Environment.getExternalStorageDirectory();
				File file = new File(root, "SysLog");
				// Creates the SysLog folder as a side effect, even on a read-only check.
				file.mkdirs();
				final File myFile = new File(file, "dp.ini");
				returnValue = (myFile.exists());


			}

		} catch (Exception e) {
			Log.e("Exception", "read file failed: " + e.toString());
		}
		return returnValue;
	}

	
	
	/**
	 * Decodes the buffered bytes with the platform default charset through
	 * ByteArrayOutputStream.toString().
	 */
	private static String readStreamToString(InputStream inputStream) {
	    ByteArrayOutputStream result = new ByteArrayOutputStream();
	    FileLogger.copyStream(inputStream, result);
	    String str = result.toString();
	    try {
			result.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return str;
	}
	
	
	/**
	 * Writes the image as a PNG on a background thread and returns at once. A null bitmap or
	 * unmounted storage writes nothing.
	 */
	public static void saveBitmap(final Context context,final Bitmap bitmap,final String fileName)
	{
		if (bitmap==null)
			return;


		new Thread(){
			public void run(){
				try {
					if (!FileLogger.isStorageMounted())
						return;
					File root = Environment.getExternalStorageDirectory();
					Log.e("path","File path: "+root.toString());
					File file = new File(root, "digipos");
					file.mkdirs();
					File  file1=new File(file, fileName);
					if (!file1.exists())
						file1.createNewFile();
					FileOutputStream outStream=null;
					try {
						outStream= new FileOutputStream(file1.getPath());

						// The quality value has no effect for PNG, which is lossless.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					}catch (Exception ex) {ex.printStackTrace();}finally {
						try{
							if(outStream!=null)
								outStream.close();
						}catch (Exception ex) {ex.printStackTrace();} // close output stream

					}



				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}.start();

	}
	
	/**
	 * Copies in 1 KB blocks until end of stream. A read or write error ends the copy quietly, so
	 * the caller gets whatever arrived before it.
	 */
	private static void copyStream(InputStream input, OutputStream output) 
	{    
		try
		{
			byte[] buffer = new byte[1024]; // Adjust if you want
			int bytesRead;
			while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1)
			{
				output.write(buffer, 0, bytesRead);
			}
		}
		catch (Exception e)
		{
		}
	}


	/**
	 * Only an existing file is reset, to a single "Cleared" header line. A missing file is left
	 * absent.
	 */
	public static void clearLogFile(final String fileName)
	{
		final AsyncTask<String, Void, String> task=new AsyncTask<String, Void, String>(){



			@Override
			protected String doInBackground(String... params) {
				try{

					if(!isStorageMounted())
						return "";
					File root = Environment.getExternalStorageDirectory();
					File file = new File(root, "SysLog");
					file.mkdirs();
					File myFile = new File(file, fileName);
					if(myFile.exists()) {
						myFile.delete();
						myFile.createNewFile();
						FileOutputStream fout= new FileOutputStream(myFile);
						OutputStreamWriter myOutWriter=new OutputStreamWriter(fout);
						myOutWriter.append("Cleared " + new java.util.Date().toString() + "\n" +" --------------------------------------------" + "\n");

						myOutWriter.close();
					}
					return "";



				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
				return null;

			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}



			@Override
			protected void onPostExecute(String  result) {

			}

		};
		task.execute();



	}
	/**
	 * Each record has the form label|date-time|message and goes to dlog.txt.
	 */
	public static  void appendLog(final String labelCheck,final String message){
		try{
			writeLogFile(labelCheck + "|" + AppUtils.currentDateTime() + "|" + message, "dlog.txt");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Adds the full stack trace as a fourth field, or the text null when no error is given.
	 */
	public static  void appendLogWithError(final String labelCheck,final String message,Throwable e){
		try{
			String str = "null";
			if (e != null) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				str = sw.toString();

			}
			writeLogFile(labelCheck + "|" + AppUtils.currentDateTime() + "|" + message
			+"|"+str, "dlog.txt");

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Returns File.delete's result, so a missing file or unreadable storage gives false.
	 */
	public static Boolean deleteLogFile() {
		Boolean returnValue = false;
		try {
			if (isStorageReadable()) {
				File root = Environment.getExternalStorageDirectory();
				File file = new File(root, "SysLog");
				file.mkdirs();
				final File myFile = new File(file, "dlog.txt");
				returnValue = myFile.delete();

			}

		} catch (Exception e) {
			Log.e("Exception", "read file failed: " + e.toString());
		}
		return returnValue;
	}

	/**
	 * Returns an empty string when storage is unreadable, the file is missing or the read fails.
	 */
	public static String readLogFile(String fileName){
		//Get the text file
		String text="";
		try {
			if(isStorageReadable()) {
				File root = Environment.getExternalStorageDirectory();
				File file = new File(root, "SysLog");
				file.mkdirs();
				File myFile = new File(file, fileName);
				if (myFile.exists()) {
					InputStream ins = new FileInputStream(myFile);
					text = readStreamToString(ins);
				}
			}
		}catch(FileNotFoundException e){
			e.printStackTrace();
			Log.e("log activity", "File not found: "+e.toString());
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			Log.e("log activity", "Can not read file: " + e.toString());
		}
		catch (Exception e) {
			e.printStackTrace();

		}
		return text;
	}
	


	/**
	 * Each call starts its own thread, so the caller gets no result and no exception.
	 */
	public static void writeLogFile(final String message, final String  fileName)
	{
		new Thread(){
			public void run(){
				try {
					if (!FileLogger.isStorageMounted())
						return;
					File root = Environment.getExternalStorageDirectory();
					Log.e("path","File path: "+root.toString());
					File file = new File(root, "SysLog");
					file.mkdirs();
					File  myFile=new File(file, fileName);

					// Start a fresh file once it grows past 5 MB
					if(myFile.exists()){
						// Integer division in MiB means a file is restarted only at 6 MiB or more:
						// 5.9 MiB divides to 5, which is not above 5.
						if((myFile.length()/(1024*1024))>5){
							myFile.delete();
							myFile.createNewFile();
						}
					}else
						myFile.createNewFile();
					// Opened in append mode, so earlier records are kept.
					FileOutputStream fout= new FileOutputStream(myFile,true);
					OutputStreamWriter myOutWriter=new OutputStreamWriter(fout);
					myOutWriter.write(message + "\n" +" --------------------------------------------" + "\n");

					myOutWriter.close();

				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}.start();

	}
	
	/**
	 * True for both writable and read-only mounts, which is enough for the reading methods.
	 */
	public static boolean isStorageReadable() 
	{
		boolean extStorageAvailable;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			extStorageAvailable = true; 
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			extStorageAvailable = true;
		}
		else
		{
			extStorageAvailable = false;
		}
		return extStorageAvailable;
	}
	
	/**
	 * True only when storage is mounted writable, the state the writing methods require.
	 */
	public static boolean isStorageMounted() 
	{
		boolean extStorageAvailable;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			extStorageAvailable = true; 
		}
		
		else
		{
			extStorageAvailable = false;
		}
		return extStorageAvailable;
	}



	/**
	 * Creates the empty dp.ini marker on a background thread, which dpFileExists later reports as
	 * true.
	 */
	public static void createDpFile(){

		try{

			new Thread(){
				public void run(){

					try {

						if (!FileLogger.isStorageMounted())
							return;
						File root = Environment.getExternalStorageDirectory();
						File file = new File(root, "SysLog");
						file.mkdirs();
						File  myFile=new File(file, "dp.ini");

						if(!myFile.exists())
							myFile.createNewFile();



					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}.start();}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
