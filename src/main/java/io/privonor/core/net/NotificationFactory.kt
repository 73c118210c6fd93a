/*
 * Builds a PrivonorNotification from the shared executor and image loader, forcing both lazies on
 * first use.
 */
package io.privonor.core.net

import io.privonor.utils.widget.notification.PrivonorNotification

internal object NotificationFactory : () -> PrivonorNotification {
    override fun invoke(): PrivonorNotification {
        return PrivonorNotification(
            ExecutorProvider.executor.value,
            ServiceLocator.imageLoader.value
        )
    }
}
