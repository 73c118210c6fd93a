package io.privonor.core.net

import io.privonor.joshi.Joshi
import io.privonor.utils.Time

/**
 * Every call builds a new Joshi with the Time adapter registered.
 */
internal object JoshiProvider : () -> Joshi {
    override fun invoke(): Joshi {
        val builder = Joshi.Builder()
        builder.add(Time.JsonAdapter)
        return Joshi(builder)
    }
}
