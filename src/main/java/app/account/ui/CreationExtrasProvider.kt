/*
 * Supplies creation extras from an owner that is resolved on first call. It returns the owner's
 * default extras when the owner has a default factory, and empty extras otherwise.
 */
package app.account.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras = when(ownerLazy.value){
        is HasDefaultViewModelProviderFactory -> (ownerLazy.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        else -> CreationExtras.Empty
    }
}
