package io.privonor.core.net

/**
 * A user's click on a campaign in the offerwall (written from WebAppBridge, its caller), run on
 * the cpu executor: the click is registered for Rewards Connect through [UserClickHandler].
 */
internal class ClickEventTask(private val click: UserClick) : () -> Unit {
    override fun invoke() = UserClickHandler(ServiceLocator.clickInfoCache.value).invoke(click)
}
