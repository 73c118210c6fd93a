package io.privonor.core.net

import org.json.JSONObject
import java.util.HashMap

/**
 * JSON user report built from stored values.
 */
class UserJsonReport(provider: DeviceSnapshot) : JsonConvertible {
     /**
      * Keys "f" and "c" fall back to "unknown" when unset; they are read once, at construction.
      */
     val userId = provider.deviceInfo.storage.get("f", "unknown")
     val username = provider.deviceInfo.storage.get("c", "unknown")
     val extras = HashMap<String,String>()
    override fun toJson(): JSONObject {
        val obj = JSONObject()
            .put("id", userId)
            .put("username", username)
        // Extras are written after id and username, so keys with those names overwrite them.
        for (entry in extras.entries) {
            obj.put(entry.key, entry.value)
        }
        return obj
    }
}
