/*
 * A post-builder configurer that leaves the builder unchanged.
 */
package io.privonor.foundation

import io.privonor.johttp.Request

object EmptyPostConfigurer : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
    }
}
