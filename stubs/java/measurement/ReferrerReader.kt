// Stand-in for the Analytics install-referrer reader and its host's logger (shared by analytics.*) and scheduler.
package measurement

class ReferrerReader(@JvmField val host: Host) {
    class Host(@JvmField val logger: Logger, @JvmField val scheduler: Scheduler)

    class Logger {
        @JvmField val error = Channel()
        @JvmField val warning = Channel()
        @JvmField val debug = Channel()
        @JvmField val verbose = Channel()
    }

    class Channel {
        val lines = ArrayList<String>()

        fun log(message: String) {
            lines.add(message)
        }

        fun logValue(value: Any, message: String) {
            lines.add("$message: $value")
        }
    }

    class Scheduler {
        val posted = ArrayList<Runnable>()

        fun post(task: Runnable) {
            posted.add(task)
        }
    }
}
