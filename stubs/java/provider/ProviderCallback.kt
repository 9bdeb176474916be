// Stand-in for Firebase components' Deferred.DeferredHandler.
package provider

interface ProviderCallback {
    fun b(provider: Provider)
}
