/*
 * Carries one parse's input: the HTML text, an optional primary color and an optional image
 * loader. The constructor is private, so instances come only from Builder.build or from clone.
 * clone keeps the color and loader but swaps in new text.
 */
package io.privonor.utils.widget.notification.htmlparser

import io.privonor.internal.imageloader.PrivonorImageLoader

class PrivonorHtmlParserParams private constructor(
    var html: String,
    val primaryColor: Int?,
    val imageLoader: PrivonorImageLoader?
) {
    fun clone(html: String): PrivonorHtmlParserParams {
        return PrivonorHtmlParserParams(
            html = html,
            primaryColor = primaryColor,
            imageLoader = imageLoader
        )
    }

    class Builder {

        private var html: String = ""
        private var primaryColor: Int? = null
        private var imageLoader: PrivonorImageLoader? = null

        fun setHtml(html: String) = apply {
            // Only this exact spelling is replaced, so "a<br />b" becomes "a\nb" while "<br>" and
            // "<br/>" stay as they are. Text passed straight to clone skips this replacement.
            this.html = html.replace("<br />", "\n")
        }

        fun setPrimaryColor(primaryColor: Int?) = apply { this.primaryColor = primaryColor }
        fun setImageLoader(imageLoader: PrivonorImageLoader?) = apply { this.imageLoader = imageLoader }
        fun build() = PrivonorHtmlParserParams(html, primaryColor, imageLoader)
    }
}
