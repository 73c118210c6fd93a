package app.config

/** A tab fragment that showFragment asks to load its data again (RenewAPIS) once its stale copy is removed. */
interface BaseFragment {
    fun RenewAPIS()
}
