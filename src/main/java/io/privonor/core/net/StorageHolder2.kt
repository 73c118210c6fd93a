/*
 * Plain holder exposing the Storage instance it was constructed with.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class StorageHolder2(val storage: Storage)
