/*
 * Stores and reads partner-app campaign records, per-app activity logs, reward level tables and
 * app signatures in a SQLite database that is opened lazily through PrivonorDatabase. Reads run on
 * the calling thread through queryReadableDatabase, and the companion's Cursor extension functions
 * turn the rows into CampaignRecord, AppActivityLogEntry and VersionedItem objects. Writes are
 * handed to ExecutorProvider's io executor, either as inline lambdas or as task objects built with
 * this store. Each public method catches exceptions, logs them under the storage tag and returns
 * an empty map or set, null, 0 or -1 instead. The constructor also puts CrashReportingHandler in
 * front of the default uncaught exception handler, and getInstance keeps one store per process.
 */
package io.privonor.core.net

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelvotec.component.web.HelperUtil
import java.util.TreeSet

/**
 * The context is kept only by the database lazy block, which asks it for applicationContext when
 * the database is first used.
 */
internal class AppDataStore(context: Context) {

    /**
     * This runs on every construction. It wraps the current default handler only when that handler
     * is not already a CrashReportingHandler, so building a second store does not wrap the handler
     * twice.
     */
    init {
        try {
            Thread.getDefaultUncaughtExceptionHandler().let {
                if (it !is CrashReportingHandler) {
                    CrashReportingHandler(it).also { handler ->
                        Thread.setDefaultUncaughtExceptionHandler(handler)
                        // The new handler is also kept in CrashReportingHandler's companion field,
                        // so it can be reached without going through Thread.
                        CrashReportingHandler.handler = handler
                    }
                }
            }
        } catch (e: Exception) {
            // Failures here are logged and swallowed, so installing the crash handler can never
            // stop the store from being built.
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Error in setupReporting"),
                arrayOf(LogTags.errorReportingTag),
                e
            )
        }
    }

    /**
     * The database opens on the first read or write, not in the constructor, so creating a store
     * does no disk work.
     */
    val database: Lazy<PrivonorDatabase> = lazy {
        PrivonorDatabase(context.applicationContext)
    }

    /**
     * Reads every PartnerApp row with all columns, keyed by package name. Callers get an empty map
     * both when there are no rows and when the query fails.
     */
    fun getAllPartnerApps(): Map<String, CampaignRecord> {
        return try {
            queryReadableDatabase("PartnerApp", null, null, null, null, null, null)
                .use { cursor ->
                    cursor.readPartnerApps()
                }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            emptyMap()
        }
    }

    /** The signature last seen of each partner app (AppSignature, written by setCampaignTypeAsync), by package. */
    val appSignatures: Map<String, String>
        get() = try {
            // This is a getter, so each access runs a new query and builds a new map. A later row
            // with the same package_name overwrites an earlier one.
            queryReadableDatabase("AppSignature", arrayOf("package_name", "signature"), null, null, null, null, null)
                .use { cursor ->
                    val signatures = HashMap<String, String>()
                    // A null cursor leaves the loop at once, so the result is an empty map.
                    while (cursor != null && cursor.moveToNext()) signatures[cursor.getString(0)] = cursor.getString(1)
                    signatures
                }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            emptyMap()
        }

    fun getInstalledPartnerApps(): Map<String, CampaignRecord> {
        return try {
            // Only rows whose installed column equals 1 are read. That is the same flag that
            // readPartnerApps turns into CampaignRecord.installed.
            queryReadableDatabase("PartnerApp", null, "installed = 1", null, null, null, null)
                .use { cursor ->
                    cursor.readPartnerApps()
                }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            emptyMap()
        }
    }

    fun getAdvancePartnerApps(): Map<String, CampaignRecord> {
        return try {
            // Picks installed rows whose campaign_type is exactly 'advance' or 'advance_plus'. A
            // type stored empty is not matched here, even though readPartnerApps later reports it
            // as "offerwall".
            queryReadableDatabase(
                "PartnerApp",
                null,
                "installed = 1 AND (campaign_type = 'advance' OR campaign_type = 'advance_plus')",
                null,
                null,
                null,
                null
            ).use { it.readPartnerApps() }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            emptyMap()
        }
    }

    fun getUnsentActivityLogs(packageName: String?): TreeSet<AppActivityLogEntry> {
        return try {
            // A null package gives an empty set without touching the database. This return is
            // inside the try, so it leaves the whole function.
            if (packageName == null) return TreeSet()
            // Only rows with is_sending = 0 for the given package are read. They come back ordered
            // by the TreeSet, so entries that compare as equal are kept once.
            queryReadableDatabase(
                "AppActivityLog",
                null,
                "package_name = ? AND is_sending = 0",
                arrayOf(packageName),
                null,
                null,
                null
            ).use { it.readActivityLogs() }
        } catch (e: Exception) {
            // This failure path builds the log entry step by step with its tag and error, not
            // through HelperUtil.logWithTags, and then returns an empty set.
            val log = LoggerHolder.logger.value.warn("Database operation failed")
            log.withTag(tag)
            log.withError(e)
            log.log()
            TreeSet()
        }
    }

    fun deleteActivityLogsAsync(logEntries: ArrayList<AppActivityLogEntry>) {
        // An empty list returns before anything is scheduled.
        if (logEntries.isEmpty()) return
        try {
            ExecutorProvider.executor.value.io {
                val db = database.value.writableDatabase
                for (entry in logEntries) {
                    // Each entry deletes every row that has the same package_name and start value.
                    // Start is bound as a decimal string.
                    db.delete("AppActivityLog", "package_name = ? AND start = ?", arrayOf(entry.packageName, entry.start.toString()))
                }
            }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun getMaxRewardLevel(packageName: String?): VersionedItem? {
        return try {
            if (packageName == null) return null
            // The subquery finds the highest level stored for the package, and the outer query
            // returns that row. LIMIT 1 is passed inside the orderBy string because query() adds
            // that text after ORDER BY, so there is at most one row even when several rows share
            // the top level.
            queryReadableDatabase(
                "RewardLevel rlo",
                arrayOf("rlo.*"),
                "rlo.package_name = ? AND rlo.level = (SELECT MAX(level) FROM RewardLevel WHERE package_name = ?)",
                arrayOf(packageName, packageName),
                null,
                null,
                "rlo.level DESC LIMIT 1"
            ).use { cursor ->
                cursor.toRewardLevels().firstOrNull()
            }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            null
        }
    }

    /**
     * Returns the highest level whose running total of seconds, counting all levels up to and
     * including it, is at most the given seconds.
     */
    fun getRewardLevelForSeconds(packageName: String?, seconds: Long): VersionedItem? {
        return try {
            if (packageName == null) return null
            // Example: levels 1, 2 and 3 with 60, 120 and 300 seconds give running totals of 60,
            // 180 and 480. For seconds = 200, levels 1 and 2 qualify and level 2 is returned. For
            // seconds = 50 no row qualifies, so the result is null.
            queryReadableDatabase(
                "RewardLevel rlo",
                arrayOf(
                    "rlo.*",
                    "(SELECT SUM(rl.seconds) FROM RewardLevel rl WHERE rl.level <= rlo.level AND rl.package_name = rlo.package_name) AS cum_seconds"
                ),
                "rlo.package_name = ? AND cum_seconds <= $seconds",
                arrayOf(packageName),
                null,
                null,
                "rlo.level DESC LIMIT 1"
            ).use { cursor ->
                cursor.toRewardLevels().firstOrNull()
            }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            null
        }
    }

    /**
     * Sums the value column over levels greater than fromLevel and up to and including toLevel.
     * Example: fromLevel 1 and toLevel 3 add up levels 2 and 3 only.
     */
    fun getSumValueBetweenLevels(
        packageName: String?,
        fromLevel: Int,
        toLevel: Int
    ): Long {
        return try {
            // A null package, a cursor with no row, or a failure all give 0.
            if (packageName == null) return 0
            queryReadableDatabase(
                "RewardLevel",
                arrayOf("SUM(value)"),
                "package_name = ? AND level > $fromLevel AND level <= $toLevel",
                arrayOf(packageName),
                null,
                null,
                null
            ).use { cursor ->
                if (cursor != null && cursor.moveToNext()) cursor.getLong(0) else 0
            }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            0
        }
    }

    fun getSumSecondsUpToLevel(
        packageName: String?,
        level: Int
    ): Long {
        return try {
            // This method returns -1, not 0, for a null package, no row or a failure, so callers
            // can tell these cases apart from a real sum of 0.
            if (packageName == null) return -1
            // Counts seconds for every level up to and including the given one. With the
            // 60/120/300 example and level = 2, the sum is 180.
            queryReadableDatabase(
                "RewardLevel",
                arrayOf("SUM(seconds)"),
                "package_name = ? AND level <= $level",
                arrayOf(packageName),
                null,
                null,
                null
            ).use { cursor ->
                if (cursor != null && cursor.moveToNext()) cursor.getLong(0) else -1
            }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            -1
        }
    }

    fun saveRewardLevelsAsync(rewardLevelObjects: List<VersionedItem>?) {
        // Null or empty input returns before anything is scheduled.
        if (rewardLevelObjects.isNullOrEmpty()) return
        try {
            // The task gets a new ArrayList copy, so later changes to the caller's list do not
            // reach it.
            ExecutorProvider.executor.value.io(DeleteActivityLogsTask(this, ArrayList(rewardLevelObjects)))
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun saveActivityLogsAsync(logEntries: List<AppActivityLogEntry>) {
        if (logEntries.isEmpty()) return
        try {
            // Unlike saveRewardLevelsAsync, the caller's list is handed over as it is, without a
            // copy.
            ExecutorProvider.executor.value.io(AppActivityLogWriter(this, logEntries))
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun deletePartnerAppsAsync(partnerApps: Collection<CampaignRecord>?) {
        if (partnerApps.isNullOrEmpty()) return
        try {
            ExecutorProvider.executor.value.io(
                {
                    val db = database.value.writableDatabase
                    // Deletes every PartnerApp row whose package_name matches each record in turn.
                    for (partnerApp in partnerApps) db.delete("PartnerApp", "package_name = ?", arrayOf(partnerApp.packageName))
                }
            )
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun persistPartnerAppsAsync(partnerApps: Collection<CampaignRecord>?) {
        if (partnerApps.isNullOrEmpty()) return
        try {
            ExecutorProvider.executor.value.io(
                {
                    val db = database.value.writableDatabase
                    for (partnerApp in partnerApps) {
                        // CONFLICT_REPLACE makes this an upsert: a row that clashes with an
                        // existing key replaces it instead of failing. That is how
                        // markPackagesNotified saves its changed flags.
                        db.insertWithOnConflict("PartnerApp", null, partnerApp.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)
                    }
                }
            )
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun updateSecondsAsync(packageName: String?, seconds: Int) {
        if (packageName == null) return
        try {
            // A null package returns early. Otherwise the package and the seconds are passed on to
            // the task together with this store.
            ExecutorProvider.executor.value.io(
                RewardLevelDeleter(
                    this,
                    seconds,
                    packageName
                )
            )
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun getPartnerApp(packageName: String?): CampaignRecord? {
        return try {
            if (packageName == null) return null
            // Looks up rows by package name. If several rows share the name, readPartnerApps keeps
            // the last one read, and that one is returned.
            queryReadableDatabase(
                "PartnerApp",
                null,
                "package_name = ?",
                arrayOf(packageName),
                null,
                null,
                null
            ).use { cursor ->
                cursor.readPartnerApps().values.firstOrNull()
            }
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
            null
        }
    }

    fun setCampaignTypeAsync(packageName: String, campaignType: String?) {
        try {
            // A null campaign type is turned into an empty string before it is handed to the task.
            ExecutorProvider.executor.value.io(
                AppSignatureWriter(this, packageName, campaignType.orEmpty())
            )
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun markPackagesNotified(packageNames: Set<String>) {
        // Reads every partner app on the calling thread. It keeps only the requested packages
        // whose notification flag is not yet set, and sets that flag on the fresh copies. Example:
        // with a and b requested and a already hidden, only b is kept.
        val data = getAllPartnerApps().values.mapNotNull { item ->
            if (item.packageName in packageNames && !item.hideEngagementNotif) {
                item.hideEngagementNotif = true
                item
            } else {
                null
            }
        }
        // Only changed records are written back. When nothing changed, the empty list makes
        // persistPartnerAppsAsync return without scheduling work.
        persistPartnerAppsAsync(data)
    }

    fun cleanUpAsync() {
        try {
            // The clean-up work lives in CleanUpTask, which gets this store to use.
            ExecutorProvider.executor.value.io(CleanUpTask(this))
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    fun saveInstallStatsAsync(installStats: HashMap<String, ByteArray>) {
        // An empty map returns before anything is scheduled. The map itself, not a copy, goes to
        // the task.
        if (installStats.isEmpty()) return
        try {
            ExecutorProvider.executor.value.io(
                PartnerAppIconWriter(
                    this,
                    installStats
                )
            )
        } catch (e: Exception) {
            HelperUtil.logWithTags(
                LoggerHolder.logger.value.warn("Database operation failed"),
                arrayOf(tag),
                e
            )
        }
    }

    private fun queryReadableDatabase(
        tableName: String?,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?
    ): Cursor? {
        // Every read goes through here, which opens the database on first use. The cursor is
        // returned unread, and callers close it with use.
        return database.value.readableDatabase.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy)
    }

    companion object {

        /**
         * Volatile lets another thread that sees a non-null instance see it fully built.
         */
        @Volatile
        internal var instance: AppDataStore? = null

        @JvmField
        val provider = InstanceProvider()

        /**
         * Every failure log in the store uses this tag.
         */
        val tag = LogTags.storageTag

        /** One store per process, made with the application context on first use. */
        @JvmStatic
        fun getInstance(context: Context): AppDataStore =
            instance ?: synchronized(this) {
                // The second null check, inside the lock, stops two threads that passed the first
                // check at the same time from each building a store.
                instance ?: AppDataStore(context.applicationContext).also { instance = it }
            }

        /**
         * Maps the reward columns onto VersionedItem fields that have other names: level goes to
         * priority, package_name to name, seconds to startTime, value to endTime and currency to
         * label.
         */
        private fun Cursor?.toRewardLevels(): List<VersionedItem> {
            if (this == null) return emptyList()
            // getColumnIndexOrThrow throws when a column is missing. Inside the callers' try
            // blocks, that turns into their null fallback.
            val idLevel = getColumnIndexOrThrow("level")
            val idPackageName = getColumnIndexOrThrow("package_name")
            val idSeconds = getColumnIndexOrThrow("seconds")
            val idValue = getColumnIndexOrThrow("value")
            val idCurrency = getColumnIndexOrThrow("currency")
            val rewardLevelList = ArrayList<VersionedItem>()
            while (moveToNext()) rewardLevelList.add(
                VersionedItem().apply {
                    priority = getInt(idLevel)
                    name = getString(idPackageName)
                    startTime = getLong(idSeconds)
                    endTime = getLong(idValue)
                    label = getString(idCurrency)
                }
            )
            return rewardLevelList
        }

        /**
         * A null cursor gives an empty set. The transaction_id column is read into sourceId and
         * updated_at into rowId.
         */
        fun Cursor?.readActivityLogs(): TreeSet<AppActivityLogEntry> {
            val logEntries = TreeSet<AppActivityLogEntry>()
            if (this != null) {
                val idPackageName = getColumnIndexOrThrow("package_name")
                val idStart = getColumnIndexOrThrow("start")
                val idStop = getColumnIndexOrThrow("stop")
                val idIsPartnerApp = getColumnIndexOrThrow("is_partner_app")
                val idIsSending = getColumnIndexOrThrow("is_sending")
                val idTransactionId = getColumnIndexOrThrow("transaction_id")
                val idUpdatedAt = getColumnIndexOrThrow("updated_at")
                while (moveToNext()) logEntries.add(
                    AppActivityLogEntry().apply {
                        packageName = getString(idPackageName)
                        start = getLong(idStart)
                        stop = getLong(idStop)
                        // Integer flags are true only when the stored value is exactly 1.
                        isPartnerApp = getInt(idIsPartnerApp) == 1
                        isSending = getInt(idIsSending) == 1
                        sourceId = getString(idTransactionId)
                        rowId = getLong(idUpdatedAt)
                    }
                )
            }
            return logEntries
        }

        fun Cursor?.readPartnerApps(): Map<String, CampaignRecord> {
            if (this == null) return emptyMap()
            // The map is sized from the cursor's row count, so it does not grow while it is
            // filled.
            val partnerApps: MutableMap<String, CampaignRecord> = HashMap(count)
            val idPackageName = getColumnIndexOrThrow("package_name")
            val idInstallClicked = getColumnIndexOrThrow("install_clicked")
            val idInstalled = getColumnIndexOrThrow("installed")
            val idClickUuid = getColumnIndexOrThrow("click_uuid")
            val idViewUuid = getColumnIndexOrThrow("view_uuid")
            val idCreativeSetUuid = getColumnIndexOrThrow("creative_set_uuid")
            val idTargetingGroupUuid = getColumnIndexOrThrow("targeting_group_uuid")
            val idClickUrl = getColumnIndexOrThrow("click_url")
            val idViewUrl = getColumnIndexOrThrow("view_url")
            val idCampaignUuid = getColumnIndexOrThrow("campaign_uuid")
            val idUsage = getColumnIndexOrThrow("usage")
            val idReportedToReward = getColumnIndexOrThrow("last_reward_time")
            val idAppName = getColumnIndexOrThrow("app_name")
            val idInstalledAt = getColumnIndexOrThrow("installed_at")
            val idPostInstallRewardCoins = getColumnIndexOrThrow("post_install_reward_coins")
            val idHideEngagementNotif = getColumnIndexOrThrow("hide_engagement_notif")
            val idCampaignType = getColumnIndexOrThrow("campaign_type")
            val idExpiry = getColumnIndexOrThrow("expiry")
            val idLastUsedTime = getColumnIndexOrThrow("last_used_time")
            val idSourceId = getColumnIndexOrThrow("source_id")
            while (moveToNext()) {
                val campaignRecord = CampaignRecord().apply {
                    packageName = getString(idPackageName)
                    installClicked = getLong(idInstallClicked)
                    installed = getInt(idInstalled) == 1
                    clickUuid = getString(idClickUuid)
                    viewUuid = getString(idViewUuid)
                    creativeSetUuid = getString(idCreativeSetUuid)
                    targetingGroupUuid = getString(idTargetingGroupUuid)
                    clickUrl = getString(idClickUrl)
                    viewUrl = getString(idViewUrl)
                    campaignUuid = getString(idCampaignUuid)
                    usage = getLong(idUsage)
                    lastRewardTime = getLong(idReportedToReward)
                    name = getString(idAppName)
                    // A missing app name is logged with its package, but the record is still
                    // returned.
                    if (name == null) {
                        val log = LoggerHolder.logger.value
                            .warn("Partner App name is null. This is used in user notification.")
                        log.withTag(tag)
                        log.withError(Exception("Partner App name is null"))
                        log.withData("packageName", packageName)
                        log.log()
                    }
                    installedAt = getLong(idInstalledAt)
                    postInstallRewardCoins = getInt(idPostInstallRewardCoins)
                    hideEngagementNotif = getInt(idHideEngagementNotif) == 1
                    // A missing campaign type falls back to "offerwall".
                    var campaignTypeValue: String? = getString(idCampaignType)
                    // An empty stored string counts as missing, just like null.
                    if (campaignTypeValue.isNullOrEmpty()) {
                        campaignTypeValue = "offerwall"
                        if ("offerwall".isNullOrEmpty()) {
                            campaignTypeValue = null
                        }
                    }
                    campaignType = campaignTypeValue
                    expiry = getLong(idExpiry)
                    lastUsedTime = getLong(idLastUsedTime)
                    sourceId = getString(idSourceId)
                }
                // Records are keyed by package name, so a later row with the same package replaces
                // an earlier one.
                partnerApps[campaignRecord.packageName] = campaignRecord
            }
            return partnerApps
        }

        /**
         * The install columns are mapped onto CachedItem fields: package_name goes to key,
         * installed_at to timestamp, flags to version and seconds_sum to expiry. Entries are keyed
         * by package name, and the last row for a package wins.
         */
        private fun Cursor?.readInstallStats(): Map<String, CachedItem> {
            if (this == null) return emptyMap()
            val installStats: MutableMap<String, CachedItem> = HashMap()
            val idPackageName = getColumnIndexOrThrow("package_name")
            val idInstalledAt = getColumnIndexOrThrow("installed_at")
            val idFlags = getColumnIndexOrThrow("flags")
            val idSecondsSum = getColumnIndexOrThrow("seconds_sum")
            while (moveToNext()) {
                val cachedItem: CachedItem = CachedItem().apply {
                    key = getString(idPackageName)
                    timestamp = getLong(idInstalledAt)
                    version = getInt(idFlags)
                    expiry = getLong(idSecondsSum)
                }
                installStats[getString(idPackageName)] = cachedItem
            }
            return installStats
        }
    }
}
