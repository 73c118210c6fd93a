package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * Stores a package signature, replacing any signature already saved for that package.
 */
internal class AppSignatureWriter(
    val database: AppDataStore,
    val packageName: String,
    val signature: String
) : () -> Unit {
    override fun invoke() {
        val db = database.database.value.writableDatabase
        // Capacity 2 matches the two columns put below.
        val cv = ContentValues(2)
        cv.put(
            "package_name",
            packageName
        )
        cv.put(
            "signature",
            signature
        )
        db.beginTransaction()
        try {
            val rowId = db.insertWithOnConflict(
                "AppSignature",
                null,
                cv,
                SQLiteDatabase.CONFLICT_IGNORE
            )
            // A conflicting insert returns -1; the row is then updated by package_name.
            if (rowId == -1L) {
                db.update(
                    "AppSignature",
                    cv,
                    "package_name = ?", arrayOf(packageName)
                )
            }
            db.setTransactionSuccessful()
        } finally {
            // finally ends the transaction even when an error is thrown; without
            // setTransactionSuccessful, it rolls back.
            db.endTransaction()
        }
    }
}
