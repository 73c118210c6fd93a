package app.auth

/** The outcome of the login page's redirect: [FloatingButtonView] when signed in, [ClickListener] when the login failed. */
sealed class MainWebCallBack

object ClickListener : MainWebCallBack()

object FloatingButtonView : MainWebCallBack()
