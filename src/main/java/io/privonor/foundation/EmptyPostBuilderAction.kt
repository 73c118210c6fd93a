/*
 * A post-builder action that does nothing; DEFAULT is one shared instance for reuse.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

internal class EmptyPostBuilderAction : (Request.PostBuilder) -> Unit {
    companion object {
        val DEFAULT = EmptyPostBuilderAction()
    }

    override fun invoke(builder: Request.PostBuilder) {
    }
}
