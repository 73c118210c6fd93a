/*
 * Holds a flag, loaded once from storage, marking whether the full app list was sent.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class FullAppListState(
    val storage: Storage,
) {
    var fullAppListSent = storage.get("full-app-list-sent_state", false)
}
