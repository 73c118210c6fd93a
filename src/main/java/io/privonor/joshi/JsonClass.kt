package io.privonor.joshi

/** Marks a class whose adapter is the generated `<Class>JsonAdapter` beside it. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@MustBeDocumented
annotation class JsonClass(val generateAdapter: Boolean = true)
