// Stand-in for Firebase components' Provider.
package inject

fun interface ProviderResult<T> {
    fun get(): T
}
