/*
 * Resolves the store lazily: each call reruns the owner producer and returns that owner's
 * ViewModelStore.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
