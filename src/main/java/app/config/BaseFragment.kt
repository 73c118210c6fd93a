package app.config

/** A tab fragment that showFragment asks to load its data again (RenewAPIS) when it is shown again. */
interface BaseFragment {
    fun RenewAPIS()
}
