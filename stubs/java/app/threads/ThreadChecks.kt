// Stand-in for Crashlytics' worker thread checks.
package app.threads

import functions.ZeroArgFunction

class ThreadChecks {
    companion object {
        @JvmStatic
        fun assertThread(check: ZeroArgFunction<Boolean>, message: ZeroArgFunction<String>) {
            if (!check()) throw IllegalStateException(message())
        }
    }
}
