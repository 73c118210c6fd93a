/*
 * Callable task that empties the AppActivityLog table inside one write transaction and logs how
 * many rows were removed.
 */
package io.privonor.core.net

internal class CleanUpTask(private val database: AppDataStore) : () -> Unit {
    override fun invoke() {
        database.database.value.writableDatabase.apply {
            beginTransaction()
            // A null where clause deletes every row, and the return value is the number of rows
            // deleted.
            val count = delete("AppActivityLog", null, null)
            LoggerHolder.logger.value.trace("Deleted records from app activity log").apply {
                withTag(AppDataStore.tag)
                withData("count", count)
                withData("table", "AppActivityLog")
                log()
            }
            setTransactionSuccessful()
            endTransaction()
        }
    }
}
