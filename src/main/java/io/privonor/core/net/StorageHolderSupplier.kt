/*
 * Creates a fresh StorageHolder2 around ServiceLocator storage whenever invoked.
 */
package io.privonor.core.net


internal object StorageHolderSupplier : Function0<StorageHolder2> {
    override fun invoke(): StorageHolder2 {
        return StorageHolder2(ServiceLocator.getStorage())
    }
}
