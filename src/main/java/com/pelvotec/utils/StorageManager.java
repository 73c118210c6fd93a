package com.pelvotec.utils;

import com.pelvotec.data.GlobalVariable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text files in the app's private files folder. A file that can't be read reads as "".
 */
public class StorageManager {
	private static final String TAG = "StorageManager";

	private static File file(String fileName) {
		return new File(GlobalVariable.getContext().getFilesDir(), fileName);
	}

	public static boolean write(String fileName, String content) {
		try (FileOutputStream out = new FileOutputStream(file(fileName))) {
			out.write(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			TeltatroLog.e(TAG, "write " + fileName + ": " + e);
			return false;
		}
	}

	public static String read(String fileName) {
		try {
			return new String(Files.readAllBytes(file(fileName).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			TeltatroLog.e(TAG, "read " + fileName + ": " + e);
			return "";
		}
	}
}
