/*
 * Removes AppList rows whose package_name is in the given set; it runs as a no-argument function.
 */
package io.privonor.core.net

/**
 * Deletes the given package names from the AppList table.
 */
internal class AppListDeleter(
    private val databaseProvider: AppDataStore,
    private val packageNames: Set<String>
) : (() -> Unit) {
    override fun invoke() {
        val db = databaseProvider.database.value.writableDatabase
        // One "?" per name keeps the placeholders and the bound arguments equal in count and
        // order.
        db.delete(
            "AppList",
            "package_name IN (" + packageNames.joinToString(",") { "?" } + ")",
            packageNames.toTypedArray()
        )
    }
}
