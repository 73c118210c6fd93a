/*
 * Writes each reward level as a row in the RewardLevel table inside one write transaction. Each
 * item is inserted with conflicts ignored, and when the insert returns -1 the existing row
 * matching the package name and level gets the same values. All rows commit together once the loop
 * completes.
 */
package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class DeleteActivityLogsTask(val database: AppDataStore, val rewardLevels: ArrayList<VersionedItem>) : () -> Unit {
    override operator fun invoke() {
        val db = database.database.value.writableDatabase
        db.beginTransaction()
        for (customRewardLevel in rewardLevels) {
            val cv = ContentValues()
            cv.put("level", customRewardLevel.priority)
            cv.put("package_name", customRewardLevel.name)
            cv.put("seconds", customRewardLevel.startTime)
            cv.put("value", customRewardLevel.endTime)
            cv.put("currency", customRewardLevel.label)

            val result: Long = db.insertWithOnConflict("RewardLevel", null, cv, SQLiteDatabase.CONFLICT_IGNORE)

            // The row already exists, so update it instead.
            if (result == -1L) {
                val whereClause = "package_name = ? AND level = ?"
                // The level goes in as text because whereArgs only takes strings.
                val whereArgs = arrayOf<String>(customRewardLevel.name, customRewardLevel.priority.toString())
                db.update("RewardLevel", cv, whereClause, whereArgs)
            }
        }

        db.setTransactionSuccessful()
        db.endTransaction()
    }
}
