package io.privonor.joshi

/** Marks the method of an adapter object that turns the read JSON value into the target type. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class FromJson
