package io.privonor.joshi

/** Names the JSON key of a property or enum constant. */
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Json(val name: String)
