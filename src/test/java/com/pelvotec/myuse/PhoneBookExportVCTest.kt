package com.pelvotec.myuse

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhoneBookExportVCTest {

    /** The phone's contacts: one person with a mobile, a home number, an e-mail and a company. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<out String>?, where: String?, args: Array<out String>?, order: String?): Cursor {
            val path = uri.path!!
            return when {
                path == "/contacts" -> MatrixCursor(arrayOf("_id", "display_name")).apply { addRow(arrayOf("7", "王小明")) }
                path == "/data/phones" -> MatrixCursor(arrayOf("contact_id", "data2", "data1")).apply {
                    if (args!![0] == "7") { addRow(arrayOf("7", "2", "0912000111")); addRow(arrayOf("7", "1", "0223456789")) }
                }
                path == "/data/emails" -> MatrixCursor(arrayOf("contact_id", "data2", "data1")).apply {
                    if (args!![0] == "7") addRow(arrayOf("7", "1", "ming@example.com"))
                }
                else -> MatrixCursor(arrayOf("contact_id", "mimetype", "data1", "data4", "data5")).apply {
                    if (args!![0] == "7") addRow(arrayOf("7", args[1], "小明科技", "經理", "業務部"))
                }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, where: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<out String>?) = 0
    }

    /** The same phone with its person saved family name first: "Wang, Ming". */
    class FamilyNameFirst : ContentProvider() {
        private val phone = Contacts()
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<out String>?, where: String?, args: Array<out String>?, order: String?): Cursor =
            if (uri.path == "/contacts") MatrixCursor(arrayOf("_id", "display_name")).apply { addRow(arrayOf("7", "Wang, Ming")) }
            else phone.query(uri, columns, where, args, order)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, where: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<out String>?) = 0
    }

    /** Exporting the phonebook writes the phone's contacts to a spreadsheet file and offers it to send by mail. */
    @Test
    fun exportWritesTheContactsAndOffersTheFileToSend() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val home = home()
        val menu = open(home, signIn(home, "0912345678", "abc123")!!, "我的使用-轉移通訊錄", PhoneBookChangeVC::class.java)
        val export = pick(menu, PhoneBookExportVC::class.java)
        var offered: Intent? = null
        await { offered = shadowOf(export).nextStartedActivityForResult?.intent; offered != null }
        val send = offered!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val file = File(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        assertEquals(listOf("\uFEFF名稱,手機,住家電話,公司電話,EMAIL,公司名稱,部門,職稱", "王小明,0912000111,0223456789,${HardCodeWording.NULL_STRING},ming@example.com,小明科技,業務部,經理"),
            file.readLines())
        // The page waits for the mail app: once it is back, the exported file is deleted and the page closes.
        assertFalse(export.isFinishing)
        shadowOf(export).receiveResult(offered, Activity.RESULT_OK, null)
        assertFalse(file.exists())
        assertTrue(export.isFinishing)
    }

    /** A name holding a comma stays one field of the file: it is quoted. */
    @Test
    fun aNameWithACommaStaysOneField() {
        Robolectric.setupContentProvider(FamilyNameFirst::class.java, ContactsContract.AUTHORITY)
        val home = home()
        val menu = open(home, signIn(home, "0912345678", "abc123")!!, "我的使用-轉移通訊錄", PhoneBookChangeVC::class.java)
        val export = pick(menu, PhoneBookExportVC::class.java)
        var offered: Intent? = null
        await { offered = shadowOf(export).nextStartedActivityForResult?.intent; offered != null }
        val file = File(offered!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        assertEquals("\"Wang, Ming\",0912000111,0223456789,${HardCodeWording.NULL_STRING},ming@example.com,小明科技,業務部,經理", file.readLines()[1])
    }
}
