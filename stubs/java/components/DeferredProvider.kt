// Stand-in for Firebase components' OptionalProvider.
package components

import inject.ProviderCallback

class DeferredProvider<T>(@JvmField var callback: ProviderCallback<T>?) {
    @JvmField
    var state: Any? = UNINITIALIZED

    companion object {
        @JvmField
        val UNINITIALIZED = Any()
    }
}
