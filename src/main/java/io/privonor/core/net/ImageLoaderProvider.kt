/*
 * Each invocation creates a new DefaultImageLoader, backed by the executor that ExecutorProvider
 * holds.
 */
package io.privonor.core.net

import io.privonor.internal.imageloader.DefaultImageLoader

internal object ImageLoaderProvider : Function0<DefaultImageLoader> {
    override fun invoke(): DefaultImageLoader {
        return DefaultImageLoader(
            exec = ExecutorProvider.executor.value
        )
    }
}
