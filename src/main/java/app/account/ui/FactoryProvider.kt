/*
 * Picks a view model factory for an owner that is resolved on first call. It uses the owner's
 * default factory when the owner offers one. Otherwise, or if that factory is null, it uses the
 * fragment's own default factory.
 */
package app.account.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pelvotec.ui.manageaccount.SwitchAccountFragment

class FactoryProvider(
    private val fragment: SwitchAccountFragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {

    override fun invoke() : ViewModelProvider.Factory = when(ownerLazy.value){
        is HasDefaultViewModelProviderFactory -> (ownerLazy.value as HasDefaultViewModelProviderFactory)
            .defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        else -> fragment.defaultViewModelProviderFactory
    }
}
