// Stand-in for Firebase components' deferred handler, as the ads-adservices lambda implements it.
package providers

interface ProviderCallback {
    fun onResult(result: ProviderResult)
}
