package androidx.navigation

/**
 * Stand-in for androidx.navigation (not served here): the coin screen's one navigation-graph
 * action. The app opens its screens with addFragment, so no graph is ever set up and [navigate]
 * has nowhere to go.
 */
open class NavController {
    open fun navigate(resId: Int) {}
}
