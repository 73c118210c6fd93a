/*
 * Writes each package name and icon-bytes pair from the map into the PartnerAppIcon table, using
 * one transaction per entry.
 */
package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class PartnerAppIconWriter(
    private val databaseProvider: AppDataStore,
    private val iconData: HashMap<String, ByteArray>
) : () -> Unit {
    override fun invoke() {
        // Get a writable database
        val db = databaseProvider.database.value.writableDatabase
        // Iterate over each entry in the map
        for ((key, value) in iconData.entries) {
            val values = ContentValues(2).apply {
                put("package_name", key)
                put("image_data", value)
            }

            db.beginTransaction()
            // With CONFLICT_IGNORE, an existing row makes the insert return -1 instead of
            // throwing, and any other insert error also returns -1. Either case sends the entry to
            // the update below.
            val rowId = db.insertWithOnConflict(
                "PartnerAppIcon",
                null,
                values,
                SQLiteDatabase.CONFLICT_IGNORE
            )

            if (rowId == -1L) {
                // Updating by package name replaces the image data of the row that blocked the
                // insert.
                db.update(
                    "PartnerAppIcon",
                    values,
                    "package_name = ?",
                    arrayOf(key)
                )
            }

            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }
}
