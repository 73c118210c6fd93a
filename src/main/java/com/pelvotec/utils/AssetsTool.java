/*
 * Loads a text asset through the AssetManager, decodes it as UTF-8 and joins its lines into one
 * string.
 */
package com.pelvotec.utils;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsTool {
	private static final String CODING_TYPE = "UTF-8";

	public static String getStringFromAssets(AssetManager assetManager, String path) throws IOException {
		InputStream inputStream = null;
		try {
			// If opening fails, the error is only logged and the method returns an empty string.
			inputStream = assetManager.open(path);
		} catch (IOException e) {
			TeltatroLog.e("AssetsTool", e.getMessage());
			return "";
		}
        StringBuilder stringBuilder = new StringBuilder();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, CODING_TYPE);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String str = null;  
			// readLine drops line terminators, so the lines are joined with no separator: an asset
			// "ab\ncd" yields "abcd".
			while ((str = bufferedReader.readLine()) != null) { 
				stringBuilder.append(str); 
			}
			inputStreamReader.close();
			inputStream.close();
			bufferedReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return stringBuilder.toString();
	}
}
