package io.privonor.core.net

import com.squareup.moshi.Moshi
import io.privonor.utils.Time

/**
 * Every call builds a new Moshi with the Time adapter registered.
 */
internal object MoshiProvider : () -> Moshi {
    override fun invoke(): Moshi {
        val builder = Moshi.Builder()
        builder.add(Time.JsonAdapter)
        return builder.build()
    }
}
