/*
 * Factory function that returns a new Localization on every call.
 */
package io.privonor.core.net

import io.privonor.localization.Localization

object LocalizationFactory : () -> Localization {
    override fun invoke(): Localization = Localization()
}
