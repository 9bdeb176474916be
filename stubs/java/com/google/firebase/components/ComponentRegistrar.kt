// Stand-in for Firebase's ComponentRegistrar.
package com.google.firebase.components

interface ComponentRegistrar {
    val components: List<*>
}
