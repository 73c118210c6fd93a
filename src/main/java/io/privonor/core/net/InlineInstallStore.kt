/*
 * Carries a Storage instance as a public read-only property, nothing more.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

class InlineInstallStore(val storage: Storage)
