/*
 * Lets Play Services Task listeners be passed as Kotlin lambdas, each wrapped in the matching
 * listener interface and run on the given executor.
 */
@file:JvmName("TaskExtKt")

package com.pelvotec.ui.scan

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import java.util.concurrent.Executor

fun <TResult> Task<TResult>.addOnSuccessListener(executor: Executor,listener: (TResult) -> Unit) = addOnSuccessListener(executor, OnSuccessListener {
    listener(it)
})

/**
 * Receives the exception that failed the task.
 */
fun <TResult> Task<TResult>.addOnFailureListener(executor: Executor,listener:(e: Exception) -> Unit) = addOnFailureListener (executor, OnFailureListener {
    listener(it)
})

/**
 * Fires on success, failure or cancellation alike, and receives the task itself.
 */
fun <TResult> Task<TResult>.addOnCompleteListener(executor: Executor, listener:(task: Task<TResult>) -> Unit) = addOnCompleteListener(executor, OnCompleteListener {
    listener(it)
})

/**
 * Fires only on cancellation.
 */
fun <TResult> Task<TResult>.addOnCanceledListener(executor: Executor, listener: () -> Unit) = addOnCanceledListener(executor,
    OnCanceledListener { listener() })
