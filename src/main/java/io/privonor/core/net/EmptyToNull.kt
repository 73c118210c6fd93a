package io.privonor.core.net

/** [StringUtil.emptyToNull] for Kotlin callers: "" becomes null. */
fun String.emptyToNull(): String? = StringUtil.emptyToNull(this)
