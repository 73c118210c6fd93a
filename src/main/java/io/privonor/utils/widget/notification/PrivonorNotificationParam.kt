package io.privonor.utils.widget.notification

/** What a PrivonorNotification shows: built with [Builder]. */
class PrivonorNotificationParam private constructor(
    val title: String?,
    val description: String?,
    val primaryColor: Int?,
    val imageResource: Int?,
    val imageURL: String?,
) {
    class Builder {
        private var title: String? = null
        private var description: String? = null
        private var primaryColor: Int? = null
        private var imageResource: Int? = null
        private var imageURL: String? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setDescription(description: String?) = apply { this.description = description }

        fun setPrimaryColor(primaryColor: Int?) = apply { this.primaryColor = primaryColor }

        fun setImageResource(imageResource: Int?) = apply { this.imageResource = imageResource }

        fun setImageURL(imageURL: String?) = apply { this.imageURL = imageURL }

        fun build() = PrivonorNotificationParam(title, description, primaryColor, imageResource, imageURL)
    }
}
