package com.pelvotec.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Keeps serializable objects as files in the app's private files folder. A file that is missing or
 * can't be read loads as null; a failed save is only logged.
 */
public class FileTool {
	private static final String TAG = "FileTool";

	public static Object loadObject(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream fileIn = new FileInputStream(file);
				ObjectInputStream in = new ObjectInputStream(fileIn)) {
			return in.readObject();
		} catch (Exception e) {
			TeltatroLog.e(TAG, "load " + fileName + ": " + e);
			return null;
		}
	}

	public static boolean saveObject(Context context, Object object, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			TeltatroLog.e(TAG, "save " + fileName + ": " + e);
			return false;
		}
	}

	public static Map<?, ?> loadMap(Context context, String fileName) {
		Object object = loadObject(context, fileName);
		return object instanceof Map ? (Map<?, ?>) object : null;
	}

	public static boolean saveMap(Context context, Map<?, ?> map, String fileName) {
		return saveObject(context, map, fileName);
	}
}
