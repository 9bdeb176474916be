// Stand-in for Firebase components' ComponentFactory.
package components

import injection.DependencyContainer

interface DependencyFactory {
    fun create(componentContainer: DependencyContainer): Any
}
