/*
 * Turns an image into ESC/POS raster bytes for a receipt printer. convertBitmap first marks each
 * dark pixel in a shared bit set. The build methods then walk the image in 24-row bands. Each band
 * becomes a graphics header, three bytes per column and a line feed, all wrapped in zero line
 * spacing. concatBytes joins the chunks into one array. Pixels are stored in instance state, so
 * one instance should encode one image at a time.
 */
package com.solrato.digipos3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public  class BitmapPrinter {
	private int width, height;

	private BitSet pixels;
	private String status;


	// Marks every dark pixel (luminance below 55) in the bit set, row by row
	private void binarize(Bitmap bitmap,int width,int height) {
		pixels = new BitSet();

		// Index i runs in row-major order, so pixel (x, y) lands at bit y*width+x, which is the
		// index the build loops compute.
		int i = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				try{
					int pixelColor= bitmap.getPixel(x, y);
					int r= Color.red(pixelColor);
					int g=Color.green(pixelColor);
					int b=Color.blue(pixelColor);



					// Weighted luminance: pure red (255,0,0) gives 76 and stays unmarked, while a
					// grey of 50 in every channel gives 50 and is marked.
					double y_value = 0.299*r + 0.587*g + 0.114*b;

					int y_value_truncated = (int) y_value;

					if(y_value_truncated<55){
						try {
							pixels.set(i);
						}catch(Exception ex)
						{
							Log.i("JOJO",ex.toString());
							// Stops on failure, keeping the bits marked so far; pixels never
							// reached read later as white.
							return;
						}

					}
				}catch(Exception ex)
				{
					Log.i("JOJO",ex.toString());
					return;
				}
				i++;
			}

		}
	}
	
	
	
	
	

	/**
	 * Sums the chunk lengths first so the result is allocated once, then copies the chunks in list
	 * order; an empty list gives an empty array.
	 */
	public static byte[] concatBytes(List<byte[]> input) {
		int byteCount = 0;
		for (byte[] s : input) {
			byteCount += s.length;
		}

		byte[] response = new byte[byteCount];
		int position = 0;

		for (byte[] s : input) {
			for (int j = 0; j < s.length; j++) {
				response[position] = s[j];
				position++;
			}
		}

		return response;
	}

	public static class EscCommands {
		public static byte[] lineFeed = { 0x0A };
		/** ESC * 33: a band of 24-dot columns, as many as the image is wide. */
		public static byte[] graphicsHeader(int width) {
			// Width is split into a low and a high byte, so a width of 384 becomes 0x80 then 0x01.
			return new byte[] { 0x1b, 0x2a, 33, (byte) (width & 0xFF), (byte) ((width >> 8) & 0xFF) };
		}
		/**
		 * ESC 3 0 sets line spacing to zero so the 24-dot bands print without gaps, and ESC 2
		 * restores the default spacing.
		 */
		public static byte[] lineSpacingStart = new byte[] { 27, 51, 0 };
		public static byte[] lineSpacingEnd = new byte[] { 27, 50 };
	}




	/**
	 * Decodes the named asset and encodes it the same way as buildBitmapData. Returns null when
	 * the asset cannot be decoded into a bitmap.
	 */
	private List<byte[]> buildAssetData(final String file,Context c) {
		List<byte[]> result = new ArrayList<byte[]>();

		// Converts a bitmap to the raw printer command
		InputStream instr = null;
		try {
			Log.i("JOJO","FILE : "+file);
			instr = c.getAssets().open(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BufferedInputStream bis = new BufferedInputStream(instr);
		Bitmap bitmap = BitmapFactory.decodeStream(bis);

		int pixelsSlice = 24;
		int bytesPerColumn = 3;

		if (bitmap != null) {

			String resultOfConversion = convertBitmap(bitmap);
			if (resultOfConversion.equals("ok")) {

				result.add(EscCommands.lineSpacingStart);
				result.add(EscCommands.lineFeed);
				// Each band covers 24 rows: a height of 50 gives bands at rows 0, 24 and 48. Rows
				// past the image in the last band read as white.
				for (int i = 0; i < bitmap.getHeight(); i += pixelsSlice) {
					result.add(EscCommands.graphicsHeader(bitmap.getWidth()));

					for (int j = 0; j < bitmap.getWidth(); ++j) {
						// Slice data into 8-bit chunks (1 print pixel height).
						for (int k = 0; k < bytesPerColumn; k++) {
							byte slice = 0;
							for (int b = 0; b < 8; ++b) {
								// Because i is a multiple of 24, this equals i+8k+b. For example,
								// i=24, k=1 and b=3 give row 35.
								int y = (((i / 8) + k) * 8) + b;
								// Calculate the location of the pixel we want in
								// the bit array.
								// It'll be at (y * width) + x.
								int i2 = (y * bitmap.getWidth()) + j;

								// Segfault avoidance
								boolean v = false;
								// BitSet.length() is one past the highest marked bit, so any index
								// beyond it is unmarked and prints white.
								if (i2 < pixels.length()) {
									v = pixels.get(i2);
								}

								// The top pixel of the eight goes into the most significant bit: a
								// dark pixel at b=0 sets 0x80.
								slice |= (byte) ((v ? 1 : 0) << (7 - b));
							}
							// Each column yields three bytes, 24 dots, so a band carries width*3
							// bytes after its header.
							result.add(new byte[] { slice });
						}
					}

					result.add(EscCommands.lineFeed);
				}
				result.add(EscCommands.lineSpacingEnd);
				return result;
			}
		}
		return null;
	}


	/**
	 * Same band encoding as the asset path, for a bitmap that is already decoded. A null bitmap
	 * gives null.
	 */
	private List<byte[]> buildBitmapData(final Bitmap bitmap) {
		List<byte[]> result = new ArrayList<byte[]>();

		// Converts a bitmap to the raw printer command

		int pixelsSlice = 24;
		int bytesPerColumn = 3;

		if (bitmap != null) {
			String resultOfConversion = convertBitmap(bitmap);
			if (resultOfConversion.equals("ok")) {

				result.add(EscCommands.lineSpacingStart);
				result.add(EscCommands.lineFeed);
				for (int i = 0; i < bitmap.getHeight(); i += pixelsSlice) {
					result.add(EscCommands.graphicsHeader(bitmap.getWidth()));

					for (int j = 0; j < bitmap.getWidth(); ++j) {
						// Slice data into 8-bit chunks (1 print pixel height).
						for (int k = 0; k < bytesPerColumn; k++) {
							byte slice = 0;
							for (int b = 0; b < 8; ++b) {
								int y = (((i / 8) + k) * 8) + b;
								// Calculate the location of the pixel we want in
								// the bit array.
								// It'll be at (y * width) + x.
								int i2 = (y * bitmap.getWidth()) + j;

								// Segfault avoidance
								boolean v = false;
								if (i2 < pixels.length()) {
									v = pixels.get(i2);
								}

								slice |= (byte) ((v ? 1 : 0) << (7 - b));
							}
							result.add(new byte[] { slice });
						}
					}

					result.add(EscCommands.lineFeed);
				}
				result.add(EscCommands.lineSpacingEnd);
				return result;
			}
		}
		return null;
	}

	/**
	 * Records the size and fills the shared bit set. This must run before the band loops read
	 * pixels. It always returns "ok".
	 */
	public String convertBitmap(Bitmap bitmap)
	{

		width=bitmap.getWidth();
		height=bitmap.getHeight();


		this.binarize(bitmap, width, height);

		status="ok";

		return status;
	}

	/**
	 * A null or empty name, or an asset that fails to decode, gives null instead of bytes.
	 */
	public byte[] loadAssetBytes(String file,Context c) {
		if (file != null && file.length() > 0) {
			List<byte[]> bytes = buildAssetData(file,c);
			if (bytes == null) {
				return null;
			}
			return concatBytes(bytes);
		}

		return null;
	}


	/**
	 * Returns null for a null bitmap; otherwise returns the joined command bytes for the whole
	 * image.
	 */
	public byte[] bitmapToBytes(Bitmap bitmap) {

		if (bitmap != null) {
			List<byte[]> bytes = buildBitmapData(bitmap);
			if (bytes == null) {
				return null;
			}
			return concatBytes(bytes);
		}

		return null;
	}



}
