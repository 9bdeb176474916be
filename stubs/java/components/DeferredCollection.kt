// Stand-in for Firebase components' LazySet.
package components

import inject.ProviderResult

class DeferredCollection<T> {
    @JvmField
    var resolved: MutableSet<T>? = null

    @JvmField
    val pending: MutableCollection<ProviderResult<T>> = ArrayList()
}
