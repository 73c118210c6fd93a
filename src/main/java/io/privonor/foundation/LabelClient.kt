package io.privonor.foundation

import io.privonor.johttp.JoHttp

/**
 * Holds the HTTP engine and label factory.
 */
internal class LabelClient(
    private val joHttp: JoHttp,
    private val labelFactory: LabelFactory
)
