package app.account

import app.analytics.KeystoreRsa
import app.auth.UserData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvotec.App

/** The signed-in account's saved data and the list of accounts on this device, kept with [App.writeByPrivateKey]. */
object AccountStore {
    /** Encrypted with the key store's key: its readers (CaseSupplier 25, EStoreOrderFragment) decrypt it. */
    fun saveMsisdn(msisdn: String) = App.instance.writeByPrivateKey("ms", if (msisdn.isEmpty()) msisdn else KeystoreRsa.getInstance().encrypt(msisdn))

    fun saveContactEmail(email: String) = App.instance.writeByPrivateKey("em", email)

    fun saveCellList(cells: List<Any?>) = App.instance.writeByPrivateKey("cells", Gson().toJson(cells))

    fun saveLinks(links: List<Any?>) = App.instance.writeByPrivateKey("links", Gson().toJson(links))

    fun saveItems(items: List<Any?>) = App.instance.writeByPrivateKey("items", Gson().toJson(items))

    fun loadAccounts(): MutableList<UserData> =
        App.instance.readByPrivateKey("accounts")?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson<MutableList<UserData>>(it, object : TypeToken<MutableList<UserData>>() {}.type) }
            ?: mutableListOf()

    fun saveAccounts(accounts: List<UserData>) = App.instance.writeByPrivateKey("accounts", Gson().toJson(accounts))
}
