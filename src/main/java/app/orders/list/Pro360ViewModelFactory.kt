/*
 * Chooses the ViewModelProvider.Factory for a Pro360Fragment view model. It prefers the lazily
 * resolved owner's default factory and falls back to the fragment's own.
 */
package app.orders.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pelvotec.ui.orders.Pro360Fragment

class Pro360ViewModelFactory(private val fragment: Pro360Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>, ) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
    }
}
