package grandroid.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for Grandroid's database library (not served by any registry): one open SQLite database
 * of the app, by name. Opened for editing, its changes form one transaction that endEdit commits.
 */
public class RawFaceData {
	final SQLiteDatabase db;
	private final boolean editing;

	public RawFaceData(Context context, String dbName, boolean edit) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		editing = edit;
		if (edit) {
			db.beginTransaction();
		}
	}

	public Cursor query(String sql) {
		return db.rawQuery(sql, null);
	}

	public void endEdit() {
		if (editing && db.inTransaction()) {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	public void close() {
		if (db.inTransaction()) {
			db.endTransaction();
		}
		db.close();
	}
}
