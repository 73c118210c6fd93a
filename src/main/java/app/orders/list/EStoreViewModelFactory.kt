/*
 * Chooses the ViewModelProvider.Factory for an EStoreOrderFragment view model. It uses the lazily
 * resolved owner's default factory when the owner offers one, and otherwise the fragment's own
 * default factory. Each call forces ownerLazy.
 */
package app.orders.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pelvotec.ui.orders.EStoreOrderFragment

class EStoreViewModelFactory(private val fragment: EStoreOrderFragment, private val ownerLazy: Lazy<ViewModelStoreOwner>,) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
    }
}
