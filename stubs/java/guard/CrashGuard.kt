// Stand-in for the Facebook SDK's crash shield: one object under every spelling the SDK files use.
package guard

object CrashGuard {
    @JvmField
    var enabled = false

    private val crashing = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun isDisabled(o: Any): Boolean = crashing.contains(o)

    @JvmStatic
    fun handle(o: Any, t: Throwable) {
        if (enabled) crashing.add(o)
    }

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = isDisabled(o)

    @JvmStatic
    fun isCrashing(o: Any): Boolean = isDisabled(o)

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) = handle(o, t)
}
