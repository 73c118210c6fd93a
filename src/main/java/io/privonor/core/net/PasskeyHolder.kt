package io.privonor.core.net

import io.privonor.passkey.PasskeyData
import io.privonor.storage.Storage

/**
 * Holds the stored passkey and can be updated later.
 */
class PasskeyHolder(val storage: Storage) {
    /**
     * Read once, when the holder is built, from key "rcp"; it is null if nothing is stored.
     */
    var passkey: PasskeyData? = storage.getObject("rcp", PasskeyData::class.java, false)

    /** Keeps [passkey] as the user's passkey, in memory and under "rcp". */
    fun storePasskey(passkey: PasskeyData) {
        this.passkey = passkey
        storage.setObject("rcp", passkey, PasskeyData::class.java)
    }
}
