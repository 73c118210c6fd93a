package io.privonor.core.net

/**
 * Only the type is fixed at creation; the other fields start empty and are set afterwards.
 */
class RewardNotification(val type: NotificationType) {

    var title: String? = null

    var body: String? = null

    @JvmField
    var imageUrl: String? = null

    var tag: String = ""

    var link: String? = null

    /** The partner app that the reward is for. */
    @JvmField
    var packageName: String? = null

    @JvmField
    var appName: String? = null

    /** The notification's text. */
    @JvmField
    var text: String? = null

    @JvmField
    var rewardAmount: String? = null

    @JvmField
    var currency: String? = null

}
