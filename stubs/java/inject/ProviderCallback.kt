// Stand-in for Firebase components' Deferred.DeferredHandler.
package inject

fun interface ProviderCallback<T> {
    fun resolve(result: ProviderResult<T>)
}
