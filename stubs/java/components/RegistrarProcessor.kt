// Stand-in for Firebase's ComponentRegistrarProcessor.
package components

import com.google.firebase.components.ComponentRegistrar

interface RegistrarProcessor {
    fun processRegistrar(registrar: ComponentRegistrar): List<*>
}
