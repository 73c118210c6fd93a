/*
 * Bundles a global and an optional migration JSR-305 report level with an always-empty
 * per-annotation map. It derives allIgnore from the two levels and defines value equality and
 * hashing over all three fields.
 */
package io

import a.ViewFinder
import ap.RegisterReceiptBinding

/**
 * Global and migration report levels for JSR-305 annotations.
 */
class Jsr305Settings(
    val globalLevel: AppActivityEntry,
    val migrationLevel: AppActivityEntry?
) {
    /**
     * Report levels for specific annotations; always empty here.
     */
    val userDefinedLevels : Map<*, *> = emptyMap<Any?, Any?>()

    init {
        // the lazily created value is not kept
        ViewFinder.lazy(RegisterReceiptBinding(this, 9))
    }

    /**
     * True only when both levels are IGNORE; a null migrationLevel makes it false.
     */
    val allIgnore = globalLevel == AppActivityEntry.IGNORE && migrationLevel == AppActivityEntry.IGNORE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false
        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevels != other.userDefinedLevels) return false
        return true
    }

    /**
     * Computes (globalHash * 31 + migrationHash or 0) * 31 + mapHash, which uses the same three
     * fields that equals compares, so equal settings hash alike.
     */
    override fun hashCode(): Int {
        var result = globalLevel.hashCode() * 31
        result = (result + (migrationLevel?.hashCode() ?: 0)) * 31
        return userDefinedLevels.hashCode() + result
    }

    override fun toString(): String =
        "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel" +
                ", userDefinedLevelForSpecificAnnotation=$userDefinedLevels)"
}
