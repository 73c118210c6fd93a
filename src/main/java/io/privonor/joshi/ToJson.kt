package io.privonor.joshi

/** Marks the method of an adapter object that turns the target type into the value that is written. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ToJson
