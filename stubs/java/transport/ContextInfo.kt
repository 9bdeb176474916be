// Stand-in for datatransport's TransportContext.
package transport

/**
 * Extras compare by array reference here, while TransportContext compares their contents.
 */
data class ContextInfo(val backendName: String?, val priority: Priority, val extras: ByteArray?) {
    fun withPriority(p: Priority): ContextInfo = copy(priority = p)

    class Builder {
        private var backendName: String? = null
        private var priority = Priority.DEFAULT
        @JvmField var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder = apply { backendName = name }

        fun setPriority(p: Priority): Builder = apply { priority = p }

        fun build() = ContextInfo(backendName, priority, extras)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
