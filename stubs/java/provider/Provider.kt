// Stand-in for Firebase components' Provider.
package provider

fun interface Provider {
    fun get(): Any?
}
