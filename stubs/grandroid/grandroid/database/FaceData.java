package grandroid.database;

import android.content.Context;

/** Stand-in for Grandroid's database library (not served by any registry): a database opened for plain use. */
public class FaceData extends RawFaceData {
	public FaceData(Context context, String dbName) {
		super(context, dbName, false);
	}
}
