package member.recommend

/**
 * What the recommend code screen is told: a step of the code's check ([RecommendEventType]) or
 * the reward that an accepted code brought ([RecommendSuccess]).
 */
sealed class RecommendState

/** The steps of a recommend code's check and submission. */
sealed class RecommendEventType : RecommendState() {
    object LOADING : RecommendEventType()
    object CONFIRM : RecommendEventType()
    object REWARD : RecommendEventType()
    object BUSY : RecommendEventType()
    object FAILED : RecommendEventType()
}
