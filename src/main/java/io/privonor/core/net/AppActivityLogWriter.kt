package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/**
 * Upserts activity log entries in a single transaction, keyed by package_name and start.
 */
internal class AppActivityLogWriter(
    val database: AppDataStore,
    val logs: List<AppActivityLogEntry>
) : () -> Unit {
    override fun invoke() {
        val db = database.database.value.writableDatabase
        // Without try/finally, an exception leaves the transaction open and it is never ended or
        // committed.
        db.beginTransaction()
        for (log in logs) {
            val cv = ContentValues()
            cv.put(
                "package_name",
                log.packageName
            )
            cv.put(
                "start",
                log.start
            )
            cv.put(
                "stop",
                log.stop
            )
            cv.put(
                "is_partner_app",
                log.isPartnerApp
            )
            cv.put(
                "is_sending",
                log.isSending
            )
            cv.put(
                "transaction_id",
                log.sourceId
            )
            // The "updated_at" column is filled from rowId, as the code stands.
            cv.put(
                "updated_at",
                log.rowId
            )
            val rowId = db.insertWithOnConflict(
                "AppActivityLog",
                null,
                cv,
                SQLiteDatabase.CONFLICT_IGNORE
            )
            // -1 means the insert was ignored because of a conflict, so the existing row for this
            // package and start is overwritten.
            if (rowId == -1L) {
                db.update(
                    "AppActivityLog",
                    cv,
                    "package_name = ? AND start = ?",
                    arrayOf(log.packageName, log.start.toString())
                )
            }
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }
}
