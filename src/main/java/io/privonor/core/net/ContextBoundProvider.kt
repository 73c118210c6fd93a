package io.privonor.core.net

import android.content.Context

/**
 * Each call creates a new PrivonorDatabase bound to the captured context.
 */
internal class ContextBoundProvider(private val context: Context) : () -> PrivonorDatabase {
  override fun invoke(): PrivonorDatabase {
    return PrivonorDatabase(context)
  }
}
