// Stand-in for Firebase components' Deferred.DeferredHandler.
package provider

interface ProviderCallback {
    fun handle(provider: Provider)
}
