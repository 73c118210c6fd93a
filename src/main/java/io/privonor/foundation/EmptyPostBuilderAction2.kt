package io.privonor.foundation

import io.privonor.johttp.Request

/**
 * A no-op POST builder action for `johttp` requests.
 */
object EmptyPostBuilderAction2: (Request.PostBuilder) -> Unit {

    /**
     * Intentionally does nothing when invoked.
     */
    override fun invoke(builder: Request.PostBuilder) {
        // no-op
    }
}
