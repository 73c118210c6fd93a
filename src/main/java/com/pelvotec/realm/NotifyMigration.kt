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
            oldVersionVar++
        }

        // Version 1: no schema change, move on to the next step.
        if (oldVersionVar == 1L) {
            oldVersionVar++
        }

        // Each step advances the local version counter, so a store also gets the later steps in the
        // same pass.
        if (oldVersionVar == 2L) {
            schema.get("NotificationItem")!!
                    .addField("pushType", String::class.java, FieldAttribute.REQUIRED)
            oldVersionVar++
        }

        // Version 3: add the external id field.
        if (oldVersionVar == 3L) {
            schema.get("NotificationItem")!!
                    .addField("externalId", String::class.java, FieldAttribute.REQUIRED)
        }
    }
}
