/*
 * Shared single instance whose invoke adds nothing to a POST builder.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

internal class NoOpPostAction private constructor() : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
    }

    companion object {
        val instance = NoOpPostAction()
    }
}
