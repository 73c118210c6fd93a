/*
 * Deletes a package's RewardLevel rows above the given level; with level 2, rows at level 3 and
 * higher are removed and rows at 2 or below stay.
 */
package io.privonor.core.net

internal class RewardLevelDeleter(
    private val owner: AppDataStore,
    private val level: Int,
    private val packageName: String
) : () -> Unit {
    override fun invoke() {
        owner.database.value.writableDatabase.delete(
            "RewardLevel",
            "package_name = ? AND level > $level",
            arrayOf(packageName)
        )
    }
}
