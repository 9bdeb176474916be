// Stand-in for Firebase components' ComponentContainer.
package injection

import components.QualifiedKey

fun interface DependencyContainer {
    fun resolve(key: QualifiedKey): Any?
}
