/*
 * Base for a content provider that serves only as a start-up hook: when the system creates it,
 * onCreate hands the Application to the subclass's initialize. Every data operation is sealed to
 * return null or zero.
 */
package io.privonor.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

abstract class InitProvider : ContentProvider() {
    final override fun onCreate(): Boolean {
        // If the context is missing or is not an Application, initialize is skipped, yet onCreate
        // still reports success.
        val application = context?.applicationContext as? Application
        if (application != null) {
            initialize(application)
        }
        return true
    }

    abstract fun initialize(application: Application)

    final override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?  ): Cursor? = null

    final override fun getType(uri: Uri): String? = null
    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    final override fun update(
        uri: Uri, values: ContentValues?,
        selection: String?, selectionArgs: Array<out String>?): Int = 0
}
