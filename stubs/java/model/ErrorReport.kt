// Stand-in for the Facebook SDK's error report record.
package model

class ErrorReport {
    @JvmField var fileName: String? = null
    @JvmField var timestamp: Long? = null
    @JvmField var message: String? = null

    override fun toString(): String = message ?: ""
}
