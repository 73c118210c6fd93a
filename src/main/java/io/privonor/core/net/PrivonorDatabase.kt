package io.privonor.core.net

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The rewards SDK's SQLite store: partner app campaigns, collected app activity, reward levels,
 * package signatures and partner app icons, with the columns that AppDataStore and its tasks read
 * and write.
 */
internal class PrivonorDatabase(context: Context) : SQLiteOpenHelper(context, "privonor.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE PartnerApp (package_name TEXT PRIMARY KEY, install_clicked INTEGER DEFAULT 0, " +
                "installed INTEGER DEFAULT 0, click_uuid TEXT, view_uuid TEXT, creative_set_uuid TEXT, " +
                "targeting_group_uuid TEXT, click_url TEXT, view_url TEXT, campaign_uuid TEXT, usage INTEGER DEFAULT 0, " +
                "last_reward_time INTEGER DEFAULT 0, app_name TEXT, installed_at INTEGER DEFAULT 0, " +
                "post_install_reward_coins INTEGER DEFAULT 0, hide_engagement_notif INTEGER DEFAULT 0, campaign_type TEXT, expiry INTEGER DEFAULT 0, " +
                "last_used_time INTEGER DEFAULT 0, source_id TEXT)"
        )
        db.execSQL(
            "CREATE TABLE AppActivityLog (package_name TEXT, start INTEGER, stop INTEGER, is_partner_app INTEGER, " +
                "is_sending INTEGER DEFAULT 0, transaction_id TEXT, updated_at INTEGER, PRIMARY KEY (package_name, start))"
        )
        db.execSQL(
            "CREATE TABLE RewardLevel (package_name TEXT, level INTEGER, seconds INTEGER, value INTEGER, currency TEXT, " +
                "PRIMARY KEY (package_name, level))"
        )
        db.execSQL("CREATE TABLE AppSignature (package_name TEXT PRIMARY KEY, signature TEXT)")
        db.execSQL("CREATE TABLE PartnerAppIcon (package_name TEXT PRIMARY KEY, image_data BLOB)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
