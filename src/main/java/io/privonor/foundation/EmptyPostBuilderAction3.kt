package io.privonor.foundation

import io.privonor.johttp.Request

/**
 * A no-op configuration for a [Request.PostBuilder].
 */
internal class EmptyPostBuilderAction3 : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {}
    /**
     * Shared instance; it holds no state, so one copy serves every caller.
     */
    companion object { val EMPTY = EmptyPostBuilderAction3() }
}
