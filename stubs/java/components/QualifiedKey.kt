// Stand-in for Firebase components' Qualified.
package components

data class QualifiedKey(val qualifier: Class<*>, val type: Class<*>)
