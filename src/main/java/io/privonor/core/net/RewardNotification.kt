package io.privonor.core.net

/**
 * Only the type is fixed at creation; the other fields start empty and are set afterwards.
 */
class RewardNotification(val type: NotificationType) {

    var title: String? = null

    var body: String? = null

    var imageUrl: String? = null

    var tag: String = ""

    var link: String? = null

}
