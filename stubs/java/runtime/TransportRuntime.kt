// Stand-in for the datatransport runtime: its uploader records requests, uploads nothing.
package runtime

import transport.ContextInfo

class TransportRuntime {
    @JvmField
    val uploader = Uploader()

    class Uploader {
        val requests = ArrayList<ContextInfo>()

        fun upload(context: ContextInfo, attempt: Int) {
            requests.add(context)
        }
    }

    companion object {
        private val runtime = TransportRuntime()

        @JvmStatic
        fun getInstance(): TransportRuntime = runtime
    }
}
