package com.pelvotec.realm

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import app.config.SessionState

class NotifyMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        var oldVersionVar = oldVersion
        val schema = realm.schema
        // Version 0: add the required user id field.
        if (oldVersionVar == 0L) {
            schema.get("NotificationItem")!!
                    .addField("uId", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
                    .transform { it.setLong("uId", SessionState.userId) }
        }

        // Only this step advances the local version counter, so a store at version 2 also gets the
        // version 3 step in the same pass.
        if (oldVersionVar == 2L) {
            schema.get("NotificationItem")!!
                    .addField("pushType", String::class.java, FieldAttribute.REQUIRED)
            oldVersionVar++
        }

        // A store at version 1 skips the steps above and only gets this one if it is already at 3.
        if (oldVersionVar == 3L) {
            schema.get("NotificationItem")!!
                    .addField("externalId", String::class.java, FieldAttribute.REQUIRED)
        }
    }
}
