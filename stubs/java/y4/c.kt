// Stand-in for FirebaseCrashlytics: recordException keeps nothing and sends nothing.
package y4

class c {
    fun b(error: Throwable) {}

    companion object {
        private val instance = c()

        @JvmStatic
        fun a(): c = instance
    }
}
