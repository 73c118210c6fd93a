package app.tasks

/** ClickHandler2 under the name the daily sign-in dialog's loader gives it (its kind 13: the "see more" link). */
typealias ViewClickAction = ClickHandler2
