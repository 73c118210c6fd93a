/*
 * Picks a per-app working folder, a directory named after the package on external storage when it
 * is mounted and otherwise the app's internal files directory, creates it if absent, and resolves
 * file names against it for lookup, listing and deletion.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageManager {
	private File folder;
	
	public StorageManager(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + context.getPackageName());
		} else {
			folder = context.getFilesDir();
		}
		
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}
	
	public boolean deleteFile(String filename) {
		boolean isDelete = false;
		
		File f = new File(folder, filename);
		// False when the file is absent or could not be removed.
		isDelete = f.delete();
		
		return isDelete;
	}
	
	public String[] getDirFiles() {
		return folder.list();
	}
	
	public File getFile(String filename) {
		File f = new File(folder, filename);
		
		return f;
	}
	
	public File getFolder() {
		return folder;
	}
}
