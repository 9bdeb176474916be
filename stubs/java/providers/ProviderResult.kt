// Stand-in for Firebase components' Provider, as the ads-adservices lambda receives it.
package providers

interface ProviderResult
